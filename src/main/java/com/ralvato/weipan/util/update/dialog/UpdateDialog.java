/*
 * Builds a non-cancelable update progress dialog with a single optional negative button.
 * UpdateBuilder inflates the progress layout as soon as it is constructed, so callers can reach
 * its views through getView both before and after create. create hides the button when no text was
 * given; otherwise a tap on it is forwarded to the stored listener.
 */
package com.ralvato.weipan.util.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.weipan.R;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }
    public static class UpdateBuilder {
        private Context context;
        private String message;
        private String negativeText;

        /**
         * Package-visible so UpdateNegativeListener can read it at tap time, which means a later
         * setNegativeButton call changes what an existing button does.
         */
        DialogInterface.OnClickListener negativeListener;
        private View view;
        private View contentView;

        public UpdateBuilder(Context context) {
            this.context = context;
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_update_progress, null);
        }

        public UpdateBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }
        public View getView(){
            return view;
        }

        /**
         * Each call makes a new UpdateDialog but puts into it the one view this builder inflated.
         */
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(context, R.style.CustomUpdateDialog);
            dialog.addContentView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // With text but no listener the button shows and ignores taps; without text it is set
            // GONE.
            if (negativeText != null) {
                ((TextView) view.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) view.findViewById(R.id.negativeButton))
                            .setOnClickListener(new UpdateNegativeListener(this, dialog));
                }
            } else {
                view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            if (message != null) {
                ((TextView) view.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) view.findViewById(R.id.content)).addView(contentView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(view);
            // Neither the back key nor outside taps close it, so dismissing is left to the caller,
            // for example in the negative listener, which receives the dialog.
            dialog.setCancelable(false);
            return dialog;
        }

    }
}
