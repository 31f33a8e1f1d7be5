/*
 * Backs a ListView of account records. addAccounts appends each entry from a result list except
 * those whose payType is 402, and clearAccounts empties the list; both notify the view. getView
 * reuses row views through an AccountHolder stored in the view tag, and the holder's bind fills
 * the date, time, type, amount and status columns. While binding, the holder also checks how far
 * the ListView has scrolled and asks the AccountPageListener for more rows when the last visible
 * row is near the end.
 */
package com.ralvato.weipan.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Account;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
	/**
	 * Rows in arrival order; addAccounts only ever appends here and clearAccounts empties it.
	 */
	private List<Account> accounts = new ArrayList<Account>();
	/**
	 * Shared by every holder; bind sets it to exactly two fraction digits before each format, so
	 * 1234.5 prints as 1,234.50 under a locale that groups with commas.
	 */
	NumberFormat moneyFormat = NumberFormat.getInstance();
	/**
	 * Written by each bind just before it is applied to the status text, so its value only means
	 * something within one bind call.
	 */
	private int selectedColor;
	private ListView listView;
	private AccountPageListener pageListener = null;
	@Override
	public Object getItem(int position) {
		return getAccount(position);
	}

	/**
	 * listView is read on every bind to find the last visible row, and pageListener is called
	 * there without a null check, so it must be given.
	 */
	public AccountAdapter(ListView listView,AccountPageListener pageListener) {
		this.listView = listView;
		this.pageListener = pageListener;
	}

	public void addAccounts(List<Account> result) {
		// A null result is ignored, and the view is not notified.
		if (result != null) {
			for (int i=0;i< result.size();i++){
				// Entries with payType 402 never enter the list, so positions and getCount cover
				// only the kept rows.
				if (result.get(i).payType!=402){
					accounts.add(result.get(i));
				}
			}
			notifyDataSetChanged();
		}
	}

	public void clearAccounts() {
		accounts.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accounts == null ? 0 : accounts.size();
	}

	public Account getAccount(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, null);
			holder = new AccountHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AccountHolder) convertView.getTag();
		}
		holder.bind(getAccount(position),position);

		return convertView;
	}

	class AccountHolder{
		TextView dateView;
		TextView timeView;
		TextView moneyView;
		TextView typeView;
		TextView statusView;

		public AccountHolder(View itemView) {
			dateView = (TextView) itemView.findViewById(R.id.tv_timeLine1);
			timeView = (TextView) itemView.findViewById(R.id.tv_timeLine2);
			moneyView = (TextView) itemView.findViewById(R.id.tv_money);
			typeView = (TextView) itemView.findViewById(R.id.tv_retype);
			statusView = (TextView) itemView.findViewById(R.id.tv_ordertype);
		}

		public void bind(Account account, int position) {
			// addTime must be at least 10 characters: the first 10 go to the date column and the
			// rest, possibly empty, to the time column, so a 19-character value splits into 10 and
			// 9.
			String date = account.addTime.substring(0, 10);
			String time = account.addTime.substring(10);

			dateView.setText(date);
			// &nbsp; adds a non-breaking space after the time.
			timeView.setText(Html.fromHtml(time+"&nbsp;"));

			// Other payType values show no type text.
			switch (account.payType){
				case 301:
					typeView.setText("充值");
					break;
				case 401:
					typeView.setText("提现");
					break;
				case 701:
					typeView.setText("系统充值");
					break;
				default:
					typeView.setText("");
					break;
			}

			moneyFormat.setMaximumFractionDigits(2);
			moneyFormat.setMinimumFractionDigits(2);
			// The sign is dropped, so -50 and 50 both show as 50.00.
			double number = Math.abs(account.money);
			String money = moneyFormat.format(number);

			moneyView.setText(money);
			String statusTemp = "";
			// orderType picks both the status text and its color; any value not matched falls to
			// the grey last branch.
			if (account.orderType == 9 || account.orderType == 13) {
				statusTemp = "成功";
				selectedColor = Color.parseColor("#12cf74");
			}else if(account.orderType == 14){
				statusTemp = "失败";
				selectedColor = Color.parseColor("#f55151");
			}else if(account.orderType == 12 || account.orderType == 12){
				statusTemp = "审核中";
				selectedColor = Color.parseColor("#e7b448");
			}else{
				statusTemp = "未知";
				selectedColor = Color.parseColor("#969696");
			}

			statusView.setText(statusTemp);
			statusView.setTextColor(selectedColor);

			//滑动到列表末尾附近时加载更多
			int count = listView.getLastVisiblePosition();

			// Fires when the last visible position is within two of the count: with 20 rows, a
			// last visible position of 18, 19 or 20 triggers it. bind runs for each row drawn, so
			// onLoadMore can be called several times while the list sits near its end, each time
			// with the bound row's position.
			if(getCount() - 2 <= count && count <=getCount()) {
				pageListener.onLoadMore(position);
			}
		}
	}

	/**
	 * Paging callback used by bind; it receives the position of the row being bound.
	 */
	public interface AccountPageListener{
		void onLoadMore(Integer position);
	}
}
