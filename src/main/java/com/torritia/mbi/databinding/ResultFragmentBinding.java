/*
 * Holds typed references to the six views of the result_fragment layout: two buttons, three text
 * views and an image under a RelativeLayout root. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each child by id and builds the binding only when all six
 * are found, otherwise it throws before any instance exists.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class ResultFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCloseLocation;

  @NonNull
  public final AppCompatButton btnResultVisit;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView success;

  @NonNull
  public final TextView visitResultCustomer;

  /**
   * Private, so an instance comes only from bind, after every child has been found non-null.
   */
  private ResultFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCloseLocation, @NonNull AppCompatButton btnResultVisit,
      @NonNull TextView customerName, @NonNull ImageView resultImage, @NonNull TextView success,
      @NonNull TextView visitResultCustomer) {
    this.rootView = rootView;
    this.btnCloseLocation = btnCloseLocation;
    this.btnResultVisit = btnResultVisit;
    this.customerName = customerName;
    this.resultImage = resultImage;
    this.success = success;
    this.visitResultCustomer = visitResultCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the call returns the layout's own root
    // rather than parent, while parent still supplies layout params; bind needs that root to find
    // the children.
    View root = inflater.inflate(R.layout.result_fragment, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's view id for the error message.
    int id;
    // Lookups run in a fixed order; the first null one breaks out with id still naming that child,
    // and later children are not looked up.
    missingId: {
      id = R.id.btnCloseLocation;
      AppCompatButton btnCloseLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLocation == null) {
        break missingId;
      }

      id = R.id.btnResultVisit;
      AppCompatButton btnResultVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnResultVisit == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.success;
      TextView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.visitResultCustomer;
      TextView visitResultCustomer = ViewBindings.findChildViewById(rootView, id);
      if (visitResultCustomer == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new ResultFragmentBinding((RelativeLayout) rootView, btnCloseLocation, btnResultVisit,
          customerName, resultImage, success, visitResultCustomer);
    }
    // Turns the numeric id into its resource name, for example one ending in id/customerName when
    // customerName was missing, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
