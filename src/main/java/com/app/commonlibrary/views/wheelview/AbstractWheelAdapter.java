/*
 * Base wheel adapter that turns each position's text from getItemText into a TextView row, built
 * in code, inflated from a layout or reused. The row at selectedIndex gets the selected text size
 * and the others get the normal size. Every distinct TextView handed out is kept in itemViews, so
 * callers can restyle rows later. Subclasses supply the text and the count, and observer
 * registration comes from ObservableWheelAdapter.
 */
package com.app.commonlibrary.views.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelAdapter extends ObservableWheelAdapter {

    /**
     * Each adapter's own sizes (defaults 15 selected, 13 others).
     */
    private int selectedTextSize;
    private int textSize;
    protected Context context;
    protected int itemResourceId;
    protected int defaultItemResourceId;
    protected int textViewId;
    private int textColor = 0xff101010;
    private int defaultTextSize = 15;
    protected LayoutInflater inflater;
    private int selectedIndex = 0;

    private ArrayList<View> itemViews = new ArrayList<View>();

    protected AbstractWheelAdapter(Context context) {
        this(context, -1);
    }

    /**
     * 构造函数
     *
     * @param context        context
     * @param itemResourceId 条目所需资源
     */
    protected AbstractWheelAdapter(Context context, int itemResourceId) {
        // Defaults: text view id 0 (the row itself is the TextView), row 0 selected, sizes 15 and
        // 13.
        this(context, itemResourceId, 0, 0, 15, 13);
    }

    protected AbstractWheelAdapter(Context context, int itemResourceId, int itemTextResourceId, int selectedIndex,
                                   int selectTextSize, int textSize) {

        this.context = context;
        this.itemResourceId = itemResourceId;
        this.textViewId = itemTextResourceId;
        this.selectedIndex = selectedIndex;
        this.selectedTextSize = selectTextSize;
        this.textSize = textSize;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live list rather than a copy, so callers' changes affect the list that later
     * getView calls add to.
     */
    public ArrayList<View> getItemViews() {
        return this.itemViews;
    }

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    protected abstract CharSequence getItemText(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Positions outside 0 to count minus 1 give a null row.
        if ((position >= 0) && (position < getItemsCount())) {
            if (convertView == null) {
                view = createItemView(this.itemResourceId, parent);
            } else {
                view = convertView;
            }

            TextView textView = findTextView(view, this.textViewId);
            // contains keeps one entry per TextView, so a reused convertView is not added twice.
            if (!this.itemViews.contains(textView)) {
                this.itemViews.add(textView);
            }

            if (textView != null) {
                CharSequence itemText = getItemText(position);
                if (itemText == null) {
                    itemText = "";
                }

                textView.setText(itemText);

                if (position == this.selectedIndex) {
                    textView.setTextSize(selectedTextSize);

                } else {
                    textView.setTextSize(textSize);
                }
                // Only code-built rows (itemResourceId -1) are styled here. This runs after the
                // size choice, so its defaultTextSize of 15 replaces both sizes: with the default
                // constructor, row 0 and row 3 both end at 15.
                if (this.itemResourceId == -1) {
                    configureTextView(textView);
                }

            }


        } else {
            view = null;
        }

        return view;
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = createItemView(this.defaultItemResourceId, parent);
        } else {
            view = convertView;
        }

        // Only a code-built TextView gets the default style; with the id at 0 and no convertView,
        // createItemView returns null.
        if (this.defaultItemResourceId == -1) {
            if ((view instanceof TextView)) {
                configureTextView((TextView) view);
            }
        }

        return view;
    }

    protected void configureTextView(TextView textView) {
        textView.setTextColor(this.textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(this.defaultTextSize);
        textView.setLines(1);
    }

    /**
     * Id 0 means the row is itself the TextView, and a non-zero id searches inside the row. A
     * found view that is not a TextView becomes an IllegalStateException. Id 0 on a row that is
     * not a TextView returns null.
     */
    private TextView findTextView(View view, int textResourceId) {
        TextView textView = null;

        try {
            if ((textResourceId == 0) && ((view instanceof TextView))) {
                textView = (TextView) view;
            } else if (textResourceId != 0) {
                textView = (TextView) view.findViewById(textResourceId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return textView;
    }

    /**
     * -1 builds a bare TextView and 0 yields no view. Any other value is inflated against parent
     * without attaching, so parent's layout params apply.
     */
    private View createItemView(int itemResourceId, ViewGroup parent) {
        View view;
        switch (itemResourceId) {
            case -1:
                view = new TextView(this.context);
                break;
            case 0:
                view = null;
                break;
            default:
                view = this.inflater.inflate(itemResourceId, parent, false);
        }

        return view;
    }
}
