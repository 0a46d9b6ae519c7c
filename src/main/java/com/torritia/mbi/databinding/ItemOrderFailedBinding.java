/*
 * Wraps the item_order_failed layout, exposing a nested ConstraintLayout and two text views. An
 * instance is created through inflate, which calls bind, or straight through bind for an existing
 * tree. bind resolves the three children in order and builds the holder only when none is missing;
 * otherwise it throws with the missing view's name.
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
 * Binds item_order_failed: the card showing the visit's no-sale reason and its change link.
 */
public final class ItemOrderFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout separate from the root; bind finds it by id among the root's
   * descendants.
   */
  @NonNull
  public final ConstraintLayout clItemOrderNull;

  @NonNull
  public final TextView tvChangeReason;

  @NonNull
  public final TextView tvNoSaleSubtitle;

  private ItemOrderFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItemOrderNull, @NonNull TextView tvChangeReason, @NonNull TextView tvNoSaleSubtitle) {
    this.rootView = rootView;
    this.clItemOrderNull = clItemOrderNull;
    this.tvChangeReason = tvChangeReason;
    this.tvNoSaleSubtitle = tvNoSaleSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps inflate's return value as the row root. A true flag is honoured on the
    // next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first failing lookup decides the message: if clItemOrderNull is absent, the exception
      // names it even when the text views are missing too.
      id = R.id.clItemOrderNull;
      ConstraintLayout clItemOrderNull = ViewBindings.findChildViewById(rootView, id);
      if (clItemOrderNull == null) {
        break missingId;
      }

      id = R.id.tvChangeReason;
      TextView tvChangeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeReason == null) {
        break missingId;
      }

      id = R.id.tvNoSaleSubtitle;
      TextView tvNoSaleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSaleSubtitle == null) {
        break missingId;
      }

      return new ItemOrderFailedBinding((ConstraintLayout) rootView, clItemOrderNull, tvChangeReason, tvNoSaleSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
