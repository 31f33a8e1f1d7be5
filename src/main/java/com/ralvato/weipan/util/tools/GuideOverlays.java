/*
 * Entry points for first-run guide overlays, each a dimmed full-screen layer added to the
 * activity's decor view. Each show method except showMaiZhangGuide checks a SharedPrefs flag, and
 * all of those except showZhiyingGuide also require a non-empty user_token. When the checks pass,
 * the method posts a Runnable with a short delay; those tasks measure views with
 * getLocationInWindow and call addOverlay or build their own layer. The flags are set by the click
 * listeners when a layer is tapped, so a guide that is never tapped is offered again on the next
 * call.
 */
package com.ralvato.weipan.util.tools;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.trade.ScrollViewContainer;

/**
 * 新手指导图
 *
 */

public class GuideOverlays {

    // 转金指导图，点击后接着显示买涨指导图
    public static void showZhuanJinGuide(FragmentActivity activity, ScrollViewContainer scrollViewContainer, StickyScrollView scrollView,
            LinearLayout layout, FragmentHostTabGroup tabGroup, LinearLayout contentLayout) {
        boolean isShow = SharedPrefs.getBoolean(activity, "isZhuanJinShow", false);
        if (!TextUtils.isEmpty(SharedPrefs.getString(activity,
                "user_token", "")) && !isShow) {
            // The chain runs ZhuanJinScrollTask after 150 ms, ZhuanJinScrollStep after 100 ms
            // more, then ZhuanJinOverlayStep after a further 150 ms, about 400 ms before the image
            // is shown.
            new Handler().postDelayed(new ZhuanJinScrollTask(scrollViewContainer, scrollView,
                    layout, activity, tabGroup, contentLayout), 150);
        }
    }

    // 买涨指导图
    public static void showMaiZhangGuide(FragmentActivity activity,
            FragmentHostTabGroup tabGroup, LinearLayout contentLayout) {
        // This method has no flag or token check of its own; ZhuanJinClickListener calls it right
        // after setting isZhuanJinShow.
        View bindView = activity.getWindow().getDecorView();
        if (bindView instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) bindView;
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setClickable(true);
            relativeLayout.setBackgroundColor(Color.parseColor("#aa000000"));
            // A tap removes the layer without setting any flag.
            relativeLayout.setOnClickListener(new OverlayDismissListener(decorView, relativeLayout));
            int[] location = new int[2];
            tabGroup.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int width = ClickUtil.getScreenWidth(activity);
            int screenHeight = ClickUtil.getScreenHeight(activity);
            int realHeight = ClickUtil.getRealHeight(activity);
            // Uses the stored kline_height if present, else full width at 1080:570, e.g. 380 on a
            // 720 px screen; the image is then made 28dp shorter.
            int defalutHeight = SharedPrefs.getInt(activity, "kline_height",
                    (int) (width * 570f / 1080));
            int height = defalutHeight - ClickUtil
                    .dp2px(activity, 28);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(x, y, 0, 0);
            ImageView kLineBorderImg = new ImageView(activity);
            kLineBorderImg.setScaleType(ImageView.ScaleType.FIT_XY);
            kLineBorderImg.setImageResource(R.drawable.k_boder);
            relativeLayout.addView(kLineBorderImg, lp);

            contentLayout.getLocationInWindow(location);
            int x2 = location[0];
            int y2 = location[1];
            int width2 = ClickUtil.getScreenWidth(activity);
            // scale is screen height less 40dp divided by the real height from ClickUtil. When it
            // is not exactly 1, the 1080:314 image height is multiplied by it, e.g. scale 0.9 on a
            // 1080 px wide screen gives (int)(0.9*314*1080/1080) = 282.
            float scale = (float) (screenHeight - ClickUtil.dp2px(activity,
                    40)) / realHeight;
            int mLayoutHeight;
            if (scale != 1) {
                mLayoutHeight = (int) (scale * 314f * width2 / 1080);
            } else {
                mLayoutHeight = (int) (width2 * 314f / 1080);
            }
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    width2, mLayoutHeight);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.setMargins(x2, y2, 0, 0);
            ImageView maizhangImg = new ImageView(activity);
            maizhangImg.setScaleType(ImageView.ScaleType.FIT_XY);
            maizhangImg.setImageResource(R.drawable.iv_maizhang1);
            relativeLayout.addView(maizhangImg, lp2);

