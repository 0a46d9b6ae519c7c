/*
 * Binds the fragment_before_after_merchandising layout. Its root is a CardView rather than a
 * ConstraintLayout, so getRoot and the cast in bind use CardView. It holds twelve required
 * children: a ConstraintLayout, four image views (one of them a Material ShapeableImageView) and
 * seven TextViews. The inflate overloads inflate the layout and pass it to bind, which resolves
 * the twelve children in a fixed order. The public final fields are set once in the private
 * constructor, so a binding never has a missing view.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torritia.mbi.R;

public final class FragmentBeforeAfterMerchandisingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as a ConstraintLayout, so the view with this ID must be one. The generic result of
   * findChildViewById is assigned without a check, and a view of another type fails with
   * ClassCastException at that assignment.
   */
  @NonNull
  public final ConstraintLayout btnAddPhoto;

  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final ImageView ivDateImage;

  @NonNull
  public final ShapeableImageView ivMerchandising;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvDescriptionValue;

  @NonNull
  public final TextView tvSequence;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvTypeValue;

  /**
   * Private so that instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private FragmentBeforeAfterMerchandisingBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout btnAddPhoto, @NonNull ImageView ivAddPhoto,
      @NonNull ImageView ivDateImage, @NonNull ShapeableImageView ivMerchandising,
      @NonNull ImageView ivMore, @NonNull TextView tvDate, @NonNull TextView tvDescriptionTitle,
      @NonNull TextView tvDescriptionValue, @NonNull TextView tvSequence,
      @NonNull TextView tvTitle, @NonNull TextView tvTypeTitle, @NonNull TextView tvTypeValue) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.ivAddPhoto = ivAddPhoto;
    this.ivDateImage = ivDateImage;
    this.ivMerchandising = ivMerchandising;
    this.ivMore = ivMore;
    this.tvDate = tvDate;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvDescriptionValue = tvDescriptionValue;
    this.tvSequence = tvSequence;
    this.tvTitle = tvTitle;
    this.tvTypeTitle = tvTypeTitle;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeforeAfterMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeforeAfterMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the CardView itself. With true, inflate would
    // return parent, and the cast in bind would not hold.
    View root = inflater.inflate(R.layout.fragment_before_after_merchandising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeforeAfterMerchandisingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from top to bottom, and the first null breaks out with id still naming that
    // view. For example, a layout lacking both tvSequence and tvTypeValue reports tvSequence, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.btnAddPhoto;
      ConstraintLayout btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.ivAddPhoto;
      ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.ivDateImage;
      ImageView ivDateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDateImage == null) {
        break missingId;
      }

      id = R.id.ivMerchandising;
      ShapeableImageView ivMerchandising = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchandising == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvDescriptionValue;
      TextView tvDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionValue == null) {
        break missingId;
      }

      id = R.id.tvSequence;
      TextView tvSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeValue;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // rootView is cast to CardView. A layout whose root is another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentBeforeAfterMerchandisingBinding((CardView) rootView, btnAddPhoto,
          ivAddPhoto, ivDateImage, ivMerchandising, ivMore, tvDate, tvDescriptionTitle,
          tvDescriptionValue, tvSequence, tvTitle, tvTypeTitle, tvTypeValue);
    }
    // The NullPointerException carries the resource name of the first missing view after the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
