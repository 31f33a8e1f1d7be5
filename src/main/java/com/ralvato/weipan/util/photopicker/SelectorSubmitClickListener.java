/*
 * Returns the selected paths under selector_results with RESULT_OK and closes the selector. An
 * empty selection is returned as an empty list.
 */
package com.ralvato.weipan.util.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * “完成”：交回所选路径。
 */
class SelectorSubmitClickListener implements View.OnClickListener {

    final ImagesSelectorActivity activity;

    SelectorSubmitClickListener(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra("selector_results", activity.selected);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
