/*
 * Captures the screen through the media projection API, reached entirely by reflection.
 * onDisplaySize records the screen size and density, registers a ProjectionCallback with
 * ProjectionHolder and opens RequestScreenshotActivity to get permission; once the projection
 * arrives, the callback calls createVirtualDisplay, which mirrors the screen into a one-image
 * reader, and later acquireAndSaveImage writes the latest frame as a JPEG to the temporary path
 * and runs the common save step. The size fields must be set before createVirtualDisplay runs,
 * because both the reader and the display are sized from them.
 */
package com.melrivik.utils.screenshots;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Surface;

import com.melrivik.R;
import com.melrivik.utils.ReflectionUtils;
import com.melrivik.utils.mediarecorder.ProjectionHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ProjectionScreenshotCapturer extends ScreenshotCapturer {

    /**
     * Set by ProjectionCallback when permission is granted; used to build the virtual display and
     * stopped at the end of every capture attempt.
     */
    Object mediaProjection = null;
    private Object virtualDisplay = null;
    private Object imageReader;

    private int screenWidth;
    private int screenHeight;
    private int screenDensity;


    public ProjectionScreenshotCapturer(Context context, Handler handler, ScreenshotCallback callback) {
        super(context, handler, callback);
    }

    /**
     * Returns true only when every reflective step succeeds; any exception, including one from a
     * null projection, is swallowed and leaves false, so callers get no cause.
     */
    final boolean createVirtualDisplay() {
        boolean result = false;
        try {
            Class<?> classImageReaderr = Class.forName("android.media.ImageReader");
            Method newInstance = classImageReaderr.getDeclaredMethod("newInstance", int.class, int.class, int.class, int.class);
            final int maxImages = 1; //Image count
            // newInstance is static, so the class object passed as receiver is ignored; the reader
            // buffers a single image because only the latest frame is read.
            imageReader = newInstance.invoke(classImageReaderr, screenWidth, screenHeight, PixelFormat.RGBA_8888, maxImages);
            Surface surface = (Surface) classImageReaderr.getMethod("getSurface").invoke(imageReader);

            Class<?> vdcbClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            Method createVirtualDisplay = mediaProjection.getClass().getMethod("createVirtualDisplay", String.class, int.class, int.class, int.class, int.class, Surface.class, vdcbClass, Handler.class);

            // The flag is looked up by name on DisplayManager and parsed from its string form, so
            // a missing field throws and makes this method return false.
            int VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR = Integer.parseInt(ReflectionUtils.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            // The display has the recorded screen size and density and renders into the reader's
            // surface; the display callback and its handler are both passed as null.
            virtualDisplay = createVirtualDisplay.invoke(mediaProjection, "dbsq", screenWidth, screenHeight, screenDensity, VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Called from the delayed ImageCaptureRunnable. The finally block closes the image, releases
     * the virtual display and stops the projection on every path, including the early return when
     * no frame is ready.
     */
    final void acquireAndSaveImage() {
        Object image = null;
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        if (callback != null)
            callback.onCaptureStarted();
        try {

            image = imageReader.getClass().getMethod("acquireLatestImage").invoke(imageReader);
            // No frame yet: return without saving or toasting, but the cleanup below still runs.
            if (image == null) {
                return;
            }

            Object[] plnes = (Object[]) image.getClass().getMethod("getPlanes").invoke(image);
            Class<?> classImagePlane = Class.forName("android.media.Image$Plane");
            // RGBA_8888 images have a single plane, so plane 0 holds every pixel.
            Object plane = plnes[0];
            ByteBuffer buffer = (ByteBuffer) classImagePlane.getMethod("getBuffer").invoke(plane);
            int pixelStride = Integer.parseInt(classImagePlane.getMethod("getPixelStride").invoke(plane).toString());
            int rowStride = Integer.parseInt(classImagePlane.getMethod("getRowStride").invoke(plane).toString());
            // Rows may be padded past the visible width. Example: width 1080, pixel stride 4, row
            // stride 4352 gives padding 4352 - 4320 = 32 bytes, so the first bitmap is 1080 + 32 /
            // 4 = 1088 pixels wide and the buffer copies into it row for row.
            int rowPadding = rowStride - pixelStride * screenWidth;
            bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride, screenHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Crops the padding columns away, keeping the top-left screenWidth by screenHeight
            // region.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight, null, true);

            // Writes the frame at full JPEG quality to the shared temporary path that
            // saveScreenshot then uses.
            fos = new FileOutputStream(tmpPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            saveScreenshot();

        } catch (Exception e) {
            e.printStackTrace();
            showToast(context.getString(R.string.toast_screenshot_fail));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (image != null) {
                try {
                    image.getClass().getMethod("close").invoke(image);
                } catch (Exception e) {
                }
            }
            if (virtualDisplay != null) {
                try {
                    virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
                } catch (Exception e) {

                }
            }

            if (mediaProjection != null) {
                try {
                    mediaProjection.getClass().getMethod("stop").invoke(mediaProjection);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDisplaySize(int width, int height, int densityDpi) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.screenDensity = densityDpi;
        ProjectionHolder.incrementStartCount();
        ProjectionHolder.setCallback(new ProjectionCallback(this));

        Intent intent = new Intent(context, RequestScreenshotActivity.class);
        // The context may not be an activity, and starting an activity from such a context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
