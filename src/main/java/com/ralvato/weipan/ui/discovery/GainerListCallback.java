/*
 * Replaces GainerSwitcher.gainers in place from the gainer request; GainerHandler picks up the new
 * items on its next tick.
 */
package com.ralvato.weipan.ui.discovery;

import android.content.Context;

import com.ralvato.weipan.entity.Gainer;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class GainerListCallback extends ResponseCallback<List<Gainer>> {
    final GainerSwitcher owner;

    GainerListCallback(GainerSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, List<Gainer> entity) {
        // A null or empty response keeps the previous list, as does an error, so the ticker keeps
        // showing what it had.
        if (entity != null && entity.size() > 0) {
            owner.gainers.clear();
            owner.gainers.addAll(entity);
        }
    }

    @Override
    public void onError(Context context, String msg) {
    }
}
