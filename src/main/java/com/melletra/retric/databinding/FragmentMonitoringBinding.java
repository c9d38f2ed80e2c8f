/*
 * Binds fragment_monitoring, exposing five buttons, a grid layout, an MPAndroidChart LineChart, a
 * progress bar and a text view under a FrameLayout root. inflate builds the tree and calls bind,
 * which looks up all nine children by id in the order the fields are declared. It returns only if
 * every child exists. The first absent id stops the search and is reported by resource name in a
 * NullPointerException, so later ids are never checked. The binding holds no other state beyond
 * these final references.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.melletra.retric.R;

/**
 * A view binding class for the fragment layout file fragment_monitoring.xml.
 */
public final class FragmentMonitoringBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCalibrate;

  @NonNull
  public final Button btnLabelBad;

  @NonNull
  public final Button btnLabelFair;

  @NonNull
  public final Button btnLabelGood;

  @NonNull
  public final Button btnTest;

  /**
   * This field is typed as the AndroidX GridLayout, so the view with this id must be that class; a
   * different class fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final GridLayout gridLayoutLabelTools;

  /**
   * Chart view from the MPAndroidChart library; the layout element with id linechart must be a
   * LineChart for bind to succeed.
   */
  @NonNull
  public final LineChart linechart;

  @NonNull
  public final ProgressBar progressbarTimeElapsed;

  @NonNull
  public final TextView txt1;

  private FragmentMonitoringBinding(@NonNull FrameLayout rootView, @NonNull Button btnCalibrate,
      @NonNull Button btnLabelBad, @NonNull Button btnLabelFair, @NonNull Button btnLabelGood,
      @NonNull Button btnTest, @NonNull GridLayout gridLayoutLabelTools,
      @NonNull LineChart linechart, @NonNull ProgressBar progressbarTimeElapsed,
      @NonNull TextView txt1) {
    this.rootView = rootView;
    this.btnCalibrate = btnCalibrate;
    this.btnLabelBad = btnLabelBad;
    this.btnLabelFair = btnLabelFair;
    this.btnLabelGood = btnLabelGood;
    this.btnTest = btnTest;
    this.gridLayoutLabelTools = gridLayoutLabelTools;
    this.linechart = linechart;
    this.progressbarTimeElapsed = progressbarTimeElapsed;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so parent only supplies layout parameters, and it is attached
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoringBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, and id is overwritten before each one. If btn_test is
    // absent, the message reports btn_test, and grid_layout_label_tools and every later id are
    // never searched.
    missingId: {
      id = R.id.btn_calibrate;
      Button btnCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalibrate == null) {
        break missingId;
      }

      id = R.id.btn_label_bad;
      Button btnLabelBad = ViewBindings.findChildViewById(rootView, id);
      if (btnLabelBad == null) {
        break missingId;
      }

      id = R.id.btn_label_fair;
      Button btnLabelFair = ViewBindings.findChildViewById(rootView, id);
      if (btnLabelFair == null) {
        break missingId;
      }

      id = R.id.btn_label_good;
      Button btnLabelGood = ViewBindings.findChildViewById(rootView, id);
      if (btnLabelGood == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.grid_layout_label_tools;
      GridLayout gridLayoutLabelTools = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutLabelTools == null) {
        break missingId;
      }

      id = R.id.linechart;
      LineChart linechart = ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
        break missingId;
      }

      id = R.id.progressbar_time_elapsed;
      ProgressBar progressbarTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTimeElapsed == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after all
      // nine children were found.
      return new FragmentMonitoringBinding((FrameLayout) rootView, btnCalibrate, btnLabelBad,
          btnLabelFair, btnLabelGood, btnTest, gridLayoutLabelTools, linechart,
          progressbarTimeElapsed, txt1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
