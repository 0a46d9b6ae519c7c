/*
 * Binds the fragment_survey_image layout's views to typed fields, among them a container used as a
 * button, an add-image card, four images, a progress bar, an image list, a horizontal scroll view
 * and three texts. Callers inflate through either inflate overload, or they pass an existing root
 * to bind. bind resolves all twelve ids in alphabetical order and builds the binding only if none
 * is missing; otherwise it throws a NullPointerException naming the first missing id. No included
 * layouts are involved, so each field is a direct view of this root.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentSurveyImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, not a Button, so click handling is set on the container itself.
   */
  @NonNull
  public final ConstraintLayout btnNext;

  @NonNull
  public final CardView cvAddImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvImage;

  /**
   * A HorizontalScrollView, so its content scrolls sideways only.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that the twelve view arguments always come from bind's checked lookups.
   */
  private FragmentSurveyImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnNext, @NonNull CardView cvAddImage, @NonNull ImageView ivBack,
      @NonNull ImageView ivButton, @NonNull ImageView ivCustomer, @NonNull ImageView ivVisitAbove,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvImage,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView tvButton,
      @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cvAddImage = cvAddImage;
    this.ivBack = ivBack;
    this.ivButton = ivButton;
    this.ivCustomer = ivCustomer;
    this.ivVisitAbove = ivVisitAbove;
    this.progressBar = progressBar;
    this.rvImage = rvImage;
    this.scrollView = scrollView;
    this.tvButton = tvButton;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, is used only to resolve layout params.
    View root = inflater.inflate(R.layout.fragment_survey_image, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnNext;
      // The declared type is enforced by an implicit cast, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      ConstraintLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cvAddImage;
      CardView cvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (cvAddImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivButton;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ivCustomer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A missing progressBar stops the lookup here, so the exception names progressBar even if
      // later views such as rvImage are also absent.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; any other root
      // type fails with ClassCastException after all twelve lookups succeed.
      return new FragmentSurveyImageBinding((ConstraintLayout) rootView, btnNext, cvAddImage, ivBack,
          ivButton, ivCustomer, ivVisitAbove, progressBar, rvImage, scrollView, tvButton,
          tvQuestion, tvTitle);
    }
    // Reached only through a break, so id holds the resource id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message consists of a fixed prefix followed by the resource name of the
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
