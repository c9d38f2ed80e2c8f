/*
 * Binds fragment_vehicle_information, exposing a save button, a linear layout, a nested logo
 * binding and four BetterSpinner fields for make, model, type and year under a ConstraintLayout
 * root. inflate hands the tree to bind, which searches children in the order save button, layout,
 * logo, make, model, type, year. The logo view is wrapped with LogoBinding.bind as soon as it is
 * found. Any absent child stops the search with a NullPointerException naming its resource, and
 * later children are not looked up.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melletra.retric.R;
import com.weiwangcn.betterspinner.library.BetterSpinner;

/**
 * A view binding class for the fragment layout file fragment_vehicle_information.xml.
 */
public final class FragmentVehicleInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LogoBinding logo;

  /**
   * This field and the three after it are BetterSpinner instances; their view ids keep the txtView
   * prefix, and all four must be present for bind to return.
   */
  @NonNull
  public final BetterSpinner txtViewVehicleMake;

  @NonNull
  public final BetterSpinner txtViewVehicleModel;

  @NonNull
  public final BetterSpinner txtViewVehicleType;

  @NonNull
  public final BetterSpinner txtViewVehicleYear;

  private FragmentVehicleInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull LinearLayout linearLayout, @NonNull LogoBinding logo,
      @NonNull BetterSpinner txtViewVehicleMake, @NonNull BetterSpinner txtViewVehicleModel,
      @NonNull BetterSpinner txtViewVehicleType, @NonNull BetterSpinner txtViewVehicleYear) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.linearLayout = linearLayout;
    this.logo = logo;
    this.txtViewVehicleMake = txtViewVehicleMake;
    this.txtViewVehicleModel = txtViewVehicleModel;
    this.txtViewVehicleType = txtViewVehicleType;
    this.txtViewVehicleYear = txtViewVehicleYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; the view is added to parent
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vehicle_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleInformationBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each of the seven lookups, a break leaves it naming the
    // missing child; if only txtViewVehicleYear is absent, the message names that id after the
    // other six succeed.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // Called only after the logo view was found, so it is never given null from here, and its
      // own exceptions bypass the missing-view message.
      LogoBinding binding_logo = LogoBinding.bind(logo);

      id = R.id.txtViewVehicleMake;
      BetterSpinner txtViewVehicleMake = ViewBindings.findChildViewById(rootView, id);
      if (txtViewVehicleMake == null) {
        break missingId;
      }

      id = R.id.txtViewVehicleModel;
      BetterSpinner txtViewVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (txtViewVehicleModel == null) {
        break missingId;
      }

      id = R.id.txtViewVehicleType;
      BetterSpinner txtViewVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (txtViewVehicleType == null) {
        break missingId;
      }

      id = R.id.txtViewVehicleYear;
      BetterSpinner txtViewVehicleYear = ViewBindings.findChildViewById(rootView, id);
      if (txtViewVehicleYear == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException once
      // every child has been found.
      return new FragmentVehicleInformationBinding((ConstraintLayout) rootView, btnSave,
          linearLayout, binding_logo, txtViewVehicleMake, txtViewVehicleModel, txtViewVehicleType,
          txtViewVehicleYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
