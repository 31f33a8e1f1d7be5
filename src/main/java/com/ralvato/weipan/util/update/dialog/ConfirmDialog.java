/*
 * Builds a non-cancelable update confirmation dialog from an inflated layout. ConfirmBuilder
 * inflates the layout as soon as it is constructed, so callers can reach its views through getView
 * before create, and the setters only record texts and listeners and return the builder for
 * chaining. create fills the title, message and buttons and hides any button given no text. It
 * hooks the remaining buttons to listener classes that forward taps to the stored callbacks.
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

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }
    public static class ConfirmBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        /**
         * Package-visible so the forwarding listeners can read them at tap time, which means a
         * later setter call changes what an existing button does.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private View view;
        private View contentView;

        public ConfirmBuilder(Context context) {
            this.context = context;
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_update_confirm, null);
        }

        public ConfirmBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public ConfirmBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public ConfirmBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public View getView(){
            return view;
        }

        /**
         * Each call makes a new ConfirmDialog but puts into it the one view this builder inflated.
         */
        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context, R.style.CustomUpdateDialog);
            dialog.addContentView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) view.findViewById(R.id.title)).setText(title);

            // A button with text but no listener stays visible yet ignores taps; a button without
            // text is set GONE and takes no space.
            if (positiveText != null) {
                ((TextView) view.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((TextView) view.findViewById(R.id.positiveButton)).setOnClickListener(
                            new ConfirmPositiveListener(this, dialog));
                }
            } else {
                view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView) view.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) view.findViewById(R.id.negativeButton))
                            .setOnClickListener(new ConfirmNegativeListener(this, dialog));
                }
            } else {
                view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // A null message leaves the message view as the layout defines it.
            if (message != null) {
                ((TextView) view.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) view.findViewById(R.id.content)).addView(contentView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(view);
            // Neither the back key nor outside taps close it, and the forwarding listeners do not
            // dismiss either, so the caller's callback, which receives the dialog, has to dismiss
            // it.
            dialog.setCancelable(false);
            return dialog;
        }

    }
}
