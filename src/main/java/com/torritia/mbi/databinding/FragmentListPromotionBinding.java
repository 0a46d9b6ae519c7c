/*
 * Binds the three required views of fragment_list_promotion under a ConstraintLayout root. The
 * inflate overloads create the tree and pass it to bind, which checks ivBack, rvPromotion and
 * tvTitle in that order and throws on the first one absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of the promotion list opened from the order catalogue.
 */
public final class FragmentListPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvPromotion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, with every view found.
   */
  private FragmentListPromotionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView rvPromotion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvPromotion = rvPromotion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, supplies the root's layout params; a true attachToParent requires it to be
   * non-null.
   */
  @NonNull
  public static FragmentListPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, as it is cast to ConstraintLayout after the lookups.
   */
  @NonNull
  public static FragmentListPromotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Example: if ivBack is found but there is no rvPromotion under rootView, the break leaves
      // id as R.id.rvPromotion and tvTitle is never looked up.
      id = R.id.rvPromotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentListPromotionBinding((ConstraintLayout) rootView, ivBack, rvPromotion, tvTitle);
    }
    // Reached only via a break. getResourceName gives the failed id's readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
