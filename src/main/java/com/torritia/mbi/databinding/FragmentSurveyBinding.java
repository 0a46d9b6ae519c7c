/*
 * Binds the fragment_survey layout's views to fields: back and header images, a survey list, a
 * title, a plain view and an included merchandising empty-state layout. The inflate overloads
 * create the view tree and pass it to bind. bind finds the six required ids in alphabetical order,
 * binds the included layout through its own binding, and builds the instance only after every
 * lookup has succeeded.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVisitAbove;

  /**
   * Binding of the included empty-state layout; the same type appears in the stock-outlet binding.
   */
  @NonNull
  public final LayoutEmptyMerchandisingBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvSurvey;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  /**
   * Private; reached only from bind once all six views are found.
   */
  private FragmentSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivVisitAbove, @NonNull LayoutEmptyMerchandisingBinding layoutEmpty,
      @NonNull RecyclerView rvSurvey, @NonNull TextView tvTitle, @NonNull View view1) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivVisitAbove = ivVisitAbove;
    this.layoutEmpty = layoutEmpty;
    this.rvSurvey = rvSurvey;
    this.tvTitle = tvTitle;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; the view is not attached at this step.
    View root = inflater.inflate(R.layout.fragment_survey, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Looked up as a View because only the binding built from it is stored.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      LayoutEmptyMerchandisingBinding binding_layoutEmpty = LayoutEmptyMerchandisingBinding.bind(layoutEmpty);

      id = R.id.rvSurvey;
      RecyclerView rvSurvey = ViewBindings.findChildViewById(rootView, id);
      if (rvSurvey == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      // Declared as View, so any view class with this id passes; only its absence fails.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new FragmentSurveyBinding((ConstraintLayout) rootView, ivBack, ivVisitAbove,
          binding_layoutEmpty, rvSurvey, tvTitle, view1);
    }
    // id holds the lookup that failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
