/*
 * Wraps the inflated fragment_change_password tree, a LinearLayout root with fourteen children:
 * three TextInputLayouts and their TextInputEditTexts, four error TextViews, a title, a back
 * image, a save button and a progress bar. Both inflate overloads end in bind, which walks the
 * children in field order and stops at the first that is missing. A returned instance therefore
 * holds every view, and the fields are final, so callers read them directly without further
 * lookups.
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
import com.google.android.material.textfield.TextInputLayout;
import com.torritia.mbi.R;

/**
 * Holds the views of fragment_change_password.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText edConfirmPassword;

  @NonNull
  public final TextInputEditText edNewPassword;

  @NonNull
  public final TextInputEditText edOldPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbChangePassword;

  @NonNull
  public final TextInputLayout tlConfirmPassword;

  @NonNull
  public final TextInputLayout tlNewPassword;

  @NonNull
  public final TextInputLayout tlOldPassword;

  @NonNull
  public final TextView tvConfirmPasswordError;

  @NonNull
  public final TextView tvNewPasswordError;

  @NonNull
  public final TextView tvNewPasswordErrorCharLength;

  @NonNull
  public final TextView tvOldPasswordError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each of the fourteen lookups has returned
   * non-null.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave, @NonNull TextInputEditText edConfirmPassword, @NonNull TextInputEditText edNewPassword, @NonNull TextInputEditText edOldPassword, @NonNull ImageView ivBack, @NonNull ProgressBar pbChangePassword, @NonNull TextInputLayout tlConfirmPassword, @NonNull TextInputLayout tlNewPassword, @NonNull TextInputLayout tlOldPassword, @NonNull TextView tvConfirmPasswordError, @NonNull TextView tvNewPasswordError, @NonNull TextView tvNewPasswordErrorCharLength, @NonNull TextView tvOldPasswordError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edConfirmPassword = edConfirmPassword;
    this.edNewPassword = edNewPassword;
    this.edOldPassword = edOldPassword;
    this.ivBack = ivBack;
    this.pbChangePassword = pbChangePassword;
    this.tlConfirmPassword = tlConfirmPassword;
    this.tlNewPassword = tlNewPassword;
    this.tlOldPassword = tlOldPassword;
    this.tvConfirmPasswordError = tvConfirmPasswordError;
    this.tvNewPasswordError = tvNewPasswordError;
    this.tvNewPasswordErrorCharLength = tvNewPasswordErrorCharLength;
    this.tvOldPasswordError = tvOldPasswordError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root keeps no parent layout params and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater lets it build the root's layout params, while passing false
    // keeps attachment to the single addView below. attachToParent true with a null parent throws
    // a NullPointerException in that call.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still identifies which lookup
    // failed.
    int id;
    missingId: {
      // The lookups run in field order, and each one overwrites id just before searching. If
      // btnSave, edConfirmPassword and edNewPassword resolve but edOldPassword does not, the break
      // leaves id at R.id.edOldPassword, and tlConfirmPassword and the rest are never searched.
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edConfirmPassword;
      TextInputEditText edConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edNewPassword;
      TextInputEditText edNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edNewPassword == null) {
        break missingId;
      }

      id = R.id.edOldPassword;
      TextInputEditText edOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edOldPassword == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pbChangePassword;
      ProgressBar pbChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (pbChangePassword == null) {
        break missingId;
      }

      id = R.id.tlConfirmPassword;
      TextInputLayout tlConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tlNewPassword;
      TextInputLayout tlNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlNewPassword == null) {
        break missingId;
      }

      id = R.id.tlOldPassword;
      TextInputLayout tlOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlOldPassword == null) {
        break missingId;
      }

      id = R.id.tvConfirmPasswordError;
      TextView tvConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.tvNewPasswordError;
      TextView tvNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordError == null) {
        break missingId;
      }

      id = R.id.tvNewPasswordErrorCharLength;
      TextView tvNewPasswordErrorCharLength = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordErrorCharLength == null) {
        break missingId;
      }

      id = R.id.tvOldPasswordError;
      TextView tvOldPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPasswordError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws a
      // ClassCastException instead of the missing-view error.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, btnSave, edConfirmPassword, edNewPassword, edOldPassword, ivBack, pbChangePassword, tlConfirmPassword, tlNewPassword, tlOldPassword, tvConfirmPasswordError, tvNewPasswordError, tvNewPasswordErrorCharLength, tvOldPasswordError, tvTitle);
    }
    // The label and this String share the name missingId without conflict, because labels have
    // their own namespace in Java. getResourceName yields package:type/entry, so the message ends
    // in id/ followed by the entry of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
