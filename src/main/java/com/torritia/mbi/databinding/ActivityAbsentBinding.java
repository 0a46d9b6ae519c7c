/*
 * Gives typed access to the activity_absent layout: its LinearLayout root and the FrameLayout
 * flAbsentContainer. Either inflate overload produces the view tree and hands its root to bind,
 * which looks up the container and builds the object, or throws naming the missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the container of the absent steps and the success screen
 */
public final class ActivityAbsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAbsentContainer;

  private ActivityAbsentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAbsentContainer) {
    this.rootView = rootView;
    this.flAbsentContainer = flAbsentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout's own root comes back for bind;
    // because attaching is done by hand afterwards, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_absent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flAbsentContainer;
      FrameLayout flAbsentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAbsentContainer == null) {
        break missingId;
      }

      return new ActivityAbsentBinding((LinearLayout) rootView, flAbsentContainer);
    }
    // Reached only when the lookup failed; getResourceName turns the id into a readable name such
    // as com.torritia.mbi:id/flAbsentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
