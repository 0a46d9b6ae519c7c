/*
 * Inflates item_info_order_2, or binds a root already inflated, and exposes seven TextViews as
 * public fields over a ConstraintLayout root. These are a product view plus quantity and total
 * views prefixed Base, Second and Third. Both inflate overloads finish in bind, the only caller of
 * the private constructor. The constructor runs once every lookup has found its view, so no field
 * is null.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binding for item_info_order_2: one order line with its quantity and total per unit.
 */
public final class ItemInfoOrder2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBaseQty;

  @NonNull
  public final TextView tvBaseTotal;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvSecondQty;

  @NonNull
  public final TextView tvSecondTotal;

  @NonNull
  public final TextView tvThirdQty;

  @NonNull
  public final TextView tvThirdTotal;

  private ItemInfoOrder2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBaseQty,
      @NonNull TextView tvBaseTotal,
      @NonNull TextView tvProduct,
      @NonNull TextView tvSecondQty,
      @NonNull TextView tvSecondTotal,
      @NonNull TextView tvThirdQty,
      @NonNull TextView tvThirdTotal) {
    this.rootView = rootView;
    this.tvBaseQty = tvBaseQty;
    this.tvBaseTotal = tvBaseTotal;
    this.tvProduct = tvProduct;
    this.tvSecondQty = tvSecondQty;
    this.tvSecondTotal = tvSecondTotal;
    this.tvThirdQty = tvThirdQty;
    this.tvThirdTotal = tvThirdTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and attachToParent false.
   */
  @NonNull
  public static ItemInfoOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the root layout params that fit it. Attaching happens by addView only
   * when attachToParent is true, and true with a null parent throws.
   */
  @NonNull
  public static ItemInfoOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info_order_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven ids in the order the fields are declared and stops at the first miss. For
   * example, with the two Base views and tvProduct found but tvSecondQty absent, the fourth id is
   * the one held when the block is left. The message then names tvSecondQty, and the last three
   * ids go unchecked.
   */
  @NonNull
  public static ItemInfoOrder2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvBaseQty;
      TextView tvBaseQty = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseQty == null) {
        break missingId;
      }

      id = R.id.tvBaseTotal;
      TextView tvBaseTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTotal == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvSecondQty;
      TextView tvSecondQty = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondQty == null) {
        break missingId;
      }

      id = R.id.tvSecondTotal;
      TextView tvSecondTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTotal == null) {
        break missingId;
      }

      id = R.id.tvThirdQty;
      TextView tvThirdQty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdQty == null) {
        break missingId;
      }

      id = R.id.tvThirdTotal;
      TextView tvThirdTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTotal == null) {
        break missingId;
      }

      return new ItemInfoOrder2Binding((ConstraintLayout) rootView, tvBaseQty, tvBaseTotal, tvProduct, tvSecondQty, tvSecondTotal, tvThirdQty, tvThirdTotal);
    }
    // getResourceName gives package:id/name text for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
