/*
 * Binds item_upload_component: one state image and two texts. bind resolves the three ids in order
 * and throws naming the first one absent, so a binding is only returned with all three views set.
 * The inflate overloads just build the tree and defer to bind.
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
 * one part of a queued visit (visit, store, order, image...) and its upload state
 */
public final class ItemUploadComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUploadItemState;

  @NonNull
  public final TextView tvUploadItemName;

  @NonNull
  public final TextView tvUploadFailedReason;

  /**
   * Private constructor; bind is its only caller, after every lookup has succeeded.
   */
  private ItemUploadComponentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUploadItemState, @NonNull TextView tvUploadItemName, @NonNull TextView tvUploadFailedReason) {
    this.rootView = rootView;
    this.ivUploadItemState = ivUploadItemState;
    this.tvUploadItemName = tvUploadItemName;
    this.tvUploadFailedReason = tvUploadFailedReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in all cases. Attaching is left to the addView call after
    // inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadComponentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id. For example, a missing
    // tvUploadFailedReason reaches the throw only after ivUploadItemState and tvUploadItemName
    // were found.
    missingId: {
      id = R.id.ivUploadItemState;
      ImageView ivUploadItemState = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadItemState == null) {
        break missingId;
      }

      id = R.id.tvUploadItemName;
      TextView tvUploadItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadItemName == null) {
        break missingId;
      }

      id = R.id.tvUploadFailedReason;
      TextView tvUploadFailedReason = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFailedReason == null) {
        break missingId;
      }

      return new ItemUploadComponentBinding((LinearLayout) rootView, ivUploadItemState, tvUploadItemName, tvUploadFailedReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
