/*
 * Inflates item_customer, or binds a row already inflated, and returns its image and five text
 * views as public fields over a ConstraintLayout root. Each inflate overload hands its root to
 * bind. bind alone calls the private constructor, and only after every lookup has succeeded, so
 * none of the fields is ever null.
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

import com.torritia.mbi.R;

/**
 * Binding for item_customer, one card of the all-customers grid: picture, name, code, distance and the visit type / visited badge.
 */
public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerDistanceValue;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvIsVisited;

  @NonNull
  public final TextView tvVisitType;

  private ItemCustomerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCustomer, @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerDistanceValue, @NonNull TextView tvCustomerName, @NonNull TextView tvIsVisited, @NonNull TextView tvVisitType) {
    this.rootView = rootView;
    this.ivCustomer = ivCustomer;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerDistanceValue = tvCustomerDistanceValue;
    this.tvCustomerName = tvCustomerName;
    this.tvIsVisited = tvIsVisited;
    this.tvVisitType = tvVisitType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the row's layout params are not taken
   * from any container.
   */
  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the root itself only when attachToParent is true; passing
   * true with a null parent throws at addView.
   */
  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the six ids in declaration order, and the first miss breaks out with id still set to it.
   * For example, with ivCustomer, tvCustomerCode and tvCustomerDistanceValue found and
   * tvCustomerName missing, the fourth assignment to id is the last, so the exception names
   * tvCustomerName.
   */
  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCustomer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerCode;
      TextView tvCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCode == null) {
        break missingId;
      }

      id = R.id.tvCustomerDistanceValue;
      TextView tvCustomerDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvIsVisited;
      TextView tvIsVisited = ViewBindings.findChildViewById(rootView, id);
      if (tvIsVisited == null) {
        break missingId;
      }

      id = R.id.tvVisitType;
      TextView tvVisitType = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitType == null) {
        break missingId;
      }

      // Because of this cast to ConstraintLayout and the typed assignments above, a layout whose
      // views have other classes fails with ClassCastException rather than with the missing-view
      // error.
      return new ItemCustomerBinding((ConstraintLayout) rootView, ivCustomer, tvCustomerCode, tvCustomerDistanceValue, tvCustomerName, tvIsVisited, tvVisitType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
