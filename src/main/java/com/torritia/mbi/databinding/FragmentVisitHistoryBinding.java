/*
 * Binds the R.layout.fragment_visit_history tree: two AppCompatButtons, five ImageViews, a
 * LinearLayout, a ShimmerFrameLayout, a RecyclerView, two TextViews and an included layout.
 * inflate inflates the layout, optionally attaches it, then hands the root to bind. bind resolves
 * each child by id in a fixed order and builds the instance only when all of them are present. Of
 * the public fields, only layoutEmptyData holds a binding rather than a view, so its children are
 * reached through that binding's own fields.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torritia.mbi.R;

public final class FragmentVisitHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSalesOrderHistory;

  @NonNull
  public final AppCompatButton btnVisitHistory;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCustomerName;

  @NonNull
  public final ImageView ivFilterBadge;

  @NonNull
  public final ImageView ivFilterSalesOrderHistory;

  @NonNull
  public final ImageView ivVisitAbove;

  /**
   * This is a LayoutEmptySearchBinding built by bind from the view whose id is layoutEmptyData,
   * not that view itself.
   */
  @NonNull
  public final LayoutEmptySearchBinding layoutEmptyData;

  @NonNull
  public final LinearLayout llCustomerName;

  /**
   * Looked up under id progress_bar, so this field's name differs from the id in the layout.
   */
  @NonNull
  public final ShimmerFrameLayout progressBar;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, once every lookup has succeeded. Several parameters share a type, so the
   * argument order at the call in bind must match this list; a swap would compile and bind the
   * wrong views.
   */
  private FragmentVisitHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSalesOrderHistory, @NonNull AppCompatButton btnVisitHistory,
      @NonNull ImageView ivBack, @NonNull ImageView ivCustomerName,
      @NonNull ImageView ivFilterBadge, @NonNull ImageView ivFilterSalesOrderHistory,
      @NonNull ImageView ivVisitAbove, @NonNull LayoutEmptySearchBinding layoutEmptyData,
      @NonNull LinearLayout llCustomerName, @NonNull ShimmerFrameLayout progressBar,
      @NonNull RecyclerView rvHistory, @NonNull TextView tvCustomerName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSalesOrderHistory = btnSalesOrderHistory;
    this.btnVisitHistory = btnVisitHistory;
    this.ivBack = ivBack;
    this.ivCustomerName = ivCustomerName;
    this.ivFilterBadge = ivFilterBadge;
    this.ivFilterSalesOrderHistory = ivFilterSalesOrderHistory;
    this.ivVisitAbove = ivVisitAbove;
    this.layoutEmptyData = layoutEmptyData;
    this.llCustomerName = llCustomerName;
    this.progressBar = progressBar;
    this.rvHistory = rvHistory;
    this.tvCustomerName = tvCustomerName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent provides LayoutParams and the returned
    // view is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_visit_history, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked top to bottom. The first one not found under rootView stops the search with id
   * left set to it, and nothing after it is looked up.
   */
  @NonNull
  public static FragmentVisitHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnSalesOrderHistory;
      AppCompatButton btnSalesOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSalesOrderHistory == null) {
        break missingId;
      }

      id = R.id.btnVisitHistory;
      AppCompatButton btnVisitHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitHistory == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCustomerName;
      ImageView ivCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerName == null) {
        break missingId;
      }

      id = R.id.ivFilterBadge;
      ImageView ivFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterBadge == null) {
        break missingId;
      }

      id = R.id.ivFilterSalesOrderHistory;
      ImageView ivFilterSalesOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterSalesOrderHistory == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.layoutEmptyData;
      // The include is first looked up as a plain View, so if it is absent the error reports
      // R.id.layoutEmptyData like any other missing child.
      View layoutEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it is built even when a later id
      // such as rvHistory is missing and this method then throws. Anything the nested bind throws
      // leaves this method unchanged.
      LayoutEmptySearchBinding binding_layoutEmptyData = LayoutEmptySearchBinding.bind(layoutEmptyData);

      id = R.id.llCustomerName;
      LinearLayout llCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ShimmerFrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires a ConstraintLayout root, and
      // any other root type throws ClassCastException here.
      return new FragmentVisitHistoryBinding((ConstraintLayout) rootView, btnSalesOrderHistory,
          btnVisitHistory, ivBack, ivCustomerName, ivFilterBadge, ivFilterSalesOrderHistory,
          ivVisitAbove, binding_layoutEmptyData, llCustomerName, progressBar, rvHistory,
          tvCustomerName, tvTitle);
    }
    // id holds the failed id, which getResourceName turns into a package:type/entry name for the
    // message. An id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
