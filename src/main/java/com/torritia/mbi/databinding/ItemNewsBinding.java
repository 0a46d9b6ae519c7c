/*
 * Binds the item_news layout to a class with one image view and three text views, all inside a
 * ConstraintLayout root. The static inflate methods build the view tree. bind then searches below
 * the root for each id in order, and either returns a filled holder or throws, naming the first id
 * it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binding for item_news: one promotion or broadcast row.
 */
public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemType;

  @NonNull
  public final TextView tvItemCreatedAt;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemType;

  /**
   * Only bind calls this constructor, after checking that none of the four child views is null.
   */
  private ItemNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemType,
      @NonNull TextView tvItemCreatedAt,
      @NonNull TextView tvItemName,
      @NonNull TextView tvItemType) {
    this.rootView = rootView;
    this.ivItemType = ivItemType;
    this.tvItemCreatedAt = tvItemCreatedAt;
    this.tvItemName = tvItemName;
    this.tvItemType = tvItemType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news, parent, false);
    // When attaching, the parent must be non-null; addView then makes the row its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's descendants, not the root itself.
    missingId: {
      id = R.id.ivItemType;
      ImageView ivItemType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemType == null) {
        break missingId;
      }

      id = R.id.tvItemCreatedAt;
      TextView tvItemCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemType;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching the type that getRoot returns.
      return new ItemNewsBinding((ConstraintLayout) rootView, ivItemType, tvItemCreatedAt, tvItemName, tvItemType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
