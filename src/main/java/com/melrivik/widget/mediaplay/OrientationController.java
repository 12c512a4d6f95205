/*
 * Turns device tilt readings into delayed screen-orientation requests for an activity, gated by an
 * optional OrientationPolicy. onOrientationChanged maps each sensor angle to a portrait or
 * landscape band. A chosen target is stored in the orientation field, and this object is posted to
 * its own handler, so run applies the stored value one second later. The orientation field does
 * two jobs: it holds the pending target, and isCurrentOrientation compares against it. cleanup and
 * disable drop pending posts and the handler, and after either one no more rotations are
 * scheduled.
 */
package com.melrivik.widget.mediaplay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.OrientationEventListener;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class OrientationController extends OrientationEventListener implements ContextCleanable, Runnable {
	private OrientationPolicy policy;
	/**
	 * Built during field initialisation through the no-argument Handler constructor, so the
	 * controller must be created on a thread that has a Looper. The handler holds this controller
	 * only weakly.
	 */
	private WeakOrientationHandler handler = new WeakOrientationHandler(this);

    private int orientation;
    private Activity activity;

    public OrientationController(Context context) {
		super(context);
        // Only an Activity context can have its orientation changed; any other context leaves
        // activity null, and setOrientation then only records the mode.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private boolean isPlaybackBlocked() {
		// With no policy set, playback counts as not blocked, so the portrait bands can still
		// schedule a rotation.
		return policy != null && policy.isPlaybackBlocked();
	}

	private void scheduleRotation(int orientation) {
		// The target is stored before posting, so when a policy is set, another reading in the
		// same band during the one-second delay sees it as current and does not schedule it again.
		// If several posts are pending, each run applies whatever target was stored last.
		this.orientation = orientation;
		// After cleanup or disable the handler is null, and nothing is posted.
		if (handler != null) {
			handler.postDelayed(this, 1000L);
		}
	}

	private boolean isPortraitLocked() {
        return policy != null && policy.isPortraitLocked();
	}

	private boolean isLandscapeAllowed() {
		return policy != null && policy.isLandscapeAllowed();
	}

	private boolean isCurrentOrientation(int target) {
		// Returns false whenever no policy is set, so without a policy the same portrait target is
		// scheduled again on every reading in its band.
		return policy != null && target == orientation;
	}

	public void setOrientation(int mode) {
        if (activity != null) {
            activity.setRequestedOrientation(mode);
        }

		// Recorded even when there is no activity, so later readings treat this mode as the
		// current one.
		orientation = mode;
	}

	public void onMessage(Message msg) {
	}

    public void setPolicy(OrientationPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void cleanup() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including any queued run of
            // this controller.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        policy = null;
        activity = null;
    }

    @Override
    public void disable() {
        // Stops sensor callbacks through OrientationEventListener before dropping the handler.
        // Unlike cleanup, it keeps the policy.
        super.disable();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activity = null;
    }

    @Override
    public void onOrientationChanged(int angle) {
        // Readings of 0 or below are ignored; OrientationEventListener reports ORIENTATION_UNKNOWN
        // (-1) when the device lies flat.
        if (angle > 0) {
            // Bands: 1 to 59, 150 to 239 and 330 and up mean portrait; 60 to 149 means reverse
            // landscape; 240 to 329 means landscape. For example, an angle of 100 requests reverse
            // landscape, provided landscape is allowed and portrait is not locked.
            if (angle < 60) {
                // Portrait is requested unless the policy blocks playback.
                if (!isPlaybackBlocked() && !isCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    scheduleRotation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (angle < 150) {
                // Landscape needs an explicit allowance from the policy, so with no policy it is
                // never requested.
                if (isLandscapeAllowed() && !isPortraitLocked() && !isCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                    scheduleRotation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (angle < 240) {
                if (!isPlaybackBlocked() && !isCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    scheduleRotation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (angle < 330) {
                if (isLandscapeAllowed() && !isPortraitLocked() && !isCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                    scheduleRotation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (!isPlaybackBlocked() && !isCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                scheduleRotation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void run() {
        // Runs on the handler's thread one second after scheduleRotation posted it.
        setOrientation(orientation);
    }
}
