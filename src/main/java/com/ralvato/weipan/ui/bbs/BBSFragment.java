/*
 * Community home screen that hosts three child tabs, newest, attention and mine, in a
 * FragmentHostTabGroup. Three radio buttons and an action icon switch them, each clicked view
 * getting its own BBSTabClickListener bound to this fragment. The root view is inflated once and
 * reused, so tab setup runs once per fragment instance.
 */
package com.ralvato.weipan.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;

/**
 * 社区首页 fragment
 */
public class BBSFragment extends CommonFragment {

    FragmentHostTabGroup tabGroup;

    RadioButton newestButton;
    RadioButton attentionButton;
    RadioButton mineButton;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bbs, null);

            initViews();
        }

        return rootView;
    }

    private void initViews() {
        applyStatusBarPadding(rootView);

        tabGroup = (FragmentHostTabGroup) rootView.findViewById(R.id.bbs_tabgroup);
        tabGroup.setup(this, 1);
        // Tabs take indexes in the order added: 0 newest, 1 attention, 2 mine.
        tabGroup.addTab(WeiNewestFragment.class, null);
        tabGroup.addTab(AttentionFragment.class, null);
        tabGroup.addTab(MineFragment.class, null);
        newestButton = (RadioButton)rootView.findViewById(R.id.bbs_newest);
        attentionButton = (RadioButton)rootView.findViewById(R.id.bbs_attention);
        mineButton = (RadioButton)rootView.findViewById(R.id.bbs_mine);

        rootView.findViewById(R.id.iv_action).setOnClickListener(createClickListener());
        newestButton.setOnClickListener(createClickListener());
        attentionButton.setOnClickListener(createClickListener());
        mineButton.setOnClickListener(createClickListener());

        // Opens on the newest tab.
        tabGroup.setCurrentTab(0);
    }

    private View.OnClickListener createClickListener() {
        return new BBSTabClickListener(this);
    }
}
