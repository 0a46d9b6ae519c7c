/*
 * Wraps the inflated fragment_detail_broadcast tree, a ConstraintLayout root with a back image and
 * four TextViews. inflate builds the tree and hands it to bind, which resolves the five children
 * once, in field order. bind returns a binding with every field set, or throws naming the first
 * child it could not find.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binding for fragment_detail_broadcast: one broadcast, its text and when it was posted.
 */
public final class FragmentDetailBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTitle;

  private FragmentDetailBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull TextView tvDescription,
      @NonNull TextView tvName,
      @NonNull TextView tvTimestamp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens in the addView below,
    // which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_detail_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBroadcastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so the earliest missing view in this order is reported. If
      // ivBack and tvDescription resolve but tvName does not, id stays at R.id.tvName and
      // tvTimestamp and tvTitle are never searched.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentDetailBroadcastBinding((ConstraintLayout) rootView, ivBack, tvDescription, tvName, tvTimestamp, tvTitle);
    }
    // Reached only by a break, so id names the missing view, and the resolved resource name ends
    // in id/ plus its entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
