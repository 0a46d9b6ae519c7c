/*
 * Wraps the inflated fragment_change_profile tree: a LinearLayout root with twelve children, four
 * TextInputEditTexts, three image views, three TextViews, a save button and a progress bar.
 * inflate builds the tree and hands it to bind, which resolves the children once, in field order.
 * bind returns a binding whose every field is set, or throws naming the first view it could not
 * find.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.torritia.mbi.R;

/**
 * Holds the views of fragment_change_profile.
 */
public final class FragmentChangeProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText edAddressValue;

  @NonNull
  public final TextInputEditText edEmailValue;

  @NonNull
  public final TextInputEditText edNameValue;

  @NonNull
  public final TextInputEditText edPhoneValue;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChangeProfilePicture;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ProgressBar pbChangeProfile;

  @NonNull
  public final TextView tvCodeValue;

  @NonNull
  public final TextView tvDistributorCodeValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only source of instances and every argument reaching here has been
   * null-checked.
   */
  private FragmentChangeProfileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave, @NonNull TextInputEditText edAddressValue, @NonNull TextInputEditText edEmailValue, @NonNull TextInputEditText edNameValue, @NonNull TextInputEditText edPhoneValue, @NonNull ImageView ivBack, @NonNull ImageView ivChangeProfilePicture, @NonNull ImageView ivUser, @NonNull ProgressBar pbChangeProfile, @NonNull TextView tvCodeValue, @NonNull TextView tvDistributorCodeValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edAddressValue = edAddressValue;
    this.edEmailValue = edEmailValue;
    this.edNameValue = edNameValue;
    this.edPhoneValue = edPhoneValue;
    this.ivBack = ivBack;
    this.ivChangeProfilePicture = ivChangeProfilePicture;
    this.ivUser = ivUser;
    this.pbChangeProfile = pbChangeProfile;
    this.tvCodeValue = tvCodeValue;
    this.tvDistributorCodeValue = tvDistributorCodeValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and without a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the addView below does the
    // attaching, and it throws a NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_change_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeProfileBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the value set by the last lookup is still readable after
    // the break.
    int id;
    missingId: {
      // Each lookup first records its id, so the exception names the earliest missing view in this
      // order. If every view up to ivChangeProfilePicture resolves but ivUser does not, id stays
      // at R.id.ivUser and pbChangeProfile onward are skipped.
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edAddressValue;
      TextInputEditText edAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (edAddressValue == null) {
        break missingId;
      }

      id = R.id.edEmailValue;
      TextInputEditText edEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (edEmailValue == null) {
        break missingId;
      }

      id = R.id.edNameValue;
      TextInputEditText edNameValue = ViewBindings.findChildViewById(rootView, id);
      if (edNameValue == null) {
        break missingId;
      }

      id = R.id.edPhoneValue;
      TextInputEditText edPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneValue == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChangeProfilePicture;
      ImageView ivChangeProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeProfilePicture == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.pbChangeProfile;
      ProgressBar pbChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (pbChangeProfile == null) {
        break missingId;
      }

      id = R.id.tvCodeValue;
      TextView tvCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeValue == null) {
        break missingId;
      }

      id = R.id.tvDistributorCodeValue;
      TextView tvDistributorCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistributorCodeValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; a different root type throws a
      // ClassCastException here.
      return new FragmentChangeProfileBinding((LinearLayout) rootView, btnSave, edAddressValue, edEmailValue, edNameValue, edPhoneValue, ivBack, ivChangeProfilePicture, ivUser, pbChangeProfile, tvCodeValue, tvDistributorCodeValue, tvTitle);
    }
    // Runs only after a break; the String reuses the label's name, which Java allows since labels
    // and variables are separate namespaces, and the resolved name ends in id/ plus the missing
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
