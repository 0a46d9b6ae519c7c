/*
 * Inflates the fragment_visit_location_detail layout, or wraps a root that is already inflated,
 * and returns an object whose public fields point at seven views found by id under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind is the only caller of the
 * private constructor, so every instance has passed the full lookup and no field is null. The map
 * field is an osmdroid MapView taken from the layout like any other view.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;
import org.osmdroid.views.MapView;

/**
 * Binds fragment_visit_location_detail: the map of the customer's location, the distance and the update button.
 */
public final class FragmentVisitLocationDetailBinding implements ViewBinding {
  /**
   * The layout's root view, reachable only through getRoot; bind casts the view it is given to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnUpdateLocation;

  @NonNull
  public final ConstraintLayout clUpdateLocation;

  @NonNull
  public final ImageView ivBackgroundBack;

  @NonNull
  public final ImageView ivBackgroundToLocation;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView tvDestinationLocation;

  @NonNull
  public final TextView tvDistance;

  private FragmentVisitLocationDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnUpdateLocation, @NonNull ConstraintLayout clUpdateLocation, @NonNull ImageView ivBackgroundBack, @NonNull ImageView ivBackgroundToLocation, @NonNull MapView map, @NonNull TextView tvDestinationLocation, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.btnUpdateLocation = btnUpdateLocation;
    this.clUpdateLocation = clUpdateLocation;
    this.ivBackgroundBack = ivBackgroundBack;
    this.ivBackgroundToLocation = ivBackgroundToLocation;
    this.map = map;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout params suited to that parent, and
   * always with attach false. Attaching is then done by addView when attachToParent is true, so in
   * that case parent must not be null.
   */
  @NonNull
  public static FragmentVisitLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_location_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and fails on the first one that is absent. For
   * example, if btnUpdateLocation is found but clUpdateLocation is not, id still holds
   * R.id.clUpdateLocation when the block is left. The exception message then ends with that view's
   * resource name in package:id/name form.
   */
  @NonNull
  public static FragmentVisitLocationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUpdateLocation;
      AppCompatButton btnUpdateLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLocation == null) {
        break missingId;
      }

      id = R.id.clUpdateLocation;
      ConstraintLayout clUpdateLocation = ViewBindings.findChildViewById(rootView, id);
      if (clUpdateLocation == null) {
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

      id = R.id.tvDestinationLocation;
      TextView tvDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationLocation == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new FragmentVisitLocationDetailBinding((ConstraintLayout) rootView, btnUpdateLocation, clUpdateLocation, ivBackgroundBack, ivBackgroundToLocation, map, tvDestinationLocation, tvDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
