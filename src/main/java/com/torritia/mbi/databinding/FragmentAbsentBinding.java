/*
 * Binds the views of the fragment_absent layout to eighteen final fields plus the root. inflate
 * creates the tree and passes its root to bind. bind walks the ids in a fixed order, storing each
 * found view in a local, and either passes all of them to the private constructor or throws for
 * the first one missing. After construction the fields never change, and getRoot returns the root
 * so the caller can place it.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAbsentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so the layout root must be
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the name this is an ImageView, so only ImageView methods are available on it.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final CardView cvEmployee;

  /**
   * Typed as plain View, so the gl1 id may sit on a view of any class without breaking bind.
   */
  @NonNull
  public final View gl1;

  @NonNull
  public final ImageView ivBackgroundUser;

  /**
   * Typed as the CircleImageView class from the de.hdodenhof library, so the view with id ivUser
   * must be of that class or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final ImageView ivWarning;

  /**
   * progressBar and progressUpload are both ProgressBar but come from different ids, so each can
   * be shown or hidden on its own.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final RecyclerView rvReason;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvUserStatus;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWarning;

  private FragmentAbsentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clSave,
      @NonNull CardView cvEmployee, @NonNull View gl1, @NonNull ImageView ivBackgroundUser,
      @NonNull CircleImageView ivUser, @NonNull ImageView ivVisitAbove, @NonNull ImageView ivWarning,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressUpload,
      @NonNull RecyclerView rvReason, @NonNull TextView tvDateTitle, @NonNull TextView tvDateValue,
      @NonNull TextView tvReasonTitle, @NonNull TextView tvUserStatus, @NonNull TextView tvUsername,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.clSave = clSave;
    this.cvEmployee = cvEmployee;
    this.gl1 = gl1;
    this.ivBackgroundUser = ivBackgroundUser;
    this.ivUser = ivUser;
    this.ivVisitAbove = ivVisitAbove;
    this.ivWarning = ivWarning;
    this.progressBar = progressBar;
    this.progressUpload = progressUpload;
    this.rvReason = rvReason;
    this.tvDateTitle = tvDateTitle;
    this.tvDateValue = tvDateValue;
    this.tvReasonTitle = tvReasonTitle;
    this.tvUserStatus = tvUserStatus;
    this.tvUsername = tvUsername;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches. When attachToParent is true the root
    // is added here instead, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_absent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 18 ids from btnBack to tvWarning in that order. Each failed lookup breaks the
   * labeled block with id still set to the absent view, so the first missing one in this order is
   * the one reported. If rvReason and tvWarning are both absent, only rvReason appears in the
   * message. A view whose class does not match its field fails with ClassCastException at its
   * assignment.
   */
  @NonNull
  public static FragmentAbsentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clSave;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.cvEmployee;
      CardView cvEmployee = ViewBindings.findChildViewById(rootView, id);
      if (cvEmployee == null) {
        break missingId;
      }

      id = R.id.gl1;
      View gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.ivBackgroundUser;
      ImageView ivBackgroundUser = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundUser == null) {
        break missingId;
      }

      id = R.id.ivUser;
      CircleImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.rvReason;
      RecyclerView rvReason = ViewBindings.findChildViewById(rootView, id);
      if (rvReason == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeeded, so no field of the new instance is null.
      return new FragmentAbsentBinding((ConstraintLayout) rootView, btnBack, btnSave, clSave,
          cvEmployee, gl1, ivBackgroundUser, ivUser, ivVisitAbove, ivWarning, progressBar,
          progressUpload, rvReason, tvDateTitle, tvDateValue, tvReasonTitle, tvUserStatus,
          tvUsername, tvWarning);
    }
    // The full resource name is reported, for example "com.torritia.mbi:id/rvReason", so the
    // message shows which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
