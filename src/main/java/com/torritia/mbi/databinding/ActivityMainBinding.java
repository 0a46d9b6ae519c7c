/*
 * Gives typed access to activity_main: a ConstraintLayout root holding the container
 * clBottomNavigationView and the BottomNavigationView bottomNavigationView. inflate produces the
 * tree and passes its root to bind, which resolves both views by id, container first, and returns
 * the binding or throws naming the first missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torritia.mbi.R;

/**
 * the main screen: the navigation host of home, dashboard, upload and profile above the bottom navigation
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomNavigationView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBottomNavigationView, @NonNull BottomNavigationView bottomNavigationView) {
    this.rootView = rootView;
    this.clBottomNavigationView = clBottomNavigationView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout parameters can be built from it; attachToParent is handled
    // by the addView below so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both views are searched from the root, not from one another, so the navigation view is
      // found wherever it sits below the root, inside the container or not.
      id = R.id.clBottomNavigationView;
      ConstraintLayout clBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, clBottomNavigationView, bottomNavigationView);
    }
    // id holds the id of the failed lookup, turned into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
