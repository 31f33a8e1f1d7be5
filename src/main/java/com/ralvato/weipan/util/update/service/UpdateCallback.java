/*
 * Handles the update-check response. A non-null UpdateEntity starts Activity_Auto_Update with
 * command 100 and the entity stored under the UpdateEntity class name, which are the keys that
 * activity's onStart reads. The start and error callbacks do nothing, and onMessage only calls the
 * base method.
 */
package com.ralvato.weipan.util.update.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvato.weipan.util.update.activity.Activity_Auto_Update;
import com.ralvato.weipan.util.update.entity.UpdateEntity;
import com.ralvato.weipan.web.ResponseCallback;

class UpdateCallback extends ResponseCallback<UpdateEntity> {

    final Service_CheckUpdate service;

    UpdateCallback(Service_CheckUpdate service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Context context, UpdateEntity result) {
        // A null result opens nothing.
        if (result != null) {
            Intent intent = new Intent();
            // Needed because an activity is started here from a context that may not be an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle data = new Bundle();
            data.putInt("command", 100);
            data.putSerializable(UpdateEntity.class.getName(), result);
            intent.putExtras(data);
            intent.setClass(context, Activity_Auto_Update.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onError(Context context, String message) {

    }

    @Override
    public void onMessage(String lastMessage) {
        super.onMessage(lastMessage);

    }
}
