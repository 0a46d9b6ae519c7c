/*
 * Binds a LinearLayout whose only required child is btnTryAgain. inflate creates the tree,
 * optionally adds it to a parent, and passes it to bind. bind has a single lookup, so its error
 * path can only ever report btnTryAgain.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the screen shown when the loading chain finds no connection; retry starts loading again
 */
public final class LayoutNetworkDisconnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  private LayoutNetworkDisconnectedBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgain) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_network_disconnected, parent, false);
    // addView is called only when the flag is set, and then on parent, which must be non-null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkDisconnectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws before any binding is
      // returned.
      return new LayoutNetworkDisconnectedBinding((LinearLayout) rootView, btnTryAgain);
    }
    // Reached only when the button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
