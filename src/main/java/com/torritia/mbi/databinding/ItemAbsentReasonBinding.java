/*
 * Inflates item_absent_reason, or wraps an existing root, finds its four child views by id, and
 * returns them as public fields over a LinearLayout root. Inflation always ends in bind, the only
 * path to the private constructor, so a returned object has every field set.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of item_absent_reason, one choosable option row.
 */
public final class ItemAbsentReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAbsentReason;

  @NonNull
  public final EditText edReason;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvReasonTitle;

  private ItemAbsentReasonBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAbsentReason, @NonNull EditText edReason, @NonNull ImageView ivCheck, @NonNull TextView tvReasonTitle) {
    this.rootView = rootView;
    this.clAbsentReason = clAbsentReason;
    this.edReason = edReason;
    this.ivCheck = ivCheck;
    this.tvReasonTitle = tvReasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbsentReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout params to the inflated row without being attached to it. Attaching,
   * when asked for, is a separate addView and needs a non-null parent.
   */
  @NonNull
  public static ItemAbsentReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_absent_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding views with all four ids. For example, a root
   * missing only edReason fails at the second lookup, and the NullPointerException names edReason.
   * A root of another type passes every lookup and fails at the cast instead.
   */
  @NonNull
  public static ItemAbsentReasonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.clAbsentReason;
      ConstraintLayout clAbsentReason = ViewBindings.findChildViewById(rootView, id);
      if (clAbsentReason == null) {
        break missingId;
      }

      id = R.id.edReason;
      EditText edReason = ViewBindings.findChildViewById(rootView, id);
      if (edReason == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      return new ItemAbsentReasonBinding((LinearLayout) rootView, clAbsentReason, edReason, ivCheck, tvReasonTitle);
    }
    // getResourceName gives package:type/entry text, so the message ends in
    // <package>:id/tvReasonTitle when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
