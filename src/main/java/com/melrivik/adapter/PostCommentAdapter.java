/*
 * List adapter for a post's comments. Each row shows a CommentBean's avatar, name, floor, relative
 * time, content with images, optional quoted reply, grade tip and reply/report actions. A comment
 * with deleted == 1 hides its reply action, images, quoted reply and report action. The reply and
 * report views carry their row position as a tag, and the shared reply listener and
 * ReportDialogCallback read that tag back to find the comment. The report flow keeps its dialog
 * and request in this adapter's fields, and release drops them.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.CommentBean;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.data.remote.model.FetchTextResult;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.GradeTextView;
import com.melrivik.view.PostContentView;
import com.melrivik.widget.post.PostItemTypeTxtLayout;

import java.util.List;

public class PostCommentAdapter extends BaseListAdapter {

    /**
     * Supplied by the host and shared by every row. It can tell rows apart only through the
     * position tag set in bindView.
     */
    private View.OnClickListener replyListener;

    /**
     * Set by ReportDialogCallback for the latest submitted report. ReportResultCallback reads its
     * text when the request fails.
     */
    FetchTextResult reportTask;
    /**
     * Holds the dialog from the most recent report tap; each tap replaces it. The dialog is
     * dismissed by the callback or by release.
     */
    ReportVideoDialog commentDialog;

    public PostCommentAdapter(final Context context, final List<?> items,
            final View.OnClickListener replyListener) {
        super(context, items);
        this.replyListener = replyListener;
    }

    @Override
    public View createView(final Context context, final int position,
            final View convertView) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the list.
        return LayoutInflater.from(context).inflate(
                R.layout.activity_post_comment_item, null);
    }

    @Override
    public void bindView(final Context context, final int position,
            final View convertView) {

        final CommentBean obj = (CommentBean) this.items.get(position);

        // 头像
        ImageView img = (ImageView) convertView
                .findViewById(R.id.activity_post_comment_item_icon);
        ImageUtils.displayImage(obj.authorIcon, img,
                ImageUtils.getAvatarOptions());
        img.setOnClickListener(new AuthorIconClickListener(this, obj));

        TextView name = (TextView) convertView
                .findViewById(R.id.activity_post_comment_item_name);
        name.setText(obj.authorName);

        // 楼层
        TextView floor = (TextView) convertView
                .findViewById(R.id.activity_post_comment_item_floor);
        // The floor value is formatted into the text_post_floor string resource.
        floor.setText(this.context
                .getString(R.string.text_post_floor, obj.floor));

        // 时间
        TextView time = (TextView) convertView
                .findViewById(R.id.activity_post_comment_item_time);
        // createTime is in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so 90 becomes 90000 and large values cannot overflow int.
        time.setText(AppUtils.formatRelativeTime(obj.createTime * 1000L));

        TextView tvReply = (TextView) convertView
                .findViewById(R.id.activity_post_comment_item_reply);
        tvReply.setVisibility((obj.deleted == 1) ? View.INVISIBLE : View.VISIBLE);
        tvReply.setTag(position);
        tvReply.setOnClickListener(this.replyListener);

        // 内容
        PostItemTypeTxtLayout content = (PostItemTypeTxtLayout) convertView
                .findViewById(R.id.post_item_type_txt_layout);
        // The deleted flag is passed as the third argument, and images are set only for a live
        // comment just below.
        content.setContent(obj.content, null, obj.deleted == 1);

        if (obj.deleted != 1) {
            content.setImages(obj.images, ImageUtils.getBasicOptions());
        }

        // 回复内容
        PostContentView followHot = (PostContentView) convertView
                .findViewById(R.id.activity_post_comment_item_follow_content);
        // Shown only when the comment is live and quotes another comment.
        followHot.setVisibility((obj.deleted != 1)
                && (obj.followInfo != null) ? View.VISIBLE : View.GONE);

        // A deleted followed comment (followDel 1) shows its text alone; otherwise the text is
        // prefixed with the quoted author's name, and shows nothing when that name is empty.
        if (obj.followInfo != null) {
            StringBuffer builder = new StringBuffer();
            String authorName = obj.followInfo.followName;
            if (obj.followInfo.followDel == 1) {
                builder.append(obj.followInfo.followContent);
            } else if (!TextUtils.isEmpty(authorName)) {
                builder.append(this.context.getString(R.string.text_span,
                        authorName));
                builder.append(obj.followInfo.followContent);
            }
            followHot.setEllipsize(TextUtils.TruncateAt.END);
            followHot.setRichText(builder, true);
        }

        GradeTextView gradeTextView = (GradeTextView) convertView
                .findViewById(R.id.activity_post_comment_item_tip);
        if (TextUtils.isEmpty(obj.userTip)) {
            gradeTextView.setVisibility(View.INVISIBLE);
        } else {
            gradeTextView.setText(obj.userTip);
            gradeTextView.setVisibility(View.VISIBLE);
            // Only a positive ranking sets a grade. A ranking of 0 or below leaves the view's
            // grade untouched.
            if (obj.userRanking > 0)
                gradeTextView.setGrade(obj.userRanking, false);
        }

        // 举报
        TextView comment = (TextView) convertView
                .findViewById(R.id.activity_post_comment_item_report_comment);
        comment.setVisibility(obj.deleted == 1 ? View.GONE : View.VISIBLE);
        comment.setTag(position);
        // A new listener is made on each bind and holds this row's report view, so the view's tag
        // gives the current position when clicked.
        comment.setOnClickListener(new ReportClickListener(this, comment));
    }

    /**
     * Dismisses any open report dialog and clears the report request and reply listener. The
     * context is kept.
     */
    public void release() {
        if (this.commentDialog != null) {
            this.commentDialog.dismiss();
            this.commentDialog = null;
        }
        this.reportTask = null;
        this.replyListener = null;
    }
}
