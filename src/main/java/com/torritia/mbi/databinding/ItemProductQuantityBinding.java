package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * A quantity stepper of one unit: its name, its conversion note and the -, value, + controls.
 */
public final class ItemProductQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clProductQuantity;

  @NonNull
  public final EditText edValueUnit;

  @NonNull
  public final ImageView ivDecrement;

  @NonNull
  public final ImageView ivIncrement;

  @NonNull
  public final TextView tvUnitConversion;

  @NonNull
  public final TextView tvUnitName;

  private ItemProductQuantityBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clProductQuantity, @NonNull EditText edValueUnit, @NonNull ImageView ivDecrement, @NonNull ImageView ivIncrement, @NonNull TextView tvUnitConversion, @NonNull TextView tvUnitName) {
    this.rootView = rootView;
    this.clProductQuantity = clProductQuantity;
    this.edValueUnit = edValueUnit;
    this.ivDecrement = ivDecrement;
    this.ivIncrement = ivIncrement;
    this.tvUnitConversion = tvUnitConversion;
    this.tvUnitName = tvUnitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductQuantityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clProductQuantity;
      ConstraintLayout clProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (clProductQuantity == null) {
        break missingId;
      }

      id = R.id.edValueUnit;
      EditText edValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (edValueUnit == null) {
        break missingId;
      }

      id = R.id.ivDecrement;
      ImageView ivDecrement = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrement == null) {
        break missingId;
      }

      id = R.id.ivIncrement;
      ImageView ivIncrement = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrement == null) {
        break missingId;
      }

      id = R.id.tvUnitConversion;
      TextView tvUnitConversion = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitConversion == null) {
        break missingId;
      }

      id = R.id.tvUnitName;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      return new ItemProductQuantityBinding((LinearLayout) rootView, clProductQuantity, edValueUnit, ivDecrement, ivIncrement, tvUnitConversion, tvUnitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
