/*
 * Posted by GlideRequestListener when the pop-up image fails to load. It dismisses the listener's
 * dialog only if that dialog exists and is showing.
 */
package com.ralvato.weipan.util.tools;

class DismissDialogRunnable implements Runnable {

    final GlideRequestListener listener;

    DismissDialogRunnable(GlideRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.dialog != null && listener.dialog.isShowing()) {
            listener.dialog.dismiss();
        }
    }
}
