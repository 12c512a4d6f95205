/*
 * Adapter for the post history list, backed by two cursors. The main cursor has one row per viewed
 * post. In subCursor, column 1 is compared with a post's time and column 2 is summed as a running
 * row count, marking where each time group starts. getItemViewType moves the main cursor to the
 * requested position, and all bind helpers read whatever row it is on, so that call must come
 * before any read. Each row gets either a normal layout with an image gallery or a video layout
 * with a cover. A time header appears only where the post's time equals the matched group's time.
 * release closes both cursors, after which getCount returns 0.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.db.PostHistoryDao;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.PostContentView;
import com.melrivik.widget.tags.HomeTagsGridView;

import java.util.Arrays;
import java.util.List;

public class PostHistoryAdapter extends BaseAdapter {

    Context context;
    /**
     * Type string that selects the video layout. Any other value, including null, selects the
     * normal layout.
     */
    private final String videoTypeName = "video";
    private final int typeVideo = 0;
    private final int typeNormal = 1;
    /**
     * There are two view types, 0 and 1, so this value serves as the view type count.
     */
    private final int typeOther = 2;
    /**
     * Its current row is set by getItemViewType and then read by every bind step.
     */
    private Cursor cursor;
    private Cursor subCursor;

    public PostHistoryAdapter(
            final Context context,
            final Cursor cursor,
            final Cursor subCursor) {
        this.context = context;
        this.cursor = cursor;
        this.subCursor = subCursor;

    }

    /**
     * Stops at the first group whose start offset is at or past the position. With group counts
     * [3, 2]: position 0 stops at group 0; position 1 runs offset to 3 and stops at group 1;
     * position 3 also stops at group 1. Position 4 reaches offset 5 and runs off the end.
     */
    private void moveToOffset(final int position) {
        int i = 0;
        int offset = 0;
        // If no group matches, the cursor is left after the last row.
        for (; i < this.subCursor.getCount(); i++) {
            this.subCursor.moveToPosition(i);
            if (position <= offset) {
                break;
            }
            offset += this.subCursor.getInt(2);
        }
        // Moving to an index equal to the count puts the cursor after its last row, which
        // bindItemView tests with isAfterLast.
        if (i == this.subCursor.getCount()) {
            this.subCursor.moveToPosition(i);
        }
    }

    /**
     * Hides the tag grid on the video layout. When the images value is empty, no cover load is
     * started.
     */
    private void bindVideoCover(final Context context, final View view, final Cursor cursor) {
        HomeTagsGridView homeContentTagsTip = (HomeTagsGridView) view.findViewById(R.id.HomeTagsGridView);
        homeContentTagsTip.setVisibility(View.GONE);

        String img = PostHistoryDao.readImgs(cursor);
        if (!TextUtils.isEmpty(img)) {
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.activity_video_detail_content_item_video_img);
            ImageUtils.displayImage(img, imageView, ImageUtils.getBasicOptions());
        }
    }

    /**
     * Reads the images value as a comma-separated list. Gallery child i shows entry i, and
     * children beyond the list are made invisible; for example, "a,b" with three children shows
     * two and hides the third. Entries beyond the child count are not shown.
     */
    private void bindImageGallery(final Context context, final View view, final Cursor cursor) {
        ViewGroup imgs = (ViewGroup) view.findViewById(R.id.activity_video_detail_content_item_imgs);

        String img = PostHistoryDao.readImgs(cursor);

        if (TextUtils.isEmpty(img)) {
            imgs.setVisibility(View.GONE);
        } else {

            List<String> imgsSrc = Arrays.asList(img.split(","));

            // This can be true for a value made only of commas, such as ",,", because split drops
            // trailing empty strings and returns an empty array.
            if (imgsSrc.isEmpty()) {
                imgs.setVisibility(View.GONE);
            } else {
                imgs.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < imgs.getChildCount(); i++) {
                ImageView postIMg = (ImageView) imgs.getChildAt(i);
                if (imgsSrc.size() <= i) {
                    postIMg.setVisibility(View.INVISIBLE);
                } else {
                    postIMg.setVisibility(View.VISIBLE);
                    ImageUtils.displayImage(imgsSrc.get(i), postIMg, ImageUtils.getBasicOptions());
                }
            }
        }
    }

    /**
     * A non-null convertView is reused as is; the list hands back recycled views per type from
     * getItemViewType. Any type other than typeNormal, which here means typeVideo, gets the video
     * layout.
     */
    public View createItemView(final View view, final Context context, final int position) {
        View resultView = view;
        switch (getItemViewType(position)) {
        case typeNormal:
            if (resultView == null) {
                resultView = ViewUtils.inflateView(context, R.layout.activity_post_history_item_normal);
            }
            break;
        default:
            if (resultView == null) {
                resultView = ViewUtils.inflateView(context, R.layout.activity_post_history_item_video);
            }
            break;
        }
        return resultView;
    }

    /**
     * Closes and drops both cursors, then the context. Listeners created earlier read the
     * adapter's context when clicked.
     */
    public void release() {
        if (this.subCursor != null) {
            this.subCursor.close();
            this.subCursor = null;
        }
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
        this.context = null;
    }

    /**
     * Expects the main cursor to be at this position; the getItemViewType call below moves it
     * there. When called from getView, the cursor argument and this.cursor are the same object.
     */
    public void bindItemView(final View view, final Context context, final Cursor cursor, final int position) {
        // 图片
        switch (getItemViewType(position)) {
        case typeNormal:
            bindImageGallery(context, view, cursor);
            break;
        default:
            bindVideoCover(context, view, cursor);
            break;
        }

        // 时间
        moveToOffset(position);

        TextView mTvTime = (TextView) view.findViewById(R.id.activity_post_history_item_time);
        // A header is shown only when a group was found and its time column equals this post's
        // time, which in the example above is position 0 or 3. Header rows are 25dp tall; other
        // rows keep the label hidden as a 7.5dp spacer.
        if (!this.subCursor.isAfterLast() && this.subCursor.getLong(1) == PostHistoryDao.readTime(this.cursor)) {
            String currentTime = PostHistoryDao.readTimeOfDay(this.subCursor);
            // When the group's day string equals today's date formatted with AppUtils.formatDate,
            // a fixed label replaces it.
            if (AppUtils.formatDate(System.currentTimeMillis(), true).equals(
                    currentTime)) {
                currentTime = "今天";
            }
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(currentTime);
            mTvTime.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(this.context, 25)));
        } else {
            mTvTime.setVisibility(View.INVISIBLE);
            mTvTime.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(this.context, 7.5F)));
        }

        // ID
        String id = PostHistoryDao.readId(cursor);

        // 精华
        ImageView iamgeView = (ImageView) view.findViewById(R.id.activity_video_detail_content_item_essence);
        // On every bind, history rows hide this badge and, further down, the update time, game
        // name and action bar.
        iamgeView.setVisibility(View.INVISIBLE);

        // 作者
        String authorName = PostHistoryDao.readAuthor(cursor);
        TextView mTvAuthor = (TextView) view.findViewById(R.id.activity_video_detail_content_item_author_name);
        mTvAuthor.setText(authorName);

        String authorId = PostHistoryDao.readAuthorId(cursor);
        String authorIconUrl = PostHistoryDao.readAuthorIcon(cursor);

        ImageView authorIcon = (ImageView) view.findViewById(R.id.activity_video_detail_content_item_author_icon);

        ImageUtils.displayImage(authorIconUrl, authorIcon, ImageUtils.getAvatarOptions());
        // Listeners are rebuilt on each bind with values read from the current row, so a recycled
        // view does not keep an earlier row's id.
        authorIcon.setOnClickListener(new HistoryAuthorClickListener(this, authorId));

        // 标题
        String title = PostHistoryDao.readPostTitle(cursor);
        TextView videoTitle = (TextView) view.findViewById(R.id.activity_video_detail_content_item_video_title);
        videoTitle.setText(title);

        // 更新时间
        TextView videoDuration = (TextView) view.findViewById(R.id.activity_video_detail_content_item_video_update_time);
        videoDuration.setVisibility(View.INVISIBLE);

        // 游戏名称
        TextView videoGameName = (TextView) view.findViewById(R.id.activity_video_detail_content_item_game_name);
        videoGameName.setVisibility(View.GONE);

        // 操作栏
        View videoAction = view.findViewById(R.id.activity_video_detail_content_item_video_action);
        videoAction.setVisibility(View.GONE);

        // 文本内容
        String content = PostHistoryDao.readContent(cursor);
        PostContentView mContentView = (PostContentView) view.findViewById(R.id.activity_post_comment_item_content);
        mContentView.setRichText(content, false);

        // The text content and the whole row both open the same detail screen, with this row's
        // title and id.
        mContentView.setOnClickListener(new HistoryVideoClickListener(this, title, id));

        // 视频点击事件
        view.setOnClickListener(new HistoryItemClickListener(this, title, id));
    }

    @Override
    public int getCount() {
        // Returns 0 once release has cleared the cursor.
        return this.cursor != null ? this.cursor.getCount() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, boxed. No row object is built from the cursor.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Positions the shared main cursor as a side effect. Both getView and bindItemView rely on
     * this before they read any column.
     */
    @Override
    public int getItemViewType(final int position) {
        this.cursor.moveToPosition(position);
        String cursorType = PostHistoryDao.readType(this.cursor);
        if (this.videoTypeName.equals(cursorType)) {
            return this.typeVideo;
        }
        return this.typeNormal;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = createItemView(convertView, this.context, position);
        bindItemView(view, this.context, this.cursor, position);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return this.typeOther;
    }
}
