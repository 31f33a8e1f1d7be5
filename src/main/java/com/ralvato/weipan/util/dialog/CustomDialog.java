/*
 * Builds a dialog the user cannot cancel from a layout the caller supplies. The Builder inflates
 * that layout when it is constructed and records the title, button texts and listeners. create()
 * then writes these into the views with ids title, positiveButton and negativeButton and puts the
 * view into a CustomDialog styled SellDialog. A button given no text is hidden; a button given
 * text but a null listener is shown with no click handler. Callers can reach other views through
 * getView, before or after create.
 */
package com.ralvato.weipan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvato.weipan.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private View view;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;

		/**
		 * Package-private so that PositiveClickListener and NegativeClickListener can read them
		 * when a button is clicked.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		private LayoutInflater inflater;

		public Builder(Context context, int res) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(res, null);
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		/**
		 * Returns the same inflated view that create puts into the dialog, so changes made to it
		 * show in the dialog.
		 */
		public View getView() {
			return view;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.SellDialog);
			dialog.addContentView(view, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			((TextView) view.findViewById(R.id.title)).setText(title);
			if (!TextUtils.isEmpty(message)) {
				((TextView) view.findViewById(R.id.message)).setText(message);
			}
			if (positiveText != null) {
				((TextView) view.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					view.findViewById(R.id.positiveButton)
							.setOnClickListener(new PositiveClickListener(this, dialog));
				}
			} else {
				view.findViewById(R.id.positiveButton)
						.setVisibility(View.GONE);
			}
			if (negativeText != null) {
				((TextView) view.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					view.findViewById(R.id.negativeButton)
							.setOnClickListener(new NegativeClickListener(this, dialog));
				}
			} else {
				view.findViewById(R.id.negativeButton)
						.setVisibility(View.GONE);
			}
			dialog.setContentView(view);
			// Back presses and outside touches do not close the dialog, and the button handlers do
			// not dismiss it either, so a listener has to call dismiss on the dialog it receives.
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
