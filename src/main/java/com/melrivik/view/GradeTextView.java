/*
 * Shows a grade as text, with a colour and background image that depend on the grade, and overlays
 * a looping frame animation that it draws by hand. onDraw draws the current frame of the
 * grade_list animation and schedules message 1 on GradeTextViewHandler after that frame's
 * duration. handleFrameMessage invalidates on that message, which leads to the next onDraw and the
 * next frame. cleanup removes pending messages and drops the handler and drawables.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class GradeTextView extends TextView implements ContextCleanable {

    private Drawable background;
    private AnimationDrawable animation;
    /**
     * Index of the next frame to draw; it wraps to 0 once it reaches the frame count.
     */
    private int frameIndex = 0;
    private GradeTextViewHandler handler;

    public GradeTextView(Context context, AttributeSet attr) {
        super(context, attr);
        // If grade_list is not an AnimationDrawable, animation stays null and onDraw draws no
        // frames.
        Drawable backgroundDrawable = context.getResources().getDrawable(R.drawable.grade_list);
        if (backgroundDrawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) backgroundDrawable;
        }
        handler = new GradeTextViewHandler(this);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    final void handleFrameMessage(Message msg) {
        if (1 == msg.what) {
            invalidate();
        }
    }

    public void setGrade(int grade, boolean pressed) {
        applyGrade(grade, false, pressed);
    }

    /**
     * Grades 1, 2 and 3 map exactly to widths 1 to 3, and only 1 and 2 use the pressed flag. After
     * that come ranges: up to 10 gives 4 (this includes 0 and negatives), up to 20 gives 5, up to
     * 30 gives 6 and up to 50 gives 7. Above 50, width and colour both stay 0. Example: grade 15,
     * not large, gives width 5 and the drawable mine_title5_small.
     */
    public void applyGrade(int grade, boolean large, boolean pressed) {
        int rst = 0;
        int width = 0;
        int textColor;
        if (grade == 1) {
            width = 1;
            if (pressed) {
                textColor = -14848;
            } else {
                textColor = -25600;
            }
        } else {
            if (grade == 2) {
                width = 2;
                if (pressed) {
                    textColor = -2171170;
                } else {
                    textColor = -10329501;
                }
            } else {
                if (grade == 3) {
                    width = 3;
                    textColor = -1871831;
                } else {
                    if (grade <= 10) {
                        width = 4;
                        textColor = -2222943;
                    } else {
                        if (grade <= 20) {
                            width = 5;
                            textColor = -5158885;
                        } else {
                            if (grade <= 30) {
                                width = 6;
                                textColor = -12352799;
                            } else {
                                if (grade <= 50) {
                                    width = 7;
                                    textColor = -12873404;
                                } else {
                                    textColor = rst;
                                }
                            }
                        }
                    }
                }
            }
        }

        try {
            String bgImg = "mine_title" + width;
            if (!large) {
                bgImg += "_small";
            }
            // If no drawable has the built name, getIdentifier returns 0, and
            // setBackgroundResource(0) clears the background.
            int bgId = getResources().getIdentifier(bgImg, "drawable", getContext().getPackageName());
            setTextColor(textColor);
            setBackgroundResource(bgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanup() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.background = null;
        this.animation = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        super.onDraw(canvas);
        if (animation != null) {
            // The wrap happens before getFrame, so the index never goes past the last frame.
            if (frameIndex == animation.getNumberOfFrames()) {
                frameIndex = 0;
            }
            Drawable drawable = animation.getFrame(frameIndex);
            if (drawable != null) {
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
                // Pending ticks are removed first, so extra redraws from other invalidations leave
                // only one scheduled message and do not stack.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, animation.getDuration(frameIndex));
            }
            frameIndex++;
        }
    }

}
