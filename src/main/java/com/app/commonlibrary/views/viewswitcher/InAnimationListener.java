/*
 * Listener that puts the switcher's stored out animation back once the in animation ends, so the
 * next switch uses it even if another out animation was set meanwhile.
 */
package com.app.commonlibrary.views.viewswitcher;

import android.view.animation.Animation;

class InAnimationListener implements Animation.AnimationListener {
     final AutoViewSwitcher switcher;

     InAnimationListener(AutoViewSwitcher switcher) {
         this.switcher = switcher;
     }


     @Override
     public void onAnimationStart(Animation animation) {

     }

     @Override
     public void onAnimationEnd(Animation animation) {
         switcher.setOutAnimation(this.switcher.outAnimation);
     }

     @Override
     public void onAnimationRepeat(Animation animation) {

     }
 }
