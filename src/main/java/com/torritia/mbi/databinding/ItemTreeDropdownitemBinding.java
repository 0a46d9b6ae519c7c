/*
 * Binds item_tree_dropdownitem so a row's two text views are held as fields. inflate builds the
 * tree and hands it to bind. bind looks up tvChannelName first and tvParents second, and stops at
 * the first absent id. It reports that id's resource name in a NullPointerException.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * One channel row of a dropdown: its ancestor path and its name.
 */
public final class ItemTreeDropdownitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvParents;

  private ItemTreeDropdownitemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChannelName, @NonNull TextView tvParents) {
    this.rootView = rootView;
    this.tvChannelName = tvChannelName;
    this.tvParents = tvParents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreeDropdownitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreeDropdownitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by the addView below, so
    // passing attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_tree_dropdownitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreeDropdownitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvParents;
      TextView tvParents = ViewBindings.findChildViewById(rootView, id);
      if (tvParents == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; binding any other root view
      // throws ClassCastException here even when both ids are found.
      return new ItemTreeDropdownitemBinding((LinearLayout) rootView, tvChannelName, tvParents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
