/*
 * Binds the detail-image layout's root FrameLayout and its three required children (the delete
 * button, the constraint container and the image) to typed fields, so callers need no repeated
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already inflated root straight to bind. bind checks each child, throws
 * if one is absent, and otherwise builds the single instance.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of fragment_detail_image: the full-screen photo and its delete button.
 */
public final class FragmentDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final ConstraintLayout clDetailImage;

  @NonNull
  public final ImageView ivImage;

  /**
   * Private, so every instance comes from bind, and only after all three children have been found
   * non-null.
   */
  private FragmentDetailImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnDelete, @NonNull ConstraintLayout clDetailImage, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.clDetailImage = clDetailImage;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so parent only supplies layout params. The view
    // is added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailImageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of this labelled block reports the first missing
    // child. Checks run btnDelete, then clDetailImage, then ivImage.
    missingId: {
      id = R.id.btnDelete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.clDetailImage;
      ConstraintLayout clDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (clDetailImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout; a root of another type throws ClassCastException here even
      // after all three children were found.
      return new FragmentDetailImageBinding((FrameLayout) rootView, btnDelete, clDetailImage, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