            int handSize = ClickUtil.dp2px(activity, 40);
            RelativeLayout.LayoutParams handLP = new RelativeLayout.LayoutParams(
                    handSize, handSize);
            // The hand's left edge is 30dp left of screen centre, and its top is at the middle
            // height of the maizhang image.
            handLP.setMargins(ClickUtil.getScreenWidth(activity) / 2
                    - ClickUtil.dp2px(activity, 30), y2 + mLayoutHeight / 2,
                    0, 0);
            ImageView handImg = new ImageView(activity);
            handImg.setImageResource(R.drawable.hand_iv);
            Animation scaleAnim = createScaleAnimation();
            handImg.setAnimation(scaleAnim);
            scaleAnim.start();
            relativeLayout.addView(handImg, handLP);

            decorView.addView(relativeLayout);
        }
    }

    // 下单tab指导图
    public static void showBuyTabGuide(FragmentActivity activity, ImageView tabsImg,
            String type) {
        // Proceeds only when user_token is non-empty and isBuyTabDecor is still false.
        boolean isShow = SharedPrefs.getBoolean(activity, "isBuyTabDecor", false);
        if (!TextUtils.isEmpty(SharedPrefs.getString(activity,
                "user_token", "")) && !isShow) {
            new Handler().postDelayed(new BuyTabOverlayTask(tabsImg, activity, type), 200);
        }
    }

    public static void showBuyJuanGuide(FragmentActivity activity,
            ScrollView scrollView, View juanImg,
            View zhishaImg, String type) {
        boolean isShow = SharedPrefs.getBoolean(activity, "isBuyWithJuanDecor", false);
        if (!TextUtils.isEmpty(SharedPrefs.getString(activity,
                "user_token", "")) && !isShow) {
            // The handler is passed into BuyJuanScrollTask, which posts the overlay step on it
            // after a further 200 ms.
            Handler handler = new Handler();
            long delayTime = 200;
            handler.postDelayed(
                    new BuyJuanScrollTask(scrollView, handler,
                            activity, juanImg, zhishaImg, type), delayTime);
        }
    }

    public static void showBuyCaptonGuide(FragmentActivity activity,
            ScrollView scrollView, View jianView,
            View zhishaImg, LinearLayout bottomImg) {
        // BuyCaptonClickListener sets this flag. After the 200 ms scroll step, BuyCaptonScrollTask
        // posts the overlay 200 ms later on this same handler.
        boolean isShow = SharedPrefs.getBoolean(activity, "isBuyWithCapton", false);
        if (!TextUtils.isEmpty(SharedPrefs.getString(activity,
                "user_token", "")) && !isShow) {
            Handler handler = new Handler();
            handler.postDelayed(
                    new BuyCaptonScrollTask(scrollView, handler,
                            activity, bottomImg, jianView, zhishaImg), 200);
        }
    }

    public static void showZhiyingGuide(FragmentActivity activity,
            LinearLayout zhiYingLayout) {
        boolean isShow = SharedPrefs.getBoolean(activity,
                "isHuoquZhiyingZhishun", false);
        // Unlike the others there is no user_token check; BuyCaptonClickListener calls this right
        // after setting its own flag.
        if (!isShow) {
            new Handler().postDelayed(
                    new ZhiyingOverlayTask(zhiYingLayout,
                            activity), 150);
        }
    }

    /* ------------------------自定义动画（手动画）--------------------------------------*/

    static Animation createScaleAnimation() {
        // Scales from 1.2x down to 1x around the view's centre over 800 ms, restarting endlessly;
        // it is used for the pulsing hand icons.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    /* ------------------------自定义view--------------------------------------*/

    static void addOverlay(FragmentActivity activity, final int drawable,
            RelativeLayout.LayoutParams lp, final View.OnClickListener listener) {

        // Shared by the task-based guides, this builds a dimmed full-screen layer with one image
        // at lp. It wraps listener so a tap removes the layer first and then runs it; nothing
        // happens if the decor view is not a FrameLayout.
        View bindView = activity.getWindow().getDecorView();
        if (bindView instanceof FrameLayout) {
            final FrameLayout decorView = (FrameLayout) bindView;
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setClickable(true);
            relativeLayout.setBackgroundColor(Color.parseColor("#aa000000"));
            relativeLayout.setOnClickListener(
                    new OverlayWrapperClickListener(decorView,
                            relativeLayout, listener));
            ImageView mImageView = new ImageView(activity);
            mImageView.setImageResource(drawable);
            // The ImageView is not made clickable, so taps on it also reach the layer's listener.
            relativeLayout.addView(mImageView, lp);

            decorView.addView(relativeLayout);

        }
    }
}
