/*
 * Gives typed access to change_position_fragment: a FrameLayout root holding btnSaveLocation, the
 * image views ivBackgroundBack and ivBackgroundToLocation, and the osmdroid MapView map. The
 * inflate overloads build the tree and pass its root to bind, which resolves the four views in
 * that order and creates the binding only when all are present, else throws naming the first
 * missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;
import org.osmdroid.views.MapView;

/**
 * The new customer's location screen: the map, back and to-my-location buttons and the save button.
 */
public final class ChangePositionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSaveLocation;

  @NonNull
  public final ImageView ivBackgroundBack;

  @NonNull
  public final ImageView ivBackgroundToLocation;

  /**
   * The osmdroid map widget; it comes into being with the inflated layout, and the binding only
   * finds it by id.
   */
  @NonNull
  public final MapView map;

  private ChangePositionFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnSaveLocation, @NonNull ImageView ivBackgroundBack, @NonNull ImageView ivBackgroundToLocation, @NonNull MapView map) {
    this.rootView = rootView;
    this.btnSaveLocation = btnSaveLocation;
    this.ivBackgroundBack = ivBackgroundBack;
    this.ivBackgroundToLocation = ivBackgroundToLocation;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePositionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePositionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done below so bind gets the FrameLayout
    // root rather than parent.
    View root = inflater.inflate(R.layout.change_position_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePositionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first absent view; e.g.
    // with ivBackgroundBack missing, map is never looked up and the error names ivBackgroundBack.
    missingId: {
      id = R.id.btnSaveLocation;
      AppCompatButton btnSaveLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLocation == null) {
        break missingId;
      }

      id = R.id.ivBackgroundBack;
      ImageView ivBackgroundBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundBack == null) {
        break missingId;
      }

      id = R.id.ivBackgroundToLocation;
      ImageView ivBackgroundToLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundToLocation == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Casts the root; a layout whose root is not a FrameLayout throws ClassCastException here.
      return new ChangePositionFragmentBinding((FrameLayout) rootView, btnSaveLocation, ivBackgroundBack, ivBackgroundToLocation, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
