/*
 * Inflates the fragment_visit_map layout, or wraps a root already inflated, and exposes nine views
 * found by id as public fields, among them an osmdroid MapView and a ViewPager2. All construction
 * runs through bind, which checks every lookup before calling the private constructor, so a
 * returned object never carries a null field. getRoot gives back the ConstraintLayout at the top
 * of the layout.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torritia.mbi.R;
import org.osmdroid.views.MapView;

/**
 * Holds the views of the fragment_visit_map layout: the call plan on an osmdroid map with a pager of its customers.
 */
public final class FragmentVisitMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundToLocation;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final ImageView ivFilterBadge;

  @NonNull
  public final ConstraintLayout llFilter;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vp2Customer;

  private FragmentVisitMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivBackgroundToLocation, @NonNull ImageView ivDropdown, @NonNull ImageView ivFilterBadge, @NonNull ConstraintLayout llFilter, @NonNull LinearLayout llList, @NonNull MapView map, @NonNull TextView tvTitle, @NonNull ViewPager2 vp2Customer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackgroundToLocation = ivBackgroundToLocation;
    this.ivDropdown = ivDropdown;
    this.ivFilterBadge = ivFilterBadge;
    this.llFilter = llFilter;
    this.llList = llList;
    this.map = map;
    this.tvTitle = tvTitle;
    this.vp2Customer = vp2Customer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root gets no layout params from a container and
   * is not attached.
   */
  @NonNull
  public static FragmentVisitMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but never lets it attach, so layout params come from parent
   * while the add happens here with addView. With attachToParent true, parent must not be null.
   */
  @NonNull
  public static FragmentVisitMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in the order written and stops at the first missing one. For example, with
   * ivBack and ivBackgroundToLocation present and ivDropdown absent, id holds R.id.ivDropdown at
   * the break and the thrown message names it. Each found view is cast to its field's type on
   * assignment, so a view of another class under one of these ids throws ClassCastException
   * instead.
   */
  @NonNull
  public static FragmentVisitMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackgroundToLocation;
      ImageView ivBackgroundToLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundToLocation == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.ivFilterBadge;
      ImageView ivFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterBadge == null) {
        break missingId;
      }

      id = R.id.llFilter;
      ConstraintLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp2Customer;
      ViewPager2 vp2Customer = ViewBindings.findChildViewById(rootView, id);
      if (vp2Customer == null) {
        break missingId;
      }

      // Only reached once all nine views were found; the root itself must be a ConstraintLayout
      // for this cast to succeed.
      return new FragmentVisitMapBinding((ConstraintLayout) rootView, ivBack, ivBackgroundToLocation, ivDropdown, ivFilterBadge, llFilter, llList, map, tvTitle, vp2Customer);
    }
    // Turns the failing id into its full resource name, such as package:id/vp2Customer, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
