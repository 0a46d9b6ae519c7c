/*
 * Inflates item_history, or wraps a root already inflated, and exposes one ImageView and four
 * TextViews as public fields over a ConstraintLayout root. Each inflate path calls bind. bind
 * creates the object through the private constructor only after every lookup has returned a view,
 * so all fields are non-null for the object's whole life.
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
 * Binding for item_history, one visit of the history list: status icon, customer code, name, address and status with elapsed time.
 */
public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Set once from the cast in bind and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvStatusAndTime;

  private ItemHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHistory, @NonNull TextView tvCustomerAddress, @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerName, @NonNull TextView tvStatusAndTime) {
    this.rootView = rootView;
    this.ivHistory = ivHistory;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerName = tvCustomerName;
    this.tvStatusAndTime = tvStatusAndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to build the root's layout params, never as the inflater's attach target.
   * Attaching, when requested, is the addView below and needs a non-null parent.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes five lookups in declaration order, and the first null leaves the block with id set to
   * that view. For example, a root holding ivHistory and tvCustomerAddress but not tvCustomerCode
   * throws with a message naming tvCustomerCode, and the remaining two ids are never checked.
   */
  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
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

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvStatusAndTime;
      TextView tvStatusAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusAndTime == null) {
        break missingId;
      }

      return new ItemHistoryBinding((ConstraintLayout) rootView, ivHistory, tvCustomerAddress, tvCustomerCode, tvCustomerName, tvStatusAndTime);
    }
    // Builds package:id/name text from the failing id, so the exception names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
