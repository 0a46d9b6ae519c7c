/*
 * Binds fragment_upload_survey_success, whose only required child is the AppCompatButton btnClose
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind. bind finds the
 * button and returns the holder, or throws naming btnClose when it is absent.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of fragment_upload_survey_success, the page that stores the answers.
 */
public final class FragmentUploadSurveySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  private FragmentUploadSurveySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadSurveySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadSurveySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent's layout params only; the root is attached below when requested, which
    // needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_upload_survey_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadSurveySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnClose;
      // The search covers the views under rootView; a view with this id but of another class
      // causes ClassCastException at this assignment.
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast requires the argument of bind to be the layout's top ConstraintLayout.
      return new FragmentUploadSurveySuccessBinding((ConstraintLayout) rootView, btnClose);
    }
    // With one lookup, the id here is always btnClose; its resource name fills the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
