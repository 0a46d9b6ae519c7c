/*
 * Gives typed access to the views of fragment_sales_failed_reason: a button, a list and a title
 * text, kept as final fields next to the root ConstraintLayout. The inflate overloads create the
 * tree from the layout and delegate to bind. bind looks each view up by id in a fixed order and
 * throws on the first one that is absent, so a returned holder has every field set.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binds fragment_sales_failed_reason: the no-sale reason sheet, its list and save button.
 */
public final class FragmentSalesFailedReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvTitle;

  private FragmentSalesFailedReasonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSave, @NonNull RecyclerView rvItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvItem = rvItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesFailedReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesFailedReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the new root without attaching it; attaching happens
    // separately so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.fragment_sales_failed_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesFailedReasonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, list, then title; if several are missing, only the first in this order
    // is named in the error.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rvItem;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, and the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentSalesFailedReasonBinding((ConstraintLayout) rootView, btnSave, rvItem, tvTitle);
    }
    // Only reached through break; the NullPointerException message carries the resource name of
    // the id left from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
