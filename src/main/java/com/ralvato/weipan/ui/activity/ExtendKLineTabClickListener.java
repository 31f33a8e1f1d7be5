/*
 * Routes clicks on the extended chart screen. Each of the four period buttons marks itself as the
 * only selected one through updateTabState and switches tabGroup to its index, 0 to 3 in button
 * order. The extend button closes the activity. Clicks from any other view id do nothing.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.ralvato.weipan.R;

class ExtendKLineTabClickListener implements View.OnClickListener{

    final ExtendKLineActivity activity;

    ExtendKLineTabClickListener(ExtendKLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_minute_hour:
                activity.updateTabState(true, false, false, false);
                activity.tabGroup.setCurrentTab(0);
                break;
            case R.id.rl_fifth_minute:
                activity.updateTabState(false, true, false, false);
                activity.tabGroup.setCurrentTab(1);
                break;
            case R.id.rl_sixty_minute:
                activity.updateTabState(false, false, true, false);
                activity.tabGroup.setCurrentTab(2);
                break;
            case R.id.rl_day_line:
                activity.updateTabState(false, false, false, true);
                activity.tabGroup.setCurrentTab(3);
                break;
            case R.id.rl_extend:
                activity.finish();
                break;
        }
    }
}
