/*
 * Wraps the inflated fragment_detail_promotion_catalogue layout: a ConstraintLayout root, a
 * button, a second ConstraintLayout, and an included fragment_detail_promo layout exposed as its
 * own FragmentDetailPromoBinding. bind resolves the three ids in order and then binds the included
 * view. So a missing view inside the included layout also stops construction, reported by the
 * nested bind with that inner id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentDetailPromotionCatalogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddProduct;

  @NonNull
  public final ConstraintLayout clAddToSalesOrder;

  /**
   * This is a nested binding rather than a View; its getRoot() returns the included view found
   * under detail_promo.
   */
  @NonNull
  public final FragmentDetailPromoBinding detailPromo;

  private FragmentDetailPromotionCatalogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddProduct, @NonNull ConstraintLayout clAddToSalesOrder,
      @NonNull FragmentDetailPromoBinding detailPromo) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.clAddToSalesOrder = clAddToSalesOrder;
    this.detailPromo = detailPromo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailPromotionCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailPromotionCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets the addView call below attach the root, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_promotion_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailPromotionCatalogueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnAddProduct;
      AppCompatButton btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.clAddToSalesOrder;
      ConstraintLayout clAddToSalesOrder = ViewBindings.findChildViewById(rootView, id);
      if (clAddToSalesOrder == null) {
        break missingId;
      }

      // The included layout is located by the id of its include, not by the ids inside it.
      id = R.id.detail_promo;
      View detailPromo = ViewBindings.findChildViewById(rootView, id);
      if (detailPromo == null) {
        break missingId;
      }
      // The nested bind runs only after btnAddProduct and clAddToSalesOrder are found. It throws
      // its own exceptions, so a missing inner view never reaches the message below.
      FragmentDetailPromoBinding binding_detailPromo = FragmentDetailPromoBinding.bind(detailPromo);

      return new FragmentDetailPromotionCatalogueBinding((ConstraintLayout) rootView, btnAddProduct,
          clAddToSalesOrder, binding_detailPromo);
    }
    // This message can only name btnAddProduct, clAddToSalesOrder or detail_promo, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
