/*
 * Finds the two required views of fragment_image_viewer_merchandising under a ConstraintLayout
 * root and keeps typed references to them; inflate builds the tree and bind checks it.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * A merchandising photo full screen, with its close button.
 */
public final class FragmentImageViewerMerchandisingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView ivImage;

  /**
   * Private, so instances come only from bind, with both views found.
   */
  private FragmentImageViewerMerchandisingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageViewerMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the parent only supplies the
   * root's layout params.
   */
  @NonNull
  public static FragmentImageViewerMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_viewer_merchandising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, since it is cast to ConstraintLayout once both children
   * are found.
   */
  @NonNull
  public static FragmentImageViewerMerchandisingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnClose, then ivImage. If both are absent, the break happens at btnClose and
    // only that id is reported.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new FragmentImageViewerMerchandisingBinding((ConstraintLayout) rootView, btnClose, ivImage);
    }
    // Reached only via a break. The id left from the failed lookup becomes its resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
