/*
 * Binds fragment_top_list, whose root is a FrameLayout holding the list rvTop and the text
 * tvEmpty. inflate builds the tree and hands it to bind. bind finds both views in order and either
 * returns the holder or throws naming the first missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * one page of the dashboard: the top customers or the top products
 */
public final class FragmentTopListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tvEmpty;

  private FragmentTopListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvTop, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvTop = rvTop;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attachment; addView below attaches on request and
    // requires parent non-null then.
    View root = inflater.inflate(R.layout.fragment_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvTop is checked first, so with both views missing the error names rvTop.
      id = R.id.rvTop;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root cast differs from most bindings here: bind requires a FrameLayout, and a
      // ConstraintLayout root would throw ClassCastException.
      return new FragmentTopListBinding((FrameLayout) rootView, rvTop, tvEmpty);
    }
    // The id held at the break is converted to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
