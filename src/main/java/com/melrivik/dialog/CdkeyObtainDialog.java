/*
 * Shows an obtained activation code and offers to copy it. The confirm button is relabelled as
 * copy and handed to CopyCdkeyListener, which reads the cdkey field, while the close button only
 * dismisses.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

/**
 * 复制激活码到剪切版...
 */
public class CdkeyObtainDialog extends GiftDialog  {
    /**
     * Read again by CopyCdkeyListener at click time, so the copied text is whatever this field
     * holds at that moment.
     */
    public String cdkey;

    public CdkeyObtainDialog(Context context, String cdkey) {
        super(context);
        this.cdkey = cdkey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cdkey_obtain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.dialog_cdkey_obtain);
        ((TextView) view.findViewById(R.id.dialog_cdkey_number)).setText(cdkey);
        TextView sureView = (TextView) view.findViewById(R.id.dialog_sure);
        sureView.setText(R.string.dialog_copy);
        sureView.setOnClickListener(new CopyCdkeyListener(this));
        view.findViewById(R.id.dialog_close).setOnClickListener(new CdkeyObtainCloseListener(this));
    }
}
