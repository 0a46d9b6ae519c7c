/*
 * Holds typed references to the RelativeLayout top view of fragment_absent_upload_success and its
 * four required children, so callers read fields instead of repeating findViewById. Both inflate
 * overloads end in bind, which looks up each child by ID in a fixed order. It either builds an
 * instance whose final fields never change or throws, naming the first view it could not find.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentAbsentUploadSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView tvSuccessSubtitle;

  @NonNull
  public final TextView tvSuccessTitle;

  private FragmentAbsentUploadSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull ImageView resultImage,
      @NonNull TextView tvSuccessSubtitle, @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.resultImage = resultImage;
    this.tvSuccessSubtitle = tvSuccessSubtitle;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbsentUploadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbsentUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own top view rather than
    // parent, while still taking layout params from parent when one is given; bind needs that top
    // view.
    View root = inflater.inflate(R.layout.fragment_absent_upload_success, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbsentUploadSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.tvSuccessSubtitle;
      TextView tvSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAbsentUploadSuccessBinding((RelativeLayout) rootView, btnClose,
          resultImage, tvSuccessSubtitle, tvSuccessTitle);
    }
    // Reached only through a break, so id holds the lookup that failed: if btnClose resolves but
    // resultImage does not, the message ends with the package-qualified resource name for
    // id/resultImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
