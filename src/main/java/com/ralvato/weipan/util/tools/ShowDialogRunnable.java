/*
 * Posted by GlideRequestListener once the pop-up image is ready. If the dialog is not already
 * showing, it sets the window animations and shows it.
 */
package com.ralvato.weipan.util.tools;

import com.ralvato.weipan.R;

class ShowDialogRunnable implements Runnable {

    final GlideRequestListener listener;

    ShowDialogRunnable(GlideRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.dialog != null && !listener.dialog.isShowing()) {
            try {
                listener.dialog.getWindow().setWindowAnimations(R.style.RedPackage);
                listener.dialog.show();
            } catch (Exception e) {

            }
        }
    }
}
