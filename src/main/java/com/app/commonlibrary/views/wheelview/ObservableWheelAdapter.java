/*
 * Partial WheelAdapter that keeps data set observers in a list created on first registration, and
 * returns no drop-down view by default.
 */
package com.app.commonlibrary.views.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class ObservableWheelAdapter implements WheelAdapter{

    private List<DataSetObserver> observers;

    @Override
    public View getDropDownView(View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }

        // Duplicates are allowed; unregistering removes one occurrence, and unregistering before
        // any registration does nothing.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        if (observers != null) {
            observers.remove(observer);
        }
    }

}
