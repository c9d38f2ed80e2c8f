/*
 * Inflates or wraps the activity_vehicle_information layout and holds typed references to its
 * CoordinatorLayout root, a fragment container and a toolbar. Both inflate overloads end in bind,
 * which looks up each required child by resource id in a fixed order: container first, then
 * toolbar. If a child is absent, bind throws a NullPointerException naming the first one not
 * found. Callers pass getRoot as the content view and reach the children through the public final
 * fields, which never change after construction.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melletra.retric.R;

/**
 * A view binding class for the activity layout file activity_vehicle_information.xml.
 */
public final class ActivityVehicleInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerViewVehicle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVehicleInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainerViewVehicle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainerViewVehicle = fragmentContainerViewVehicle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the inflater use the parent's layout
    // parameters, while attaching is done separately below, so one path serves both cases;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_vehicle_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleInformationBinding bind(@NonNull View rootView) {
    int id;
    // The id is reassigned before every lookup, so after a break it holds the id of the view that
    // was not found, and the exception message names exactly that view.
    missingId: {
      id = R.id.fragment_container_view_vehicle;
      FragmentContainerView fragmentContainerViewVehicle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerViewVehicle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout, so the
      // layout's top-level element must keep that type.
      return new ActivityVehicleInformationBinding((CoordinatorLayout) rootView,
          fragmentContainerViewVehicle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
