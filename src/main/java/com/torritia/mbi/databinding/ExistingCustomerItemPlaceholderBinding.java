/*
 * Binds the views of the existing_customer_item_placeholder layout to seven final fields plus the
 * root. It uses the same ids as the item binding above but has no customerCode, ivLocation or
 * tvCustomerDistanceValue. The inflate methods create the tree and call bind, which looks each id
 * up in order and either builds the object or throws for the first missing view.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class ExistingCustomerItemPlaceholderBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout with a different root class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customerAddress;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final ImageView icAccessTime;

  @NonNull
  public final TextView status;

  @NonNull
  public final FrameLayout statusLayout;

  @NonNull
  public final TextView tvAccessTime;

  @NonNull
  public final LinearLayout visitLayoutStatus;

  private ExistingCustomerItemPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customerAddress, @NonNull TextView customerName,
      @NonNull ImageView icAccessTime, @NonNull TextView status, @NonNull FrameLayout statusLayout,
      @NonNull TextView tvAccessTime, @NonNull LinearLayout visitLayoutStatus) {
    this.rootView = rootView;
    this.customerAddress = customerAddress;
    this.customerName = customerName;
    this.icAccessTime = icAccessTime;
    this.status = status;
    this.statusLayout = statusLayout;
    this.tvAccessTime = tvAccessTime;
    this.visitLayoutStatus = visitLayoutStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExistingCustomerItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExistingCustomerItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.existing_customer_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The seven lookups run in declaration order, and the first null one decides the reported id. If
   * only tvAccessTime and visitLayoutStatus are absent, the message names tvAccessTime.
   */
  @NonNull
  public static ExistingCustomerItemPlaceholderBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.customerAddress;
      TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.icAccessTime;
      ImageView icAccessTime = ViewBindings.findChildViewById(rootView, id);
      if (icAccessTime == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      FrameLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvAccessTime;
      TextView tvAccessTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessTime == null) {
        break missingId;
      }

      id = R.id.visitLayoutStatus;
      LinearLayout visitLayoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (visitLayoutStatus == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all seven fields are non-null.
      return new ExistingCustomerItemPlaceholderBinding((ConstraintLayout) rootView, customerAddress,
          customerName, icAccessTime, status, statusLayout, tvAccessTime, visitLayoutStatus);
    }
    // getResourceName turns the numeric id into a readable name such as
    // "com.torritia.mbi:id/status" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
