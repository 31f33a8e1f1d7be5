/*
 * Runnable that reaches the help desk fragment through the web client it was built with, and hides
 * that fragment's progress view when run.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

class HelpDeskHideProgressTask
implements Runnable {
    final HelpDeskActivity.HelpDeskFragment.HelpDeskWebClient webClient;

    HelpDeskHideProgressTask(HelpDeskActivity.HelpDeskFragment.HelpDeskWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        // Hides the progress view.
        webClient.getHelpDeskFragment().progressView.setVisibility(View.GONE);
    }
}
