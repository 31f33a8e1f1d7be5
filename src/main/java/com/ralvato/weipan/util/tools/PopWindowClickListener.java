/*
 * Click handler for the pop-up image. When the pop-up data has an image URL, it opens target_url
 * through UrlRouter and dismisses the dialog; otherwise the click does nothing.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.entity.PopWindow;
import com.ralvato.weipan.zmbb.UrlRouter;

final class PopWindowClickListener implements View.OnClickListener {

    final PopWindow window;
    final Context context;
    final Dialog dialog;

    PopWindowClickListener(PopWindow window, Context context, Dialog dialog) {
        this.window = window;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The check is on the image field rather than on target_url.
        if (!TextUtils.isEmpty(window.pop_window_img)) {
            UrlRouter.openUrl(context, window.target_url);
            dialog.dismiss();
        }
    }
}
