/* Stand-in for MPAndroidChart (not served here): only the members the app calls. */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    /**
     * Both limits stay 0 unless set, unlike MPAndroidChart, which computes them from the data.
     */
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }
}
