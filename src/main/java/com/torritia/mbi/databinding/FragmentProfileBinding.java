/*
 * Collects the eight required views of fragment_profile under a LinearLayout root. The inflate
 * overloads create the tree and pass it to bind, which looks the views up in declaration order,
 * stops at the first one absent and throws with its resource name. The instance only holds
 * references and sets no text, image or listener.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * the profile: photo, name, position, the account actions and log out
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as CircleImageView, so the view under this id must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  /**
   * The four cl fields are bound as ConstraintLayout, so each id must sit on a ConstraintLayout;
   * bind checks only their presence and type.
   */
  @NonNull
  public final ConstraintLayout clChangeProfile;

  @NonNull
  public final ConstraintLayout clChangePassword;

  @NonNull
  public final ConstraintLayout clUpdateWarehouse;

  @NonNull
  public final ConstraintLayout clChangeUrl;

  @NonNull
  public final Button btnLogout;

  /**
   * Private, so instances come only from bind, with all eight references checked.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivUser, @NonNull TextView tvName, @NonNull TextView tvPosition, @NonNull ConstraintLayout clChangeProfile, @NonNull ConstraintLayout clChangePassword, @NonNull ConstraintLayout clUpdateWarehouse, @NonNull ConstraintLayout clChangeUrl, @NonNull Button btnLogout) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.clChangeProfile = clChangeProfile;
    this.clChangePassword = clChangePassword;
    this.clUpdateWarehouse = clUpdateWarehouse;
    this.clChangeUrl = clChangeUrl;
    this.btnLogout = btnLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies only the root's layout params. A true attachToParent needs a non-null
   * parent, since addView is called on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root; it is cast to LinearLayout only after every lookup
   * succeeds.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and only the all-found path returns inside it.
    missingId: {
      id = R.id.ivUser;
      CircleImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.clChangeProfile;
      ConstraintLayout clChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (clChangeProfile == null) {
        break missingId;
      }

      id = R.id.clChangePassword;
      ConstraintLayout clChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (clChangePassword == null) {
        break missingId;
      }

      id = R.id.clUpdateWarehouse;
      ConstraintLayout clUpdateWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (clUpdateWarehouse == null) {
        break missingId;
      }

      // Example: with the first six views present and clChangeUrl absent, the break leaves id at
      // R.id.clChangeUrl, and btnLogout is not looked up.
      id = R.id.clChangeUrl;
      ConstraintLayout clChangeUrl = ViewBindings.findChildViewById(rootView, id);
      if (clChangeUrl == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, ivUser, tvName, tvPosition, clChangeProfile, clChangePassword, clUpdateWarehouse, clChangeUrl, btnLogout);
    }
    // Reached only via a break. getResourceName turns the id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
