/* Stand-in for MPAndroidChart (not served here): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws its data sets between the axis limits: filled sets as bands, the others as lines. */
public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Touch, drag, scaling, pinch zoom and the grid background are ignored in this stub, unlike
     * MPAndroidChart, where these setters turn those behaviours on or off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    private float toX(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return range == 0 ? 0 : (x - xAxis.getAxisMinimum()) / range * getWidth();
    }

    private float toY(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return range == 0 ? 0 : (axisLeft.getAxisMaximum() - y) / range * getHeight();
    }

    /**
     * Only the data paths are drawn here, with one fixed line colour, unlike MPAndroidChart, which
     * also draws axes, labels, grid lines, legend and description and colours each line by its
     * data set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        for (ILineDataSet dataSet : data.getDataSets()) {
            if (dataSet.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry entry = dataSet.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(toX(entry.getX()), toY(entry.getY()));
                } else {
                    path.lineTo(toX(entry.getX()), toY(entry.getY()));
                }
            }
            if (dataSet.isDrawFilledEnabled()) {
                float fillY = dataSet.getFillFormatter() == null ? 0
                        : dataSet.getFillFormatter().getFillLinePosition(dataSet, this);
                Path band = new Path(path);
                band.lineTo(toX(dataSet.getEntryForIndex(dataSet.getEntryCount() - 1).getX()), toY(fillY));
                band.lineTo(toX(dataSet.getEntryForIndex(0).getX()), toY(fillY));
                band.close();
                fillPaint.setColor(dataSet.getFillColor());
                fillPaint.setAlpha(0x55);
                canvas.drawPath(band, fillPaint);
            }
            if (!dataSet.isLineHidden()) {
                canvas.drawPath(path, linePaint);
            }
        }
        canvas.restore();
    }
}
