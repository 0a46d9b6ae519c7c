/*
 * Wraps the inflated fragment_catalogue tree and exposes its eleven child views as final fields
 * beside the ConstraintLayout root. Both inflate overloads end in bind, which resolves the
 * children once, in field order, and either returns a complete instance or throws. The constructor
 * is private and bind checks each lookup before using it, so no instance is built with a null
 * field.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torritia.mbi.R;

/**
 * Holds the views of the order catalogue: search, stock filter, promotions, the two tabs and the order's totals.
 */
public final class FragmentCatalogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clParentLayout;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilterBadge;

  @NonNull
  public final ImageView ivPromo;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvTotalProduct;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument.
   */
  private FragmentCatalogueBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clParentLayout, @NonNull EditText edSearch, @NonNull ImageView ivBack, @NonNull ImageView ivFilterBadge, @NonNull ImageView ivPromo, @NonNull TabLayout tabs, @NonNull TextView tvTotalProduct, @NonNull TextView tvTotalValue, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clFilter = clFilter;
    this.clParentLayout = clParentLayout;
    this.edSearch = edSearch;
    this.ivBack = ivBack;
    this.ivFilterBadge = ivFilterBadge;
    this.ivPromo = ivPromo;
    this.tabs = tabs;
    this.tvTotalProduct = tvTotalProduct;
    this.tvTotalValue = tvTotalValue;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params; attaching is left to the addView
    // below, which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogueBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its value survives the break and still names the
    // lookup that failed.
    int id;
    missingId: {
      // Each step sets id before its lookup, so the checks run in field order and the first
      // missing view decides the error. If btnSave and clFilter resolve but clParentLayout does
      // not, the break leaves id at R.id.clParentLayout and the later lookups never run.
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clFilter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.clParentLayout;
      ConstraintLayout clParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clParentLayout == null) {
        break missingId;
      }

      id = R.id.edSearch;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFilterBadge;
      ImageView ivFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterBadge == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      ImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type fails
      // here with a ClassCastException rather than a missing-view error.
      return new FragmentCatalogueBinding((ConstraintLayout) rootView, btnSave, clFilter, clParentLayout, edSearch, ivBack, ivFilterBadge, ivPromo, tabs, tvTotalProduct, tvTotalValue, viewPager);
    }
    // The String called missingId does not clash with the label of the same name, since Java keeps
    // labels and variables in separate namespaces. getResourceName returns the package:type/entry
    // form, so the message ends in id/ plus the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
