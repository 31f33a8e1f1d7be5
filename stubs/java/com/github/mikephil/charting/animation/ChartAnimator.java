package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's ChartAnimator. Nothing here animates a chart, so the x phase
 * (how much of the x range is shown) stays whole.
 */
public class ChartAnimator {

    /**
     * Always 1 here; MPAndroidChart's animateX changes it.
     */
    private float phaseX = 1f;

    /** The x phase, 0..1. */
    public float getPhaseX() {
        return phaseX;
    }
}
