/*
 * Binds fragment_map, exposing a road-quality container and text view, a fragment container for
 * the map, and the CoordinatorLayout root. bind looks up three children by id in the order
 * containerRoadQuality, map_view, textViewRoadQuality; between the first two it fills
 * mapCoordinatorLayout from the root itself. The first absent child ends the search with a
 * NullPointerException naming it. All fields are final, so a binding reflects one inflated tree.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melletra.retric.R;

/**
 * A view binding class for the fragment layout file fragment_map.xml.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout containerRoadQuality;

  /**
   * This field is the same object that getRoot returns, not a separate child, because bind fills
   * it by casting rootView.
   */
  @NonNull
  public final CoordinatorLayout mapCoordinatorLayout;

  @NonNull
  public final FragmentContainerView mapView;

  @NonNull
  public final TextView textViewRoadQuality;

  private FragmentMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout containerRoadQuality,
      @NonNull CoordinatorLayout mapCoordinatorLayout, @NonNull FragmentContainerView mapView,
      @NonNull TextView textViewRoadQuality) {
    this.rootView = rootView;
    this.containerRoadQuality = containerRoadQuality;
    this.mapCoordinatorLayout = mapCoordinatorLayout;
    this.mapView = mapView;
    this.textViewRoadQuality = textViewRoadQuality;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters without adding the
    // view; the addView call below handles attaching.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each search, so a break reports the child that was missing; for
    // example, a missing map_view yields a message naming map_view.
    missingId: {
      id = R.id.containerRoadQuality;
      LinearLayout containerRoadQuality = ViewBindings.findChildViewById(rootView, id);
      if (containerRoadQuality == null) {
        break missingId;
      }

      // No search is done here and id is left unchanged, because this field maps to the root; a
      // root of another type throws ClassCastException at this point, before map_view is searched.
      CoordinatorLayout mapCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      FragmentContainerView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.textViewRoadQuality;
      TextView textViewRoadQuality = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoadQuality == null) {
        break missingId;
      }

      return new FragmentMapBinding((CoordinatorLayout) rootView, containerRoadQuality,
          mapCoordinatorLayout, mapView, textViewRoadQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
