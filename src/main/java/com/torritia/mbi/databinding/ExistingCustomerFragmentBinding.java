/*
 * Wraps the view tree of the existing_customer_fragment layout in an object whose final fields
 * hold its child views, each looked up once by id. The two inflate methods build the tree and pass
 * its root to bind. bind finds each required child in a fixed order, then either calls the private
 * constructor with all of them or throws on the first one missing. Callers then reach views
 * through the fields instead of repeating lookups.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torritia.mbi.R;

public final class ExistingCustomerFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edSearch;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivSortBadge;

  /**
   * Unlike the other fields, this holds a nested binding built from the layout_empty child rather
   * than a view, so its inner views are reached through it.
   */
  @NonNull
  public final LayoutEmptySearchBinding layoutEmpty;

  @NonNull
  public final ConstraintLayout llSort;

  /**
   * Bound from R.id.progress_bar and typed as ShimmerFrameLayout, not ProgressBar, so only
   * ShimmerFrameLayout methods apply to it.
   */
  @NonNull
  public final ShimmerFrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout tlSearch;

  @NonNull
  public final TextView tvFilter;

  private ExistingCustomerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edSearch, @NonNull RelativeLayout headLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivSort, @NonNull ImageView ivSortBadge,
      @NonNull LayoutEmptySearchBinding layoutEmpty, @NonNull ConstraintLayout llSort,
      @NonNull ShimmerFrameLayout progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout tlSearch, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.headLayout = headLayout;
    this.ivBack = ivBack;
    this.ivSort = ivSort;
    this.ivSortBadge = ivSortBadge;
    this.layoutEmpty = layoutEmpty;
    this.llSort = llSort;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tlSearch = tlSearch;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ExistingCustomerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExistingCustomerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params.
    // Attaching is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.existing_customer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 11 required children in the order below. The first failed lookup leaves the labeled
   * block, so with both ivSort and tvFilter absent only ivSort is reported.
   * ViewBindings.findChildViewById searches below rootView, so the ids must belong to its
   * descendants.
   */
  @NonNull
  public static ExistingCustomerFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.edSearch;
      TextInputEditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.headLayout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested binding is built as soon as layout_empty is found, before llSort and the later
      // views are checked, so it runs even when a later lookup then throws.
      LayoutEmptySearchBinding binding_layoutEmpty = LayoutEmptySearchBinding.bind(layoutEmpty);

      id = R.id.llSort;
      ConstraintLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ShimmerFrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tlSearch;
      TextInputLayout tlSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlSearch == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // Reached only after all 11 lookups returned non-null, which makes every field of the new
      // instance non-null.
      return new ExistingCustomerFragmentBinding((ConstraintLayout) rootView, edSearch, headLayout,
          ivBack, ivSort, ivSortBadge, binding_layoutEmpty, llSort, progressBar, recyclerView,
          tlSearch, tvFilter);
    }
    // The full resource name is reported, so a missing tvFilter reads "Missing required view with
    // ID: com.torritia.mbi:id/tvFilter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
