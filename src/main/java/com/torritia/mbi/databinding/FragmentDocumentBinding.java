/*
 * Binds the document list screen's root LinearLayout, its back icon, its RecyclerView and a nested
 * binding for the empty-state layout. Inflate creates fragment_document detached and hands its
 * root to bind. bind checks the three children in order and wraps the empty-state view in its own
 * binding before building the single instance.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of fragment_document: the back icon, the list of supporting files and its empty state.
 */
public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Stored as the nested binding made from the view with id layoutEmpty, not as that View itself.
   */
  @NonNull
  public final LayoutEmptyDocumentBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvDocument;

  private FragmentDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LayoutEmptyDocumentBinding layoutEmpty, @NonNull RecyclerView rvDocument) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.rvDocument = rvDocument;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Found as a plain View first and null-checked here, so a missing layoutEmpty is reported
      // with this method's message before any nested bind is tried.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // This nested bind runs before the rvDocument lookup, so any exception it throws surfaces
      // ahead of a missing rvDocument.
      LayoutEmptyDocumentBinding binding_layoutEmpty = LayoutEmptyDocumentBinding.bind(layoutEmpty);

      id = R.id.rvDocument;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; a root of another type throws ClassCastException here,
      // after all three lookups succeed.
      return new FragmentDocumentBinding((LinearLayout) rootView, ivBack, binding_layoutEmpty, rvDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
