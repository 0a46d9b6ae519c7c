/*
 * Provides typed references to the seven views of the item_merchandising layout: the root, three
 * image views and three text views. Either inflate overload produces a new view tree and routes it
 * through bind, and bind can also be called alone on a tree inflated elsewhere. Lookups happen in
 * a fixed order. The holder is built only after all six child lookups succeed, so no field is left
 * null.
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
 * One row of the merchandising list: thumbnail, type and quantity, photo status and its menu.
 */
public final class ItemMerchandisingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMerchandising;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvMerchandisingKind;

  @NonNull
  public final TextView tvMerchandisingName;

  @NonNull
  public final TextView tvStatus;

  private ItemMerchandisingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMerchandising, @NonNull ImageView ivMore, @NonNull ImageView ivStatus, @NonNull TextView tvMerchandisingKind, @NonNull TextView tvMerchandisingName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivMerchandising = ivMerchandising;
    this.ivMore = ivMore;
    this.ivStatus = ivStatus;
    this.tvMerchandisingKind = tvMerchandisingKind;
    this.tvMerchandisingName = tvMerchandisingName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so its layout params apply, while the return value
    // stays this layout's root.
    View root = inflater.inflate(R.layout.item_merchandising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchandisingBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups set id one after another, and a break leaves with id holding the view that was
    // not found. For example, if ivStatus is absent, the three text views after it are never
    // searched.
    missingId: {
      id = R.id.ivMerchandising;
      ImageView ivMerchandising = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchandising == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvMerchandisingKind;
      TextView tvMerchandisingKind = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchandisingKind == null) {
        break missingId;
      }

      id = R.id.tvMerchandisingName;
      TextView tvMerchandisingName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchandisingName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemMerchandisingBinding((ConstraintLayout) rootView, ivMerchandising, ivMore, ivStatus, tvMerchandisingKind, tvMerchandisingName, tvStatus);
    }
    // getResourceName turns the int id into a readable name, so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
