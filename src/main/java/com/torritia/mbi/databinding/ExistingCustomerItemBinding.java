/*
 * Binds the views of the existing_customer_item layout to final fields, ten children plus the
 * root. inflate creates the tree and hands its root to bind. bind looks up each child by id in a
 * fixed order and stops at the first absent one with a NullPointerException naming it. On success
 * the private constructor stores the references, and getRoot exposes the root so it can be
 * attached or shown.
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
import com.torritia.mbi.customView.TextViewRecyclerView.TextViewForRecyclerView;

public final class ExistingCustomerItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to ConstraintLayout, so the layout's
   * root must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customerAddress;

  @NonNull
  public final TextView customerCode;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final ImageView icAccessTime;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView status;

  @NonNull
  public final FrameLayout statusLayout;

  @NonNull
  public final TextView tvAccessTime;

  /**
   * The generic lookup result is cast to TextViewForRecyclerView when assigned in bind, so the
   * view with this id must be of that class or binding fails with ClassCastException.
   */
  @NonNull
  public final TextViewForRecyclerView tvCustomerDistanceValue;

  @NonNull
  public final LinearLayout visitLayoutStatus;

  private ExistingCustomerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customerAddress, @NonNull TextView customerCode,
      @NonNull TextView customerName, @NonNull ImageView icAccessTime, @NonNull ImageView ivLocation,
      @NonNull TextView status, @NonNull FrameLayout statusLayout, @NonNull TextView tvAccessTime,
      @NonNull TextViewForRecyclerView tvCustomerDistanceValue,
      @NonNull LinearLayout visitLayoutStatus) {
    this.rootView = rootView;
    this.customerAddress = customerAddress;
    this.customerCode = customerCode;
    this.customerName = customerName;
    this.icAccessTime = icAccessTime;
    this.ivLocation = ivLocation;
    this.status = status;
    this.statusLayout = statusLayout;
    this.tvAccessTime = tvAccessTime;
    this.tvCustomerDistanceValue = tvCustomerDistanceValue;
    this.visitLayoutStatus = visitLayoutStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExistingCustomerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExistingCustomerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below only when asked, and parent must
    // then be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.existing_customer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order from customerAddress to visitLayoutStatus. id is overwritten
   * before each one, so after a break it names exactly the view that was not found. For example,
   * if customerCode and status are both absent, customerCode is reported.
   */
  @NonNull
  public static ExistingCustomerItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.customerAddress;
      TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customerCode;
      TextView customerCode = ViewBindings.findChildViewById(rootView, id);
      if (customerCode == null) {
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

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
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

      id = R.id.tvCustomerDistanceValue;
      TextViewForRecyclerView tvCustomerDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerDistanceValue == null) {
        break missingId;
      }

      id = R.id.visitLayoutStatus;
      LinearLayout visitLayoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (visitLayoutStatus == null) {
        break missingId;
      }

      // Only reachable when none of the ten lookups broke out, so each argument is non-null.
      return new ExistingCustomerItemBinding((ConstraintLayout) rootView, customerAddress,
          customerCode, customerName, icAccessTime, ivLocation, status, statusLayout, tvAccessTime,
          tvCustomerDistanceValue, visitLayoutStatus);
    }
    // The resource name, for example "com.torritia.mbi:id/status", makes the failing id readable
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
