/*
 * Passes a click on the negative button to the Builder's negativeListener, with the dialog and
 * BUTTON2, which equals BUTTON_NEGATIVE (-2); it does not dismiss the dialog.
 */
package com.ralvato.weipan.util.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	NegativeClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON2);
	}
}
