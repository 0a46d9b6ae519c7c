/*
 * Wraps the inflated fragment_broadcast tree: its ConstraintLayout root and the RecyclerView found
 * beneath it. Both inflate overloads build the tree and pass it to bind. bind looks the list up
 * once, and the instance then just returns the stored references.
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

/**
 * Binding for fragment_broadcast, whose only required view is the list.
 */
public final class FragmentBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBroadcast;

  private FragmentBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBroadcast) {
    this.rootView = rootView;
    this.rvBroadcast = rvBroadcast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent, while false
    // defers attaching so the addView below is the one place it happens; attachToParent true with
    // a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvBroadcast;
      RecyclerView rvBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (rvBroadcast == null) {
        break missingId;
      }

      return new FragmentBroadcastBinding((ConstraintLayout) rootView, rvBroadcast);
    }
    // id still holds the lookup that came back null, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
