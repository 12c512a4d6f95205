/*
 * Closes the avatar dialog when its close button is clicked, with no other effect.
 */
package com.melrivik.dialog;

import android.view.View;

class AvatarCancelListener implements View.OnClickListener {
    final AvatarDialog dialog;

    AvatarCancelListener(AvatarDialog avatardialog) {
        dialog = avatardialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
