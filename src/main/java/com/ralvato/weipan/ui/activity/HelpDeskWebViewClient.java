/*
 * Concrete help desk web client, bound through the qualified super call to the given fragment as
 * its outer instance, and keeping its own reference to that fragment.
 */
package com.ralvato.weipan.ui.activity;

import android.support.v4.app.Fragment;

class HelpDeskWebViewClient
extends HelpDeskActivity.HelpDeskFragment.HelpDeskWebClient {
    final HelpDeskActivity.HelpDeskFragment helpDeskFragment;

    HelpDeskWebViewClient(HelpDeskActivity.HelpDeskFragment helpDeskFragment, Fragment fragment) {
        helpDeskFragment.super(fragment);
        this.helpDeskFragment = helpDeskFragment;
    }
}
