/*
 * ViewSwitcher that builds both of its children from the exchange_text layout and moves between
 * them with 1.5-second accelerating in and out animations. The two animations are created once and
 * kept in fields, so the paired listeners can reinstall them after each transition.
 * setupAnimationListeners attaches those listeners only when the switcher's current animation
 * differs from the stored one.
 */
package com.app.commonlibrary.views.viewswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.app.commonlibrary.R;

public class AutoViewSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;

    private int hintColor = 0xff999999;

    Animation inAnimation;
    Animation outAnimation;

    public AutoViewSwitcher(Context context) {
        this(context,null);
    }

    public AutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSwitcher();
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    private void initSwitcher() {
        // setFactory makes ViewSwitcher call makeView for each of its two children, so it must run
        // before any view is shown.
        setFactory(this);
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private Animation createInAnimation() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitch_in);
        in.setDuration(1500);
        // fillAfter keeps the end state of the animation on screen after it finishes.
        in.setFillAfter(true);
        in.setInterpolator(new AccelerateInterpolator());
        return in;
    }


    private Animation createOutAnimation() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitcher_out);
        out.setDuration(1500);
        out.setFillAfter(true);
        out.setInterpolator(new AccelerateInterpolator());
        return out;
    }

    @Override
    public View makeView() {
        // Inflated without a parent; ViewSwitcher adds it to itself.
        return View.inflate(context, R.layout.exchange_text, null);
    }

    /**
     * 动画添加监听事件
     */
    public void setupAnimationListeners() {
        // Right after construction the stored animations are already installed, so this branch
        // runs only if another animation was set since.
        if(getInAnimation() != inAnimation){
            setInAnimation(inAnimation);
            inAnimation.setAnimationListener(new InAnimationListener(this));
        }
        if(getOutAnimation() != outAnimation){
            setOutAnimation(outAnimation);
            outAnimation.setAnimationListener(new OutAnimationListener(this));
        }
    }
}
