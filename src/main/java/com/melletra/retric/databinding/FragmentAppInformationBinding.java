/*
 * Binds fragment_app_information, giving typed access to a next button, a linear layout, a
 * monitoring switch and a nested logo binding under a ConstraintLayout root. inflate hands the
 * tree to bind, which resolves the children in the order button, layout, logo, switch. The first
 * missing one aborts with a NullPointerException carrying its resource name. The logo child is
 * wrapped by LogoBinding.bind, so it is exposed as a binding object rather than a raw view.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melletra.retric.R;

/**
 * A view binding class for the fragment layout file fragment_app_information.xml.
 */
public final class FragmentAppInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds a LogoBinding built from the view with id logo, not the view itself, so code reaches
   * that part of the screen through this object.
   */
  @NonNull
  public final LogoBinding logo;

  @NonNull
  public final Switch switchMonitoring;

  private FragmentAppInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull LinearLayout linearLayout, @NonNull LogoBinding logo,
      @NonNull Switch switchMonitoring) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.linearLayout = linearLayout;
    this.logo = logo;
    this.switchMonitoring = switchMonitoring;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInformationBinding bind(@NonNull View rootView) {
    int id;
    // The id tracks the current lookup; if the switch is the only absent child, the three earlier
    // lookups pass and the message names switch_monitoring.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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
      // This runs only after the logo view was found, so it never receives null from here; any
      // exception it raises propagates directly instead of through the missing-view message below.
      LogoBinding binding_logo = LogoBinding.bind(logo);

      id = R.id.switch_monitoring;
      Switch switchMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (switchMonitoring == null) {
        break missingId;
      }

      return new FragmentAppInformationBinding((ConstraintLayout) rootView, btnNext, linearLayout,
          binding_logo, switchMonitoring);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
