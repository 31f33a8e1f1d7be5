/*
 * Callback that EconomicCalendar invokes after a day has been tapped and selected.
 */
package com.app.commonlibrary.views.economiccalendar;

/**
 * 选中的日期变了，firstTime 为 yyyy-MM-dd。
 */
public interface CalendarChangeListener {

    void onCalendarChanged(String firstTime);
}
