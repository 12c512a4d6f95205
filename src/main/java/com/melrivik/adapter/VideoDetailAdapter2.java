/*
 * Renders a feed of video and article posts in two row layouts, chosen by each item's type string.
 * bindView fills the type-specific part first: tags and play count for a video, image slots for an
 * article. It then fills the shared author, title, time, game name, praise, reply and content
 * fields, wiring each tap to a small listener class. Praise taps come back to onPraise, which
 * checks login and any earlier praise before starting a FetchTextWithToken task that is kept in
 * praiseTask until release.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.FeedItemBean;
import com.melrivik.bean.ImagePostBean;
import com.melrivik.bean.PostBean;
import com.melrivik.bean.VideoPostBean;
import com.melrivik.data.remote.model.FetchTextWithToken;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.PostContentView;
import com.melrivik.widget.tags.HomeTagsGridView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter2 extends BaseListAdapter {

    private boolean showEssence = true;
    private boolean showUploadTime = false;
    private boolean showGameName;
    /**
     * Kept so release can drop the reference; each new praise replaces it.
     */
    FetchTextWithToken praiseTask;

    public VideoDetailAdapter2(Context context, List items, boolean showGameName) {
        super(context, items);
        this.showGameName = showGameName;
    }

    /**
     * Shows the article's images in the image layout's fixed child ImageViews. With 2 images and 3
     * slots, slots 0 and 1 load and slot 2 turns INVISIBLE, keeping its space; images beyond the
     * last slot are not shown. The whole layout is GONE when there are no images.
     */
    private void bindImages(Context context, int position, View view, ImagePostBean article) {
        ViewGroup imageLayout = (ViewGroup) view.findViewById(R.id.activity_video_detail_content_item_imgs);
        List images = new ArrayList();
        images.addAll(article.images);
        if (images.isEmpty()) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < imageLayout.getChildCount(); i++) {
            ImageView image = (ImageView) imageLayout.getChildAt(i);
            if (images.size() <= i) {
                image.setVisibility(View.INVISIBLE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageUtils.displayImage((String) images.get(i), image, ImageUtils.getBasicOptions());
            }
        }
    }

    /**
     * Fills play count, cover and tags. Tags are cleared before being added again because a
     * recycled row still holds the previous post's tags.
     */
    private void bindVideo(Context context, int position, View view, VideoPostBean videoPost) {
        ((TextView) view.findViewById(R.id.activity_video_detail_content_item_video_playtimes)).setText(String.valueOf(videoPost.playCount));
        ImageView image = (ImageView) view.findViewById(R.id.activity_video_detail_content_item_video_img);
        ImageUtils.displayImage(videoPost.imageUrl, image, ImageUtils.getBasicOptions());
        HomeTagsGridView tagLayout = (HomeTagsGridView) view.findViewById(R.id.HomeTagsGridView);
        // An empty tag list only hides the grid; it does not clear it.
        if (videoPost.tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.removeAllViews();
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.addTagViews(videoPost.tags, this.context.getResources().getColor(R.color.common_text_gray));
            tagLayout.setTagsGridViewAction(new VideoDetailTagClickListener(this, videoPost));
        }
    }

    /**
     * Needs a logged-in session; otherwise it shows a toast and opens login. A post already
     * recorded as praised in AppPrefs is refused with a toast. Otherwise it starts the task with a
     * VideoPraiseCallback that holds the post and the tapped view.
     */
    final void onPraise(View view, PostBean bean) {
        if (!SessionManager.getInstance(this.context).isLoggedIn()) {
            ToastUtils.showLongToast(this.context, R.string.toast_fail_login_to_action);
            AppNavigator.openLogin(this.context);
            return;
        } else if (AppPrefs.isVideoPraised(this.context, bean.postId)) {
            ToastUtils.showToast(this.context, R.string.toast_video_praise_already);
            return;
        }
        praiseTask = new FetchTextWithToken(this.context, bean.postId, new VideoPraiseCallback(this, bean, view));
        praiseTask.execute();
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        View view;
        // Layouts follow getItemViewType: 0 gets the video layout, and anything else the normal
        // one.
        switch (getItemViewType(position)) {
            case 0:
                view = ViewUtils.inflateView(context, R.layout.activity_video_detail_content_video);
                break;
            case 1:
            default:
                view = ViewUtils.inflateView(context, R.layout.activity_video_detail_content_normal);
                break;
        }
        return view;
    }

    @Override
    public void bindView(Context context, int position, View view) {
        FeedItemBean item = (FeedItemBean) items.get(position);
        PostBean bean;
        // Each row's bean is the video post for type 0 and the article post for type 1. Both are
        // then handled as PostBean for the shared fields.
        switch (getItemViewType(position)) {
            case 0:
                bean = item.videoPost;
                bindVideo(context, position, view, item.videoPost);
                break;
            case 1:
                bean = item.articlePost;
                bindImages(context, position, view, item.articlePost);
                break;
            default:
                return;
        }

        ImageView essence = (ImageView) view.findViewById(R.id.activity_video_detail_content_item_essence);
        // Hidden as INVISIBLE, which keeps its space in the layout.
        if (bean.essence && showEssence) {
            essence.setVisibility(View.VISIBLE);
        } else {
            essence.setVisibility(View.INVISIBLE);
        }
        ImageView authorIcon = (ImageView) view.findViewById(R.id.activity_video_detail_content_item_author_icon);
        ImageUtils.displayImage(bean.authorIcon, authorIcon, ImageUtils.getAvatarOptions());
        authorIcon.setOnClickListener(new VideoDetailAuthorClickListener(this, bean));
        ((TextView) view.findViewById(R.id.activity_video_detail_content_item_video_title)).setText(bean.title);
        ((TextView) view.findViewById(R.id.activity_video_detail_content_item_author_name)).setText(bean.authorName);
        TextView time = (TextView) view.findViewById(R.id.activity_video_detail_content_item_video_update_time);
        // Both times are in seconds and are scaled to milliseconds. While showUploadTime is false,
        // the row shows the last update time.
        if (showUploadTime) {
            time.setText(this.context.getString(R.string.text_video_last_upload, AppUtils.formatRelativeTime(bean.createTime * 1000l)));
        } else {
            time.setText(this.context.getString(R.string.text_video_last_update, AppUtils.formatRelativeTime(bean.lastUpdate * 1000l)));
        }
        TextView gameName = (TextView) view.findViewById(R.id.activity_video_detail_content_item_game_name);
        gameName.setText(bean.gameName);
        if (showGameName) {
            gameName.setVisibility(View.VISIBLE);
        } else {
            gameName.setVisibility(View.GONE);
        }
        TextView praise = (TextView) view.findViewById(R.id.activity_video_detail_content_item_video_praise);
        praise.setText(String.valueOf(bean.ups));
        // The listener calls back onPraise with this tapped view.
        praise.setOnClickListener(new VideoDetailPraiseClickListener(this, bean));
        ((TextView) view.findViewById(R.id.activity_video_detail_content_item_video_reply)).setText(String.valueOf(bean.commentCount));
        PostContentView content = (PostContentView) view.findViewById(R.id.activity_post_comment_item_content);
        content.setRichText(bean.content, false);
        content.setOnClickListener(new VideoDetailContentClickListener(this, bean));
        // The content view and the whole row both open the post detail; the author icon opens the
        // author's zone instead.
        view.setOnClickListener(new VideoDetailItemClickListener(this, bean));

        View line = view.findViewById(R.id.activity_video_detail_content_item_header_line);
        // The first row hides its header divider.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears praiseTask only; the items and other state are left as they are.
     */
    public void release() {
        praiseTask = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type "video" maps to 0 and any other string to 1; a null type throws
        // NullPointerException. This must stay in step with getViewTypeCount.
        return ((FeedItemBean) items.get(position)).type.equals("video") ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
