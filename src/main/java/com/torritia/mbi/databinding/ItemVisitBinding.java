/*
 * Binds item_visit, a row of three images and seven texts. Both inflate overloads and a direct
 * bind give the same result. bind checks the ten ids in declared order, casts the root to
 * ConstraintLayout and returns a binding whose public fields point into that tree. If any id is
 * missing, it throws with the first missing id's resource name, so a partly filled binding is
 * never handed out. The field set and lookup order match ItemVisitMapBinding's, though each
 * inflates its own layout.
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
 * Holds the views of the item_visit layout, one row of the call plan list.
 */
public final class ItemVisitBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckInStatus;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivHolderStatus;

  @NonNull
  public final TextView tvCheckInStatus;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerDistanceValue;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerSequence;

  @NonNull
  public final TextView tvCustomerStatus;

  /**
   * Private; called only from bind once all ten views are found.
   */
  private ItemVisitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckInStatus, @NonNull ImageView ivCustomer, @NonNull ImageView ivHolderStatus, @NonNull TextView tvCheckInStatus, @NonNull TextView tvCustomerAddress, @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerDistanceValue, @NonNull TextView tvCustomerName, @NonNull TextView tvCustomerSequence, @NonNull TextView tvCustomerStatus) {
    this.rootView = rootView;
    this.ivCheckInStatus = ivCheckInStatus;
    this.ivCustomer = ivCustomer;
    this.ivHolderStatus = ivHolderStatus;
    this.tvCheckInStatus = tvCheckInStatus;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerDistanceValue = tvCustomerDistanceValue;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerSequence = tvCustomerSequence;
    this.tvCustomerStatus = tvCustomerStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes from the XML into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent is used only for layout params. The real attach
    // is the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; on a null result the break skips to the error path with id
    // naming that view.
    int id;
    missingId: {
      id = R.id.ivCheckInStatus;
      ImageView ivCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInStatus == null) {
        break missingId;
      }

      id = R.id.ivCustomer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.ivHolderStatus;
      ImageView ivHolderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivHolderStatus == null) {
        break missingId;
      }

      id = R.id.tvCheckInStatus;
      TextView tvCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInStatus == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddress;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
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

      id = R.id.tvCustomerSequence;
      TextView tvCustomerSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerSequence == null) {
        break missingId;
      }

      id = R.id.tvCustomerStatus;
      TextView tvCustomerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // ten ids are present.
      return new ItemVisitBinding((ConstraintLayout) rootView, ivCheckInStatus, ivCustomer, ivHolderStatus, tvCheckInStatus, tvCustomerAddress, tvCustomerCode, tvCustomerDistanceValue, tvCustomerName, tvCustomerSequence, tvCustomerStatus);
    }
    // Builds the message from the resource name, so a missing tvCustomerCode is reported by name
    // rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
