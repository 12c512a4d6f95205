/*
 * Starts the device camera from the avatar dialog so that a full-size photo is written to a file
 * from FileUtils.createPictureFile, then closes the dialog. The hosting Activity receives the
 * result with request code 1.
 */
package com.melrivik.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.melrivik.utils.FileUtils;

import java.io.File;

class AvatarCameraListener implements View.OnClickListener {
    final AvatarDialog dialog;

    AvatarCameraListener(AvatarDialog avatardialog) {
        dialog = avatardialog;
    }

    public void onClick(View view) {
        // startActivityForResult exists only on Activity, so from any other Context the click does
        // nothing.
        if (dialog.context instanceof Activity) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = FileUtils.createPictureFile(dialog.context, Environment.DIRECTORY_PICTURES, "big_avatar");
            // When no file is returned, the camera is not started and the dialog stays open.
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                ((Activity) dialog.context).startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        }
    }
}
