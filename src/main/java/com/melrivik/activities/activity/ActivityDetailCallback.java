/*
 * Receives the result of the activity detail request and fills ActivityDetailActivity's views from
 * the bean held by its loader. On error it shows the empty state and a toast. On success it sets
 * the poster and description and loads the winner image with a listener that reveals that section.
 * It then either builds the video rows or hides the video section, and inflates one view per rule.
 * Each UI step is guarded by a check that the activity's context is set and not finishing.
 */
package com.melrivik.activities.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ActivityDetailBean;
import com.melrivik.bean.RuleBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.ActivityDetailRuleView;

class ActivityDetailCallback implements ApiCallback {
    final ActivityDetailActivity activity;

    ActivityDetailCallback(ActivityDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The context is cast to Activity, so this check needs the activity's context to be an
        // Activity instance.
        if (this.activity.context != null && !((Activity) this.activity.context).isFinishing()) {
            this.activity.showEmpty();
            ToastUtils.showToast(this.activity.context, errorMessage);
        }
    }

    @Override
    public void onSuccess(Object aObj) {
        // showContent runs before the finishing check, so it is called even for a closed activity.
        this.activity.showContent();
        if (this.activity.context != null && !((Activity) this.activity.context).isFinishing()) {
            // The detail is read from the activity's loader, not from aObj, so the loader set in
            // onContextReady must still be present.
            final ActivityDetailBean detail = this.activity.loader.detail;
            ImageUtils.displayImage(detail.activityPost, this.activity.videoCover,
                    ImageUtils.getBasicOptions());
            this.activity.gameDesc.setText(detail.activityDes);
            // Without a winner image URL the winner section keeps the visibility the layout gives
            // it; it is made visible only after the image has loaded.
            if (!TextUtils.isEmpty(detail.victorPost)) {
                ImageUtils.displayImage(detail.victorPost, this.activity.victorImage,
                        ImageUtils.getBasicOptions(), new ActivityDetailImageListener(this));
            }
            if (detail.videos != null && detail.videos.size() > 0) {
                this.activity.titleLayout.setTitle(this.activity.getString(R.string.text_wonderful_videos));
                // The more listener passes this activity's id on to the highlight video list.
                this.activity.titleLayout.setMoreOnClickListener(new ActivityDetailMoreClickListener(this));
                this.activity.addVideoItems(detail.videos);
            } else {
                // The whole video section takes no space when there are no videos.
                this.activity.videoLayout.setVisibility(View.GONE);
            }
            // With no rules the method returns here, so any step added after the loop would be
            // skipped in that case.
            if (detail.rules == null || detail.rules.size() <= 0) {
                this.activity.ruleLayout.setVisibility(View.GONE);
                return;
            }

            // Each rule gets its own inflated view, appended in list order; the elements must be
            // RuleBean.
            for(int index = 0; index < detail.rules.size(); ++index) {
                ActivityDetailRuleView ruleView = (ActivityDetailRuleView)ViewUtils.inflateView(this.activity.context,
                    R.layout.activity_detail_rule_layout);
                RuleBean ruleBean = (RuleBean) detail.rules.get(index);
                ruleView.setRuleBean(ruleBean);
                this.activity.ruleLayout.addView(ruleView);
            }
        }
    }
}
