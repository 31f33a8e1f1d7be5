/*
 * Passes a click on the positive button to the Builder's positiveListener, with the dialog and
 * BUTTON1, which equals BUTTON_POSITIVE (-1); it does not dismiss the dialog.
 */
package com.ralvato.weipan.util.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	PositiveClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON1);
	}
}
