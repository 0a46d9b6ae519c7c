/*
 * Inflates item_filter_sort, or binds an existing root, and returns its check image and text view
 * as public fields over a ConstraintLayout root. The private constructor is reached only from
 * bind, after both lookups succeed.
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
 * Holds the views of item_filter_sort, one row of a bottom-sheet list.
 */
public final class ItemFilterSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvItem;

  private ItemFilterSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached in every case. The root joins parent through addView only when
   * attachToParent is true, so true with a null parent throws.
   */
  @NonNull
  public static ItemFilterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes two lookups, ivCheck first. A root lacking only tvItem fails with a message naming
   * tvItem. A root that is not a ConstraintLayout fails at the cast with ClassCastException.
   */
  @NonNull
  public static ItemFilterSortBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new ItemFilterSortBinding((ConstraintLayout) rootView, ivCheck, tvItem);
    }
    // getResourceName turns the id into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
