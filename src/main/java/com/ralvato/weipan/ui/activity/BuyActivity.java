/*
 * Buy screen with two tabs, one without a coupon and one with. buyType is read from the intent in
 * onCreate and picks red styling for "2" and green for anything else, so it must be set before
 * initViews runs. Each resume re-selects a tab from a saved preference and shows the buy guide
 * overlay.
 */
package com.ralvato.weipan.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.trade.BuyWithJuanFragment;
import com.ralvato.weipan.ui.trade.BuyWithOutJuanFragment;
import com.ralvato.weipan.util.tools.GuideOverlays;
import com.ralvato.weipan.util.tools.SharedPrefs;

/**
 * 购买页面
 */
public class BuyActivity extends BaseActivity {

    RadioButton leftTab;
    RadioButton rightTab;
    private FragmentHostTabGroup tabGroup;
    private ImageView backIcon;

    /**
     * "2" is used when there are no extras or no matching key.
     */
    String buyType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        try {
            if (getIntent().getExtras() != null) {
                // "type" takes priority. "buy_type" is read only when "type" is absent, and falls
                // back to "2".
                buyType = getIntent().getExtras().getString("type");
                if (buyType == null) {
                    buyType = getIntent().getExtras().getString("buy_type", "2");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tab is re-chosen on every resume: tab 1 (with coupon) until "isBuyTabDecor" is saved
        // as true, and tab 0 after that.
        if (!SharedPrefs.getBoolean(this, "isBuyTabDecor", false)) {
            tabGroup.setCurrentTab(1);

        } else {
            tabGroup.setCurrentTab(0);
        }

        GuideOverlays.showBuyTabGuide(this, backIcon, buyType);

    }

    private void initViews() {
        applyStatusBarPadding();
        backIcon = (ImageView) findViewById(R.id.mBackIv);
        // If the back drawable cannot be loaded or tinted, the icon keeps its layout image.
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            backIcon.setImageDrawable(drawable);
        } catch (Exception e) {

        }
        backIcon.setOnClickListener(new BuyBackClickListener(this));
        tabGroup = (FragmentHostTabGroup) findViewById(R.id.tabgroup);
        leftTab = (RadioButton) findViewById(R.id.left);
        rightTab = (RadioButton) findViewById(R.id.right);
        // Any type other than "2" gets the buydown drawable and a green background.
        leftTab.setBackgroundResource(buyType.equals("2") ? R.drawable.buyup_tab_selector : R.drawable.buydown_selected);

// 页面背景色随买卖type切换
        rightTab.setBackgroundColor(buyType.equals("2") ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        tabGroup.setBackgroundColor(buyType.equals("2") ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        tabGroup.setup(null, 1);
        // The add order fixes the positions: 0 is BuyWithOutJuanFragment and 1 is
        // BuyWithJuanFragment, matching the indexes used in onResume.
        tabGroup.addTab(BuyWithOutJuanFragment.class, null);
        tabGroup.addTab(BuyWithJuanFragment.class, null);
        tabGroup.setOnTabChangeListener(new BuyTabChangeListener(this));

    }
}
