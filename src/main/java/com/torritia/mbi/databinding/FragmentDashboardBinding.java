/*
 * Wraps the inflated fragment_dashboard tree, a NestedScrollView root with thirteen children: an
 * info image, nine TextViews, a progress bar, and a TabLayout with a ViewPager2. Both inflate
 * overloads build the tree and pass it to bind. bind looks up each child once, in field order, and
 * stops at the first that is absent. A returned instance has all thirteen fields set and never
 * looks anything up again, so callers use the fields directly.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torritia.mbi.R;

/**
 * the sales dashboard: the date filter, the call plan summary and status, the top customer and top product pages
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvFilterDate;

  @NonNull
  public final ProgressBar progressDashboard;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTotalSalesValue;

  @NonNull
  public final TextView tvScheduledValue;

  @NonNull
  public final TextView tvExtraCallValue;

  @NonNull
  public final TextView tvNooValue;

  @NonNull
  public final TextView tvVisitedWithOrderValue;

  @NonNull
  public final TextView tvVisitedWithoutOrderValue;

  @NonNull
  public final TextView tvUnvisitedValue;

  @NonNull
  public final TabLayout tlTop;

  @NonNull
  public final ViewPager2 vpTop;

  /**
   * Private, so a binding can only come from bind, after all thirteen lookups have returned a
   * view.
   */
  private FragmentDashboardBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivInfo, @NonNull TextView tvFilterDate, @NonNull ProgressBar progressDashboard, @NonNull TextView tvError, @NonNull TextView tvTotalSalesValue, @NonNull TextView tvScheduledValue, @NonNull TextView tvExtraCallValue, @NonNull TextView tvNooValue, @NonNull TextView tvVisitedWithOrderValue, @NonNull TextView tvVisitedWithoutOrderValue, @NonNull TextView tvUnvisitedValue, @NonNull TabLayout tlTop, @NonNull ViewPager2 vpTop) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.tvFilterDate = tvFilterDate;
    this.progressDashboard = progressDashboard;
    this.tvError = tvError;
    this.tvTotalSalesValue = tvTotalSalesValue;
    this.tvScheduledValue = tvScheduledValue;
    this.tvExtraCallValue = tvExtraCallValue;
    this.tvNooValue = tvNooValue;
    this.tvVisitedWithOrderValue = tvVisitedWithOrderValue;
    this.tvVisitedWithoutOrderValue = tvVisitedWithoutOrderValue;
    this.tvUnvisitedValue = tvUnvisitedValue;
    this.tlTop = tlTop;
    this.vpTop = vpTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller receives a detached root that has
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build the root's layout params, and passing false
    // leaves attaching to the addView below. With attachToParent true and parent null, that call
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      // Order matters for the error: each step sets id before its lookup, so the first absent view
      // in this sequence is the one reported. If ivInfo through tvError resolve but
      // tvTotalSalesValue does not, id is left at R.id.tvTotalSalesValue and the remaining eight
      // lookups never happen.
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tvFilterDate;
      TextView tvFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDate == null) {
        break missingId;
      }

      id = R.id.progressDashboard;
      ProgressBar progressDashboard = ViewBindings.findChildViewById(rootView, id);
      if (progressDashboard == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTotalSalesValue;
      TextView tvTotalSalesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSalesValue == null) {
        break missingId;
      }

      id = R.id.tvScheduledValue;
      TextView tvScheduledValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledValue == null) {
        break missingId;
      }

      id = R.id.tvExtraCallValue;
      TextView tvExtraCallValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraCallValue == null) {
        break missingId;
      }

      id = R.id.tvNooValue;
      TextView tvNooValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNooValue == null) {
        break missingId;
      }

      id = R.id.tvVisitedWithOrderValue;
      TextView tvVisitedWithOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitedWithOrderValue == null) {
        break missingId;
      }

      id = R.id.tvVisitedWithoutOrderValue;
      TextView tvVisitedWithoutOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitedWithoutOrderValue == null) {
        break missingId;
      }

      id = R.id.tvUnvisitedValue;
      TextView tvUnvisitedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnvisitedValue == null) {
        break missingId;
      }

      // tlTop and vpTop are checked last, so a layout missing both them and an earlier view
      // reports the earlier one.
      id = R.id.tlTop;
      TabLayout tlTop = ViewBindings.findChildViewById(rootView, id);
      if (tlTop == null) {
        break missingId;
      }

      id = R.id.vpTop;
      ViewPager2 vpTop = ViewBindings.findChildViewById(rootView, id);
      if (vpTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws a
      // ClassCastException rather than the missing-view exception.
      return new FragmentDashboardBinding((NestedScrollView) rootView, ivInfo, tvFilterDate, progressDashboard, tvError, tvTotalSalesValue, tvScheduledValue, tvExtraCallValue, tvNooValue, tvVisitedWithOrderValue, tvVisitedWithoutOrderValue, tvUnvisitedValue, tlTop, vpTop);
    }
    // The local String and the label are both called missingId, which compiles because Java keeps
    // labels apart from variables. getResourceName gives package:type/entry, so the message ends
    // in id/ and the first missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
