/*
 * Binds a LinearLayout holding a state image and a RecyclerView. Besides being reached through its
 * own inflate overloads, bind is called from LayoutUploadNotEmptyBinding.bind on the view found
 * under R.id.layoutBottomSheet. A missing ivState or rvUploadItem there therefore surfaces as this
 * method's exception. The RecyclerView gets no adapter or layout manager here.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the bottom sheet listing every queued customer visit
 */
public final class LayoutUploadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final RecyclerView rvUploadItem;

  private LayoutUploadBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivState, @NonNull RecyclerView rvUploadItem) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.rvUploadItem = rvUploadItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent, because attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.layout_upload_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.rvUploadItem;
      RecyclerView rvUploadItem = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadItem == null) {
        break missingId;
      }

      // Any root, including the view passed in from the upload layout, must be a LinearLayout or
      // this cast throws.
      return new LayoutUploadBottomSheetBinding((LinearLayout) rootView, ivState, rvUploadItem);
    }
    // Lookups run ivState then rvUploadItem. If only the list is missing, the message ends in
    // id/rvUploadItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
