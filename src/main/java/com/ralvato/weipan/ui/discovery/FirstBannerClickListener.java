/*
 * Opens the target_url of the first find_images entry when the first banner is tapped.
 * AppStartHolder is read at click time, so refreshed start data takes effect without rebinding.
 */
package com.ralvato.weipan.ui.discovery;

import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.zmbb.UrlRouter;

class FirstBannerClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    FirstBannerClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when start data is missing, the list is empty, or the URL is empty.
        if (AppStartHolder.appStart != null && AppStartHolder.appStart.find_images != null && AppStartHolder.appStart.find_images.size() >= 1) {
            if (!TextUtils.isEmpty(AppStartHolder.appStart.find_images.get(0).target_url)) {
                UrlRouter.openUrl(fragment.getActivity(), AppStartHolder.appStart.find_images.get(0).target_url);
            }
        }
    }
}
