/*
 * Sets up a FragmentHostTabGroup with EightFragment, EightyFragment and TwoHundredFragment, added
 * in that order, and opens the first tab.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.usercenter.xagquan.EightFragment;
import com.ralvato.weipan.ui.usercenter.xagquan.EightyFragment;
import com.ralvato.weipan.ui.usercenter.xagquan.TwoHundredFragment;

/**
 * 我的银元券：8 元、80 元、200 元三个标签（couponId 1、2、3）
 */
public class XagQuanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xagquan);

        FragmentHostTabGroup tabGroup = (FragmentHostTabGroup) findViewById(R.id.xagquan_tabgroup);
        tabGroup.setup(null, 1);
        // Each tab gets a null Bundle, so nothing here tells the fragments apart except their
        // class.
        tabGroup.addTab(EightFragment.class, null);
        tabGroup.addTab(EightyFragment.class, null);
        tabGroup.addTab(TwoHundredFragment.class, null);
        // Index 0 is the first tab added, EightFragment.
        tabGroup.setCurrentTab(0);
    }
}
