/*
 * Shows live vibration samples from a SensorModule, which is shared through the activity's
 * ViewModelProvider, as a scrolling line chart with text statistics and coloured road-state label
 * bands drawn over it. onCreateView reads the sample window size and amplitude from Preferences,
 * sets up the chart and registers LiveData observers. Each new sample or module state calls
 * refreshGraph, which rebuilds the vibration data set and then redraws every stored label through
 * displayLabel. The label buttons are enabled only once a full window of samples exists. A click
 * labels that most recent window through addLabel, which rejects the label when its start falls
 * inside two or more existing labels.
 */
package com.melletra.retric.ui.monitoring;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melletra.retric.R;
import com.melletra.retric.databinding.FragmentMonitoringBinding;
import com.melletra.retric.enumerations.RoadState;
import com.melletra.retric.helper.Preferences;
import com.melletra.retric.sensor.SensorData;
import com.melletra.retric.sensor.SensorLabel;
import com.melletra.retric.sensor.SensorModule;
import com.melletra.retric.sensor.SensorModuleState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MonitoringFragment extends Fragment {

    private FragmentMonitoringBinding binding;
    private SensorModule sensorModule;

    /**
     * Assigned only in refreshGraph; the label click listener reads it and is reachable only after
     * refreshGraph has enabled the buttons, so it is set by then.
     */
    private List<SensorData> sensorDataList;
    LineChart linechart;
    /**
     * Number of samples shown at once and the length of the window a label button covers, read
     * from preferences in onCreateView.
     */
    int MAX_SAMPLE_COUNT;
    /**
     * Half-height of the y axis; label bands span from minus to plus this value.
     */
    float GRAPH_AMPLITUDE;
    int LABEL_POS_OFFSET;
    /**
     * addLabel refuses a new label whose start sample already lies inside this many existing
     * labels.
     */
    final int MAX_OVERLAPPING_LABEL_COUNT = 2;

    /**
     * One decimal place, so a distance of 12.345 is shown as 12.3.
     */
    final DecimalFormat df = new DecimalFormat("0.0");

    /**
     * Text pieces rebuilt on each sample and joined into txt1, one block per line.
     */
    private String sampleText = "";
    private String locationText = "";
    private String distanceText = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMonitoringBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        MAX_SAMPLE_COUNT = Preferences.getStringToInt(getContext(), R.string.pref_graph_sample_count);
        LABEL_POS_OFFSET = MAX_SAMPLE_COUNT / 2;
        GRAPH_AMPLITUDE = Preferences.getStringToFloat(getContext(), R.string.pref_graph_amplitude);

        /* Graph Setup */
        linechart = binding.linechart;
        // Symmetric y range, so an amplitude of 5 gives -5 to 5 and label bands at the top, filled
        // down to the bottom, cover the full chart height.
        linechart.getAxisLeft().setAxisMinimum(-GRAPH_AMPLITUDE);
        linechart.getAxisLeft().setAxisMaximum(GRAPH_AMPLITUDE);
        linechart.getAxisLeft().setLabelCount(8);
        linechart.getAxisRight().setEnabled(false);
        linechart.getDescription().setEnabled(false);
        linechart.getXAxis().setEnabled(true);
        linechart.getXAxis().setDrawGridLines(false);
        linechart.getXAxis().setDrawLabels(true);
        linechart.setTouchEnabled(false);
        linechart.setDragEnabled(false);
        linechart.setScaleEnabled(false);
        linechart.setDrawGridBackground(false);
        linechart.setPinchZoom(false);
        linechart.getLegend().setEnabled(false);
        // Gives the chart a data object before any observer fires; refreshGraph replaces it on
        // each update.
        linechart.setData(new LineData());

        // Only night mode changes the axis text colours; day mode keeps the chart defaults.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                /* Dark mode is on */
                linechart.getXAxis().setTextColor(Color.WHITE);
                linechart.getAxisLeft().setTextColor(Color.WHITE);
                linechart.getLegend().setTextColor(Color.WHITE);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                /* Dark mode is off */
                break;
        }


        /* Sensor Module Setup */
        sensorModule = new ViewModelProvider(requireActivity()).get(SensorModule.class);
        // Bound to the view lifecycle, so no callbacks arrive after onDestroyView clears the
        // binding.
        sensorModule.getSensorData().observe(getViewLifecycleOwner(), sensorData -> {
            sampleText = String.format("Total sample count: %d\nSample count: %d\nVibration (m/s²): %f\nSampling rate (Hz): %d",
                    sensorModule.getTotalSampleCount(),
                    sensorModule.getSensorDataCollection().size(),
                    sensorData.getVibration(),
                    sensorModule.getSamplingRate());
            locationText = String.format("Location: %s, %s",
                    sensorData.getLocation().getLatitude(),
                    sensorData.getLocation().getLongitude());
            distanceText = String.format("Distance travelled (m): %s\nSpeed (km/h): %s",
                    df.format(sensorModule.getSensorDataCollection().getDistance()),
                            df.format(sensorModule.getSpeedKmph()));
            binding.txt1.setText(String.format("%s\n%s\n%s", sampleText, locationText, distanceText));
            refreshGraph();
        });
        // In MONITORING the handler returns before refreshGraph and leaves the statistics from the
        // sample observer in place; every other state replaces the text with a status message and
        // then refreshes the chart.
        sensorModule.getSensorModuleState().observe(getViewLifecycleOwner(), sensorModuleState -> {
            switch (sensorModuleState) {
                case MONITORING:
                    return;
                case MONITORING_DISABLED:
                    binding.txt1.setText(getString(R.string.monitoring_disabled));
                    break;
                case LOCATION_DISABLED:
                    binding.txt1.setText(getString(R.string.location_disabled));
                    break;
                case WAITING_LOCATION:
                    binding.txt1.setText(getString(R.string.waiting_location));
                    break;
                case NOT_INITIALIZED:
                    binding.txt1.setText(getString(R.string.not_initialized));
                    break;
            }
            refreshGraph();
        });
        sensorModule.getTimeElapsed().observe(getViewLifecycleOwner(), timeElapsed -> {
            // The float cast avoids integer division: 1500 ms elapsed with a 3000 ms storage delay
            // gives 50, where integer maths would give 0.
            int progressValue = (int) ((float) timeElapsed / sensorModule.getStorageDelayMs() * 100);
            binding.progressbarTimeElapsed.setProgress(progressValue);
        });

        /* Sensor Module View Setup */
        binding.btnCalibrate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sensorModule.calibrate();
            }
        });
        binding.btnTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sensorModule.save();
            }
        });

        /* Labelling Tools Setup */
        if (!Preferences.getBoolean(getContext(), R.string.pref_monitoring) ||
                !Preferences.getBoolean(getContext(), R.string.pref_labelling)) {
            binding.gridLayoutLabelTools.setVisibility(View.GONE);
        }
        binding.btnLabelGood.setOnClickListener(btnLabelClickListener);
        binding.btnLabelFair.setOnClickListener(btnLabelClickListener);
        binding.btnLabelBad.setOnClickListener(btnLabelClickListener);
        setEnabledBtnsLabel(false);

        return root;
    }

    public void setEnabledBtnsLabel(boolean enabled) {
        binding.btnLabelGood.setEnabled(enabled);
        binding.btnLabelFair.setEnabled(enabled);
        binding.btnLabelBad.setEnabled(enabled);
    }

    private View.OnClickListener btnLabelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A partial window cannot be labelled, which mirrors the button enabling in
            // refreshGraph.
            if (sensorDataList.size() < MAX_SAMPLE_COUNT)
                return;

            // Falls back to good if the clicked view matches none of the three ids.
            RoadState roadState = RoadState.good;
            switch (v.getId()) {
                case R.id.btn_label_good:
                    roadState = RoadState.good;
                    break;
                case R.id.btn_label_fair:
                    roadState = RoadState.fair;
                    break;
                case R.id.btn_label_bad:
                    roadState = RoadState.bad;
                    break;
            }

            // Covers exactly the plotted window: with 250 samples and a window of 100, the label
            // spans indices 150 to 249.
            int startSampleCount = sensorDataList.size() - MAX_SAMPLE_COUNT;
            int endSampleCount = sensorDataList.size() - 1;
            addLabel(new SensorLabel(startSampleCount, endSampleCount, roadState));
        }
    };

    private void refreshGraph() {
        sensorDataList = sensorModule.getSensorDataCollection().toList();

        ArrayList<Entry> values = new ArrayList<>();

        // Index of the first plotted sample; with fewer samples than the window, plotting starts
        // at 0.
        int start = 0;
        if (sensorDataList.size() >= MAX_SAMPLE_COUNT)
            start = sensorDataList.size() - MAX_SAMPLE_COUNT;

        for (int i = start; i < sensorDataList.size(); i++) {
            SensorData sensorData = sensorDataList.get(i);
            // The x value is the absolute sample index, so label start and end indices line up
            // with chart positions.
            values.add(new Entry(i, sensorData.getVibration()));
        }
        linechart.getXAxis().setAxisMinimum(start);
        // The axis always spans a full window: with 40 samples and a window of 100 it runs from 0
        // to 99, leaving the right side empty until more samples arrive.
        linechart.getXAxis().setAxisMaximum(MAX_SAMPLE_COUNT + start - 1);

        LineDataSet lineDataSet = new LineDataSet(null, "Vibration");
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setValues(values);

        // Replacing the data drops the label sets from the previous refresh, which is why
        // refreshLabels runs afterwards and appends them again.
        linechart.setData(new LineData(lineDataSet));
        linechart.invalidate(); /* Refresh */

        setEnabledBtnsLabel(sensorDataList.size() >= MAX_SAMPLE_COUNT);

        refreshLabels();
    }

    /**
     * Appends one filled band per stored label, whether or not it lies inside the current window.
     */
    private void refreshLabels() {
        List<SensorLabel> sensorLabelList = sensorModule.getSensorLabelCollection().toList();
        for (SensorLabel sensorLabel : sensorLabelList) {
            displayLabel(sensorLabel);
        }
    }

    private void addLabel(SensorLabel sensorLabel) {
        // Rejects labels whose length is zero or negative.
        if (sensorLabel.getEndSample() <= sensorLabel.getStartSample())
            return;

        /* Check for overlapping labels */
        List<SensorLabel> sensorLabelList = sensorModule.getSensorLabelCollection().toList();
        int overlapCount = 0;
        for (SensorLabel existingLabel : sensorLabelList) {
            // Counts only existing labels that contain the new label's start, inclusive at both
            // ends; a label that starts inside the new one's range is not counted.
            if (sensorLabel.getStartSample() >= existingLabel.getStartSample() &&
                sensorLabel.getStartSample() <= existingLabel.getEndSample()) {
                overlapCount++;
            }
        }
        if (overlapCount >= MAX_OVERLAPPING_LABEL_COUNT) {
            Toast.makeText(getContext(), "Too many overlapping labels", Toast.LENGTH_SHORT).show();
            return;
        }

        sensorModule.addSensorLabel(sensorLabel);
    }

    private void displayLabel(SensorLabel sensorLabel) {
        ArrayList<Entry> values = new ArrayList<>();
        // Two points at the top of the chart; the fill formatter below extends the area down to
        // -GRAPH_AMPLITUDE, so the band covers the whole height between the start and end samples.
        values.add(new Entry(sensorLabel.getStartSample(), GRAPH_AMPLITUDE));
        values.add(new Entry(sensorLabel.getEndSample(), GRAPH_AMPLITUDE));

        int color = R.color.road_good;
        switch (sensorLabel.getRoadState()) {
            case good:
                color = R.color.road_good;
                break;
            case fair:
                color = R.color.road_fair;
                break;
            case bad:
                color = R.color.road_bad;
                break;
        }

        LineDataSet lineDataSet = new LineDataSet(null, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighlightEnabled(false);
        // A dash length of 0 keeps the outline from showing, so only the coloured fill is visible.
        lineDataSet.enableDashedLine(0, 1, 0);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setValues(values);
        lineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return -GRAPH_AMPLITUDE;
            }
        });
        lineDataSet.setFillColor(getContext().getColor(color));

        // Added to the data set by refreshGraph without its own invalidate; the redraw requested
        // there draws these bands as well.
        linechart.getData().addDataSet(lineDataSet);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding because the view is gone; the observers stop with the view
        // lifecycle.
        binding = null;
    }
}
