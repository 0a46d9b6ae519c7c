/*
 * Wraps the item_info_tax row layout so callers reach its price and tax value text views as fields
 * instead of through id lookups. Both inflate overloads end in bind, which collects the views
 * under the given root and returns the holder. If any of them is absent, bind throws a
 * NullPointerException instead.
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
 * Binding for item_info_tax: the tax rate and amount row of the order summary.
 */
public final class ItemInfoTaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTaxValue;

  private ItemInfoTaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrice,
      @NonNull TextView tvTaxValue) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvTaxValue = tvTaxValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: inflate then returns the row itself rather than the parent, so
    // bind and its cast see the right view. Attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.item_info_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoTaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When tvPrice is the missing view, the message built below is "Missing required view with
      // ID: " followed by a resource name ending in id/tvPrice.
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTaxValue;
      TextView tvTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxValue == null) {
        break missingId;
      }

      return new ItemInfoTaxBinding((ConstraintLayout) rootView, tvPrice, tvTaxValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
