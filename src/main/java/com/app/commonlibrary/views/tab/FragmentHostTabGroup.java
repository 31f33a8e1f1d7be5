/*
 * Tab i here is the i-th fragment passed to addTab. setup picks the fragment manager, gives the
 * container an id and binds the buttons. setup and the addTab calls must precede the first
 * setCurrentTab, because showTab reads the manager, the container id and the fragment list. Each
 * switch is one transaction, committed at once.
 */
package com.app.commonlibrary.views.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个标签一个 Fragment，放在本视图的内容容器（setup 指定的子视图）里；
 * 切换时分离旧标签的 Fragment、挂上新标签的，回到某标签时它重新建视图并 onResume。
 */
public class FragmentHostTabGroup extends BaseTabGroup {

    FragmentManager fragmentManager;
    int containerId;
    final List<Fragment> fragments = new ArrayList<>();

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * host: the fragment whose child fragments the tabs are, or null in an activity.
     * containerIndex: which of this view's children holds the tab fragments.
     */
    public void setup(Fragment host, int containerIndex) {
        fragmentManager = host != null ? host.getChildFragmentManager()
                : ((FragmentActivity) getContext()).getSupportFragmentManager();
        View container = getChildAt(containerIndex);
        // Fragments are added by container id, so a container without one gets a generated id.
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        containerId = container.getId();
        bindTabButtons(containerIndex);
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        // Fragment.instantiate creates the fragment by reflection from its class name, which needs
        // a public no-argument constructor.
        fragments.add(Fragment.instantiate(getContext(), fragmentClass.getName(), args));
    }

    public Fragment getCurrentFragment() {
        return currentPosition < 0 ? null : fragments.get(currentPosition);
    }

    @Override
    void showTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentPosition >= 0) {
            transaction.detach(fragments.get(currentPosition));
        }
        Fragment fragment = fragments.get(position);
        // A fragment never shown is not detached and is added. One shown before was detached when
        // its tab was left and is reattached.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // commitNow runs the transaction before returning, so the fragment is in place as soon as
        // setCurrentTab returns.
        transaction.commitNow();
    }
}
