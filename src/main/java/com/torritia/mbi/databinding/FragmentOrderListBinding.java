/*
 * Binds the views of the fragment_order_list layout, including two included sub-layouts that are
 * wrapped in their own binding objects rather than exposed as raw views. Both inflate overloads
 * end in bind, which looks up each id in a fixed order. As bind reaches the two sub-layout roots,
 * it binds them through ItemOrderNullBinding.bind and ItemOrderFailedBinding.bind, then calls the
 * private constructor. A missing id stops the search and raises a NullPointerException naming that
 * id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAddOrder;

  @NonNull
  public final ImageView ivAddOrder;

  @NonNull
  public final ImageView ivNext;

  /**
   * Holds a binding built from the view with id layoutItemOrderNull, not that view itself.
   */
  @NonNull
  public final ItemOrderNullBinding layoutItemOrderNull;

  /**
   * An ItemOrderFailedBinding built from the view found under the id layoutItemReason.
   */
  @NonNull
  public final ItemOrderFailedBinding layoutItemReason;

  @NonNull
  public final RecyclerView rvOrderItem;

  @NonNull
  public final TextView tvAddOrderSubtitle;

  @NonNull
  public final TextView tvAddOrderTitle;

  private FragmentOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAddOrder, @NonNull ImageView ivAddOrder, @NonNull ImageView ivNext,
      @NonNull ItemOrderNullBinding layoutItemOrderNull,
      @NonNull ItemOrderFailedBinding layoutItemReason, @NonNull RecyclerView rvOrderItem,
      @NonNull TextView tvAddOrderSubtitle, @NonNull TextView tvAddOrderTitle) {
    this.rootView = rootView;
    this.cvAddOrder = cvAddOrder;
    this.ivAddOrder = ivAddOrder;
    this.ivNext = ivNext;
    this.layoutItemOrderNull = layoutItemOrderNull;
    this.layoutItemReason = layoutItemReason;
    this.rvOrderItem = rvOrderItem;
    this.tvAddOrderSubtitle = tvAddOrderSubtitle;
    this.tvAddOrderTitle = tvAddOrderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attachment, when requested, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.cvAddOrder;
      CardView cvAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvAddOrder == null) {
        break missingId;
      }

      id = R.id.ivAddOrder;
      ImageView ivAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddOrder == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layoutItemOrderNull;
      // Looked up as a plain View because only its presence matters here; typed access comes from
      // the nested binding built next.
      View layoutItemOrderNull = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemOrderNull == null) {
        break missingId;
      }
      // The nested bind runs at once, so whatever it does with this view happens before
      // rvOrderItem and the later ids are searched.
      ItemOrderNullBinding binding_layoutItemOrderNull = ItemOrderNullBinding.bind(layoutItemOrderNull);

      id = R.id.layoutItemReason;
      View layoutItemReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemReason == null) {
        break missingId;
      }
      // Same pattern as above: the included view is replaced by its binding before the search
      // continues.
      ItemOrderFailedBinding binding_layoutItemReason = ItemOrderFailedBinding.bind(layoutItemReason);

      id = R.id.rvOrderItem;
      RecyclerView rvOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderItem == null) {
        break missingId;
      }

      id = R.id.tvAddOrderSubtitle;
      TextView tvAddOrderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOrderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAddOrderTitle;
      TextView tvAddOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOrderTitle == null) {
        break missingId;
      }

      return new FragmentOrderListBinding((ConstraintLayout) rootView, cvAddOrder, ivAddOrder,
          ivNext, binding_layoutItemOrderNull, binding_layoutItemReason, rvOrderItem,
          tvAddOrderSubtitle, tvAddOrderTitle);
    }
    // id names the last lookup attempted, which is the missing one. For example, with no
    // rvOrderItem in the tree, the message ends in id/rvOrderItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
