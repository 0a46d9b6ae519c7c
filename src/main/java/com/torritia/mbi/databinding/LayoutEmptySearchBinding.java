/*
 * Binds a layout with a ConstraintLayout root holding three TextViews: tvNotFoundSubtitle,
 * tvSearchNotFound and tvSearchSuggestion. Both inflate overloads lead into bind. bind resolves
 * the three ids in declaration order and only then builds the binding. The private constructor
 * means callers never receive a half-filled instance.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of the empty search result with its "did you mean" suggestion.
 */
public final class LayoutEmptySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNotFoundSubtitle;

  @NonNull
  public final TextView tvSearchNotFound;

  @NonNull
  public final TextView tvSearchSuggestion;

  private LayoutEmptySearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNotFoundSubtitle, @NonNull TextView tvSearchNotFound, @NonNull TextView tvSearchSuggestion) {
    this.rootView = rootView;
    this.tvNotFoundSubtitle = tvNotFoundSubtitle;
    this.tvSearchNotFound = tvSearchNotFound;
    this.tvSearchSuggestion = tvSearchSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root. The parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left on the first null lookup, with id still naming that view, so the
    // one throw below serves all three checks.
    missingId: {
      id = R.id.tvNotFoundSubtitle;
      TextView tvNotFoundSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFoundSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSearchNotFound;
      TextView tvSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNotFound == null) {
        break missingId;
      }

      id = R.id.tvSearchSuggestion;
      TextView tvSearchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSuggestion == null) {
        break missingId;
      }

      return new LayoutEmptySearchBinding((ConstraintLayout) rootView, tvNotFoundSubtitle, tvSearchNotFound, tvSearchSuggestion);
    }
    // getResourceName turns the int id into a readable package:type/name string. For instance, a
    // missing suggestion view yields a message ending in id/tvSearchSuggestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
