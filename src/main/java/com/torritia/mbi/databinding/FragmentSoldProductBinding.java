/*
 * Binds the fragment_sold_product layout's views to fields: a grand-total container, two
 * guidelines, an empty-state image and title, a product list and two total texts. inflate builds
 * the view tree and hands it to bind. bind resolves all eight ids and constructs the binding only
 * when none is missing; otherwise it throws with the missing id's name. Unlike the catalogue
 * binding, it has no included layout, so every field is a plain view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentSoldProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGrandTotal;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvEmptyDataTitle;

  @NonNull
  public final TextView tvTotalProduct;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * Private so every instance passes through bind's lookups first.
   */
  private FragmentSoldProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGrandTotal, @NonNull Guideline gl1, @NonNull Guideline gl2,
      @NonNull ImageView ivEmptyData, @NonNull RecyclerView rvProduct,
      @NonNull TextView tvEmptyDataTitle, @NonNull TextView tvTotalProduct,
      @NonNull TextView tvTotalValue) {
    this.rootView = rootView;
    this.clGrandTotal = clGrandTotal;
    this.gl1 = gl1;
    this.gl2 = gl2;
    this.ivEmptyData = ivEmptyData;
    this.rvProduct = rvProduct;
    this.tvEmptyDataTitle = tvEmptyDataTitle;
    this.tvTotalProduct = tvTotalProduct;
    this.tvTotalValue = tvTotalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoldProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a root that is created without a parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoldProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_sold_product, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent fails at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoldProductBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.clGrandTotal;
      // The generic lookup is cast to the declared type, so a view of another class carrying this
      // id throws ClassCastException instead of reaching the null check.
      ConstraintLayout clGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (clGrandTotal == null) {
        break missingId;
      }

      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        // If gl1 is missing, the exception names gl1 even when views later in the sequence are
        // also missing.
        break missingId;
      }

      id = R.id.gl2;
      Guideline gl2 = ViewBindings.findChildViewById(rootView, id);
      if (gl2 == null) {
        break missingId;
      }

      id = R.id.ivEmptyData;
      ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyData == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tvEmptyDataTitle;
      TextView tvEmptyDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalProduct;
      TextView tvTotalProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalProduct == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      // Cast of the root assumes the layout's top element is a ConstraintLayout.
      return new FragmentSoldProductBinding((ConstraintLayout) rootView, clGrandTotal, gl1, gl2,
          ivEmptyData, rvProduct, tvEmptyDataTitle, tvTotalProduct, tvTotalValue);
    }
    // id holds the resource id of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, and a NullPointerException is
    // thrown for any missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
