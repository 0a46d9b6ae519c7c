/*
 * Binds the visit detail layout's root LinearLayout and its 21 required children to public final
 * fields, among them divider lines, action buttons, the map, the photo carousel and the status
 * texts. Both inflate overloads inflate fragment_detail_visit detached and route the root into
 * bind. bind looks up every child by id, in the order of the field list, and either builds the
 * binding or throws an exception naming the first id it could not find. The private constructor
 * sets each field once, and none is reassigned.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synnapps.carouselview.CarouselView;
import com.torritia.mbi.R;
import org.osmdroid.views.MapView;

/**
 * A visit's detail sheet: map, photos, visit card or location-not-found card, call, directions and check-in.
 */
public final class FragmentDetailVisitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type carrying this id passes the lookup; the same holds for
   * bottomLine2.
   */
  @NonNull
  public final View bottomLine1;

  @NonNull
  public final View bottomLine2;

  @NonNull
  public final Button btnAddLocation;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final Button btnDirection;

  @NonNull
  public final CardView cvDetailVisit;

  @NonNull
  public final CarouselView cvImage;

  @NonNull
  public final CardView cvLocationNotFound;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivHolderStatus;

  @NonNull
  public final ImageView ivHolderStatusExtraCall;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView tvChangeLocation;

  @NonNull
  public final TextView tvDestinationLocation;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvSequence;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusExtraCall;

  /**
   * Takes the root plus the 21 children in the same order bind finds them; it is private, so only
   * bind can call it, after every lookup has succeeded.
   */
  private FragmentDetailVisitBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine1, @NonNull View bottomLine2, @NonNull Button btnAddLocation, @NonNull Button btnCall, @NonNull Button btnCheckIn, @NonNull Button btnDirection, @NonNull CardView cvDetailVisit, @NonNull CarouselView cvImage, @NonNull CardView cvLocationNotFound, @NonNull ImageView ivBackground, @NonNull ImageView ivHolderStatus, @NonNull ImageView ivHolderStatusExtraCall, @NonNull MapView map, @NonNull TextView tvChangeLocation, @NonNull TextView tvDestinationLocation, @NonNull TextView tvDistance, @NonNull TextView tvName, @NonNull TextView tvOr, @NonNull TextView tvSequence, @NonNull TextView tvStatus, @NonNull TextView tvStatusExtraCall) {
    this.rootView = rootView;
    this.bottomLine1 = bottomLine1;
    this.bottomLine2 = bottomLine2;
    this.btnAddLocation = btnAddLocation;
    this.btnCall = btnCall;
    this.btnCheckIn = btnCheckIn;
    this.btnDirection = btnDirection;
    this.cvDetailVisit = cvDetailVisit;
    this.cvImage = cvImage;
    this.cvLocationNotFound = cvLocationNotFound;
    this.ivBackground = ivBackground;
    this.ivHolderStatus = ivHolderStatus;
    this.ivHolderStatusExtraCall = ivHolderStatusExtraCall;
    this.map = map;
    this.tvChangeLocation = tvChangeLocation;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvOr = tvOr;
    this.tvSequence = tvSequence;
    this.tvStatus = tvStatus;
    this.tvStatusExtraCall = tvStatusExtraCall;
  }

  /**
   * Returns the same LinearLayout that bind was given, which is the view inflate produced when
   * inflate was used.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so layout params declared on the root in the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so LayoutInflater uses parent only to build layout
    // params; the next step does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_detail_visit, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailVisitBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that failed.
    int id;
    // Breaking out of this labelled block skips the constructor and drops to the throw; the block
    // cannot fall through, because it ends in a return.
    missingId: {
      id = R.id.bottomLine1;
      View bottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.bottomLine2;
      View bottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine2 == null) {
        break missingId;
      }

      id = R.id.btnAddLocation;
      // findChildViewById is generic, so its result is cast to Button at this assignment. A child
      // of another class with this id throws ClassCastException here rather than being treated as
      // missing.
      Button btnAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLocation == null) {
        break missingId;
      }

      id = R.id.btnCall;
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCheckIn;
      Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnDirection;
      Button btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.cvDetailVisit;
      CardView cvDetailVisit = ViewBindings.findChildViewById(rootView, id);
      if (cvDetailVisit == null) {
        break missingId;
      }

      id = R.id.cvImage;
      CarouselView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.cvLocationNotFound;
      CardView cvLocationNotFound = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationNotFound == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivHolderStatus;
      ImageView ivHolderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivHolderStatus == null) {
        break missingId;
      }

      id = R.id.ivHolderStatusExtraCall;
      ImageView ivHolderStatusExtraCall = ViewBindings.findChildViewById(rootView, id);
      if (ivHolderStatusExtraCall == null) {
        break missingId;
      }

      id = R.id.map;
      // Lookups run in field-list order, so if btnCall and map were both absent, the error would
      // name btnCall, the earlier one.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tvChangeLocation;
      TextView tvChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLocation == null) {
        break missingId;
      }

      id = R.id.tvDestinationLocation;
      TextView tvDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationLocation == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvSequence;
      TextView tvSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusExtraCall;
      TextView tvStatusExtraCall = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusExtraCall == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; a root of another type throws ClassCastException even
      // after every child was found.
      return new FragmentDetailVisitBinding((LinearLayout) rootView, bottomLine1, bottomLine2, btnAddLocation, btnCall, btnCheckIn, btnDirection, cvDetailVisit, cvImage, cvLocationNotFound, ivBackground, ivHolderStatus, ivHolderStatusExtraCall, map, tvChangeLocation, tvDestinationLocation, tvDistance, tvName, tvOr, tvSequence, tvStatus, tvStatusExtraCall);
    }
    // Turns the numeric id into its resource name, which ends in id/ and the id name (for example
    // id/tvStatus), so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with no cause and before any instance exists, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
