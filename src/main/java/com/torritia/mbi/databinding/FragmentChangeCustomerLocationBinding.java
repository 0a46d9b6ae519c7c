/*
 * Wraps the inflated fragment_change_customer_location tree, whose root is a FrameLayout, and
 * holds its osmdroid MapView, two image views, a save button and a progress bar. inflate builds
 * the tree and passes it to bind. bind resolves the five children once, and the fields keep those
 * references for the life of the binding.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;
import org.osmdroid.views.MapView;

/**
 * Binding for fragment_change_customer_location: the map with the customer's pin, back, to-my-location and save (with its progress bar).
 */
public final class FragmentChangeCustomerLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView ivBackgroundBack;

  @NonNull
  public final ImageView ivBackgroundToLocation;

  @NonNull
  public final AppCompatButton btnSaveLocation;

  @NonNull
  public final ProgressBar pbUpdateLocation;

  private FragmentChangeCustomerLocationBinding(@NonNull FrameLayout rootView, @NonNull MapView map, @NonNull ImageView ivBackgroundBack, @NonNull ImageView ivBackgroundToLocation, @NonNull AppCompatButton btnSaveLocation, @NonNull ProgressBar pbUpdateLocation) {
    this.rootView = rootView;
    this.map = map;
    this.ivBackgroundBack = ivBackgroundBack;
    this.ivBackgroundToLocation = ivBackgroundToLocation;
    this.btnSaveLocation = btnSaveLocation;
    this.pbUpdateLocation = pbUpdateLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeCustomerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a parent's layout params and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeCustomerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and attachToParent true
    // with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_customer_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeCustomerLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // map is looked up first, so if it and any later view are both absent the exception names
      // map. id is set before each lookup for that reason.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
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

      id = R.id.btnSaveLocation;
      AppCompatButton btnSaveLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLocation == null) {
        break missingId;
      }

      id = R.id.pbUpdateLocation;
      ProgressBar pbUpdateLocation = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateLocation == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentChangeCustomerLocationBinding((FrameLayout) rootView, map, ivBackgroundBack, ivBackgroundToLocation, btnSaveLocation, pbUpdateLocation);
    }
    // Reached only by a break, so id is the view that was not found; the resource name it resolves
    // to ends in id/ and that view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
