/*
 * Maps the item_news_dashboard layout, whose root is a LinearLayout, onto an image view and two
 * text views. Inflation passes attach false to the inflater and leaves any attaching to addView.
 * bind then looks up the three ids below the root and builds the holder only if all of them exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * one promotion or broadcast of the news row on home
 */
public final class ItemNewsDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemNewsDashboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemType, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivItemType = ivItemType;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Checks ivItemType, tvName and tvType in that order. The first null sends control to the
    // throw with id still set to that view's id; for example, a missing tvType is reported only
    // after both earlier views were found.
    missingId: {
      id = R.id.ivItemType;
      ImageView ivItemType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemNewsDashboardBinding((LinearLayout) rootView, ivItemType, tvName, tvType);
    }
    // The name is resolved only on failure, so the lookup costs nothing on the normal path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
