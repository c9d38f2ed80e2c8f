/* Stand-in for MPAndroidChart (not served here): only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private final String label;
    /**
     * Value labels, circles and highlighting are stored but never drawn in this stub, unlike
     * MPAndroidChart.
     */
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean highlightEnabled = true;
    private boolean drawFilled;
    private boolean lineHidden;
    private int fillColor = Color.CYAN;
    private IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** A dash of length 0 leaves the outline undrawn. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // A positive length still gives a solid line here, unlike MPAndroidChart, which draws the
        // given dashes.
        lineHidden = lineLength <= 0;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public boolean isLineHidden() {
        return lineHidden;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }
}
