/*
 * Inflates logo.xml, whose root is the ImageView itself, so the binding holds only that root and
 * has no children to look up.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melletra.retric.R;

/**
 * A view binding class for the included layout file logo.xml.
 */
public final class LogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private LogoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming the parameter. A non-ImageView root fails on
    // the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LogoBinding((ImageView) rootView);
  }
}
