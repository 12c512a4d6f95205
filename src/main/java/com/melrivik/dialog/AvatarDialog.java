/*
 * Full-width dialog anchored to the bottom of the screen for choosing a new avatar. initView
 * stretches the window and wires the camera, album and close buttons to listeners that each hold
 * this dialog.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.melrivik.R;

public class AvatarDialog extends GiftDialog {

    public AvatarDialog(Context context) {
        super(context);
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_user_icon;
    }

    @Override
    public void initView(View parent) {
		// Width and gravity are written into the window's existing attributes object, so the panel
		// spans the screen and sits at the bottom.
		getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
        parent.findViewById(R.id.dialog_camera).setOnClickListener(new AvatarCameraListener(this));
        parent.findViewById(R.id.dialog_photo_album).setOnClickListener(new AvatarAlbumListener(this));
        parent.findViewById(R.id.dialog_close).setOnClickListener(new AvatarCancelListener(this));
    }

}
