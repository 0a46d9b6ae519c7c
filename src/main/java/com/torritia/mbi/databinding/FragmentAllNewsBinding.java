/*
 * Binds the fragment_all_news layout, whose root ConstraintLayout holds a single required
 * RecyclerView. The inflate overloads inflate the layout and hand it to bind, which looks up that
 * one list.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentAllNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAllNews;

  private FragmentAllNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAllNews) {
    this.rootView = rootView;
    this.rvAllNews = rvAllNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. If attachToParent is true and parent is null,
    // addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllNewsBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the throw can only be reached when rvAllNews is absent, and the
    // message always names rvAllNews.
    missingId: {
      id = R.id.rvAllNews;
      RecyclerView rvAllNews = ViewBindings.findChildViewById(rootView, id);
      if (rvAllNews == null) {
        break missingId;
      }

      // The cast fails if the layout root is not a ConstraintLayout.
      return new FragmentAllNewsBinding((ConstraintLayout) rootView, rvAllNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
