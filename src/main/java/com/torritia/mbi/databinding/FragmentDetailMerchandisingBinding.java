/*
 * Wraps the inflated fragment_detail_merchandising layout, holding its ConstraintLayout root and
 * five child views so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind finds each child by id in a fixed order and builds an
 * instance only when all five are present; otherwise it throws, naming the first id it could not
 * find.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torritia.mbi.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class FragmentDetailMerchandisingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpringDotsIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpBeforeAfter;

  /**
   * The constructor is private, so instances come only from bind, and every field holds a view
   * that bind has already checked for null.
   */
  private FragmentDetailMerchandisingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpringDotsIndicator indicator, @NonNull ImageView ivBack,
      @NonNull ImageView ivVisitAbove, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpBeforeAfter) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivVisitAbove = ivVisitAbove;
    this.tvTitle = tvTitle;
    this.vpBeforeAfter = vpBeforeAfter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so a given parent still supplies layout params
    // while attaching stays under this method's control. A true attachToParent therefore needs a
    // non-null parent, or addView below fails.
    View root = inflater.inflate(R.layout.fragment_detail_merchandising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailMerchandisingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // The block's normal exit is the return statement. Any break skips that return and falls
    // through to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.indicator;
      SpringDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpBeforeAfter;
      ViewPager2 vpBeforeAfter = ViewBindings.findChildViewById(rootView, id);
      if (vpBeforeAfter == null) {
        break missingId;
      }

      // The cast makes bind also fail, with a ClassCastException, when rootView is not a
      // ConstraintLayout.
      return new FragmentDetailMerchandisingBinding((ConstraintLayout) rootView, indicator, ivBack,
          ivVisitAbove, tvTitle, vpBeforeAfter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
