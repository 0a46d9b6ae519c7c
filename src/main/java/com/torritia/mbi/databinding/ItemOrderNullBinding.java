/*
 * Binds the item_order_null layout, which has one child view of interest, clItemOrderNull, under
 * its ConstraintLayout root. Inflation passes the new tree to bind. bind returns the holder when
 * that child exists and throws, naming it, when it does not.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binds item_order_null: the card that asks for a no-sale reason while a visit has no order.
 */
public final class ItemOrderNullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemOrderNull;

  private ItemOrderNullBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItemOrderNull) {
    this.rootView = rootView;
    this.clItemOrderNull = clItemOrderNull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the row by hand keeps the row as the view bind
    // receives.
    View root = inflater.inflate(R.layout.item_order_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderNullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so any failure reports clItemOrderNull. The same id is also
      // looked up by ItemOrderFailedBinding.
      id = R.id.clItemOrderNull;
      ConstraintLayout clItemOrderNull = ViewBindings.findChildViewById(rootView, id);
      if (clItemOrderNull == null) {
        break missingId;
      }

      // The cast requires the given view to be a ConstraintLayout.
      return new ItemOrderNullBinding((ConstraintLayout) rootView, clItemOrderNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
