/*
 * Binds the fragment_customer_list layout, whose root must be a ConstraintLayout, to two typed
 * children: a LinearLayout and a RecyclerView. Both inflate overloads end in bind, which looks the
 * two children up in order and throws, naming the first missing ID. Otherwise it returns a binding
 * whose final fields are never null.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentCustomerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final RecyclerView rvCustomerDetail;

  private FragmentCustomerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAttachment, @NonNull RecyclerView rvCustomerDetail) {
    this.rootView = rootView;
    this.llAttachment = llAttachment;
    this.rvCustomerDetail = rvCustomerDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is done separately below, so bind
    // receives the layout root rather than the parent. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.rvCustomerDetail;
      RecyclerView rvCustomerDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomerDetail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentCustomerListBinding((ConstraintLayout) rootView, llAttachment,
          rvCustomerDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
