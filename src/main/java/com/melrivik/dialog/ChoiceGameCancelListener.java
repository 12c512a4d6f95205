/*
 * Closes the game-choice dialog from its cancel button without calling the confirm callback.
 */
package com.melrivik.dialog;

import android.view.View;

class ChoiceGameCancelListener implements View.OnClickListener {
    final ChoiceGameDialog dialog;

    ChoiceGameCancelListener(ChoiceGameDialog choicegamedialog) {
        dialog = choicegamedialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
