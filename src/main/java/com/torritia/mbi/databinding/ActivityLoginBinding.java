/*
 * Gives typed access to activity_login: a LinearLayout root with etUsername, etPassword, tvError,
 * progressLogin and btnLogin. The inflate overloads create the tree and call bind, which resolves
 * the five views in that order and fails on the first missing one. The constructor is only reached
 * after all five lookups succeed, so no binding is ever created with one of them null.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * username, password, the login button and the error text
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final Button btnLogin;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etUsername, @NonNull EditText etPassword, @NonNull TextView tvError, @NonNull ProgressBar progressLogin, @NonNull Button btnLogin) {
    this.rootView = rootView;
    this.etUsername = etUsername;
    this.etPassword = etPassword;
    this.tvError = tvError;
    this.progressLogin = progressLogin;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not turned into layout
    // parameters; use the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first that returns null breaks out with id still set to that
    // view's id, and the rest are skipped. For example, a layout lacking etPassword and btnLogin
    // reports only etPassword.
    missingId: {
      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.progressLogin;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, etUsername, etPassword, tvError, progressLogin, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
