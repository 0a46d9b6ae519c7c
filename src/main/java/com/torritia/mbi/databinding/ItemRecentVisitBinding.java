/*
 * Builds typed references to the four children of the item_recent_visit row, whose root is a
 * LinearLayout. Either inflate overload creates the view tree and passes it to bind. Only bind
 * checks that every child exists and calls the private constructor, so a binding never holds a
 * null field.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * one recent visit: the customer, the visit type and the time since it ended
 */
public final class ItemRecentVisitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvHolderFeature;

  @NonNull
  public final TextView tvTime;

  private ItemRecentVisitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCustomer, @NonNull TextView tvCustomerName, @NonNull TextView tvHolderFeature, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCustomer = ivCustomer;
    this.tvCustomerName = tvCustomerName;
    this.tvHolderFeature = tvHolderFeature;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's XML layout_ attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for LayoutParams. addView then attaches
    // only on request, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_recent_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentVisitBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ivCustomer;
      // findChildViewById searches the children of rootView and their subtrees. A view found under
      // this id but of another class fails the assignment with ClassCastException.
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvHolderFeature;
      TextView tvHolderFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvHolderFeature == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemRecentVisitBinding((LinearLayout) rootView, ivCustomer, tvCustomerName, tvHolderFeature, tvTime);
    }
    // Example: ivCustomer and tvCustomerName are found and tvHolderFeature is missing. Then id is
    // R.id.tvHolderFeature, tvTime is skipped, and the message ends in :id/tvHolderFeature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
