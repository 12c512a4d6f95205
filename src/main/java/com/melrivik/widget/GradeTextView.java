/*
 * A text view that paints a grade badge under its text and loops a frame animation over it. The
 * frames are taken from grade_list when that resource is an AnimationDrawable and are drawn by
 * hand, one frame per onDraw call. setGrade picks the badge drawable and text color for a grade
 * number.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;

public class GradeTextView extends TextView {

    private AnimationDrawable animation;
    private Drawable gradeDrawable;
    /**
     * The next animation frame to draw. It persists across onDraw calls.
     */
    int frameIndex = 0;
    public GradeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable drawable = context.getResources().getDrawable(R.drawable.grade_list);
        // If the resource is not an AnimationDrawable, animation stays null and only the badge and
        // text are drawn.
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        }
    }

    protected void onDraw(Canvas canvas) {
        // Draw order: badge, then text through super, then the current frame on top. All layers
        // are stretched to the view's full bounds.
        if (gradeDrawable != null) {
            gradeDrawable.setBounds(0, 0, getWidth(), getHeight());
            gradeDrawable.draw(canvas);
        }
        super.onDraw(canvas);
        if (animation != null) {
            // The frame index wraps after the last frame. Each frame schedules the next redraw by
            // its own duration; the loop pauses while the view is detached.
            if (frameIndex == animation.getNumberOfFrames()) {
                frameIndex = 0;
            }
            Drawable animDrawable = animation.getFrame(frameIndex);
            if (animDrawable != null) {
                animDrawable.setBounds(0, 0, getWidth(), getHeight());
                animDrawable.draw(canvas);
                // The next redraw is scheduled only when a frame was drawn. The delay is that
                // frame's duration, so each frame stays on screen for its own time.
                postInvalidateDelayed(animation.getDuration(frameIndex));
            }
            frameIndex++;
        }

    }

    public void setGrade(int i) {
        // Grades 1, 2 and 3 each have their own badge and text color. 4 and every other value
        // share the last branch. The new badge is used on the next draw.
        switch (i) {
            case 1:
                gradeDrawable = getResources().getDrawable(R.drawable.jin);
                setTextColor(Color.parseColor("#904E08"));
                break;

            case 2:
                gradeDrawable = getResources().getDrawable(R.drawable.yin);
                setTextColor(Color.parseColor("#363D49"));
                break;

            case 3:
                gradeDrawable = getResources().getDrawable(R.drawable.tong);
                setTextColor(Color.parseColor("#573B0F"));
                break;

            case 4:
            default:
                gradeDrawable = getResources().getDrawable(R.drawable.pu);
                setTextColor(Color.parseColor("#214850"));
                break;
        }
    }
}
