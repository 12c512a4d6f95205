/*
 * Shows one user's zone page, with profile, authentication, visitors, videos and a message board.
 * initData reads the user id from the "user_id" extra. initViews finds the views, wires the
 * scroll, back and reply listeners, attaches the loading layout, adjusts padding for the status
 * bar and registers with ConfigNotifier. onContextReady starts a HomeDataLoader whose callback
 * fills the page. Notifier events add or remove message-board items for this user only. Sending a
 * reply posts it through FetchTextWithList in onLoadingShown. removeContentViews unregisters from
 * the notifier and empties the child layouts.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.BaseActivity;
import com.melrivik.api.ConfigListener;
import com.melrivik.api.ConfigNotifier;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.data.remote.model.FetchTextWithList;
import com.melrivik.data.remote.model.HomeDataLoader;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.StatusBarUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionView;
import com.melrivik.widget.LoadingLayout;
import com.melrivik.widget.RetryListener;
import com.melrivik.widget.myzone.BoundsListener;
import com.melrivik.widget.myzone.MyZoneAuthLayout;
import com.melrivik.widget.myzone.MyZoneMsgBoardLayout;
import com.melrivik.widget.myzone.MyZoneScrollView;
import com.melrivik.widget.myzone.MyZoneTopLayout;
import com.melrivik.widget.myzone.MyZoneVideoLayout;
import com.melrivik.widget.myzone.MyZoneVisitorsLayout;
import com.melrivik.widget.reply.ReplyLayout;

import java.util.ArrayList;
import java.util.List;

public class MyZoneActivity extends BaseActivity implements ConfigListener, RetryListener {

    View titleBar;
    AttentionView attentionView;
    TextView titleText;
    MyZoneTopLayout topLayout;
    MyZoneAuthLayout authLayout;
    MyZoneVisitorsLayout visitorsLayout;
    MyZoneVideoLayout videoLayout;
    MyZoneMsgBoardLayout msgBoardLayout;
    ReplyLayout replyLayout;
    LoadingLayout loadingLayout;
    String userId;
    private ImageView backButton;
    private MyZoneScrollView scrollView;
    HomeDataLoader zoneInfoTask;
    FetchTextWithList postReplyTask;
    /**
     * Top padding of the header plus 180dp; it sets how far down the loading view is placed.
     */
    int contentOffset;
    int userNameTop = 0;
    /**
     * The scroll and send listeners are built at field initialisation, holding this activity,
     * before any view exists.
     */
    private BoundsListener scrollAction = new MyZoneScrollListener(this);
    private View.OnClickListener sendClickListener = new MyZoneReplyClickListener(
            this);

    /**
     * The original padding is read before it changes, so contentOffset leaves out the status bar.
     * For example, with a padding of 20px, a 50px status bar and a density of 2, topLayout gets
     * 70px and contentOffset is 20 + 360 = 380. The setPadding calls also set left, right and
     * bottom padding to 0.
     */
    private void initStatusBar() {
        int paddingTop = topLayout.getPaddingTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent status bar: push the content below it
            int stausBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
            titleBar.setPadding(0, stausBarHeight, 0, 0);
            topLayout.setPadding(0, stausBarHeight + paddingTop, 0, 0);
        }
        contentOffset = paddingTop + DensityUtils.dpToPx(context, 180.0F);
        loadingLayout.setLoadingTopMargin(contentOffset);
    }

    private void initSwipeLayout() {
        // A new loader is created on every call, so onRetry starts a fresh load for the same
        // userId.
        zoneInfoTask = new HomeDataLoader(context, userId, new MyZoneLoadCallback(
                this));
        zoneInfoTask.execute();
    }

    @Override
    protected void onContextReady(Context context) {
        initSwipeLayout();
    }

    @Override
    public void onConfig(ReplyDetailBean detailBean) {
        // Only messages whose owner is this zone's user reach the board.
        if (detailBean.msgOwnUserId.equals(userId)) {
            msgBoardLayout.setContent(detailBean);
        }
    }

    @Override
    public void onMessage(String key) {
        // Removal happens only when the logged-in user is viewing their own zone.
        String userId2 = SessionManager.getInstance(context).getUserId();
        if (userId.equals(userId2)) {
            msgBoardLayout.removeItem(key);
        }
    }

    @Override
    protected void initViews() {
        titleBar = findViewById(R.id.activity_my_zone_layout_title);
        titleText = (TextView) findViewById(R.id.activity_my_zone_layout_title_tv);
        backButton = (ImageView) findViewById(R.id.activity_my_zone_layout_back);
        backButton.setSelected(false);
        backButton.setOnClickListener(new MyZoneActionClickListener(this));
        attentionView = (AttentionView) findViewById(R.id.activity_my_zone_layout_attention);
        topLayout = (MyZoneTopLayout) findViewById(R.id.activity_my_zone_layout_top);
        scrollView = (MyZoneScrollView) findViewById(R.id.activity_my_zone_layout_scrollview);
        scrollView.setMyZoneScrollViewAction(scrollAction);
        authLayout = (MyZoneAuthLayout) findViewById(R.id.activity_my_zone_layout_authentication_layout);
        visitorsLayout = (MyZoneVisitorsLayout) findViewById(R.id.activity_my_zone_visitors_layout);
        videoLayout = (MyZoneVideoLayout) findViewById(R.id.activity_my_zone_video_layout);
        msgBoardLayout = (MyZoneMsgBoardLayout) findViewById(R.id.activity_my_zone_msg_board_layout);
        msgBoardLayout
                .setMyZoneMsgBoardItemLayoutAction(new MyZoneBoardsReplyListener(
                        this));
        replyLayout = (ReplyLayout) findViewById(R.id.layout_reply);
        replyLayout.setSendBtnClick(sendClickListener);
        loadingLayout = (LoadingLayout) ViewUtils.inflateView(context,
                R.layout.layout_loading);
        // The loading view is inflated separately and attached to this activity, and its retry
        // action comes back to onRetry.
        loadingLayout.attachTo(this);
        loadingLayout.setOnLoadingAction(this);
        // Must run after titleBar, topLayout and loadingLayout have been found, since it reads and
        // changes all three.
        initStatusBar();
        // Paired with removeListener in removeContentViews; until then onConfig and onMessage may
        // arrive at any time.
        ConfigNotifier.getInstance().addListener(this);
    }

    @Override
    public void onRetry() {
        // Shows the loading state again, then repeats the initial load.
        loadingLayout.showLoading();
        onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zone_layout;
    }

    @Override
    protected void removeContentViews() {
        // Unregistering first keeps notifier callbacks from reaching the layouts that are emptied
        // and nulled below.
        ConfigNotifier.getInstance().removeListener(this);
        if (visitorsLayout != null) {
            visitorsLayout.removeAllViews();
            visitorsLayout = null;
        }
        if (videoLayout != null) {
            videoLayout.removeAllViews();
            videoLayout = null;
        }
        if (msgBoardLayout != null) {
            msgBoardLayout.removeAllViews();
            msgBoardLayout = null;
        }
        super.removeContentViews();
    }

    @Override
    protected void onLoadingShown() {
        // Posting happens only for an auto-login session. It sends the reply text, the parent
        // message id and the mentioned users from replyLayout to this zone's userId, and
        // MyZoneActionCallback receives the outcome.
        if (SessionManager.getInstance(context).isAutoLogin()) {
            String parentId = "";
            List atUserBeans = new ArrayList<>();
            if (replyLayout != null) {
                parentId = replyLayout.getMsgId();
                atUserBeans.addAll(replyLayout.getAtUserSpanBeans());
            }
            postReplyTask = new FetchTextWithList(context, userId, replyLayout.getContent(),
                    parentId, atUserBeans, new MyZoneActionCallback(this));
            postReplyTask.execute();
        }
    }

    @Override
    protected void initData() {
        // Must be set before onContextReady and the notifier callbacks, which all compare against
        // or send this id.
        userId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (replyLayout != null) {
            // Forwards results so replyLayout can insert a picked user as a mention.
            replyLayout.handleAtUserResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the emoji panel, and the next one leaves the page.
        if (replyLayout != null && replyLayout.isEmojiShown()) {
            replyLayout.hideEmojiPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has built the views, so replyLayout is already set.
        addHorizeScrollviews(replyLayout);
    }
}
