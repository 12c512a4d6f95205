package com.melrivik.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.report.ReportReason;
import com.melrivik.bean.report.ReportReasons;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * Shows a report dialog whose title, notice and radio list of reasons depend on a type code: 0 for
 * video, 1 for comment, 2 for message. initView binds the views, fills them for the type and adds
 * one radio button per ReportReason; a change listener records the chosen reason id in
 * selectedReason. The sure and close buttons route through onClick to the ReportListener, which is
 * left to dismiss the dialog.
 */
public class ReportVideoDialog extends GiftDialog implements OnClickListener {
    private ReportListener listener;
    /**
     * Any value other than 0, 1 or 2 leaves the title and notice as the layout has them and adds
     * no reasons.
     */
    private int type;

    /**
     * Package-private so ReportRadioCheckedListener can scan its children.
     */
    RadioGroup radioGroup;

    private TextView closeView;
    private TextView sureView;
    private TextView titleView;
    private TextView noticeView;

    /**
     * -1 means no reason chosen yet; onClick refuses to submit while it holds this value.
     */
    int selectedReason = -1;

    public ReportVideoDialog(Context context, int reportType,
            ReportListener reportListener) {
        super(context);
        this.listener = reportListener;
        this.type = reportType;
    }

    private void showTitle(int type) {
        switch (type) {
        case 0:
            titleView.setText(R.string.text_report_video);
            break;
        case 1:
            titleView.setText(R.string.text_report_comment);
            break;
        case 2:
            titleView.setText(R.string.text_report_message);
            break;
        default:
            break;
        }
    }

    @SuppressWarnings("unchecked")
    private void loadReasons(List report) {
        for (int i = 0; i < report.size(); i++) {
            RadioButton radioButton = (RadioButton) ViewUtils
                    .inflateView(context, R.layout.report_video_radiobutton);

            radioButton.setText(((ReportReason) report.get(i)).getReasonText());
            // Text size is set in scaled pixels, so it follows the user's font-size setting.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioGroup.addView(radioButton);
            // The tag carries the reason object so the change listener can read its id without a
            // second lookup.
            radioButton.setTag((ReportReason) report.get(i));
        }
        // The listener is attached after all buttons are added.
        radioGroup.setOnCheckedChangeListener(new ReportRadioCheckedListener(this));
    }

    private void showNotice(int type) {
        switch (type) {
        case 0:
            noticeView.setText(R.string.text_report_video_notice);
            break;
        case 1:
            noticeView.setText(R.string.text_report_comment_notice);
            break;
        case 2:
            noticeView.setText(R.string.text_report_message_notice);
            break;
        default:
            break;
        }
    }

    private void loadReasonList(int type) {
        switch (type) {
        case 0:
            loadReasons(ReportReasons.getVideoReportReasons(context));
            break;
        case 1:
            loadReasons(ReportReasons.getCommentReportReasons(context));
            break;
        case 2:
            loadReasons(ReportReasons.getMessageReportReasons(context));
            break;
        default:
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_report_video;
    }

    @Override
    public void initView(View view) {
        // Views are looked up on the dialog rather than on the passed view, and must be assigned
        // before the show and load calls below, which write to them.
        titleView = (TextView) this.findViewById(R.id.dialog_title);
        noticeView = (TextView) this.findViewById(R.id.dialog_report_video_notice);
        radioGroup = (RadioGroup) this.findViewById(R.id.dialog_report_video_radiogroup);
        sureView = (TextView) this.findViewById(R.id.dialog_sure);
        closeView = (TextView) this.findViewById(R.id.dialog_close);

        showTitle(type);
        showNotice(type);
        loadReasonList(type);

        sureView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by comparing view ids with the bound views' ids.
        if (v.getId() == sureView.getId()) {
            // With no listener set, the sure click does nothing, not even the no-choice toast.
            if (listener != null) {
                if (selectedReason != -1) {
                    listener.onSubmit(selectedReason);
                } else {
                    // Shown when nothing is checked yet, leaving the dialog open.
                    ToastUtils.showLongToast(context, context
                            .getString(R.string.text_report_choise_notice));
                }
            }
        } else if (v.getId() == closeView.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
