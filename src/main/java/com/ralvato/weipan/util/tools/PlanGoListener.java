/*
 * Returns to MainActivity and then closes the current plan dialog when the plan's go button is
 * tapped.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.ui.MainActivity;

final class PlanGoListener implements View.OnClickListener {
    final Context context;

    PlanGoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra is the String "1", not an int, so the receiver has to read it as a String.
        intent.putExtra("index", "1");
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        DialogHelper.planDialog.dismiss();
    }
}
