/*
 * Binds a layout with no required child views, so the binding only wraps its LinearLayout root.
 * inflate creates that root, optionally adds it to a parent and passes it to bind, which has no
 * ids to check.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * nothing waits for upload
 */
public final class LayoutUploadEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutUploadEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upload_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups that can fail, the only check left is on the root itself. A null root
    // throws here rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException.
    return new LayoutUploadEmptyBinding((LinearLayout) rootView);
  }
}
