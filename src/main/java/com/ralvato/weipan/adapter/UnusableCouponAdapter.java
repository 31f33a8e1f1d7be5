/*
 * Lists coupons that can no longer be used, each row showing an expiry date and a face amount.
 * getView reuses rows through an UnusableCouponHolder kept in the view tag, and bind fills the
 * date and the amount from a CantUseQuan.
 */
package com.ralvato.weipan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.CantUseQuan;

/**
 * Description :不可用电子券页面
 */
public class UnusableCouponAdapter extends ListDataAdapter<CantUseQuan>{

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnusableCouponHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_cantusequan, null);
            holder = new UnusableCouponHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UnusableCouponHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    static class UnusableCouponHolder{
       TextView moneyView;//金额
       TextView labelView;//标签
       TextView datesView;//日期
       RelativeLayout backView;//背景

        public UnusableCouponHolder(View view) {
            backView= (RelativeLayout) view.findViewById(R.id.quan_back);
            moneyView= (TextView) view.findViewById(R.id.tv_money);
            labelView= (TextView) view.findViewById(R.id.tv_text);
            datesView= (TextView) view.findViewById(R.id.tv_dates);
        }

        public void bind(CantUseQuan bean) {
            // Keeps the first ten characters of endTime, so a "yyyy-MM-dd HH:mm:ss" value shows as
            // "yyyy-MM-dd". endTime must be non-null and at least ten characters long, or
            // substring throws.
            String dates = bean.endTime.substring(0,10);//红包的到期时间
            datesView.setText(dates);
            // couponId selects a fixed amount; for example, 2 shows "80". An id outside 1 to 3
            // matches no case and sets no text.
            switch (bean.couponId){
                //1面额为8；2面额为80；3面额为200
                case 1:
                    moneyView.setText("8");
                    break;
                case 2:
                    moneyView.setText("80");
                    break;
                case 3:
                    moneyView.setText("200");
                    break;
            }
        }
    }
}
