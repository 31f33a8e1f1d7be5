/*
 * Shows three kinds of pop-up built from a MessageEntity: a plan card, a position-closing summary
 * and a short message banner near the bottom of the screen. Each show method keeps its Dialog in a
 * static field, inflates a fresh layout into it, and fills the views from the message. It then
 * wires package listener classes that read those same fields to dismiss or navigate, and calls
 * show only when the dialog is not already up. The banner also schedules a dismiss task on one
 * shared Timer and keeps the latest task in a static field so the next show can cancel it.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.MessageEntity;

import java.util.Timer;

public class DialogHelper {

    /**
     * Each dialog is created on its first show and then reused while the same Context shows it; a
     * show from another Context, such as a new main screen, creates it anew for that Context.
     */
    static Dialog planDialog;
    static Dialog messageDialog;
    static Dialog pingcangDialog;
    /**
     * Created as a daemon Timer, so its background thread never keeps the JVM from exiting.
     */
    static final Timer timer = new Timer(true);
    /**
     * The most recently scheduled dismiss task, held so the next banner show can cancel it;
     * cancelling a task that has already run is harmless and just returns false.
     */
    static DialogDismissTask dismissTask;

    public static void showPlanDialog(final Context context, MessageEntity message) {
        // Dialog(context, theme) wraps the given Context in a themed wrapper, so getBaseContext
        // yields the Context the dialog was built with, and reuse is decided by identity against
        // it.
        if (planDialog == null || ((ContextWrapper) planDialog.getContext()).getBaseContext() != context) {
            planDialog = new Dialog(context,R.style.redpackage);
        }
        // A new layout is inflated on every call and replaces the old content, so a dialog already
        // on screen switches to the latest message in place.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_plan, null);
        planDialog.setContentView(view);
        ImageView user_img = (ImageView) view.findViewById(R.id.user_img);
        ImageView easy_img = (ImageView) view.findViewById(R.id.easy_img);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_top_limit = (TextView) view.findViewById(R.id.tv_top_limit);
        TextView tv_bottom_limit = (TextView) view.findViewById(R.id.tv_bottom_limit);
        TextView tv_buyMoney = (TextView) view.findViewById(R.id.tv_buyMoney);
        TextView tv_direction = (TextView) view.findViewById(R.id.tv_direction);
        TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
        TextView close = (TextView) view.findViewById(R.id.close);
        TextView go = (TextView) view.findViewById(R.id.go);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        ImageView type_img = (ImageView) view.findViewById(R.id.type_img);
        TextView text = (TextView) view.findViewById(R.id.text);

        ImageLoadUtils.loadUrlWithPlaceholder(message.user_avatar, user_img, R.drawable.iv_no_image);
        tv_title.setText(message.plan_name);
        user_name.setText(message.user_name);
        // Both strings are parsed as doubles, so a null or non-numeric value throws here. Example:
        // buy_price "18.5" against a stored xag_close of "18.2" gives #f55151; with nothing
        // stored, the default "0" makes any positive price #f55151.
        if (Double.valueOf(message.buy_price) > Double.valueOf(SharedPrefs.getString(context, "xag_close", "0"))) {
            tv_price.setTextColor(Color.parseColor("#f55151"));
        } else {
            tv_price.setTextColor(Color.parseColor("#12cf74"));
        }
        // Plain concatenation appends the suffix, so a buy_money of 200 shows as 200.00.
        tv_buyMoney.setText(message.buy_money+".00");
        // A limit of exactly "--" is shown as a longer dash run; equals is called on the field, so
        // it must not be null.
        if (message.top_limit.equals("--")) {
            tv_top_limit.setText("-------");
        } else {
            tv_top_limit.setText(message.top_limit);
        }
        if (message.bottom_limit.equals("--")) {
            tv_bottom_limit.setText("-------");
        } else {
            tv_bottom_limit.setText(message.bottom_limit);
        }
        // Html.fromHtml paints only the two middle characters #ffffff; the outer two keep the
        // view's own color.
        text2.setText(Html.fromHtml("止<font color='#ffffff'>个个</font>盈"));
        tv_level.setText(message.level);
        // A switch on a String throws on a null small_type, and any value other than "1", "2" or
        // "3" leaves the type image, price and direction views as the layout inflated them.
        switch (message.small_type) {
            case "1"://建仓
                type_img.setImageResource(R.drawable.jiancang);
                tv_price.setText(message.buy_price);
                // Only a direction of "2" picks plan_up; every other value, unknown ones included,
                // falls to the plan_down branch.
                if (message.direction.equals("2")) {
                    tv_direction.setText("买涨");
                    easy_img.setImageResource(R.drawable.plan_up);
                } else {
                    tv_direction.setText("买跌");
                    easy_img.setImageResource(R.drawable.plan_down);
                }
                break;
            case "2"://止盈止损
                type_img.setImageResource(R.drawable.zhiyingzhisun);
                tv_price.setText(message.buy_price);
                if (message.direction.equals("2")) {
                    tv_direction.setText("买涨");
                    easy_img.setImageResource(R.drawable.plan_up);
                } else {
                    tv_direction.setText("买跌");
                    easy_img.setImageResource(R.drawable.plan_down);

                }
                break;
            // For a closed position the price comes from sell_price, and the direction view shows
            // the profit amount instead of a direction.
            case "3"://平仓
                type_img.setImageResource(R.drawable.pingcang);
                tv_price.setText(message.sell_price);
                text.setText("盈利");
                if (message.direction.equals("2")) {
                    easy_img.setImageResource(R.drawable.plan_up);
                } else {
                    easy_img.setImageResource(R.drawable.plan_down);
                }
                tv_direction.setText(message.pl_amount);
                // Zero counts as non-negative: a pl_amount of "0" or "12.5" gets #f55151, while
                // "-3" gets #12cf74.
                if (Double.valueOf(message.pl_amount) >= 0) {
                    tv_direction.setTextColor(Color.parseColor("#f55151"));
                } else {
                    tv_direction.setTextColor(Color.parseColor("#12cf74"));
                }
                break;
        }
        // These listeners dismiss through the static planDialog field at click time, so they act
        // on whichever plan dialog is current then.
        close.setOnClickListener(new PlanCloseListener());
        go.setOnClickListener(new PlanGoListener(context));
        // A dialog already on screen is not shown again, because its content was already swapped
        // above.
        if (planDialog == null || !planDialog.isShowing()) {
            planDialog.show();
        }
    }


    /**
     * Builds the closing summary: buy and sell prices and times, the profit line and the order
     * type, each prefixed with a fixed label.
     */
    public static void showPingcangDialog(final Context context, MessageEntity message) {
        if (pingcangDialog == null || ((ContextWrapper) pingcangDialog.getContext()).getBaseContext() != context) {
            pingcangDialog = new Dialog(context,R.style.redpackage);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pingcang, null);
        pingcangDialog.setContentView(view);
        TextView close = (TextView) view.findViewById(R.id.close);
        TextView go = (TextView) view.findViewById(R.id.go);
        TextView pingcang_price = (TextView) view.findViewById(R.id.pingcang_price);
        TextView pingcang_type = (TextView) view.findViewById(R.id.pingcang_type);
        TextView jiancang_price = (TextView) view.findViewById(R.id.jiancang_price);
        TextView yingkui = (TextView) view.findViewById(R.id.yingkui);
        TextView pingcang_time = (TextView) view.findViewById(R.id.pingcang_time);
        TextView jiancang_time = (TextView) view.findViewById(R.id.jiancang_time);
        jiancang_price.setText("建仓价："+message.buy_price);
        jiancang_time.setText("建仓时间："+message.order_add_time);
        pingcang_price.setText("平仓价："+message.sell_price);
        pingcang_time.setText("平仓时间："+message.sell_time);
        // Only the profit figure sits inside the font tag, so the label keeps its default color,
        // and zero takes #f55151.
        if(Double.valueOf(message.pl_amount)>=0){
            yingkui.setText(Html.fromHtml("本单盈亏："+"<font color='#f55151'>"+message.pl_amount+"</font>"));
        }else{
            yingkui.setText(Html.fromHtml("本单盈亏："+"<font color='#12cf74'>"+message.pl_amount+"</font>"));
        }
        pingcang_type.setText("平仓类型："+message.order_type);
        close.setOnClickListener(new PingcangCloseListener());
        go.setOnClickListener(new PingcangGoListener(context));
        if (pingcangDialog == null || !pingcangDialog.isShowing()) {
            pingcangDialog.show();
        }
    }


    /**
     * Builds a bottom banner with a colored title bar and content text, made non-focusable and
     * translucent, and closes it after four seconds.
     */
    public static void showMessageDialog(final Context context, final MessageEntity message) {
        //初始化dialog
        if (messageDialog == null || ((ContextWrapper) messageDialog.getContext()).getBaseContext() != context) {
           messageDialog = new Dialog(context, R.style.dialog);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.message);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
        // Tapping the close icon dismisses the banner; tapping its body opens the message's
        // target_url.
        close.setOnClickListener(new MessageCloseListener(context, message));
        ll_message.setOnClickListener(new MessageClickListener(context, message));
        // Only a title equal to that exact string gets the #12cf74 bar; every other title gets
        // #f55151, and a null title throws.
        if(message.title.equals("利空")){
            title.setBackgroundColor(Color.parseColor("#12cf74"));
        }else{
            title.setBackgroundColor(Color.parseColor("#f55151"));
        }
        title.setText(message.title);
        content.setText(message.content);
        //自定义样式
        Window window = messageDialog.getWindow();
        //设置显示位置,底部
        window.setGravity(Gravity.BOTTOM);
        // Not focusable, so key input stays with the screen behind the banner while it shows.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //设置动画样式
        window.setWindowAnimations(R.style.MessageBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // With bottom gravity, y lifts the dialog 52 dp, converted by dp2px, above the bottom
        // edge.
        lp.y = ClickUtil.dp2px(context, 52.0F);
        // Alpha applies to the whole window, drawing it at 80 percent opacity.
        lp.alpha = 0.8f;
        window.setAttributes(lp);
        messageDialog.setContentView(view);
        // Only a banner not yet showing starts a new countdown; if it is already up, the new
        // content replaces the old and the task from the earlier show keeps its original deadline.
        if (messageDialog == null || !messageDialog.isShowing()) {
            //弹出4秒后关闭
            // The task of an earlier show, closed sooner, is cancelled, so that it does not close
            // this one early. Every show schedules on the one shared Timer, and the task runs on
            // that Timer's thread rather than the UI thread.
            if (dismissTask != null) {
                dismissTask.cancel();
            }
            // A TimerTask can be scheduled only once, so each show needs a new instance rather
            // than the cancelled one.
            dismissTask = new DialogDismissTask();
            // The 4000 ms delay counts from this call, made just before the dialog is shown.
            timer.schedule(dismissTask, 4000L);
            messageDialog.show();
        }
    }
}
