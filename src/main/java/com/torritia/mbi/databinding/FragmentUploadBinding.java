/*
 * Binds fragment_upload, a FrameLayout root with two included layouts. Each include is wrapped in
 * its own binding class. inflate creates the tree and calls bind, which finds each include by id,
 * throws if one is absent, and passes the found view to the matching nested bind. Callers then
 * reach the included views through layoutUploadEmpty and layoutUploadNotEmpty.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the upload screen: the empty state or the queue with its progress
 */
public final class FragmentUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutUploadEmptyBinding layoutUploadEmpty;

  @NonNull
  public final LayoutUploadNotEmptyBinding layoutUploadNotEmpty;

  private FragmentUploadBinding(@NonNull FrameLayout rootView, @NonNull LayoutUploadEmptyBinding layoutUploadEmpty, @NonNull LayoutUploadNotEmptyBinding layoutUploadNotEmpty) {
    this.rootView = rootView;
    this.layoutUploadEmpty = layoutUploadEmpty;
    this.layoutUploadNotEmpty = layoutUploadNotEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent's layout params but left unattached; attaching is done
    // manually below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutUploadEmpty;
      // Each include is looked up as a plain View because the nested binding is what gives it
      // typed fields.
      View layoutUploadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadEmpty == null) {
        break missingId;
      }
      // Nested bind runs immediately, so a problem in the first include surfaces before the second
      // include is even looked up.
      LayoutUploadEmptyBinding binding_layoutUploadEmpty = LayoutUploadEmptyBinding.bind(layoutUploadEmpty);

      // Same pattern for the second include: the id lookup, the null check, then the wrap in
      // LayoutUploadNotEmptyBinding.
      id = R.id.layoutUploadNotEmpty;
      View layoutUploadNotEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadNotEmpty == null) {
        break missingId;
      }
      LayoutUploadNotEmptyBinding binding_layoutUploadNotEmpty = LayoutUploadNotEmptyBinding.bind(layoutUploadNotEmpty);

      // Both nested bindings are stored, not the raw views; the root must be a FrameLayout for the
      // cast.
      return new FragmentUploadBinding((FrameLayout) rootView, binding_layoutUploadEmpty, binding_layoutUploadNotEmpty);
    }
    // Reached only when an include id was not found; its resource name forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
