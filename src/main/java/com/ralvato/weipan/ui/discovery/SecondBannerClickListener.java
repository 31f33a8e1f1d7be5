/*
 * Opens the target_url of the second find_images entry when the second banner is tapped.
 * AppStartHolder is read at click time, so refreshed start data takes effect without rebinding.
 */
package com.ralvato.weipan.ui.discovery;

import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.zmbb.UrlRouter;

class SecondBannerClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    SecondBannerClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Needs at least two entries; a missing list, a shorter list or an empty URL opens
        // nothing.
        if (AppStartHolder.appStart != null && AppStartHolder.appStart.find_images != null && AppStartHolder.appStart.find_images.size() >= 2) {
            if (!TextUtils.isEmpty(AppStartHolder.appStart.find_images.get(1).target_url)) {
                UrlRouter.openUrl(fragment.getActivity(), AppStartHolder.appStart.find_images.get(1).target_url);
            }
        }
    }
}
