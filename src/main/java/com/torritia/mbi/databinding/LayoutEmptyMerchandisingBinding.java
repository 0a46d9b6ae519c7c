/*
 * Binds a block whose root is a ConstraintLayout, giving typed access to its image and two texts.
 * inflate builds the view tree and always ends in bind, so both paths share one check. The three
 * children are looked up in the order image, subtitle, title, and the first one not found stops
 * construction. The constructor is private, so an instance exists only once every field holds a
 * found view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Typed view references for the empty-list block: an image, a title and a subtitle.
 */
public final class LayoutEmptyMerchandisingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutEmptyMerchandisingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmptyLayout, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEmptyLayout = ivEmptyLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root the parent's layout
    // params. It also returns the inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.layout_empty_merchandising, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMerchandisingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivEmptyLayout;
      ImageView ivEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutEmptyMerchandisingBinding((ConstraintLayout) rootView, ivEmptyLayout, tvSubtitle, tvTitle);
    }
    // Example: if the image is found but tvSubtitle is not, id was last set to R.id.tvSubtitle, so
    // the message ends in id/tvSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
