/*
 * Binds item_visit_history: one image and five texts. The inflate overloads create the view tree
 * and pass it to bind. bind resolves the six ids in declared order, casts the root to
 * ConstraintLayout and returns the binding. A missing id stops the lookups and becomes a
 * NullPointerException naming it.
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
 * Binds item_visit_history: one past visit, its date, time, duration, employee and check-in status.
 */
public final class ItemVisitHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckInStatus;

  @NonNull
  public final TextView tvCheckInEmployee;

  @NonNull
  public final TextView tvCheckInStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, so every field is set from a successful lookup.
   */
  private ItemVisitHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckInStatus, @NonNull TextView tvCheckInEmployee, @NonNull TextView tvCheckInStatus, @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCheckInStatus = ivCheckInStatus;
    this.tvCheckInEmployee = tvCheckInEmployee;
    this.tvCheckInStatus = tvCheckInStatus;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the addView below controls attaching; attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.item_visit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Example: with tvDate missing, ivCheckInStatus, tvCheckInEmployee and tvCheckInStatus are
    // found first. id is then left as tvDate's id, and the break skips the remaining lookups and
    // the return.
    missingId: {
      id = R.id.ivCheckInStatus;
      ImageView ivCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInStatus == null) {
        break missingId;
      }

      id = R.id.tvCheckInEmployee;
      TextView tvCheckInEmployee = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInEmployee == null) {
        break missingId;
      }

      id = R.id.tvCheckInStatus;
      TextView tvCheckInStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // six ids found.
      return new ItemVisitHistoryBinding((ConstraintLayout) rootView, ivCheckInStatus, tvCheckInEmployee, tvCheckInStatus, tvDate, tvDuration, tvTime);
    }
    // Turns the numeric id into its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
