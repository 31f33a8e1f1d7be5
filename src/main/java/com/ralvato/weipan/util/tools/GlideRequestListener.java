/*
 * Glide listener for the pop-up image. On success it posts ShowDialogRunnable, and on failure
 * DismissDialogRunnable, so the dialog appears only after its image has loaded. Both runnables
 * read this listener's dialog field.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.os.Handler;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class GlideRequestListener implements RequestListener {

    final Dialog dialog;

    GlideRequestListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // The raw interface methods cast model to String, so the load must be started with a URL
        // string.
        return handleLoadFailure(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {

        return handleResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean handleLoadFailure(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

        // new Handler() binds to the calling thread's looper. Posting defers the dismissal until
        // this callback has returned.
        new Handler().post(new DismissDialogRunnable(this));
        // Returning false lets Glide continue its normal handling of the target.
        return false;
    }

    public boolean handleResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

        new Handler().post(new ShowDialogRunnable(this));
        return false;
    }
}
