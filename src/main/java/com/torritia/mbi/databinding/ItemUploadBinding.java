/*
 * Binds item_upload, a row of nine looked-up views: two images, a button, five texts and a
 * LinearLayout container. Callers create it through either inflate overload, or through bind on a
 * tree they already have. All three paths end in bind, which resolves the ids in a fixed order and
 * either returns a fully populated binding or throws. Instances share no state; each binding only
 * keeps references into the one view tree it was built from.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * one queued customer visit: name, done count, state, the upload button and its parts
 */
public final class ItemUploadBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; each public field below is a view found under it
   * by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUploadState;

  @NonNull
  public final TextView tvUploadCustomerName;

  @NonNull
  public final TextView tvUploadCount;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final TextView tvUploaded;

  @NonNull
  public final TextView tvUploading;

  @NonNull
  public final TextView tvWaiting;

  @NonNull
  public final ImageView ivDropdown;

  /**
   * Container view for the row's nested parts; the binding only holds the reference, and the
   * caller decides what goes in it.
   */
  @NonNull
  public final LinearLayout llUploadComponent;

  private ItemUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUploadState, @NonNull TextView tvUploadCustomerName, @NonNull TextView tvUploadCount, @NonNull Button btnUpload, @NonNull TextView tvUploaded, @NonNull TextView tvUploading, @NonNull TextView tvWaiting, @NonNull ImageView ivDropdown, @NonNull LinearLayout llUploadComponent) {
    this.rootView = rootView;
    this.ivUploadState = ivUploadState;
    this.tvUploadCustomerName = tvUploadCustomerName;
    this.tvUploadCount = tvUploadCount;
    this.btnUpload = btnUpload;
    this.tvUploaded = tvUploaded;
    this.tvUploading = tvUploading;
    this.tvWaiting = tvWaiting;
    this.ivDropdown = ivDropdown;
    this.llUploadComponent = llUploadComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params against the
    // parent without adding the view. addView below attaches only when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup returns null, the break leaves the block with id
    // still naming that view, so the error reports the first missing one in this order. For
    // example, if both tvUploadCount and tvWaiting are absent, only tvUploadCount is named.
    int id;
    missingId: {
      id = R.id.ivUploadState;
      ImageView ivUploadState = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadState == null) {
        break missingId;
      }

      id = R.id.tvUploadCustomerName;
      TextView tvUploadCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCustomerName == null) {
        break missingId;
      }

      id = R.id.tvUploadCount;
      TextView tvUploadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCount == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.tvUploaded;
      TextView tvUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvUploaded == null) {
        break missingId;
      }

      id = R.id.tvUploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.llUploadComponent;
      LinearLayout llUploadComponent = ViewBindings.findChildViewById(rootView, id);
      if (llUploadComponent == null) {
        break missingId;
      }

      return new ItemUploadBinding((LinearLayout) rootView, ivUploadState, tvUploadCustomerName, tvUploadCount, btnUpload, tvUploaded, tvUploading, tvWaiting, ivDropdown, llUploadComponent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
