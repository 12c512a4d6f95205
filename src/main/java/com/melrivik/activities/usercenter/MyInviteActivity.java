/*
 * Invite screen that shows the invite code view, a fixed rules notice and an invite history list.
 * The history is loaded with RecommendItemsLoader (offset 0, up to 10 entries) when the context is
 * ready and again on retry. InviteCodeCallback is built from this activity and, through the static
 * deliverHistory, passes the result to the private showHistory, which rebuilds the history
 * container. The two buttons get listener objects built from this activity. showShareDialog opens
 * a share dialog with the invite code and the signed-in user's name, with at most one dialog held
 * at a time.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.bean.InviteBean;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.dialog.InviteCodeShareDialog;
import com.melrivik.data.remote.model.RecommendItemsLoader;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class MyInviteActivity extends TitleLoadingActivity {
    /**
     * Holds the most recent history loader; every load replaces it.
     */
    RecommendItemsLoader historyLoader;

    /**
     * Passed to the share dialog as both the second and the last constructor argument.
     */
    String inviteCode;

    private TextView inviteButton;

    private TextView scoreButton;

    private TextView noticeView;

    private ViewGroup historyContainer;

    /**
     * Only one dialog is held here; dismissDialog closes it and clears the field before any new
     * one is made.
     */
    private InviteCodeShareDialog shareDialog;

    TextView codeView;

    @Override
    protected void initViews() {
        codeView = (TextView) findViewById(R.id.activity_my_invite_layout_code);
        inviteButton = (TextView) findViewById(R.id.activity_my_invite_layout_btn);
        noticeView = (TextView) findViewById(R.id.activity_my_invite_layout_notice);
        inviteButton.setOnClickListener(new InviteRefreshClickListener(this));
        scoreButton = (TextView) findViewById(R.id.activity_my_invite_layout_to_score);
        scoreButton.setOnClickListener(new InviteShareClickListener(this));
        historyContainer = (ViewGroup) findViewById(R.id.activity_my_invite_layout_his);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite_layout;
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_my_invite_layout_content;
    }

    @Override
    public void onRetry() {
        showContent();
        onContextReady(context);
    }

    @Override
    protected void initSwipeLayout() {
        setTitle("\u9080\u8bf7\u597d\u53cb");
    }

    @Override
    protected void removeContentViews() {
        // The dialog is dismissed before the base teardown, so none stays open after the content
        // views are removed.
        dismissDialog();
        super.removeContentViews();
    }

    @Override
    protected void initData() {
        // Four numbered points are joined into one text, each ending in a line break except the
        // last.
        noticeView.setText("1.\u5206\u4eab\u9080\u8bf7\u7801\u7ed9\u597d\u53cb\uff0c\u597d\u53cb\u6ce8\u518c\u7889\u5821\u795e\u5668\u586b\u5199\u9080\u8bf7\u7801\u540e\uff0c\u4f60\u5373\u53ef\u83b7\u5f9750\u79ef\u5206\uff01\n"
                + "2.\u4f60\u8fd8\u53ef\u83b7\u5f97\u597d\u53cb\u6bcf\u6b21\u6240\u5f97\u79ef\u5206\u768420%\uff01\n"
                + "3.\u597d\u53cb\u9700\u7528\u624b\u673a\u53f7\u8fdb\u884c\u6ce8\u518c\uff08QQ/\u5fae\u535a\u767b\u5f55\u65e0\u6548\uff09\n" + "4.\u4e0d\u53ef\u4f7f\u7528\u540c\u4e2a\u624b\u673a\u91cd\u590d\u6ce8\u518c");
    }

    @Override
    protected void onContextReady(Context context) {
        loadHistory();
    }

    // Lets the history load listener pass its result to the private view builder
    static void deliverHistory(MyInviteActivity activity, List list) {
        activity.showHistory(list);
    }

    private void loadHistory() {
        // Each load fetches only the first page: offset 0, at most 10 entries.
        historyLoader = new RecommendItemsLoader(context, 0,
                10, new InviteCodeCallback(this));
        historyLoader.execute();
    }

    private void showHistory(List history) {
        // Clearing first keeps repeated loads, such as a retry, from adding a second set of rows.
        historyContainer.removeAllViews();
        // The heading row is inflated from the same layout as each entry and keeps that layout's
        // default texts.
        View title = ViewUtils.inflateView(context, R.layout.activity_my_invite_his_item);
        historyContainer.addView(title);
        // An empty list gets a divider followed by a notice row instead of entries.
        if (history.isEmpty()) {
            View line = ViewUtils.inflateView(context, R.layout.activity_my_invite_item_line);
            historyContainer.addView(line);
            View notice = ViewUtils.inflateView(context, R.layout.activity_my_invite_his_notice);
            historyContainer.addView(notice);
        } else {
            // Unchecked cast of the raw list; every entry is preceded by a divider, so 3 entries
            // give 1 + 3 × 2 = 7 children in the container.
            for (InviteBean bean : (List<InviteBean>) history) {
                View line = ViewUtils.inflateView(context, R.layout.activity_my_invite_item_line);
                historyContainer.addView(line);
                View item = ViewUtils.inflateView(context, R.layout.activity_my_invite_his_item);
                TextView times = (TextView) item.findViewById(R.id.activity_my_invite_his_item_time);
                TextView info = (TextView) item.findViewById(R.id.activity_my_invite_his_item_info);
                TextView points = (TextView) item.findViewById(R.id.activity_my_invite_his_item_score);
                int color = getResources().getColor(R.color.common_text_gray);
                times.setTextColor(color);
                // inviteTime is in seconds; multiplying by 1000L makes the product a long in
                // milliseconds, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without
                // overflowing an int.
                times.setText(AppUtils.formatDate(bean.inviteTime * 1000L, true));
                info.setTextColor(color);
                info.setText(bean.inviteInfo);
                points.setTextColor(color);
                points.setText(bean.inviteScore);
                historyContainer.addView(item);
            }
        }

    }

    private void dismissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    final void showShareDialog() {
        // Any earlier dialog is closed first; when no user is signed in, nothing is shown.
        dismissDialog();
        UserInfoBean2 userInfoBean2 = SessionManager
                .getInstance(context).getUser();
        if (userInfoBean2 != null) {
            String name = userInfoBean2.userName;
            shareDialog = new InviteCodeShareDialog(context, inviteCode, name, inviteCode);
            shareDialog.show();
        }
    }
}
