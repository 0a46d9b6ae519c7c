/*
 * Collects the eight required views of fragment_sales_order_promotion_detail into one holder: back
 * and save controls, a container around save, a progress bar, the promotion list, and a select-all
 * row made of a checkmark image, a label and a touch area. Callers get an instance only through
 * inflate or bind. inflate builds the tree and delegates to bind, which resolves each id in
 * declaration order and throws on the first one not found. getRoot returns the top
 * ConstraintLayout that the other views were searched under.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * View binding for fragment_sales_order_promotion_detail.xml: the promotions applied to one sales order.
 */
public final class FragmentSalesOrderPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheckmarkSelectAll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPromotion;

  @NonNull
  public final View touchAreaSelectAll;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private, so every instance comes from bind after all of its lookups have passed.
   */
  private FragmentSalesOrderPromotionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clSave, @NonNull ImageView ivBack, @NonNull ImageView ivCheckmarkSelectAll, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPromotion, @NonNull View touchAreaSelectAll, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clSave = clSave;
    this.ivBack = ivBack;
    this.ivCheckmarkSelectAll = ivCheckmarkSelectAll;
    this.progressBar = progressBar;
    this.rvPromotion = rvPromotion;
    this.touchAreaSelectAll = touchAreaSelectAll;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesOrderPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesOrderPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params; addView
    // below needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sales_order_promotion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesOrderPromotionDetailBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups share id; when one returns null the block is left with id still naming
    // that view, e.g. a missing progressBar stops the walk after four successes and reports
    // progressBar.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clSave;
      // clSave is a ConstraintLayout nested inside the root and distinct from rootView;
      // findChildViewById searches only the views below rootView.
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCheckmarkSelectAll;
      ImageView ivCheckmarkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmarkSelectAll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPromotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      id = R.id.touchAreaSelectAll;
      // Typed as plain View, so a view of any kind with this id satisfies the lookup.
      View touchAreaSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The root cast requires bind's argument to be the layout's top ConstraintLayout.
      return new FragmentSalesOrderPromotionDetailBinding((ConstraintLayout) rootView, btnSave, clSave, ivBack, ivCheckmarkSelectAll, progressBar, rvPromotion, touchAreaSelectAll, tvSelectAll);
    }
    // The id held at the break is converted to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
