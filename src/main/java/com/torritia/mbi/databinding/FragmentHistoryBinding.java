/*
 * Looks up the eight required children of the fragment_history layout, whose root is a
 * ConstraintLayout, and holds typed references to them. Both inflate overloads build the view tree
 * and pass it to bind, and bind also accepts a tree inflated elsewhere. bind searches in a fixed
 * order and either builds the holder or throws, naming the first view it could not find.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binding for fragment_history, the past visits of one day (read mode): title, date picker with its badge, search, pull-to-refresh list and progress bar.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivCalendarBadge;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCustomer;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after each argument has been found non-null.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edSearch, @NonNull ImageView ivBack, @NonNull ImageView ivCalendar, @NonNull ImageView ivCalendarBadge, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCustomer, @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivBack = ivBack;
    this.ivCalendar = ivCalendar;
    this.ivCalendarBadge = ivCalendarBadge;
    this.progressBar = progressBar;
    this.rvCustomer = rvCustomer;
    this.swipeLayout = swipeLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies the root's layout params, and attaching happens separately below.
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // instead of the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: lookups search below it, and it is cast to
   * ConstraintLayout only after all eight children are found.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the missing view.
    int id;
    // A failed lookup breaks out of this labelled block, and only the all-found path returns
    // inside it. Example: with edSearch and ivBack present but ivCalendar absent, the break
    // happens while id is R.id.ivCalendar, and the later lookups never run.
    missingId: {
      id = R.id.edSearch;
      // The assignment casts the result to EditText, so a view of another class under this id
      // throws ClassCastException here, not the missing-view error.
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivCalendarBadge;
      ImageView ivCalendarBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarBadge == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCustomer;
      RecyclerView rvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomer == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((ConstraintLayout) rootView, edSearch, ivBack, ivCalendar, ivCalendarBadge, progressBar, rvCustomer, swipeLayout, tvTitle);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no binding ever has an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
