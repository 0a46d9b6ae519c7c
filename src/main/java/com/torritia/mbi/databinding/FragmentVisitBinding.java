/*
 * Holds typed references to the children of the R.layout.fragment_visit tree, including an
 * EditText, Guidelines, ImageViews, plain Views, nested layouts, a ShimmerFrameLayout, a
 * RecyclerView and TextViews. Both inflate overloads inflate the layout and hand its root to bind,
 * and callers with an already inflated tree can call bind directly. bind looks up every child by
 * id in a fixed order and builds the instance only when all of them were found, so every public
 * field of a returned binding is non-null and final.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torritia.mbi.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and an instance always
 * has every lookup behind it. Holding a binding keeps each referenced view reachable for as long
 * as the binding itself is held.
 */
public final class FragmentVisitBinding implements ViewBinding {
  /**
   * Comes from the View passed to bind after a cast to ConstraintLayout, so a tree whose root is
   * any other type fails in bind with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomNav;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFilterBadge;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivSortBadge;

  @NonNull
  public final ImageView ivVisit;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout llFilter;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final ConstraintLayout llSort;

  @NonNull
  public final ShimmerFrameLayout progressBar;

  @NonNull
  public final RecyclerView rvCustomer;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalVisit;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvVisitUnit;

  /**
   * Only bind calls this, after all lookups succeeded. Many parameters share a type (eleven
   * ImageViews, eight TextViews), so the argument order in bind must match this list exactly; a
   * swapped pair would still compile and silently bind the wrong views.
   */
  private FragmentVisitBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edSearch,
      @NonNull Guideline gl1, @NonNull Guideline gl2, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomNav, @NonNull ImageView ivDropdown,
      @NonNull ImageView ivFilter, @NonNull ImageView ivFilterBadge, @NonNull ImageView ivMap,
      @NonNull ImageView ivSort, @NonNull ImageView ivSortBadge, @NonNull ImageView ivVisit,
      @NonNull ImageView ivVisitAbove, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout llFilter, @NonNull LinearLayout llMap,
      @NonNull ConstraintLayout llSort, @NonNull ShimmerFrameLayout progressBar,
      @NonNull RecyclerView rvCustomer, @NonNull TextView tvFilter, @NonNull TextView tvMap,
      @NonNull TextView tvSort, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalVisit, @NonNull TextView tvVisit, @NonNull TextView tvVisitUnit) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.gl1 = gl1;
    this.gl2 = gl2;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivBottomNav = ivBottomNav;
    this.ivDropdown = ivDropdown;
    this.ivFilter = ivFilter;
    this.ivFilterBadge = ivFilterBadge;
    this.ivMap = ivMap;
    this.ivSort = ivSort;
    this.ivSortBadge = ivSortBadge;
    this.ivVisit = ivVisit;
    this.ivVisitAbove = ivVisitAbove;
    this.line1 = line1;
    this.line2 = line2;
    this.llFilter = llFilter;
    this.llMap = llMap;
    this.llSort = llSort;
    this.progressBar = progressBar;
    this.rvCustomer = rvCustomer;
    this.tvFilter = tvFilter;
    this.tvMap = tvMap;
    this.tvSort = tvSort;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTotalVisit = tvTotalVisit;
    this.tvVisit = tvVisit;
    this.tvVisitUnit = tvVisitUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no LayoutParams for the root, so its layout_* attributes
   * take effect only once a caller adds the root to a container.
   */
  @NonNull
  public static FragmentVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply the root's LayoutParams, while attaching stays with
    // the explicit step below. Passing true here would make inflate return parent instead of the
    // layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_visit, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, for example the View a fragment receives. Ids are checked
   * in the order below and the first absent one aborts: if edSearch through ivFilterBadge are
   * found but ivMap is not, the ids after ivMap are never checked.
   */
  @NonNull
  public static FragmentVisitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.edSearch;
      // findChildViewById takes its return type from the variable, so a view that has this id but
      // belongs to another class throws ClassCastException here instead of yielding null.
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.gl2;
      Guideline gl2 = ViewBindings.findChildViewById(rootView, id);
      if (gl2 == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ivDropdown;
      ImageView ivDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdown == null) {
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

      id = R.id.ivMap;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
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

      id = R.id.ivVisit;
      ImageView ivVisit = ViewBindings.findChildViewById(rootView, id);
      if (ivVisit == null) {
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

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llFilter;
      ConstraintLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llMap;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.llSort;
      ConstraintLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      // The id is progress_bar while the local and the field are named progressBar, so search the
      // layout by the id, not by the field name.
      id = R.id.progress_bar;
      ShimmerFrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.tvMap;
      TextView tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalVisit;
      TextView tvTotalVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVisit == null) {
        break missingId;
      }

      id = R.id.tvVisit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      id = R.id.tvVisitUnit;
      TextView tvVisitUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitUnit == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new FragmentVisitBinding((ConstraintLayout) rootView, edSearch, gl1, gl2, ivAdd, ivBack,
          ivBottomNav, ivDropdown, ivFilter, ivFilterBadge, ivMap, ivSort, ivSortBadge, ivVisit,
          ivVisitAbove, line1, line2, llFilter, llMap, llSort, progressBar, rvCustomer, tvFilter,
          tvMap, tvSort, tvSubtitle, tvTitle, tvTotalVisit, tvVisit, tvVisitUnit);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into a package:type/entry name and throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resolved name, for example one ending in id/ivMap when ivMap is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
