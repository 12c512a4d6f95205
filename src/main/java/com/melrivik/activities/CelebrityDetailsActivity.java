/*
 * Shows a user's space: a header with avatar, name, level, tip, video summary and fan count, above
 * a paged list of that user's fans, plus title buttons to follow or unfollow them. initViews wires
 * the list, header, footer and adapter and reads the user id; onContextReady then requests the
 * zone info, handled by CelebrityDetailsListener. Scrolling to the end requests ten more fans at
 * an offset equal to the fans already held. A menu click either starts login or shows a loading
 * dialog, after which onLoadingShown sends a follow or unfollow request chosen by the attentioned
 * flag that updateAttention keeps in step with the title buttons.
 */
package com.melrivik.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrivik.R;
import com.melrivik.bean.CelebrityDetails;
import com.melrivik.net.request.FansListRequest;
import com.melrivik.net.request.FollowRequest;
import com.melrivik.net.request.UnfollowRequest;
import com.melrivik.net.request.UserZoneInfoRequest;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.LoginHelper;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.GradeTextView;

import java.util.ArrayList;
import java.util.List;

public class CelebrityDetailsActivity extends LoadStateActivity implements AbsListView.OnScrollListener {
    private String userId;
    private ListView listView;
    FooterView footerView;
    View headerView;
    com.melrivik.adapter.FansListAdapter adapter;
    /**
     * Fans shown by the adapter; its size is the paging offset passed to FansListRequest.
     */
    List dataList;
    UserZoneInfoRequest detailsLoader;
    /**
     * onScroll starts a new fans page only while this is null.
     */
    FansListRequest fansLoader;
    FollowRequest postAttentionTask;
    UnfollowRequest cancelAttentionTask;
    /**
     * Whether the viewer follows this user; it picks follow or unfollow in onLoadingShown and the
     * order of the title button texts.
     */
    private boolean attentioned;

    @Override
    public void closeActivity() {
        onBackPressed();
    }

