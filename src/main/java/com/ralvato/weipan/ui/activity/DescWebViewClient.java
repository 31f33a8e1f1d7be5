/*
 * Web client for the asset-description page; all loading behaviour is inherited from
 * NetAssetDescFragment.Page, and the fragment is also kept in a field.
 */
package com.ralvato.weipan.ui.activity;

import android.support.v4.app.Fragment;

class DescWebViewClient extends NetAssetDescActivity.NetAssetDescFragment.Page {

    final NetAssetDescActivity.NetAssetDescFragment fragment;

    DescWebViewClient(NetAssetDescActivity.NetAssetDescFragment fragment, Fragment parent) {
        // Page is an inner class, so fragment is supplied as its enclosing instance.
        fragment.super(parent);
        this.fragment = fragment;
    }
}
