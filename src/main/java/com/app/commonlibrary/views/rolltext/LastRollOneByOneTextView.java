/*
 * A RelativeLayout that shows a string as one TextView slot per character and, on each new value,
 * rolls the changed characters one after another. setText reuses or rebuilds the slots through
 * recreate, then posts a RollCharRunnable for each changed slot, spaced animDuration apart, and
 * finally an EnableRollRunnable. While rollReady is false, new text is retried every 100 ms
 * through SetTextRunnable. rollChar lays a copy of the slot showing the old character over it,
 * animates the copy out and the slot in, and schedules RemoveViewRunnable to drop the copy. All
 * the runnables go through one Handler built with the view, so they run on that thread's looper.
 */
package com.app.commonlibrary.views.rolltext;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个一个地滚
 *
 */
public class LastRollOneByOneTextView extends RelativeLayout {

    /**
     * Milliseconds for each out and in animation, and also the gap between two posted rolls.
     */
    private final int animDuration=450;
    /**
     * False from the first posted roll until EnableRollRunnable runs; setText only starts a
     * sequence while it is true.
     */
    boolean rollReady = true;
    private Handler handler = new Handler();

    /**
     * Slots in left-to-right order; slot i shows character i of currentText once its roll has run.
     */
    List<TextView> textViews = new ArrayList<>();

    /**
     * The last accepted text; RollCharRunnable reads its characters when it fires, not when it is
     * posted.
     */
    String currentText;

    public LastRollOneByOneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 14sp "8" measured with no size limits gives the width and height used for every slot.
        TextView sample = new TextView(getContext());
        sample.setTextSize(14);
        sample.setText("8");
        sample.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        charWidth = sample.getMeasuredWidth();
        charHeight = sample.getMeasuredHeight();
    }

    /**
     * 清空所有子view
     */
    public void clearViews(){
        removeAllViews();
        textViews.clear();
    }


    /**
     * 设置内容
     * @param text
     */
    public void setText(String text) {
        // A repeat of the same non-empty text is dropped; empty or null text goes on.
        if (!TextUtils.isEmpty(text)&&TextUtils.equals(text,currentText)){
            return;
        }
        if (rollReady) {
            // Views are rebuilt when the length or the dot's place changes. Otherwise the existing
            // slots roll from their old characters to the new ones.
            if (currentText != null && text.indexOf('.') != currentText.indexOf('.')) {
                clearViews();
            }
            currentText = text;
            // A slot created by recreate starts at "0" (or "."), so every digit of a rebuilt
            // string rolls up from 0.
            recreate(text);
            int index = 0;
            int time = 0;
            while (index < textViews.size()) {
                if (index>=textViews.size()){
                    return;
                }
                TextView tv = textViews.get(index);
                String next = tv.getText().toString();
                // Dots and slots already showing their target character are skipped. Example: from
                // "12.5" to "13.7", slots 1 and 3 roll at 0 ms and 450 ms, and rollReady returns
                // at 900 ms.
                if (!TextUtils.equals(next,".")&&!TextUtils.equals(next,currentText.substring(index, index+ 1))) {
                    rollReady = false;
                    handler.postDelayed(new RollCharRunnable(this,index), time);
                    time += animDuration;
                }
                index += 1;
            }
            // If nothing changed, time is still 0 and this runs at once, leaving rollReady true.
            handler.postDelayed(new EnableRollRunnable(this), time);
            return;
        }
        // Busy: retry in 100 ms; the retry runs this whole check again, so it keeps waiting until
        // the sequence ends.
        handler.postDelayed(new SetTextRunnable(this,text), 100);
    }

    /**
     * 重新生成
     * @param text
     */
    private void recreate(String text) {
        // Only a change of length rebuilds; with the same length the old slots stay and roll to
        // the new characters.
        if (text.length() == textViews.size()) {
            return;
        }
        removeAllViews();
        textViews.clear();
        int offset = 0;
        int i = 0;
        while (i < text.length()) {
            String charStr = text.substring(i,i + 1);
            int width = charWidth;
            if (TextUtils.equals(charStr, ".")) {
                // The int compound assignment truncates, so a charWidth of 9 gives a dot slot 5
                // pixels wide.
                width *= 0.6;
            }
            LayoutParams lp = new LayoutParams(width, charHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            TextView tv = new TextView(getContext());
            tv.setTextSize(14);
            tv.setTextColor(Color.parseColor("#f55151"));
            tv.setText(TextUtils.equals(charStr, ".") ? "." : "0");
            // Slots are placed by left margin only; offset adds each slot's width, so a dot
            // narrows the step to the next character.
            lp.setMargins(offset, 0, 0, 0);
            addView(tv, lp);
            textViews.add(tv);
            offset += width;
            i += 1;
        }
    }

    /**
     * 滚动一个文字
     * @param text
     * @param tv
     */
    final void rollChar(String text, TextView tv) {
        // A slot removed by clearViews or recreate after this roll was posted is ignored.
        if (textViews.contains(tv)) {
            rollReady = false;
            final TextView copyView = new TextView(getContext());
            copyView.setTextSize(14);
            copyView.setTextColor(Color.parseColor("#f55151"));
            // The copy gets the slot's width and left margin, so it sits exactly over the slot.
            LayoutParams lp = new LayoutParams(tv.getWidth(), charHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(((LayoutParams) tv.getLayoutParams()).leftMargin, 0, 0, 0);
            addView(copyView, lp);
            // The copy keeps the old character while the slot already shows the new one; the two
            // animations play against each other.
            copyView.setText(tv.getText().toString());
            tv.setText(text);
            Animation outAnim = createOutAnimation();
            copyView.setAnimation(outAnim);
            outAnim.start();
            Animation inAnim = createInAnimation();
            tv.setAnimation(inAnim);
            inAnim.start();
            // The copy is removed 30 ms after its 450 ms animation should end; the same copy is
            // also handed to a RollAnimationListener on the out animation.
            handler.postDelayed(new RemoveViewRunnable(this,copyView), animDuration + 30);
            outAnim.setAnimationListener(new RollAnimationListener(this,copyView));
        }
    }

    /**
     * 出去的动画
     * @return
     */
    private Animation createOutAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rolltextview_out);
        anim.setDuration(animDuration);
        // Fill-after keeps each view in its end state, so the slot stays where the in animation
        // leaves it.
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * 进来的动画
     * @return
     */
    private Animation createInAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitch_in);
        anim.setDuration(animDuration);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }


    /**
     * Set once in the constructor from the measured sample; they are not updated if the text size
     * changes.
     */
    private int charWidth;
    private int charHeight;

}
