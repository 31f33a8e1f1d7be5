/*
 * Builds the seven day views once, in the constructor, keeping dates and dayViews parallel by
 * index from Monday to Sunday. selectDay sets firstTime from dates and recolours the views;
 * DayClickListener calls it and then notifies the listener. On a Wednesday, DAY_OF_WEEK is 4, so
 * the calendar moves back (4 + 5) % 7 = 2 days to Monday.
 */
package com.app.commonlibrary.views.economiccalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 财经日历的日期条：本周一到周日横排七天，开始选中今天，点一天即选中并通知监听。
 */
public class EconomicCalendar extends LinearLayout {

    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * The dates are fixed at construction and do not roll over if the view outlives the day.
     */
    List<String> dates = new ArrayList<>();
    List<TextView> dayViews = new ArrayList<>();
    String firstTime;
    CalendarChangeListener listener;

    public EconomicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Today is formatted before the calendar moves back, so it can be used for the initial
        // selection.
        String today = format.format(calendar.getTime());
        // Back to Monday: DAY_OF_WEEK counts from Sunday = 1, so Monday gives 0 and Sunday 6.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            dates.add(format.format(calendar.getTime()));
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, padding, 0, padding);
            dayView.setText(WEEK_NAMES[i] + "\n" + calendar.get(Calendar.DAY_OF_MONTH));
            dayView.setOnClickListener(new DayClickListener(this, i));
            addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            dayViews.add(dayView);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The week built above always contains today, so indexOf finds it.
        selectDay(dates.indexOf(today));
    }

    /**
     * 选中的日期，yyyy-MM-dd。
     */
    public String getFirstTime() {
        return firstTime;
    }

    public void setCalendarChangedListener(CalendarChangeListener listener) {
        this.listener = listener;
    }

    void selectDay(int index) {
        // index must be 0 to 6; exactly one view gets the red background and white text.
        firstTime = dates.get(index);
        for (int i = 0; i < dayViews.size(); i++) {
            TextView dayView = dayViews.get(i);
            dayView.setBackgroundColor(i == index ? 0xfff55151 : Color.TRANSPARENT);
            dayView.setTextColor(i == index ? Color.WHITE : 0xff333333);
        }
    }
}
