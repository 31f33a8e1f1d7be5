/*
 * A full-screen chart screen that hosts four chart fragments in a tab group, all for the same
 * contract string: one minute-line tab and three K-line tabs of type "3", "5" and "7". Four header
 * rows switch tabs and call updateTabState to restyle the headers, and the extend row closes the
 * screen. initViews registers quoteListener and kLineListener with the ChartListenerManager
 * singleton, and onDestroy releases them. While the user selects a point on the minute chart,
 * quoteListener shows that point's price and percent change in place of the tab strip.
 */
package com.ralvato.weipan.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ChartListenerManager;
import com.ralvato.weipan.ui.trade.ExtendKLineFragment;
import com.ralvato.weipan.ui.trade.ExtendMinuteLineFragment;

import java.text.DecimalFormat;

/**
 * 
 * K线界面
 * 
 */
public class ExtendKLineActivity extends FragmentActivity {
	FragmentHostTabGroup tabGroup;
	private RelativeLayout minuteHourLayout;
	private RelativeLayout fifthMinuteLayout;
	private RelativeLayout sixtyMinuteLayout;
	private RelativeLayout dayLineLayout;
	private TextView minuteHourText;
	private TextView fifthMinuteText;
	private TextView sixtyMinuteText;
	private TextView dayLineText;
	private View minuteHourLine;
	private View fifthMinuteLine;
	private View sixtyMinuteLine;
	private View dayLineDivider;
	private RelativeLayout extendLayout;
	/**
	 * Read from the "tab_position" extra, defaulting to 0. Values 0 to 3 select a tab and
	 * highlight its header; any other value is still passed to setCurrentTab but skips the
	 * highlight step.
	 */
	private int tabPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_extendkline);
		initViews();
	}

	private void initViews() {
		tabPosition = getIntent().getIntExtra("tab_position", 0);
		tabGroup = (FragmentHostTabGroup) findViewById(R.id.extend_kline_tabgroup);

		minuteHourLayout = (RelativeLayout) findViewById(R.id.rl_minute_hour);
		fifthMinuteLayout = (RelativeLayout) findViewById(R.id.rl_fifth_minute);
		sixtyMinuteLayout = (RelativeLayout) findViewById(R.id.rl_sixty_minute);
		dayLineLayout = (RelativeLayout) findViewById(R.id.rl_day_line);
		minuteHourLine = findViewById(R.id.line_minute_hour);
		fifthMinuteLine = findViewById(R.id.line_fifth_minute);
		sixtyMinuteLine = findViewById(R.id.line_sixty_minute);
		dayLineDivider = findViewById(R.id.line_day_line);
		minuteHourText = (TextView) findViewById(R.id.tv_minute_hour);
		fifthMinuteText = (TextView) findViewById(R.id.tv_fifth_minute);
		sixtyMinuteText = (TextView) findViewById(R.id.tv_sixty_minute);
		dayLineText = (TextView) findViewById(R.id.tv_day_line);

		extendLayout = (RelativeLayout) findViewById(R.id.rl_extend);
		
		minuteHourLayout.setOnClickListener(createClickListener());
		fifthMinuteLayout.setOnClickListener(createClickListener());
		sixtyMinuteLayout.setOnClickListener(createClickListener());
		dayLineLayout.setOnClickListener(createClickListener());
		extendLayout.setOnClickListener(createClickListener());

		tabGroup.setup(null, 1);

		// Tabs are added in index order 0 to 3, matching the header rows. Index 0 is the minute
		// line and 1 to 3 are K-line types 3, 5 and 7; the click handler and the switch below rely
		// on this order.
		Bundle minuteBundle = new Bundle();
		minuteBundle.putString("contract", "XAG1");
		minuteBundle.putString("type", "1");
		tabGroup.addTab(ExtendMinuteLineFragment.class, minuteBundle);

		Bundle kLineBundle3 = new Bundle();
		kLineBundle3.putString("contract", "XAG1");
		kLineBundle3.putString("type", "3");
		tabGroup.addTab(ExtendKLineFragment.class, kLineBundle3);

		Bundle kLineBundle5 = new Bundle();
		kLineBundle5.putString("contract", "XAG1");
		kLineBundle5.putString("type", "5");
		tabGroup.addTab(ExtendKLineFragment.class, kLineBundle5);

		Bundle kLineBundle7 = new Bundle();
		kLineBundle7.putString("contract", "XAG1");
		kLineBundle7.putString("type", "7");
		tabGroup.addTab(ExtendKLineFragment.class, kLineBundle7);

		// For 0 to 3, the switch below selects the same tab again and also applies the header
		// styling.
		tabGroup.setCurrentTab(tabPosition);

		// These views are read by quoteListener, so they are bound before the listeners are
		// registered, which keeps a callback from reaching an unassigned field.
		chartTabGroup = (RadioGroup) findViewById(R.id.chart_tab_layout);
		chartTopLayout = (LinearLayout) findViewById(R.id.ll_chart_top);
		chartKlineTopLayout = (LinearLayout) findViewById(R.id.ll_chart_kline_top);
		cjPriceText = (TextView) findViewById(R.id.tv_cjprice);
		pricePercentText = (TextView) findViewById(R.id.tv_price_percent);
		openText = (TextView) findViewById(R.id.tv_open);
		closeText = (TextView) findViewById(R.id.tv_close);
		highText = (TextView) findViewById(R.id.tv_high);
		lowText = (TextView) findViewById(R.id.tv_low);
		klinePercentText = (TextView) findViewById(R.id.kline_percent);

		// "#0.00%" multiplies by 100 and keeps two decimals, so 0.025 becomes "2.50%". "#0" shows
		// a whole number, so 4100.6 becomes "4101".
		percentFormat = new DecimalFormat("#0.00%");
		integerFormat = new DecimalFormat("#0");

		// Both listeners are field instances created before onCreate runs. onDestroy compares
		// against these same objects by identity.
		ChartListenerManager.getInstance().setExtendMinuteListener(quoteListener);
		ChartListenerManager.getInstance().setExtendKLineListener(kLineListener);

		switch (tabPosition) {
			case 0:
				tabGroup.setCurrentTab(0);
				updateTabState(true, false, false, false);
				break;
			case 1:
				tabGroup.setCurrentTab(1);
				updateTabState(false, true, false, false);
				break;
			case 2:
				tabGroup.setCurrentTab(2);
				updateTabState(false, false, true, false);
				break;
			case 3:
				tabGroup.setCurrentTab(3);
				updateTabState(false, false, false, true);
				break;
			default:
				break;
		}

	}

	/**
	 * The shared chart manager would keep this screen and its views reachable: its two listeners
	 * are let go here, unless another screen has set its own since.
	 */
	@Override
	protected void onDestroy() {
		if (ChartListenerManager.getInstance().getExtendMinuteListener() == quoteListener) {
			ChartListenerManager.getInstance().setExtendMinuteListener(null);
		}
		if (ChartListenerManager.getInstance().getExtendKLineListener() == kLineListener) {
			ChartListenerManager.getInstance().setExtendKLineListener(null);
		}
		super.onDestroy();
	}

	/**
	 * Each call returns a new listener, but every instance dispatches on the clicked view's id, so
	 * one handler serves all five rows.
	 */
	private View.OnClickListener createClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.rl_minute_hour:
						tabGroup.setCurrentTab(0);
						updateTabState(true, false, false, false);
						break;
					case R.id.rl_fifth_minute:
						tabGroup.setCurrentTab(1);
						updateTabState(false, true, false, false);
						break;
					case R.id.rl_sixty_minute:
						tabGroup.setCurrentTab(2);
						updateTabState(false, false, true, false);
						break;
					case R.id.rl_day_line:
						tabGroup.setCurrentTab(3);
						updateTabState(false, false, false, true);
						break;
					case R.id.rl_extend:
						// Finishing leads to onDestroy, which releases the chart listeners.
						ExtendKLineActivity.this.finish();
						break;
				}
			}
		};
	}

	/**
	 * Every call here passes exactly one true, which highlights one header. Its underline becomes
	 * VISIBLE and its text turns red, while the others get INVISIBLE underlines (which keep their
	 * layout space) and dark text.
	 */
	final void updateTabState(boolean minuteHour, boolean fifthMinute, boolean sixtyMinute, boolean dayLine) {
		minuteHourLine.setVisibility(minuteHour ? View.VISIBLE : View.INVISIBLE);
		fifthMinuteLine.setVisibility(fifthMinute ? View.VISIBLE : View.INVISIBLE);
		sixtyMinuteLine.setVisibility(sixtyMinute ? View.VISIBLE : View.INVISIBLE);
		dayLineDivider.setVisibility(dayLine ? View.VISIBLE : View.INVISIBLE);
		minuteHourText.setTextColor(minuteHour ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
		fifthMinuteText.setTextColor(fifthMinute ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
		sixtyMinuteText.setTextColor(sixtyMinute ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
		dayLineText.setTextColor(dayLine ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
	}

	/**
	 * Views and formats for the price bar that quoteListener shows over the tab strip; they are
	 * assigned in initViews.
	 */
	LinearLayout chartTopLayout;
	LinearLayout chartKlineTopLayout;
	RadioGroup chartTabGroup;
	TextView cjPriceText;
	TextView pricePercentText;
	TextView openText;
	TextView closeText;
	TextView highText;
	TextView lowText;
	TextView klinePercentText;
	DecimalFormat percentFormat;
	DecimalFormat integerFormat;

	/**
	 * Shows the selected minute's price and its change against the previous close in place of the
	 * tabs, and the tabs again when nothing is selected.
	 */
	private ChartListenerManager.MinuteLineListener quoteListener = new ChartListenerManager.MinuteLineListener() {
		@Override
		public void onSelected(KLineEntity point) {
			// INVISIBLE rather than GONE keeps the tab strip's space, so the price bar overlays it
			// without shifting the layout.
			chartTabGroup.setVisibility(View.INVISIBLE);
			chartTopLayout.setVisibility(View.VISIBLE);
			// Example: previous close 4000 and price 4100 give 0.025, shown as "+2.50%" in red. A
			// result of zero or below is green with no plus sign.
			float percent = (point.closePrice - point.basePrice) / point.basePrice;
			String percentStr = percentFormat.format(percent);
			if (percent > 0) {
				cjPriceText.setTextColor(Color.RED);
				pricePercentText.setTextColor(Color.RED);
				percentStr = "+" + percentStr;
			} else {
				cjPriceText.setTextColor(Color.GREEN);
				pricePercentText.setTextColor(Color.GREEN);
			}
			// The price is shown rounded to a whole number, and its color follows the sign of the
			// change set above.
			cjPriceText.setText(integerFormat.format(point.closePrice));
			pricePercentText.setText(percentStr);
		}

		@Override
		public void onNothingSelected() {
			// Reverses onSelected: the tab strip comes back and the price bar is hidden.
			chartTabGroup.setVisibility(View.VISIBLE);
			chartTopLayout.setVisibility(View.INVISIBLE);
		}

	};

	/**
	 * Built with this activity so it can act on its views. It is registered in initViews and
	 * released by identity in onDestroy.
	 */
	private ChartListenerManager.KLineListener kLineListener = new ExtendKLineDataListener(this);

}
