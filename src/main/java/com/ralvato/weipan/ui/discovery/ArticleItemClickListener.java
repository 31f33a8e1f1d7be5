/*
 * Opens an article's target_url through UrlRouter when a row in the important-message list is
 * tapped; the click reads only the adapter item and the tapped view's context.
 */
package com.ralvato.weipan.ui.discovery;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.Article;
import com.ralvato.weipan.zmbb.UrlRouter;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ImportMessageFragment fragment;

    ArticleItemClickListener(ImportMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that ClickUtil.isFastClick reports are ignored, and a null item or an empty
        // target_url opens nothing.
        if (!ClickUtil.isFastClick()) {
            Article article = (Article) parent.getItemAtPosition(position);
            if (article != null) {
                if (!TextUtils.isEmpty(article.target_url)) {
                    UrlRouter.openUrl(view.getContext(), article.target_url);
                }
            }
        }
    }
}
