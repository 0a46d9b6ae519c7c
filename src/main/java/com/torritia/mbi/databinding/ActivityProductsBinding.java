/*
 * Gives typed access to activity_products: the ConstraintLayout root and the FragmentContainerView
 * containerProduct within it. inflate builds the tree and passes its root to bind, which finds the
 * container by R.id.container_product and returns the binding, or throws naming that id when it is
 * missing.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Typed view references for the products screen: the host of its navigation graph.
 */
public final class ActivityProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerProduct;

  private ActivityProductsBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView containerProduct) {
    this.rootView = rootView;
    this.containerProduct = containerProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater returns the layout's own root rather
    // than parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.container_product;
      FragmentContainerView containerProduct = ViewBindings.findChildViewById(rootView, id);
      if (containerProduct == null) {
        break missingId;
      }

      return new ActivityProductsBinding((ConstraintLayout) rootView, containerProduct);
    }
    // Reached only on a failed lookup; the message then ends in a name like
    // com.torritia.mbi:id/container_product.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
