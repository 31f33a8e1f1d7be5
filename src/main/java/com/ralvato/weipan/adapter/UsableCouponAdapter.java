/*
 * Lists coupons that can still be used. getView reuses rows through a UsableCouponHolder kept in
 * the view tag. bind sets the amount from couponId, the 有效期至 label, the expiry date cut from
 * endTime and the canuse_quan background.
 */
package com.ralvato.weipan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.QuanDetails;

/**
 * Description :可用红包
 */
public class UsableCouponAdapter extends ListDataAdapter<QuanDetails>{

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsableCouponHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_xagquan, null);
            holder = new UsableCouponHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UsableCouponHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    static class UsableCouponHolder{
       TextView moneyView;//面额
       TextView labelView;//有效期至
       TextView datesView;//日期
       RelativeLayout backView;//背景

        public UsableCouponHolder(View view) {
            backView= (RelativeLayout) view.findViewById(R.id.quan_back);
            moneyView= (TextView) view.findViewById(R.id.tv_money);
            labelView= (TextView) view.findViewById(R.id.tv_text);
            datesView= (TextView) view.findViewById(R.id.tv_dates);
        }

        public void bind(QuanDetails bean) {
            // Only ids 1, 2 and 3 set an amount; any other id matches no case and sets no text.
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
            labelView.setText("有效期至");
            // Only the first ten characters of endTime are shown, so "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd"; a null or shorter endTime makes substring throw.
            String dates= bean.endTime.substring(0,10);//红包的到期时间
            datesView.setText(dates);
            // The label and background are set on every bind, so each row looks the same however
            // it was reused.
            backView.setBackgroundResource(R.drawable.canuse_quan);
        }
    }
}
