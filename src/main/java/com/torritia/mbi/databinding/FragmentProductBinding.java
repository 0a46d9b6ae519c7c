/*
 * Exposes the search field, images, tab strip, title and pager of the fragment_product layout as
 * typed final fields. Inflation goes through inflate to bind. Only bind calls the private
 * constructor, after confirming that all seven ids exist under the root. A missing id raises a
 * NullPointerException with its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torritia.mbi.R;

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain EditText: the view with id edSearch may be any EditText subclass, since the cast in
   * bind accepts subclasses.
   */
  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed ImageView, so this id must be on an ImageView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivGuideline1;

  @NonNull
  public final ImageView ivVisitAbove;

  /**
   * tabs and viewPager are only held here; nothing in this class links them to each other.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProductBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivGuideline1, @NonNull ImageView ivVisitAbove,
      @NonNull TabLayout tabs, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivBack = ivBack;
    this.ivGuideline1 = ivGuideline1;
    this.ivVisitAbove = ivVisitAbove;
    this.tabs = tabs;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent may be null. With true it must not be, since addView is
   * called on it.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; breaks out with the id of the first missing one.
    int id;
    missingId: {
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

      id = R.id.ivGuideline1;
      ImageView ivGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline1 == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only now, after the seven lookups; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentProductBinding((ConstraintLayout) rootView, edSearch, ivBack, ivGuideline1,
          ivVisitAbove, tabs, tvTitle, viewPager);
    }
    // id is the value of the lookup that broke out, so the message names the first absent view in
    // the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
