/*
 * Wraps the inflated fragment_promotion layout so callers reach its RecyclerView through a final
 * field instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind, which finds the list, checks that it exists and creates the holder. getRoot returns the
 * top ConstraintLayout of that tree.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binding for fragment_promotion, whose only required view is the list.
 */
public final class FragmentPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPromotion;

  private FragmentPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPromotion) {
    this.rootView = rootView;
    this.rvPromotion = rvPromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params that suit it; attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionBinding bind(@NonNull View rootView) {
    int id;
    // On a lookup miss the labeled block is left with id set to the missing resource, and the code
    // after the block reports it.
    missingId: {
      id = R.id.rvPromotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's top ConstraintLayout; any other view type
      // throws ClassCastException here.
      return new FragmentPromotionBinding((ConstraintLayout) rootView, rvPromotion);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
