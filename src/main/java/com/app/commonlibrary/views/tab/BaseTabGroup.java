/*
 * Base for tab switching. bindTabButtons numbers the buttons of every tab bar in child order and
 * gives each button that lacks a click listener a TabButtonClickListener for its index.
 * setCurrentTab shows a tab through the subclass's showTab, marks the matching button selected
 * (and checked when Checkable) and notifies the listener. currentPosition is −1 until a tab is
 * shown and changes only after showTab returns.
 */
package com.app.commonlibrary.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组：除内容容器外，每个子视图是一排标签按钮，按钮依次对应标签 0、1、2…，
 * 点击即切换标签（已有点击监听的按钮留给调用方自己切换）。
 * 本视图是 FrameLayout，各子视图的位置由布局给出（layout_gravity、margin）。
 */
public abstract class BaseTabGroup extends FrameLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }

    final List<View> tabButtons = new ArrayList<>();
    int currentPosition = -1;
    OnTabChangeListener tabChangeListener;

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Collects the tab buttons: the children of every child except the one at containerIndex.
     */
    final void bindTabButtons(int containerIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            // A child that is not a ViewGroup can't be a tab bar and is skipped.
            if (i == containerIndex || !(getChildAt(i) instanceof ViewGroup)) {
                continue;
            }
            ViewGroup tabBar = (ViewGroup) getChildAt(i);
            for (int j = 0; j < tabBar.getChildCount(); j++) {
                View button = tabBar.getChildAt(j);
                if (!button.hasOnClickListeners()) {
                    // The index is the number of buttons collected so far, so numbering runs
                    // across bars: with two bars of three buttons, the second bar's first button
                    // is tab 3.
                    button.setOnClickListener(new TabButtonClickListener(this, tabButtons.size()));
                }
                // Buttons with their own listener are still counted, so every later index matches
                // its button's position.
                tabButtons.add(button);
            }
        }
    }

    /**
     * Shows the tab at position; currentPosition still holds the tab shown before.
     */
    abstract void showTab(int position);

    public void setCurrentTab(int position) {
        // Reselecting the shown tab skips showTab but still refreshes the buttons and notifies the
        // listener.
        if (position != currentPosition) {
            showTab(position);
            currentPosition = position;
        }
        for (int i = 0; i < tabButtons.size(); i++) {
            View button = tabButtons.get(i);
            button.setSelected(i == position);
            if (button instanceof Checkable) {
                ((Checkable) button).setChecked(i == position);
            }
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }
}
