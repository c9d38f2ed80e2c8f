/*
 * Wraps the content_navigation_drawer layout, whose only exposed view is its ConstraintLayout
 * root. No child lookups are made, so bind succeeds for any non-null ConstraintLayout.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melletra.retric.R;

/**
 * A view binding class for the included layout file content_navigation_drawer.xml.
 */
public final class ContentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentNavigationDrawerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout parameters apply, then attaches by hand only on
    // request.
    View root = inflater.inflate(R.layout.content_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNavigationDrawerBinding bind(@NonNull View rootView) {
    // A null root is rejected at runtime despite the annotation; without this check, casting null
    // would succeed silently and the binding would store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than ConstraintLayout throws ClassCastException here.
    return new ContentNavigationDrawerBinding((ConstraintLayout) rootView);
  }
}
