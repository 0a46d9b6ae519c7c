/*
 * Binds the merchandising edit layout's CoordinatorLayout root and six required children to public
 * final fields: the photo ImageView, the bottom-sheet LinearLayout, a title, a description
 * EditText and two buttons. The inflate overloads inflate fragment_edit_merchandising without
 * attaching it and pass the root to bind. bind looks up each child in turn and throws a
 * NullPointerException naming the first absent id; otherwise it builds the single instance.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Views of fragment_edit_merchandising: the captured photo and, in a bottom sheet (standardBottomSheet,
 * a child of the CoordinatorLayout root), its description with save and close.
 */
public final class FragmentEditMerchandisingBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edDescriptionValue;

  @NonNull
  public final ImageView ivImage;

  /**
   * Bound as a LinearLayout; bind only finds it under the root and attaches no sheet behaviour to
   * it.
   */
  @NonNull
  public final LinearLayout standardBottomSheet;

  @NonNull
  public final TextView tvTitle;

  private FragmentEditMerchandisingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnClose, @NonNull Button btnSave, @NonNull EditText edDescriptionValue, @NonNull ImageView ivImage, @NonNull LinearLayout standardBottomSheet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.edDescriptionValue = edDescriptionValue;
    this.ivImage = ivImage;
    this.standardBottomSheet = standardBottomSheet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_edit_merchandising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMerchandisingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break after a null check leaves id naming the view that was
    // not found. The order is btnClose, btnSave, edDescriptionValue, ivImage, standardBottomSheet,
    // tvTitle.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edDescriptionValue;
      EditText edDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (edDescriptionValue == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.standardBottomSheet;
      LinearLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after all six
      // children were found.
      return new FragmentEditMerchandisingBinding((CoordinatorLayout) rootView, btnClose, btnSave, edDescriptionValue, ivImage, standardBottomSheet, tvTitle);
    }
    // Converts the failing id into its resource name, so the message names the view, for example
    // id/standardBottomSheet, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
