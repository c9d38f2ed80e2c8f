/*
 * Inflates activity_navigation_drawer and keeps typed references to its DrawerLayout root, the
 * nested app bar binding and the NavigationView. Both inflate overloads end in bind. bind looks up
 * each required child by id and throws NullPointerException naming the first id it cannot find.
 */
package com.melletra.retric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.melletra.retric.R;

/**
 * A view binding class for the activity layout file activity_navigation_drawer.xml.
 */
public final class ActivityNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarNavigationDrawerBinding appBarNavigationDrawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityNavigationDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarNavigationDrawerBinding appBarNavigationDrawer,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarNavigationDrawer = appBarNavigationDrawer;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root, which
    // is then added by hand only if asked.
    View root = inflater.inflate(R.layout.activity_navigation_drawer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationDrawerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break straight to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.app_bar_navigation_drawer;
      View appBarNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (appBarNavigationDrawer == null) {
        break missingId;
      }
      // The app bar binding is built from its included view, so its own required children are
      // checked here too.
      AppBarNavigationDrawerBinding binding_appBarNavigationDrawer = AppBarNavigationDrawerBinding.bind(appBarNavigationDrawer);

      // The root is itself the drawer. This cast throws ClassCastException if the layout root is
      // anything else.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // rootView and drawerLayout are the same object, exposed both through getRoot and as a
      // field.
      return new ActivityNavigationDrawerBinding((DrawerLayout) rootView,
          binding_appBarNavigationDrawer, drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