    /**
     * Header and footer are detached while listView is still set, then the list's scroll listener
     * and adapter are cleared so the list no longer refers to this activity.
     */
    @Override
    protected void removeContentViews() {
        dismissLoadingDialog();
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView.removeAllViews();
            footerView = null;
        }

        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        adapter = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        detailsLoader = null;
        fansLoader = null;
        // The base cleanup runs last, after this activity's own references are released.
        super.removeContentViews();
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.activity_celebrity_details_listview);
        headerView = ViewUtils.inflateView(context, R.layout.activity_celebrity_details_header);
        listView.addHeaderView(headerView);
        footerView = (FooterView) ViewUtils.inflateView(context,R.layout.layout_footerview);
        listView.addFooterView(footerView);
        footerView.setContentVisible(false);
        dataList = new ArrayList();
        adapter = new com.melrivik.adapter.FansListAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // The user id is read only after the list is wired, so onContextReady must not run before
        // initViews.
        userId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initSwipeLayout() {
        // A missing user_name extra makes the concatenation start with the text null.
        setTitle(getIntent().getStringExtra("user_name") + "的空间");
    }

    @Override
    protected void onLoadingShown() {
        // The flag holds the state at click time, so a followed user is unfollowed and an
        // unfollowed one is followed.
        if (attentioned) {
            cancelAttention(userId);
        } else {
            postAttention(userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the login started in onMenuClick; after a successful
        // login the title buttons are recomputed, since the own-space check depends on the
        // logged-in id.
        if (resultCode == RESULT_OK && requestCode == 1) {
            updateAttention(attentioned);
        }
    }

    /**
     * A null details object leaves the header as it was.
     */
    private void bindDetails(CelebrityDetails details) {
        if (details != null) {
            ImageView icon = (ImageView) headerView.findViewById(R.id.activity_celebrity_details_icon);
            ImageLoader.getInstance().displayImage(details.iconUrl, icon, com.melrivik.utils.ImageUtils.getAvatarOptions());
            TextView name = (TextView) headerView.findViewById(R.id.activity_celebrity_details_name);
            name.setText(details.name);
            TextView level = (TextView) headerView.findViewById(R.id.activity_celebrity_details_level);
            level.setText(details.level);
            GradeTextView tip = (GradeTextView) headerView.findViewById(R.id.activity_celebrity_details_tip);
            if (!TextUtils.isEmpty(details.tip)) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(details.tip);
                // The grade is set only when positive, so zero or a negative grade keeps the
                // widget's current grade.
                if (details.grade > 0) {
                    tip.setGrade(details.grade);
                }
            } else {
                tip.setVisibility(View.GONE);
            }

            // With 3 videos, 1 featured and games [A, B], the loop below builds
            // 共有视频3部,精华视频1部(A、B).
            StringBuffer gameBuffer = new StringBuffer();
            if (details.videoCount > 0) {
                gameBuffer.append("共有视频");
                gameBuffer.append(details.videoCount);
                gameBuffer.append("部");
                if (details.featuredVideoCount > 0) {
                    gameBuffer.append(",精华视频");
                    gameBuffer.append(details.featuredVideoCount);
                    gameBuffer.append("部");
                }
            } else {
                gameBuffer.append("暂无任何视频");
            }

            TextView videoGames = (TextView) headerView.findViewById(R.id.activity_celebrity_details_video_games);
            List games = details.games;
            // games must be non-null; an empty list appends nothing, so no parentheses appear.
            int size = details.games.size();
            String game = null;
            for (int i = 0; i < size; i++) {
                game = (String) games.get(i);
                // The first game opens the parenthesis, each game but the last is followed by a
                // separator, and the last one closes it.
                if (i == 0) {
                    gameBuffer.append("(");
                }
                gameBuffer.append(game);
                if (i < size - 1) {
                    gameBuffer.append("、");
                } else {
                    gameBuffer.append(")");
                }
            }
            if (TextUtils.isEmpty(gameBuffer)) {
                gameBuffer = new StringBuffer("");
            }

            videoGames.setText(gameBuffer.toString());

            // The fan count view is looked up on the activity, not on the header.
            TextView fans = (TextView) findViewById(R.id.activity_celebrity_details_fans);
            fans.setText("粉丝:  " + String.valueOf(details.fansCount));
            // Only attentionState 1 counts as followed; any other value is treated as not
            // followed.
            updateAttention(details.attentionState == 1);
        }
    }

    /**
     * Stores the flag and sets the title buttons; the session's user id must be non-null, since
     * equals is called on it, and when it equals userId a single button is shown, otherwise the
     * two text resources swap order with the flag.
     */
    private void updateAttention(boolean attentioned) {
        this.attentioned = attentioned;
        if(SessionManager.getInstance(context).getUserId().equals(userId)){
            // Own space: attention cannot be toggled
            setRightButtons(new int[]{R.string.text_attention});
        }else{
            if (attentioned) {
                setRightButtonTexts(R.string.text_attention, R.string.text_attention_cancel);
            } else {
                setRightButtonTexts(R.string.text_attention_cancel, R.string.text_attention);
            }
        }

    }

    /**
     * The request is kept in a field and reports to PostAttentionListener.
     */
    private void postAttention(String userId) {
        postAttentionTask = new FollowRequest(context, userId, new PostAttentionListener(this));
        postAttentionTask.execute();
    }

    private void cancelAttention(String userId) {
        cancelAttentionTask = new UnfollowRequest(context, userId, new CancelAttentionListener(this));
        cancelAttentionTask.execute();
    }

    /**
     * Pages of 10 start at the current list size; with 10 fans held the next request asks for 10
     * from offset 10.
     */
    private void loadMoreFans() {
        fansLoader = new FansListRequest(context, userId, dataList.size(), 10, new CelebrityListListener(this));
        fansLoader.execute();
    }

    @Override
    protected void onContextReady(Context context) {
        // The request uses the field this.context rather than the parameter.
        detailsLoader = new UserZoneInfoRequest(this.context, userId, new CelebrityDetailsListener(this));
        detailsLoader.execute();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last row; totalItemCount includes the header and
        // footer.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Paging needs at least one full page of 10 fans and no fans request held.
            if (dataList.size() >= 10 && fansLoader == null) {
                footerView.setContentVisible(true);
                loadMoreFans();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRetry() {
        // Retrying re-requests only the zone info, not the fans list.
        showLoading();
        onContextReady(context);
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_celebrity_details_content_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_celebrity_details;
    }

    @Override
    protected void onMenuClick(int id) {
        // A logged-in viewer gets a dialog message matching the current state; otherwise login
        // starts with request code 1, which onActivityResult checks.
        if(SessionManager.getInstance(context).isLoggedIn()){
            if (attentioned) {
                showLoadingDialog(getResources().getString(R.string.load_cancel_attention));
            } else {
                showLoadingDialog(getResources().getString(R.string.load_post_attention));
            }
        }else{
            LoginHelper.startLogin(this, 1);
        }
    }
}
