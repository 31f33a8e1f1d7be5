/*
 * Opens a slide's target through UrlRouter when the slide is tapped. Taps that ClickUtil flags as
 * too quick are dropped, and nothing happens when target is null or empty.
 */
package com.ralvato.weipan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.Slide;
import com.ralvato.weipan.zmbb.UrlRouter;

class SlideClickListener implements View.OnClickListener{
    final AutoFlingBannerAdapter adapter;
    final Slide slide;

    SlideClickListener(AutoFlingBannerAdapter adapter, Slide slide) {
        this.adapter = adapter;
        this.slide = slide;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        if (!TextUtils.isEmpty(slide.target)) {
            UrlRouter.openUrl(view.getContext(), slide.target);
        }
    }
}
