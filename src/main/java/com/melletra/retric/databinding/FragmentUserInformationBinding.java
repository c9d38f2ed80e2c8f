/*
 * Binds fragment_user_information, exposing a next button, a date picker, a linear layout and a
 * nested logo binding under a ConstraintLayout root. inflate passes the tree to bind, which finds
 * the children in the order button, date picker, layout, logo. It wraps the logo view with
 * LogoBinding.bind before constructing the binding. A missing child stops the process with a
 * NullPointerException naming its resource.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melletra.retric.R;

/**
 * A view binding class for the fragment layout file fragment_user_information.xml.
 */
public final class FragmentUserInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Stores the binding produced from the logo view rather than the view, so nested views are
   * reached through it.
   */
  @NonNull
  public final LogoBinding logo;

  private FragmentUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull DatePicker datePicker,
      @NonNull LinearLayout linearLayout, @NonNull LogoBinding logo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.datePicker = datePicker;
    this.linearLayout = linearLayout;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with the parent's layout parameters and attaches only on request.
    View root = inflater.inflate(R.layout.fragment_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so the error path below reports the exact view that was
    // absent, e.g. datePicker when only that one is missing.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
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
      // Reached only when the logo view exists; exceptions from this call propagate as they are
      // rather than through the missing-view message.
      LogoBinding binding_logo = LogoBinding.bind(logo);

      return new FragmentUserInformationBinding((ConstraintLayout) rootView, btnNext, datePicker,
          linearLayout, binding_logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
