/*
 * Listener that GainerHandler sets on the gainer switcher on every tick, holding that handler.
 */
package com.ralvato.weipan.ui.discovery;

import android.view.View;

class GainerClickListener implements View.OnClickListener {
    final GainerHandler handler;

    GainerClickListener(GainerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
    }
}
