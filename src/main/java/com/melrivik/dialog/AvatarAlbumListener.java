package com.melrivik.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks an image from the album; the owner activity gets it with request code 2 (see
 * UserInfoActivity.onActivityResult).
 */
class AvatarAlbumListener implements View.OnClickListener {
    final AvatarDialog dialog;

    AvatarAlbumListener(AvatarDialog avatardialog) {
        dialog = avatardialog;
    }

    public void onClick(View view) {
        // Only an Activity can receive the result; with any other context the click does nothing
        // and the dialog stays open.
        if (dialog.context instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            ((Activity) dialog.context).startActivityForResult(intent, 2);
            dialog.dismiss();
        }
    }
}
