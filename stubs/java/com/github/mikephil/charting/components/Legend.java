package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: whether the chart names its data sets below the content.
 */
public class Legend {

    private boolean enabled = true;

    /**
     * Only on or off here; MPAndroidChart's Legend also holds position, form and text settings.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
