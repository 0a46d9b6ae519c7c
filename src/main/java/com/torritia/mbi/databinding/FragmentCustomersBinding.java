/*
 * Binds the fragment_customers layout to sixteen typed child views, all held in final fields
 * beside the ConstraintLayout root. Callers either use an inflate overload, which inflates the
 * layout and then calls bind, or call bind directly on an already inflated root. bind resolves the
 * children one at a time in declaration order, stops at the first absent ID and throws a
 * NullPointerException naming it. Only a fully resolved layout yields a binding, so no field is
 * ever null.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentCustomersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  /**
   * The only field here typed as AppCompatImageView, so a plain ImageView under this ID would make
   * bind throw a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomNav;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFilterBadge;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivSortBadge;

  @NonNull
  public final ImageView ivVisitAbove;

  /**
   * Held as a plain View, so any widget class under this ID satisfies bind.
   */
  @NonNull
  public final View line1;

  /**
   * Declared as a ConstraintLayout, as is llSort below, so a layout that uses another ViewGroup
   * class under either ID fails in bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llFilter;

  @NonNull
  public final ConstraintLayout llSort;

  @NonNull
  public final RecyclerView rvCustomer;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind,
   * because many parameters share the ImageView or TextView type and a swap would still compile.
   */
  private FragmentCustomersBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edSearch,
      @NonNull AppCompatImageView ivAdd, @NonNull ImageView ivBack, @NonNull ImageView ivBottomNav,
      @NonNull ImageView ivFilter, @NonNull ImageView ivFilterBadge, @NonNull ImageView ivSort,
      @NonNull ImageView ivSortBadge, @NonNull ImageView ivVisitAbove, @NonNull View line1,
      @NonNull ConstraintLayout llFilter, @NonNull ConstraintLayout llSort,
      @NonNull RecyclerView rvCustomer, @NonNull TextView tvFilter, @NonNull TextView tvSort,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivBottomNav = ivBottomNav;
    this.ivFilter = ivFilter;
    this.ivFilterBadge = ivFilterBadge;
    this.ivSort = ivSort;
    this.ivSortBadge = ivSortBadge;
    this.ivVisitAbove = ivVisitAbove;
    this.line1 = line1;
    this.llFilter = llFilter;
    this.llSort = llSort;
    this.rvCustomer = rvCustomer;
    this.tvFilter = tvFilter;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes produce no layout parameters until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup so that, after a break, it names the view that was
    // absent. If several are absent, the first one in this order is the one reported.
    missingId: {
      id = R.id.edSearch;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomNav;
      ImageView ivBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomNav == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivFilterBadge;
      ImageView ivFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterBadge == null) {
        break missingId;
      }

      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ivSortBadge;
      ImageView ivSortBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivSortBadge == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.llFilter;
      ConstraintLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llSort;
      ConstraintLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rvCustomer;
      RecyclerView rvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomer == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout, and a different root throws a ClassCastException here.
      return new FragmentCustomersBinding((ConstraintLayout) rootView, edSearch, ivAdd, ivBack,
          ivBottomNav, ivFilter, ivFilterBadge, ivSort, ivSortBadge, ivVisitAbove, line1, llFilter,
          llSort, rvCustomer, tvFilter, tvSort, tvTitle);
    }
    // Only reached through a break. The resulting name is package-qualified, for example
    // "com.torritia.mbi:id/edSearch".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception with the resource name appended, never as a null
    // field on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
