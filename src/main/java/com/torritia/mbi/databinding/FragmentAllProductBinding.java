/*
 * Binds the fragment_all_product layout, holding its root ConstraintLayout, a Guideline, an
 * ImageView, a RecyclerView and a TextView. Either inflate overload ends in bind, and bind can
 * also wrap an existing view. It checks the four children in declaration order and builds the
 * binding only when every one is present. Otherwise it throws with the name of the first missing
 * view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentAllProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a View, so it is resolved by ID and must exist like any other child.
   */
  @NonNull
  public final Guideline gl1;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvEmptyDataTitle;

  private FragmentAllProductBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gl1,
      @NonNull ImageView ivEmptyData, @NonNull RecyclerView rvProduct,
      @NonNull TextView tvEmptyDataTitle) {
    this.rootView = rootView;
    this.gl1 = gl1;
    this.ivEmptyData = ivEmptyData;
    this.rvProduct = rvProduct;
    this.tvEmptyDataTitle = tvEmptyDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllProductBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at a break it holds exactly the ID of the view that
    // came back null. If gl1 and rvProduct are both missing, only gl1 is reported.
    missingId: {
      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.ivEmptyData;
      ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyData == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tvEmptyDataTitle;
      TextView tvEmptyDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataTitle == null) {
        break missingId;
      }

      return new FragmentAllProductBinding((ConstraintLayout) rootView, gl1, ivEmptyData, rvProduct,
          tvEmptyDataTitle);
    }
    // Reached only through a break. The message is the fixed prefix followed by the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
