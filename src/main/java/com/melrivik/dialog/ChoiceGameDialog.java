/*
 * Asks the user to confirm an action involving a named game, with the name shown in red inside the
 * notice text. Confirm dismisses the dialog and calls the supplied listener, while cancel only
 * dismisses.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

public class ChoiceGameDialog extends GiftDialog {

    private String gameName;
    DeleteConfirmListener listener;

    public ChoiceGameDialog(Context context, String gameName, DeleteConfirmListener listener) {
        super(context);
        this.gameName = gameName;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choice_game;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.dialog_notice);
        TextView contentView = (TextView) view.findViewById(R.id.dialog_choice_game_notice);
        String notice = context.getString(R.string.dialog_choice_game_notice, gameName);
        SpannableString ssb = new SpannableString(notice);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Only the first occurrence of the name is coloured. For a notice "Delete Foo?" with the
        // name "Foo", index is 7 and the span covers 7 to 10. If the formatted string lacked the
        // name, indexOf would return -1, which setSpan rejects.
        int index = notice.indexOf(gameName);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted right before the name would take the red
        // colour, and text inserted right after it would not.
        ssb.setSpan(colorSpan, index, index + gameName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(ssb);

        TextView cancelView = (TextView) view.findViewById(R.id.dialog_close);
        cancelView.setText(R.string.dialog_cancel);
        cancelView.setOnClickListener(new ChoiceGameCancelListener(this));
        TextView confirmView = (TextView) view.findViewById(R.id.dialog_sure);
        confirmView.setOnClickListener(new ChoiceGameConfirmListener(this));
    }

	/**
	 * Overridden so that callers of the base method get this same instance back, through showGame.
	 */
	@Override
	public GiftDialog showDialog() {
		return showGame();
	}
	
	/**
	 * Shows the dialog and returns it typed as ChoiceGameDialog, so calls can be chained without a
	 * cast.
	 */
	public ChoiceGameDialog showGame() {
		show();
		return this;
	}
}
