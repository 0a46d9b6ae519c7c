/*
 * Inflates item_detail_customer, or binds one already inflated, and returns its two TextViews as
 * public fields over a ConstraintLayout root. bind is the sole caller of the private constructor
 * and calls it only after both lookups succeed.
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
 * Binds item_detail_customer: one label/value row of the checked-in customer's details.
 */
public final class ItemDetailCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemValue;

  private ItemDetailCustomerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvItemTitle, @NonNull TextView tvItemValue) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
    this.tvItemValue = tvItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching even when attachToParent is true, then adds the root to parent
   * itself; a null parent works only with false.
   */
  @NonNull
  public static ItemDetailCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tvItemTitle, then tvItemValue. If only the value view is missing, id already holds
   * R.id.tvItemValue, and the exception text ends in its name, e.g. <package>:id/tvItemValue.
   */
  @NonNull
  public static ItemDetailCustomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDetailCustomerBinding((ConstraintLayout) rootView, tvItemTitle, tvItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
