/*
 * Gives typed access to the views of the fragment_sold_catalogue layout. Both inflate overloads
 * end in bind, and a caller that already has an inflated root can call bind directly. bind looks
 * up each required id under the root, stopping at the first missing one, and wraps the included
 * empty-search layout in its own binding. It then builds the instance, so every public field is
 * set once and is non-null from then on.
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

public final class FragmentSoldCatalogueBinding implements ViewBinding {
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
   * Holds the binding of the included layout rather than the included view, so its children are
   * reached through that binding's fields.
   */
  @NonNull
  public final LayoutEmptySearchBinding layoutEmptySearch;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView rvSoldOrder;

  @NonNull
  public final TextView tvEmptyDataSubtitle;

  @NonNull
  public final TextView tvEmptyDataTitle;

  /**
   * Private so that instances come only from bind, which has already found every argument.
   */
  private FragmentSoldCatalogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPromo, @NonNull Guideline gl1, @NonNull ImageView ivEmptyData,
      @NonNull ImageView ivGuideline1, @NonNull LayoutEmptySearchBinding layoutEmptySearch,
      @NonNull LinearLayout llFilter, @NonNull RecyclerView rvSoldOrder,
      @NonNull TextView tvEmptyDataSubtitle, @NonNull TextView tvEmptyDataTitle) {
    this.rootView = rootView;
    this.btnPromo = btnPromo;
    this.gl1 = gl1;
    this.ivEmptyData = ivEmptyData;
    this.ivGuideline1 = ivGuideline1;
    this.layoutEmptySearch = layoutEmptySearch;
    this.llFilter = llFilter;
    this.rvSoldOrder = rvSoldOrder;
    this.tvEmptyDataSubtitle = tvEmptyDataSubtitle;
    this.tvEmptyDataTitle = tvEmptyDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoldCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoldCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout params; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.fragment_sold_catalogue, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoldCatalogueBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnPromo;
      // Ids are checked in alphabetical order of their names, so when several views are missing
      // the exception names the earliest one, here btnPromo.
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

      id = R.id.layoutEmptySearch;
      // Fetched as a plain View because only its binding is kept; LayoutEmptySearchBinding.bind
      // then checks that layout's own children.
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

      id = R.id.rvSoldOrder;
      RecyclerView rvSoldOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvSoldOrder == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root
      // throws ClassCastException even after every id was found.
      return new FragmentSoldCatalogueBinding((ConstraintLayout) rootView, btnPromo, gl1,
          ivEmptyData, ivGuideline1, binding_layoutEmptySearch, llFilter, rvSoldOrder,
          tvEmptyDataSubtitle, tvEmptyDataTitle);
    }
    // Reached only through a break, so id still holds the failed lookup, and getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that loses one of these ids therefore fails at bind time, not at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
