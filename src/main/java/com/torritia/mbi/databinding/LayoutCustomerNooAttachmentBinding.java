/*
 * Binds layout_customer_noo_attachment: a RecyclerView plus five text views. bind looks up the six
 * ids in declared order, casts the root to LinearLayout and returns the binding. The first missing
 * id is turned into a NullPointerException carrying its resource name. The inflate overloads only
 * create the tree and hand it to bind.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * One attachment column of the customer form: its title, required marker, photo row, add button and error.
 */
public final class LayoutCustomerNooAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvAddPhoto;

  @NonNull
  public final TextView tvAddPhotoBackground;

  @NonNull
  public final TextView tvPhotoError;

  @NonNull
  public final TextView tvPhotoMustFill;

  @NonNull
  public final TextView tvPhotoTitle;

  /**
   * Only bind calls this, after every lookup returned a view.
   */
  private LayoutCustomerNooAttachmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvImage, @NonNull TextView tvAddPhoto, @NonNull TextView tvAddPhotoBackground, @NonNull TextView tvPhotoError, @NonNull TextView tvPhotoMustFill, @NonNull TextView tvPhotoTitle) {
    this.rootView = rootView;
    this.rvImage = rvImage;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAddPhotoBackground = tvAddPhotoBackground;
    this.tvPhotoError = tvPhotoError;
    this.tvPhotoMustFill = tvPhotoMustFill;
    this.tvPhotoTitle = tvPhotoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomerNooAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomerNooAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_customer_noo_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomerNooAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and the first null breaks out. For example, with rvImage
    // missing, none of the five text views are looked up.
    missingId: {
      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvAddPhotoBackground;
      TextView tvAddPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhotoBackground == null) {
        break missingId;
      }

      id = R.id.tvPhotoError;
      TextView tvPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoError == null) {
        break missingId;
      }

      id = R.id.tvPhotoMustFill;
      TextView tvPhotoMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoMustFill == null) {
        break missingId;
      }

      id = R.id.tvPhotoTitle;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new LayoutCustomerNooAttachmentBinding((LinearLayout) rootView, rvImage, tvAddPhoto, tvAddPhotoBackground, tvPhotoError, tvPhotoMustFill, tvPhotoTitle);
    }
    // Resource name of the missing id, used for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
