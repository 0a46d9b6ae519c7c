/*
 * Exposes fragment_merchandising_bottom_sheet under a LinearLayout root, where two of the four
 * required children are included sub-layouts wrapped in their own binding classes. bind looks up
 * btnSave, quantityLayout, tvTitle and typeLayout in that order. It binds each included view as
 * soon as it is found and throws on the first view absent.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Views of the add-merchandising sheet: the type spinner, the quantity stepper and the save button.
 */
public final class FragmentMerchandisingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * A nested binding over the included quantity view rather than the view itself; its inner views
   * are reached through it.
   */
  @NonNull
  public final ItemProductQuantityBinding quantityLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LayoutSpinnerChannelBinding typeLayout;

  private FragmentMerchandisingBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull ItemProductQuantityBinding quantityLayout, @NonNull TextView tvTitle, @NonNull LayoutSpinnerChannelBinding typeLayout) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.quantityLayout = quantityLayout;
    this.tvTitle = tvTitle;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchandisingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params for the root, and with attachToParent true it must be
   * non-null.
   */
  @NonNull
  public static FragmentMerchandisingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_merchandising_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root; it is cast to LinearLayout after all lookups.
   */
  @NonNull
  public static FragmentMerchandisingBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      // Plain View type, because this view only feeds ItemProductQuantityBinding.bind.
      View quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }
      // Runs before tvTitle and typeLayout are looked up, so anything it throws comes first.
      ItemProductQuantityBinding binding_quantityLayout = ItemProductQuantityBinding.bind(quantityLayout);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      View typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }
      LayoutSpinnerChannelBinding binding_typeLayout = LayoutSpinnerChannelBinding.bind(typeLayout);

      return new FragmentMerchandisingBottomSheetBinding((LinearLayout) rootView, btnSave, binding_quantityLayout, tvTitle, binding_typeLayout);
    }
    // Reached only via a break. For example, a missing typeLayout leaves id at R.id.typeLayout,
    // whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
