/*
 * Binds the fragment_all_catalogue layout: its root ConstraintLayout, an AppCompatButton, a
 * Guideline, two ImageViews, a LinearLayout, a RecyclerView, two TextViews, and a nested
 * LayoutEmptySearchBinding for an included sub-layout. The inflate overloads build the view tree
 * and pass it to bind. bind resolves every child by ID in a fixed order and throws on the first
 * one that is absent, so a returned object always carries all nine references.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentAllCatalogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPromo;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final ImageView ivGuideline1;

  /**
   * This field is a binding, not a view, built from the view found under R.id.layoutEmptySearch.
   */
  @NonNull
  public final LayoutEmptySearchBinding layoutEmptySearch;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView rvAllOrder;

  @NonNull
  public final TextView tvEmptyDataSubtitle;

  @NonNull
  public final TextView tvEmptyDataTitle;

  private FragmentAllCatalogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPromo, @NonNull Guideline gl1, @NonNull ImageView ivEmptyData,
      @NonNull ImageView ivGuideline1, @NonNull LayoutEmptySearchBinding layoutEmptySearch,
      @NonNull LinearLayout llFilter, @NonNull RecyclerView rvAllOrder,
      @NonNull TextView tvEmptyDataSubtitle, @NonNull TextView tvEmptyDataTitle) {
    this.rootView = rootView;
    this.btnPromo = btnPromo;
    this.gl1 = gl1;
    this.ivEmptyData = ivEmptyData;
    this.ivGuideline1 = ivGuideline1;
    this.layoutEmptySearch = layoutEmptySearch;
    this.llFilter = llFilter;
    this.rvAllOrder = rvAllOrder;
    this.tvEmptyDataSubtitle = tvEmptyDataSubtitle;
    this.tvEmptyDataTitle = tvEmptyDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is not attached and
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned View as the layout root that bind expects.
    // Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllCatalogueBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was not found, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.btnPromo;
      AppCompatButton btnPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnPromo == null) {
        break missingId;
      }

      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.ivEmptyData;
      ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyData == null) {
        break missingId;
      }

      id = R.id.ivGuideline1;
      ImageView ivGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline1 == null) {
        break missingId;
      }

      // The included layout is first found as a plain View and only then bound, so a missing
      // include is reported as layoutEmptySearch before LayoutEmptySearchBinding.bind runs.
      id = R.id.layoutEmptySearch;
      View layoutEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptySearch == null) {
        break missingId;
      }
      LayoutEmptySearchBinding binding_layoutEmptySearch = LayoutEmptySearchBinding.bind(layoutEmptySearch);

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.rvAllOrder;
      RecyclerView rvAllOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvAllOrder == null) {
        break missingId;
      }

      id = R.id.tvEmptyDataSubtitle;
      TextView tvEmptyDataSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyDataTitle;
      TextView tvEmptyDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentAllCatalogueBinding((ConstraintLayout) rootView, btnPromo, gl1,
          ivEmptyData, ivGuideline1, binding_layoutEmptySearch, llFilter, rvAllOrder,
          tvEmptyDataSubtitle, tvEmptyDataTitle);
    }
    // getResourceName gives the full package:type/entry name of the failed ID, for example ending
    // in id/llFilter when the LinearLayout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
