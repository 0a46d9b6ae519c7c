/*
 * Holds typed references to the views of the fragment_check_in layout, so callers reach each child
 * without their own lookups. A caller either uses one of the inflate overloads, both of which end
 * in bind, or passes an already inflated root straight to bind. bind resolves thirty child views
 * by ID in a fixed order and stops at the first one that is absent, throwing with that ID's
 * resource name. Otherwise it builds the binding from the root and every view it found. Each field
 * is final and set once in the private constructor, so a built binding never changes which views
 * it points to.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torritia.mbi.R;
import com.synnapps.carouselview.CarouselView;

public final class FragmentCheckInBinding implements ViewBinding {
  /**
   * The layout root itself is kept private and exposed only through getRoot, which returns it with
   * its ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is filled by the constructor, and bind refuses to call it while any
   * view is missing, so none of these fields is ever null on a built binding.
   */
  @NonNull
  public final AppCompatButton btnCheckOut;

  @NonNull
  public final ConstraintLayout clCheckOut;

  @NonNull
  public final NestedScrollView content;

  /**
   * Declared as a CarouselView rather than an ImageView, so callers use the carousel's own API on
   * it, and bind expects that class under this ID.
   */
  @NonNull
  public final CarouselView ivCustomer;

  @NonNull
  public final ImageView ivEditCustomer;

  @NonNull
  public final ImageView ivGuideline;

  /**
   * Declared as a plain View, unlike the ImageView fields around it, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View ivGuideline2;

  @NonNull
  public final ImageView ivGuideline3;

  /**
   * Also a plain View, and bind looks it up with that same type, so any widget class under this ID
   * is accepted.
   */
  @NonNull
  public final View ivGuideline4;

  @NonNull
  public final ImageView ivGuideline5;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextOther;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivTimeHolder;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlLocationDetail;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvCheckInTime;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvLocationSubtitle;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvOtherSubtitle;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvShowHistory;

  @NonNull
  public final TextView tvTime;

  /**
   * Filled from the view_pager ID, the one field in this class whose name differs from its layout
   * ID.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match the call in bind exactly, because many parameters share the
   * ImageView or TextView type and a swapped pair would still compile.
   */
  private FragmentCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCheckOut, @NonNull ConstraintLayout clCheckOut,
      @NonNull NestedScrollView content, @NonNull CarouselView ivCustomer,
      @NonNull ImageView ivEditCustomer, @NonNull ImageView ivGuideline, @NonNull View ivGuideline2,
      @NonNull ImageView ivGuideline3, @NonNull View ivGuideline4, @NonNull ImageView ivGuideline5,
      @NonNull ImageView ivLocation, @NonNull ImageView ivNext, @NonNull ImageView ivNextOther,
      @NonNull ImageView ivOther, @NonNull ImageView ivTimeHolder, @NonNull ImageView ivVisitAbove,
      @NonNull ImageView ivWarning, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlLocationDetail, @NonNull RelativeLayout rlOther,
      @NonNull TabLayout tabs, @NonNull TextView tvCheckInTime, @NonNull TextView tvCustomerName,
      @NonNull TextView tvLocationSubtitle, @NonNull TextView tvLocationTitle,
      @NonNull TextView tvOtherSubtitle, @NonNull TextView tvOtherTitle,
      @NonNull TextView tvShowHistory, @NonNull TextView tvTime, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCheckOut = btnCheckOut;
    this.clCheckOut = clCheckOut;
    this.content = content;
    this.ivCustomer = ivCustomer;
    this.ivEditCustomer = ivEditCustomer;
    this.ivGuideline = ivGuideline;
    this.ivGuideline2 = ivGuideline2;
    this.ivGuideline3 = ivGuideline3;
    this.ivGuideline4 = ivGuideline4;
    this.ivGuideline5 = ivGuideline5;
    this.ivLocation = ivLocation;
    this.ivNext = ivNext;
    this.ivNextOther = ivNextOther;
    this.ivOther = ivOther;
    this.ivTimeHolder = ivTimeHolder;
    this.ivVisitAbove = ivVisitAbove;
    this.ivWarning = ivWarning;
    this.progressBar = progressBar;
    this.rlLocationDetail = rlLocationDetail;
    this.rlOther = rlOther;
    this.tabs = tabs;
    this.tvCheckInTime = tvCheckInTime;
    this.tvCustomerName = tvCustomerName;
    this.tvLocationSubtitle = tvLocationSubtitle;
    this.tvLocationTitle = tvLocationTitle;
    this.tvOtherSubtitle = tvOtherSubtitle;
    this.tvOtherTitle = tvOtherTitle;
    this.tvShowHistory = tvShowHistory;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is
    // always false here and is done below, so the inflater returns the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_check_in, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and a
    // NullPointerException is thrown before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child still throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each lookup assigns id first, so when a break leaves this block, id still holds the ID that
    // failed. The lookups run in a fixed order, so if several views are absent, the earliest one
    // in this sequence is the one reported.
    missingId: {
      id = R.id.btnCheckOut;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID. The result is cast to the declared type, so a view of the wrong class fails with a
      // ClassCastException instead of taking the missing-view path.
      AppCompatButton btnCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOut == null) {
        break missingId;
      }

      id = R.id.clCheckOut;
      ConstraintLayout clCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (clCheckOut == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivCustomer;
      CarouselView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.ivEditCustomer;
      ImageView ivEditCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCustomer == null) {
        break missingId;
      }

      id = R.id.ivGuideline;
      ImageView ivGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline == null) {
        break missingId;
      }

      id = R.id.ivGuideline2;
      // Looked up as a plain View, so this step can fail only because the ID is absent, never
      // because of the widget's class.
      View ivGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline2 == null) {
        break missingId;
      }

      id = R.id.ivGuideline3;
      ImageView ivGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline3 == null) {
        break missingId;
      }

      id = R.id.ivGuideline4;
      View ivGuideline4 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline4 == null) {
        break missingId;
      }

      id = R.id.ivGuideline5;
      ImageView ivGuideline5 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline5 == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivNextOther;
      ImageView ivNextOther = ViewBindings.findChildViewById(rootView, id);
      if (ivNextOther == null) {
        break missingId;
      }

      id = R.id.ivOther;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.ivTimeHolder;
      ImageView ivTimeHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeHolder == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlLocationDetail;
      RelativeLayout rlLocationDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationDetail == null) {
        break missingId;
      }

      id = R.id.rlOther;
      RelativeLayout rlOther = ViewBindings.findChildViewById(rootView, id);
      if (rlOther == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvCheckInTime;
      TextView tvCheckInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTime == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvLocationSubtitle;
      TextView tvLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationSubtitle == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherSubtitle;
      TextView tvOtherSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOtherTitle;
      TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tvShowHistory;
      TextView tvShowHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvShowHistory == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout ID is view_pager, not viewPager, so a rename on either side must be matched
      // here.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout; any other root throws a ClassCastException here instead of the
      // missing-view error.
      return new FragmentCheckInBinding((ConstraintLayout) rootView, btnCheckOut, clCheckOut,
          content, ivCustomer, ivEditCustomer, ivGuideline, ivGuideline2, ivGuideline3, ivGuideline4,
          ivGuideline5, ivLocation, ivNext, ivNextOther, ivOther, ivTimeHolder, ivVisitAbove,
          ivWarning, progressBar, rlLocationDetail, rlOther, tabs, tvCheckInTime, tvCustomerName,
          tvLocationSubtitle, tvLocationTitle, tvOtherSubtitle, tvOtherTitle, tvShowHistory, tvTime,
          viewPager);
    }
    // Reached only through a break. The name is package-qualified, for example
    // "com.torritia.mbi:id/tabs" when the tabs view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the fixed prefix followed by the
    // resource name, so code that catches a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
