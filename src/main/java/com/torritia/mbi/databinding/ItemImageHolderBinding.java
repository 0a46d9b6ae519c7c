/*
 * Inflates item_image_holder, or binds an existing root, and returns its three ImageViews as
 * public fields over a ConstraintLayout root. The private constructor is reached only through
 * bind, after each of the three ids has been found.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of item_image_holder, one image tile with its delete controls.
 */
public final class ItemImageHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivDeletePhoto;

  @NonNull
  public final ImageView ivHolderDelete;

  private ItemImageHolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCustomer, @NonNull ImageView ivDeletePhoto, @NonNull ImageView ivHolderDelete) {
    this.rootView = rootView;
    this.ivCustomer = ivCustomer;
    this.ivDeletePhoto = ivDeletePhoto;
    this.ivHolderDelete = ivHolderDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the tile carries no layout params from a
   * container.
   */
  @NonNull
  public static ItemImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. When attachToParent is true, the root is added with
   * parent.addView, which needs parent to be non-null.
   */
  @NonNull
  public static ItemImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three fields are ImageViews, so a view of another class under one of these ids fails at
   * assignment with ClassCastException. A missing ivHolderDelete, the last lookup, is reported
   * only after the two earlier lookups pass.
   */
  @NonNull
  public static ItemImageHolderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivCustomer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.ivDeletePhoto;
      ImageView ivDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhoto == null) {
        break missingId;
      }

      id = R.id.ivHolderDelete;
      ImageView ivHolderDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHolderDelete == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws here.
      return new ItemImageHolderBinding((ConstraintLayout) rootView, ivCustomer, ivDeletePhoto, ivHolderDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
