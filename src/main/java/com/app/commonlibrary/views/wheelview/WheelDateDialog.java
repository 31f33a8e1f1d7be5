/*
 * Builds two identical year-month-day wheel groups over one shared ten-entry year list and keeps
 * each group's day count correct through DateWheelListener. The year strings must be filled before
 * initWheels, because the year adapters and updateDays both read them. DateConfirmClickListener
 * later reads the wheels through getDate, so the wheel fields stay package-visible for these
 * listeners.
 */
package com.app.commonlibrary.views.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.app.commonlibrary.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选时间段的对话框：开始、结束日期各一组年月日滚轮，开始都停在今天；点确定把两个日期（yyyy-MM-dd）交给监听。
 */
public class WheelDateDialog extends Dialog {

    public interface OnDateSelectedListener {

        void onDateSelected(String startDate, String endDate);
    }

    /**
     * The year wheels list this year and the nine before it.
     */
    private static final int YEAR_COUNT = 10;

    /**
     * Index 0 is the oldest year and index YEAR_COUNT - 1 is this year; year wheel indices map
     * straight into this array.
     */
    String[] years = new String[YEAR_COUNT];
    WheelView startYearWheel;
    WheelView startMonthWheel;
    WheelView startDayWheel;
    WheelView endYearWheel;
    WheelView endMonthWheel;
    WheelView endDayWheel;
    OnDateSelectedListener listener;

    public WheelDateDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel_date);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < YEAR_COUNT; i++) {
            // With current year Y this gives Y-9 at index 0 up to Y at index 9.
            years[i] = String.valueOf(today.get(Calendar.YEAR) - YEAR_COUNT + 1 + i);
        }
        startYearWheel = (WheelView) findViewById(R.id.wheel_start_year);
        startMonthWheel = (WheelView) findViewById(R.id.wheel_start_month);
        startDayWheel = (WheelView) findViewById(R.id.wheel_start_day);
        endYearWheel = (WheelView) findViewById(R.id.wheel_end_year);
        endMonthWheel = (WheelView) findViewById(R.id.wheel_end_month);
        endDayWheel = (WheelView) findViewById(R.id.wheel_end_day);
        initWheels(startYearWheel, startMonthWheel, startDayWheel, today);
        initWheels(endYearWheel, endMonthWheel, endDayWheel, today);
        findViewById(R.id.wheel_date_confirm).setOnClickListener(new DateConfirmClickListener(this));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void initWheels(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, Calendar date) {
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.format(Locale.US, "%02d", i + 1);
        }
        yearWheel.setVisibleItems(3);
        monthWheel.setVisibleItems(3);
        dayWheel.setVisibleItems(3);
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), years));
        yearWheel.setCurrentItem(YEAR_COUNT - 1);
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), months));
        // Calendar.MONTH is zero-based, the same as the index of "01" in months.
        monthWheel.setCurrentItem(date.get(Calendar.MONTH));
        // The day adapter must exist before the day is chosen, and setViewAdapter inside
        // updateDays resets the wheel to item 0.
        updateDays(yearWheel, monthWheel, dayWheel);
        // DAY_OF_MONTH is one-based, so the 15th becomes index 14.
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        // Listeners are added last, so the setCurrentItem calls above never trigger updateDays
        // during setup.
        DateWheelListener listener = new DateWheelListener(this);
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener);
    }

    /**
     * 按选中的年月重排天数，原来选的日子超出本月时停在月末。
     */
    void updateDays(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(Integer.parseInt(years[yearWheel.getCurrentItem()]), monthWheel.getCurrentItem(), 1);
        // Gives 28 to 31; for February of a leap year it is 29.
        int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            days[i] = String.format(Locale.US, "%02d", i + 1);
        }
        // Read before setViewAdapter, which resets the current item to 0.
        int day = dayWheel.getCurrentItem();
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), days));
        // Example: the 31st (index 30) moved to a 30-day month becomes min(30, 29) = 29, the 30th.
        dayWheel.setCurrentItem(Math.min(day, dayCount - 1));
    }

    /**
     * yyyy-MM-dd of the three wheels.
     */
    String getDate(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        return String.format(Locale.US, "%s-%02d-%02d", years[yearWheel.getCurrentItem()],
                monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
    }
}
