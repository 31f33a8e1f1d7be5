/*
 * Feeds an expandable list of closed orders. addOrders appends only entries whose payType is "201"
 * to an internal list. Each entry becomes one group with exactly one child, and both show the same
 * NetAsset. getGroupView and getChildView recycle row views through their tags and pass the item
 * to BuyOrderGroupHolder for the summary line (date, weight, profit, direction, expand arrow) or
 * to BuyOrderChildHolder for the details. Because addOrders appends rather than replaces, a full
 * refresh is clearOrders followed by addOrders.
 */
package com.ralvato.weipan.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.NetAsset;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 买单列表
 */

public class BuyOrderAdapter extends BaseExpandableListAdapter {

    /**
     * Backing list for groups. addOrders only appends and only clearOrders empties it, so adding
     * the same list twice shows each order twice.
     */
    private List<NetAsset> items = new ArrayList<>();

    /**
     * A null list is ignored and triggers no refresh. payType is dereferenced for every element,
     * so each element needs a non-null payType.
     */
    public void addOrders(List<NetAsset> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).payType.equals("201")) {
                    items.add(list.get(i));
                }
            }
            // One notification after the whole batch, not one per added order.
            notifyDataSetChanged();
        }
    }

    public void clearOrders() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    /**
     * Every group has exactly one child: the detail row for the same order.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public NetAsset getGroupItem(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * childPosition is not used because the single child shows the same NetAsset as its group.
     */
    public NetAsset getChildItem(int groupPosition, int childPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, which shift whenever the list changes; this matches hasStableIds
     * returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // On first use the row is inflated and its holder cached in the tag. Later calls reuse the
        // tag, so findViewById runs once per row view rather than once per bind.
        BuyOrderGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buyorder_group, null);
            holder = new BuyOrderGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BuyOrderGroupHolder) convertView.getTag();
        }
        NetAsset item = getGroupItem(groupPosition);
        holder.bind(item, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        BuyOrderChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buyorder_child, null);
            holder = new BuyOrderChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BuyOrderChildHolder) convertView.getTag();
        }
        NetAsset item = getChildItem(groupPosition, childPosition);
        holder.bind(item);
        return convertView;
    }

    static class BuyOrderGroupHolder {

        private TextView date;
        private TextView title;
        private TextView plAmount;
        private ImageView buyIcon;
        private ImageView showIcon;

        public BuyOrderGroupHolder(View view) {
            date = (TextView) view.findViewById(R.id.tv_date);
            title = (TextView) view.findViewById(R.id.tv_title);
            plAmount = (TextView) view.findViewById(R.id.tv_plAmount);
            buyIcon = (ImageView) view.findViewById(R.id.iv_buy);
            showIcon = (ImageView) view.findViewById(R.id.iv_show);
        }

        public void bind(NetAsset item, boolean isExpanded) {
            if (item != null) {
                // Setting both bounds to 2 prints profit with exactly two decimals, e.g. 12.5
                // becomes 12.50, with grouping separators from the default locale.
                NumberFormat numberFormat = NumberFormat.getInstance();
                double weight;
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);
                // Takes the characters at indices 5 to 9, so addTime must be non-null and at least
                // 10 characters long.
                date.setText(item.addTime.substring(5, 10));
                // Per-lot weight times count, divided by 1000, is shown as kilograms. For example,
                // weight 500 and count "3" give 1.5, shown as 白银 1.5千克. count is a string parsed
                // by Double.valueOf, so a non-numeric count throws NumberFormatException.
                weight = item.weight * Double.valueOf(item.count) / 1000;
                title.setText("白银  " + String.valueOf(weight) + "千克");
                // Zero counts as a gain and gets the plus sign, e.g. 0 shows "+0.00". Negative
                // values already carry the formatter's minus sign.
                if (item.plAmount >= 0d) {
                    plAmount.setText("+" + numberFormat.format(item.plAmount));
                    plAmount.setTextColor(Color.parseColor("#f55151"));
                } else {
                    plAmount.setText(numberFormat.format(item.plAmount));
                    plAmount.setTextColor(Color.parseColor("#12cf74"));
                }
                // Only "2" selects the buy icon; every other value, including unexpected ones,
                // shows the sell icon.
                if (item.buyDirection.equals("2")) {
                    buyIcon.setImageResource(R.drawable.order_buy);
                } else {
                    buyIcon.setImageResource(R.drawable.order_sale);
                }
                // The arrow follows the expanded flag the list passes each time the group is
                // drawn.
                if (isExpanded) {
                    showIcon.setImageResource(R.drawable.order_up);
                } else {
                    showIcon.setImageResource(R.drawable.order_down);
                }
            }
        }
    }

    static class BuyOrderChildHolder {
        NumberFormat priceFormat = NumberFormat.getInstance();
        NumberFormat moneyFormat = NumberFormat.getInstance();

        private TextView buyPrice;
        private TextView sellPrice;
        private TextView buyMoney;
        private TextView fee;
        private TextView couponText;
        private TextView orderTypeText;
        private TextView addTime;
        private TextView sellTime;

        public BuyOrderChildHolder(View view) {
            buyPrice = (TextView) view.findViewById(R.id.tv_buyPrice);
            sellPrice = (TextView) view.findViewById(R.id.tv_sellPrice);
            buyMoney = (TextView) view.findViewById(R.id.tv_buyMoney);
            fee = (TextView) view.findViewById(R.id.tv_fee);
            couponText = (TextView) view.findViewById(R.id.tv_couponFlag);
            orderTypeText = (TextView) view.findViewById(R.id.tv_orderType);
            addTime = (TextView) view.findViewById(R.id.tv_addTime);
            sellTime = (TextView) view.findViewById(R.id.tv_sellTime);
        }

        public void bind(NetAsset item) {
            priceFormat.setMaximumFractionDigits(3);
            priceFormat.setMinimumFractionDigits(3);
            moneyFormat.setMaximumFractionDigits(2);
            moneyFormat.setMinimumFractionDigits(2);

            buyPrice.setText(String.valueOf(item.buyPrice));
            sellPrice.setText(String.valueOf(item.sellPrice));
            buyMoney.setText(moneyFormat.format(item.buyMoney));
            // A couponFlag of "1" forces the fee to 0.00. Any other flag shows the real fee with
            // two decimals.
            if (item.couponFlag.equals("1")) {
                fee.setText(("0.00"));
            } else {
                fee.setText(moneyFormat.format(item.fee));
            }
            // The label test differs from the fee test: only "0" reads as cash (现金). Any other
            // flag, including "1" or an unexpected value, reads as coupon (银元券).
            if (item.couponFlag.equals("0")) {
                couponText.setText("现金");
            } else {
                couponText.setText("银元券");
            }
            // orderType values 3 to 7 map to manual, take-profit, stop-loss, automatic and
            // market-closed closing. Any other value leaves the text this recycled view showed
            // last.
            switch (item.orderType) {
                case 3:
                    orderTypeText.setText("手动平仓");
                    break;
                case 4:
                    orderTypeText.setText("止盈平仓");
                    break;
                case 5:
                    orderTypeText.setText("止损平仓");
                    break;
                case 6:
                    orderTypeText.setText("自动平仓");
                    break;
                case 7:
                    orderTypeText.setText("休市平仓");
                    break;
            }
            // substring(5) drops the first five characters, so both addTime and sellTime must be
            // non-null and at least five characters long.
            addTime.setText(item.addTime.substring(5));
            sellTime.setText(item.sellTime.substring(5));
        }
    }


}
