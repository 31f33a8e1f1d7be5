package com.ralvato.weipan.ui.activity;

class HelpDeskHideProgressTask
implements Runnable {
    final HelpDeskActivity.HelpDeskFragment.HelpDeskWebClient webClient;

    HelpDeskHideProgressTask(HelpDeskActivity.HelpDeskFragment.HelpDeskWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        // Hides the progress view; 8 is View.GONE.
        webClient.getHelpDeskFragment().progressView.setVisibility(8);
    }
}
