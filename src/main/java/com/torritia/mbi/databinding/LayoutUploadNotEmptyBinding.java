/*
 * Binds a CoordinatorLayout root holding an upload image, a bubble image, three status texts, an
 * info container, three value texts and a nested bottom sheet. inflate creates the tree and hands
 * it to bind, which checks ten ids in a fixed order and stops at the first missing one. The
 * bottom-sheet view is not kept as a plain View. It is bound again with
 * LayoutUploadBottomSheetBinding, so callers reach its state image and list through
 * layoutBottomSheet.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the queue: upload-all button, progress, status bubble, counters, and the bottom sheet of items
 */
public final class LayoutUploadNotEmptyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final ImageView ivBubble;

  @NonNull
  public final TextView tvUploadStatusUploading;

  @NonNull
  public final TextView tvUploadStatusDone;

  @NonNull
  public final TextView tvUploadStatusFailed;

  @NonNull
  public final ConstraintLayout clUploadInfo;

  @NonNull
  public final TextView tvCustomerVisitValue;

  @NonNull
  public final TextView tvOrderValue;

  @NonNull
  public final TextView tvImageValue;

  /**
   * Holds a nested binding rather than a view; its getRoot() is the bottom sheet's LinearLayout.
   */
  @NonNull
  public final LayoutUploadBottomSheetBinding layoutBottomSheet;

  private LayoutUploadNotEmptyBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivUpload, @NonNull ImageView ivBubble, @NonNull TextView tvUploadStatusUploading, @NonNull TextView tvUploadStatusDone, @NonNull TextView tvUploadStatusFailed, @NonNull ConstraintLayout clUploadInfo, @NonNull TextView tvCustomerVisitValue, @NonNull TextView tvOrderValue, @NonNull TextView tvImageValue, @NonNull LayoutUploadBottomSheetBinding layoutBottomSheet) {
    this.rootView = rootView;
    this.ivUpload = ivUpload;
    this.ivBubble = ivBubble;
    this.tvUploadStatusUploading = tvUploadStatusUploading;
    this.tvUploadStatusDone = tvUploadStatusDone;
    this.tvUploadStatusFailed = tvUploadStatusFailed;
    this.clUploadInfo = clUploadInfo;
    this.tvCustomerVisitValue = tvCustomerVisitValue;
    this.tvOrderValue = tvOrderValue;
    this.tvImageValue = tvImageValue;
    this.layoutBottomSheet = layoutBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadNotEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadNotEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the CoordinatorLayout root is returned and can be cast in bind.
    View root = inflater.inflate(R.layout.layout_upload_not_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadNotEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing for null, so after a break id names exactly the
    // view that was missing, and all views earlier in the order were found. Example: with ivUpload
    // and ivBubble present but tvUploadStatusUploading absent, the third check breaks and the
    // error names tvUploadStatusUploading.
    missingId: {
      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.ivBubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.tvUploadStatusUploading;
      TextView tvUploadStatusUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatusUploading == null) {
        break missingId;
      }

      id = R.id.tvUploadStatusDone;
      TextView tvUploadStatusDone = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatusDone == null) {
        break missingId;
      }

      id = R.id.tvUploadStatusFailed;
      TextView tvUploadStatusFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatusFailed == null) {
        break missingId;
      }

      id = R.id.clUploadInfo;
      ConstraintLayout clUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUploadInfo == null) {
        break missingId;
      }

      id = R.id.tvCustomerVisitValue;
      TextView tvCustomerVisitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerVisitValue == null) {
        break missingId;
      }

      id = R.id.tvOrderValue;
      TextView tvOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValue == null) {
        break missingId;
      }

      id = R.id.tvImageValue;
      TextView tvImageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvImageValue == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheet;
      // Looked up as a plain View because the nested bind below resolves its typed children and
      // casts it to the bottom sheet's LinearLayout root.
      View layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own NullPointerException for ivState
      // or rvUploadItem. That exception passes straight out of this method instead of going
      // through this block's error path.
      LayoutUploadBottomSheetBinding binding_layoutBottomSheet = LayoutUploadBottomSheetBinding.bind(layoutBottomSheet);

      // The root cast requires a CoordinatorLayout; every field is non-null at this point.
      return new LayoutUploadNotEmptyBinding((CoordinatorLayout) rootView, ivUpload, ivBubble, tvUploadStatusUploading, tvUploadStatusDone, tvUploadStatusFailed, clUploadInfo, tvCustomerVisitValue, tvOrderValue, tvImageValue, binding_layoutBottomSheet);
    }
    // Reached only by a break, so failures inside the nested bottom-sheet bind never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
