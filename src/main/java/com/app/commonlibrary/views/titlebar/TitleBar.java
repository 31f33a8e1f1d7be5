/*
 * Custom title bar that inflates the title_bar layout into itself and fills the title, action text
 * and action icon from XML attributes. On KitKat and later it can also size a status-bar strip at
 * the top. After construction, callers can change the title, colors and action text, then attach
 * click handlers. The action handlers attach only if the text or icon is already present, so set
 * those first. The back icon finishes an activity only once setup or setupInNoAppCompatActivity
 * has been called.
 */
package com.app.commonlibrary.views.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.base.NoAppCompatBaseActivity;
import com.app.commonlibrary.utils.ClickUtil;

public class TitleBar extends RelativeLayout {

    private ImageView backIcon;
    private TextView titleText;
    private TextView actionText;
    private ImageView actionIcon;
    private RelativeLayout commonBar;
    private LinearLayout stateBar;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Every field is looked up in the children just inflated, so the layout must contain these ids
     * for the later setters to have views to work on.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.title);
        actionText = (TextView) findViewById(R.id.tv_action);
        actionIcon = (ImageView) findViewById(R.id.iv_action);
        commonBar = (RelativeLayout) findViewById(R.id.common_bar_layout);
        stateBar = (LinearLayout) findViewById(R.id.state_bar_layout);

        // Tints the back arrow black; if loading or tinting throws, the icon is left as inflated.
        try {
            Drawable back = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            back.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            backIcon.setImageDrawable(back);
        } catch (Exception e) {

        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
        // Defaults are the app name as title, empty action text and -1 for no action image.
        String title = context.getString(R.string.app_name);
        String actionTitle = "";
        int imageResourceId = -1;

        if (typedArray.hasValue(R.styleable.titleBar_titleBarTitle)) {
            title = typedArray.getString(R.styleable.titleBar_titleBarTitle);
        }

        if (typedArray.hasValue(R.styleable.titleBar_actionText)) {
            actionTitle = typedArray.getString(R.styleable.titleBar_actionText);
        }

        if (typedArray.hasValue(R.styleable.titleBar_actionImage)) {
            imageResourceId = typedArray.getResourceId(R.styleable.titleBar_actionImage, -1);
        }

        // isNoTitle defaults to true, so the status-bar strip is sized unless the attribute sets
        // it to false.
        boolean isNoTitle = typedArray.getBoolean(R.styleable.titleBar_isNoTitle,true);
        typedArray.recycle();

        // 如果是4.4以上就给状态栏区域预留出状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isNoTitle) {
            // The strip takes the full width and the status bar's height, reserving that space at
            // the top of the bar.
            int statusBarHeight = ClickUtil.getStatusBarHeight(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            if (stateBar != null) {
                stateBar.setLayoutParams(lp);
            }
        }

        titleText.setText(title);
        actionText.setText(actionTitle);
        // Only a resolved resource id replaces the icon; otherwise the inflated image stays.
        if (imageResourceId != -1) {
            actionIcon.setImageResource(imageResourceId);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setActionText(String text) {
        actionText.setText(text);
    }

    public void setActionColor(int color) {
        actionText.setTextColor(color);
    }

    /**
     * Both the bar and the status strip get the color, so they read as one block.
     */
    public void setBackGroundColor(int color) {
        commonBar.setBackgroundColor(color);
        stateBar.setBackgroundColor(color);
    }

    /**
     * Checked at call time: with empty action text no listener is attached, and text set later
     * does not add one.
     */
    public void setOnActionTextViewListener(View.OnClickListener listener) {
        if (!TextUtils.isEmpty(actionText.getText().toString())) {
            actionText.setOnClickListener(listener);
        }
    }

    /**
     * Attaches only if the icon already has a drawable, from actionImage or set before this call.
     */
    public void setOnActionImageViewListener(View.OnClickListener listener) {
        if (actionIcon.getDrawable() != null) {
            actionIcon.setOnClickListener(listener);
        }
    }

    /**
     * A back icon tap finishes the given activity; a later call replaces the earlier listener.
     */
    public void setup(final BaseActivity activity) {
        backIcon.setOnClickListener(new ActivityBackListener(this,activity));
    }

    public void setupInNoAppCompatActivity(final NoAppCompatBaseActivity activity) {
        backIcon.setOnClickListener(new NoAppCompatBackListener(this,activity));
    }

}
