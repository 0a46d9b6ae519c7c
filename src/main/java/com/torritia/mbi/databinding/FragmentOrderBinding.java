/*
 * Gives typed access to the views of the fragment_order layout. Either inflate overload builds the
 * view tree and hands its root to bind. Callers may also call bind directly on a tree they
 * inflated themselves. bind searches the tree for each required id in a fixed order and passes the
 * results to the private constructor. Every field is final and set once, so a binding describes
 * one inflated tree, and re-inflating needs a new binding. If any id is absent, no binding is
 * created and a NullPointerException names the first missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torritia.mbi.R;

public final class FragmentOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a layout whose
   * root has another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOrderInfo;

  @NonNull
  public final TextInputEditText edSearch;

  /**
   * Typed as plain View, so whatever view class carries the gl1 id passes the lookup without a
   * cast failure.
   */
  @NonNull
  public final View gl1;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundList;

  @NonNull
  public final ImageView ivBackgroundOrder;

  @NonNull
  public final ImageView ivRupiah;

  @NonNull
  public final LinearLayout layoutEmptyData;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextInputLayout tlSearch;

  @NonNull
  public final TextView tvCustomerTitle;

  @NonNull
  public final TextView tvCustomerValue;

  @NonNull
  public final TextView tvNotFoundTitle;

  @NonNull
  public final TextView tvOrderSizeTitle;

  @NonNull
  public final TextView tvOrderSizeValue;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvOrderValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The argument order must match the call in bind: eight of the parameters are
   * TextViews, so a swapped pair would still compile and bind the wrong view.
   */
  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrderInfo, @NonNull TextInputEditText edSearch, @NonNull View gl1,
      @NonNull Guideline guideline, @NonNull ImageView ivBack, @NonNull ImageView ivBackgroundList,
      @NonNull ImageView ivBackgroundOrder, @NonNull ImageView ivRupiah,
      @NonNull LinearLayout layoutEmptyData, @NonNull RecyclerView rvList,
      @NonNull TextInputLayout tlSearch, @NonNull TextView tvCustomerTitle,
      @NonNull TextView tvCustomerValue, @NonNull TextView tvNotFoundTitle,
      @NonNull TextView tvOrderSizeTitle, @NonNull TextView tvOrderSizeValue,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvOrderValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clOrderInfo = clOrderInfo;
    this.edSearch = edSearch;
    this.gl1 = gl1;
    this.guideline = guideline;
    this.ivBack = ivBack;
    this.ivBackgroundList = ivBackgroundList;
    this.ivBackgroundOrder = ivBackgroundOrder;
    this.ivRupiah = ivRupiah;
    this.layoutEmptyData = layoutEmptyData;
    this.rvList = rvList;
    this.tlSearch = tlSearch;
    this.tvCustomerTitle = tvCustomerTitle;
    this.tvCustomerValue = tvCustomerValue;
    this.tvNotFoundTitle = tvNotFoundTitle;
    this.tvOrderSizeTitle = tvOrderSizeTitle;
    this.tvOrderSizeValue = tvOrderSizeValue;
    this.tvOrderTitle = tvOrderTitle;
    this.tvOrderValue = tvOrderValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * build LayoutParams from, so the root's layout_ attributes take effect only once it is added to
   * a container.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and attachment
    // is done below. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.clOrderInfo;
      // findChildViewById searches beneath rootView, and the result is cast to the declared type.
      // A view with this id but a different class therefore throws ClassCastException instead of
      // breaking out.
      ConstraintLayout clOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOrderInfo == null) {
        break missingId;
      }

      id = R.id.edSearch;
      TextInputEditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.gl1;
      View gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackgroundList;
      ImageView ivBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundList == null) {
        break missingId;
      }

      id = R.id.ivBackgroundOrder;
      ImageView ivBackgroundOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundOrder == null) {
        break missingId;
      }

      id = R.id.ivRupiah;
      ImageView ivRupiah = ViewBindings.findChildViewById(rootView, id);
      if (ivRupiah == null) {
        break missingId;
      }

      id = R.id.layoutEmptyData;
      LinearLayout layoutEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tlSearch;
      TextInputLayout tlSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlSearch == null) {
        break missingId;
      }

      id = R.id.tvCustomerTitle;
      TextView tvCustomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerTitle == null) {
        break missingId;
      }

      id = R.id.tvCustomerValue;
      TextView tvCustomerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerValue == null) {
        break missingId;
      }

      id = R.id.tvNotFoundTitle;
      TextView tvNotFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFoundTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderSizeTitle;
      TextView tvOrderSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSizeTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderSizeValue;
      TextView tvOrderSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSizeValue == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderValue;
      TextView tvOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView happens only here, so a
      // root that is not a ConstraintLayout fails after all ids were found.
      return new FragmentOrderBinding((ConstraintLayout) rootView, clOrderInfo, edSearch, gl1,
          guideline, ivBack, ivBackgroundList, ivBackgroundOrder, ivRupiah, layoutEmptyData, rvList,
          tlSearch, tvCustomerTitle, tvCustomerValue, tvNotFoundTitle, tvOrderSizeTitle,
          tvOrderSizeValue, tvOrderTitle, tvOrderValue, tvTitle);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into
    // package:type/entry form, e.g. com.torritia.mbi:id/edSearch when edSearch is the first absent
    // view, even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
