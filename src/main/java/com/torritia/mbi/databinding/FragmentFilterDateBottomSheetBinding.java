/*
 * Binds the filter-date sheet layout's root LinearLayout and its one required child, the
 * LinearLayout llFilterDate, to a public final field. Either inflate overload leads to bind, which
 * throws a NullPointerException naming llFilterDate if it is absent.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the date filter sheet of the dashboard: one row per period
 */
public final class FragmentFilterDateBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container is bound; no view inside it has a field here.
   */
  @NonNull
  public final LinearLayout llFilterDate;

  private FragmentFilterDateBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFilterDate) {
    this.rootView = rootView;
    this.llFilterDate = llFilterDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_filter_date_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterDateBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llFilterDate;
      LinearLayout llFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (llFilterDate == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout, throwing ClassCastException if the root is another type.
      return new FragmentFilterDateBottomSheetBinding((LinearLayout) rootView, llFilterDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
