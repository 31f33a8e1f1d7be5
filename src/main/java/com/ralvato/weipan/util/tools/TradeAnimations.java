/*
 * Runs view animations: a looping fade-and-drift arrow that shows price direction, a one-off
 * grow-then-shrink pulse chained through ScaleAnimationListener, and a 1.5-second rotation shake.
 */
package com.ralvato.weipan.util.tools;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ralvato.weipan.R;

public class TradeAnimations {

	/**
	 * Sets the up or down arrow and loops it forever: it fades in while drifting, then plays in
	 * reverse.
	 */
	public static void showTradeTrend(final ImageView imgTradeTrend, boolean up) {

		Animation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);

		// Positive Y is down on screen, so the offset is -20 px when up and 20 px otherwise.
		Animation translateAninamtion = new TranslateAnimation(0f, 0f, 0f, up?
				- 20f : 20f);
		translateAninamtion.setRepeatCount(Animation.INFINITE);
		translateAninamtion.setRepeatMode(Animation.REVERSE);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAninamtion);
		// A duration set on the set also applies to its children, so each pass takes 400 ms, and
		// with REVERSE a full there-and-back cycle takes 800 ms.
		animationSet.setDuration(400);
		animationSet.setRepeatCount(Animation.INFINITE);
		animationSet.setRepeatMode(Animation.REVERSE);

		animationSet.setInterpolator(new DecelerateInterpolator(4));

		// Clearing first stops any running trend animation before the image changes.
		imgTradeTrend.clearAnimation();
		imgTradeTrend.setImageResource(up? R.drawable.trade_up : R.drawable.trade_down);

		imgTradeTrend.setAnimation(animationSet);
		animationSet.start();
	}

	/**
	 * 缩放闪烁一次
	 */
	public static void pulseView(final View view) {

		// Grows to 1.2 times size around the centre over 250 ms. Fill-after holds the larger size
		// until the listener's shrink starts.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleAnimation.setDuration(250);
		scaleAnimation.setFillAfter(true);
		view.startAnimation(scaleAnimation);

		// The listener is attached just after startAnimation, before the animation can end, so its
		// end callback still fires.
		scaleAnimation.setAnimationListener(new ScaleAnimationListener(view));
	}

	/**
	 * Keyframes alternate between -10 and 10 degrees at every tenth of the 1500 ms, that is every
	 * 150 ms. That gives nine swings before the view returns to 0.
	 */
	public static void rotateShake(View view) {
		ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofKeyframe("rotation",
						Keyframe.ofFloat(0f, 0f),
						Keyframe.ofFloat(.1f, -10f),
						Keyframe.ofFloat(.2f, 10f),
						Keyframe.ofFloat(.3f, -10f),
						Keyframe.ofFloat(.4f, 10f),
						Keyframe.ofFloat(.5f, -10f),
						Keyframe.ofFloat(.6f, 10f),
						Keyframe.ofFloat(.7f, -10f),
						Keyframe.ofFloat(.8f, 10f),
						Keyframe.ofFloat(.9f, -10f),
						Keyframe.ofFloat(1f, 0f))
		).setDuration(1500).start();
	}

}
