/*
 * Binds layout_cutomer_checkin_attachment: a title text and a RecyclerView. bind finds
 * rvAttachment and then tvItemTitle, casts the root to LinearLayout and returns the binding. It
 * throws a NullPointerException with the resource name of the first id it cannot find.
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
 * Binds layout_cutomer_checkin_attachment: one attachment label with its horizontal list of images.
 */
public final class LayoutCutomerCheckinAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Private; bind calls it only once both views are found.
   */
  private LayoutCutomerCheckinAttachmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAttachment, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.rvAttachment = rvAttachment;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCutomerCheckinAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCutomerCheckinAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below does any attaching, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cutomer_checkin_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCutomerCheckinAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // If rvAttachment is missing, tvItemTitle is never looked up and the error names rvAttachment.
    missingId: {
      id = R.id.rvAttachment;
      RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even with both ids found.
      return new LayoutCutomerCheckinAttachmentBinding((LinearLayout) rootView, rvAttachment, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
