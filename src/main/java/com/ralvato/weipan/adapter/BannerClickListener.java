/*
 * Opens a banner's target_url through UrlRouter when the banner is tapped. Taps that ClickUtil
 * flags as too quick are ignored, as are banners whose target_url is null or empty.
 */
package com.ralvato.weipan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.Banner;
import com.ralvato.weipan.zmbb.UrlRouter;

class BannerClickListener implements View.OnClickListener{
    final AutoPlanFlingBannerAdapter adapter;
    final Banner banner;

    BannerClickListener(AutoPlanFlingBannerAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        if (!TextUtils.isEmpty(banner.target_url)) {
            UrlRouter.openUrl(view.getContext(), banner.target_url);
        }
    }
}
