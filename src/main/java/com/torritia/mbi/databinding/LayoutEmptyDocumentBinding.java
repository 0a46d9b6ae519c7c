/*
 * Wraps a layout whose root is a LinearLayout and exposes its image, title and subtitle as typed
 * fields. Both inflate overloads create the views and pass the root to bind. bind looks up each
 * child by id and throws as soon as one is absent. bind can also be called directly on a view tree
 * that already exists.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of layout_empty_document, the empty state included by fragment_document.
 */
public final class LayoutEmptyDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutEmptyDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmptyLayout, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEmptyLayout = ivEmptyLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Because
    // attachToRoot is false, the call returns the layout's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_empty_document, parent, false);
    // Attaching is done by hand here, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEmptyLayout;
      ImageView ivEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new LayoutEmptyDocumentBinding((LinearLayout) rootView, ivEmptyLayout, tvSubtitle, tvTitle);
    }
    // Example: if ivEmptyLayout is found but tvSubtitle is not, id was last set to
    // R.id.tvSubtitle. getResourceName then gives a name ending in id/tvSubtitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
