/*
 * Binds a FrameLayout stacking two images, a ProgressBar and two texts. inflate builds the tree
 * and passes it to bind, which resolves the five ids in order and throws on the first absent one.
 * The order is ivBackground, ivSecondLayer, progressBar, tvCountUploaded, tvUploaded. The binding
 * sets no progress value or text itself; it only exposes the views.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the upload progress circle: done count of total and the bar
 */
public final class LayoutUploadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivSecondLayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCountUploaded;

  @NonNull
  public final TextView tvUploaded;

  private LayoutUploadProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull ImageView ivSecondLayer, @NonNull ProgressBar progressBar, @NonNull TextView tvCountUploaded, @NonNull TextView tvUploaded) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivSecondLayer = ivSecondLayer;
    this.progressBar = progressBar;
    this.tvCountUploaded = tvCountUploaded;
    this.tvUploaded = tvUploaded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent supplies layout params only. attachToRoot false keeps the return value
    // as the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.layout_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadProgressBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and falls through to the throw, with id left on the id just
    // searched.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivSecondLayer;
      ImageView ivSecondLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondLayer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup result is checked against ProgressBar at this assignment, so a view of
      // another type under this id throws ClassCastException here.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCountUploaded;
      TextView tvCountUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvCountUploaded == null) {
        break missingId;
      }

      id = R.id.tvUploaded;
      TextView tvUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvUploaded == null) {
        break missingId;
      }

      return new LayoutUploadProgressBinding((FrameLayout) rootView, ivBackground, ivSecondLayer, progressBar, tvCountUploaded, tvUploaded);
    }
    // For example, if everything up to progressBar exists but tvCountUploaded does not, the
    // message ends in id/tvCountUploaded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
