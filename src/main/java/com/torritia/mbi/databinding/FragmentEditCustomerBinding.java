/*
 * Binds the customer form layout's root LinearLayout and its 30 required children to public final
 * fields that callers read and write directly. The children are text inputs, four spinners, a
 * photo RecyclerView, two container layouts and a set of labels. Either inflate overload inflates
 * fragment_edit_customer detached from any parent and hands the root to bind. bind finds each
 * child by id in the order of the field list and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. Otherwise it builds the single instance through the private
 * constructor, which assigns each field once.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * The customer form shared by the new-customer and edit-customer screens: header, fields with their markers and errors, channel levels, photos, attachments and the save button.
 */
public final class FragmentEditCustomerBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; every public field below is a descendant that bind found
   * under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Five EditText fields follow, one each for the address, contact, email, name and pic values;
   * the binding stores them and sets no text itself.
   */
  @NonNull
  public final EditText edAddressValue;

  @NonNull
  public final EditText edContactValue;

  @NonNull
  public final EditText edEmailValue;

  @NonNull
  public final EditText edNameValue;

  @NonNull
  public final EditText edPicValue;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed LinearLayout, so the view with this id must be a LinearLayout or a subclass, or bind
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public final LinearLayout llAttachment;

  /**
   * Also a LinearLayout; bind only checks that it exists, not which children it holds.
   */
  @NonNull
  public final LinearLayout llChannelChild;

  @NonNull
  public final RecyclerView rvImage;

  /**
   * All four spinners are typed AppCompatSpinner; a plain Spinner with one of these ids in the
   * layout would fail the cast in bind.
   */
  @NonNull
  public final AppCompatSpinner spinnerCategory;

  @NonNull
  public final AppCompatSpinner spinnerChannel;

  @NonNull
  public final AppCompatSpinner spinnerPaymentTerm;

  @NonNull
  public final AppCompatSpinner spinnerVisitFrequency;

  @NonNull
  public final TextView tvAddPhoto;

  /**
   * A TextView separate from tvAddPhoto, so both ids must be present for bind to succeed.
   */
  @NonNull
  public final TextView tvAddPhotoBackground;

  /**
   * The MustFill and Error labels are bound as separate TextViews for each field, so a caller can
   * show or hide each one independently.
   */
  @NonNull
  public final TextView tvAddressMustFill;

  @NonNull
  public final TextView tvCategoryError;

  @NonNull
  public final TextView tvCategoryMustFill;

  @NonNull
  public final TextView tvChannelError;

  @NonNull
  public final TextView tvChannelMustFill;

  /**
   * A TextView, not an EditText, unlike the name and contact value fields above.
   */
  @NonNull
  public final TextView tvCodeValue;

  @NonNull
  public final TextView tvContactMustFill;

  @NonNull
  public final TextView tvEmailMustFill;

  @NonNull
  public final TextView tvPaymentTermError;

  /**
   * Named without the Must that its sibling markers carry; the layout id must match
   * R.id.tvPaymentTermFill exactly for bind to find it.
   */
  @NonNull
  public final TextView tvPaymentTermFill;

  @NonNull
  public final TextView tvPhotoError;

  @NonNull
  public final TextView tvPhotoMustFill;

  @NonNull
  public final TextView tvPicMustFill;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the field order and the lookup order in bind. Swapping two arguments
   * of the same type, such as two TextViews, would still compile but bind the wrong views.
   */
  private FragmentEditCustomerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave, @NonNull EditText edAddressValue, @NonNull EditText edContactValue, @NonNull EditText edEmailValue, @NonNull EditText edNameValue, @NonNull EditText edPicValue, @NonNull ImageView ivBack, @NonNull LinearLayout llAttachment, @NonNull LinearLayout llChannelChild, @NonNull RecyclerView rvImage, @NonNull AppCompatSpinner spinnerCategory, @NonNull AppCompatSpinner spinnerChannel, @NonNull AppCompatSpinner spinnerPaymentTerm, @NonNull AppCompatSpinner spinnerVisitFrequency, @NonNull TextView tvAddPhoto, @NonNull TextView tvAddPhotoBackground, @NonNull TextView tvAddressMustFill, @NonNull TextView tvCategoryError, @NonNull TextView tvCategoryMustFill, @NonNull TextView tvChannelError, @NonNull TextView tvChannelMustFill, @NonNull TextView tvCodeValue, @NonNull TextView tvContactMustFill, @NonNull TextView tvEmailMustFill, @NonNull TextView tvPaymentTermError, @NonNull TextView tvPaymentTermFill, @NonNull TextView tvPhotoError, @NonNull TextView tvPhotoMustFill, @NonNull TextView tvPicMustFill, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edAddressValue = edAddressValue;
    this.edContactValue = edContactValue;
    this.edEmailValue = edEmailValue;
    this.edNameValue = edNameValue;
    this.edPicValue = edPicValue;
    this.ivBack = ivBack;
    this.llAttachment = llAttachment;
    this.llChannelChild = llChannelChild;
    this.rvImage = rvImage;
    this.spinnerCategory = spinnerCategory;
    this.spinnerChannel = spinnerChannel;
    this.spinnerPaymentTerm = spinnerPaymentTerm;
    this.spinnerVisitFrequency = spinnerVisitFrequency;
    this.tvAddPhoto = tvAddPhoto;
    this.tvAddPhotoBackground = tvAddPhotoBackground;
    this.tvAddressMustFill = tvAddressMustFill;
    this.tvCategoryError = tvCategoryError;
    this.tvCategoryMustFill = tvCategoryMustFill;
    this.tvChannelError = tvChannelError;
    this.tvChannelMustFill = tvChannelMustFill;
    this.tvCodeValue = tvCodeValue;
    this.tvContactMustFill = tvContactMustFill;
    this.tvEmailMustFill = tvEmailMustFill;
    this.tvPaymentTermError = tvPaymentTermError;
    this.tvPaymentTermFill = tvPaymentTermFill;
    this.tvPhotoError = tvPhotoError;
    this.tvPhotoMustFill = tvPhotoMustFill;
    this.tvPicMustFill = tvPicMustFill;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so root layout params declared in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the next step adds the root to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a missing child throws the same way whether the layout was
    // inflated here or elsewhere.
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomerBinding bind(@NonNull View rootView) {
    // Holds the id under test; after a break it is the first of the 30 ids that has no matching
    // view.
    int id;
    missingId: {
      id = R.id.btnSave;
      // Searches under rootView for btnSave and casts the result to AppCompatButton on assignment;
      // a null result means no such child and ends the lookups.
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edAddressValue;
      EditText edAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (edAddressValue == null) {
        break missingId;
      }

      id = R.id.edContactValue;
      EditText edContactValue = ViewBindings.findChildViewById(rootView, id);
      if (edContactValue == null) {
        break missingId;
      }

      id = R.id.edEmailValue;
      EditText edEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (edEmailValue == null) {
        break missingId;
      }

      id = R.id.edNameValue;
      EditText edNameValue = ViewBindings.findChildViewById(rootView, id);
      if (edNameValue == null) {
        break missingId;
      }

      id = R.id.edPicValue;
      EditText edPicValue = ViewBindings.findChildViewById(rootView, id);
      if (edPicValue == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.llChannelChild;
      LinearLayout llChannelChild = ViewBindings.findChildViewById(rootView, id);
      if (llChannelChild == null) {
        break missingId;
      }

      id = R.id.rvImage;
      // Failures are still tracked the same way from here on: if rvImage and tvTitle are both
      // absent, id stays at R.id.rvImage and the message names rvImage.
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      AppCompatSpinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinnerChannel;
      AppCompatSpinner spinnerChannel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerChannel == null) {
        break missingId;
      }

      id = R.id.spinnerPaymentTerm;
      AppCompatSpinner spinnerPaymentTerm = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPaymentTerm == null) {
        break missingId;
      }

      id = R.id.spinnerVisitFrequency;
      AppCompatSpinner spinnerVisitFrequency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVisitFrequency == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvAddPhotoBackground;
      TextView tvAddPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhotoBackground == null) {
        break missingId;
      }

      id = R.id.tvAddressMustFill;
      TextView tvAddressMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressMustFill == null) {
        break missingId;
      }

      id = R.id.tvCategoryError;
      TextView tvCategoryError = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryError == null) {
        break missingId;
      }

      id = R.id.tvCategoryMustFill;
      TextView tvCategoryMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMustFill == null) {
        break missingId;
      }

      id = R.id.tvChannelError;
      TextView tvChannelError = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelError == null) {
        break missingId;
      }

      id = R.id.tvChannelMustFill;
      TextView tvChannelMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelMustFill == null) {
        break missingId;
      }

      id = R.id.tvCodeValue;
      TextView tvCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeValue == null) {
        break missingId;
      }

      id = R.id.tvContactMustFill;
      TextView tvContactMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvContactMustFill == null) {
        break missingId;
      }

      id = R.id.tvEmailMustFill;
      TextView tvEmailMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailMustFill == null) {
        break missingId;
      }

      id = R.id.tvPaymentTermError;
      TextView tvPaymentTermError = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTermError == null) {
        break missingId;
      }

      id = R.id.tvPaymentTermFill;
      TextView tvPaymentTermFill = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTermFill == null) {
        break missingId;
      }

      id = R.id.tvPhotoError;
      TextView tvPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoError == null) {
        break missingId;
      }

      id = R.id.tvPhotoMustFill;
      TextView tvPhotoMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoMustFill == null) {
        break missingId;
      }

      id = R.id.tvPicMustFill;
      TextView tvPicMustFill = ViewBindings.findChildViewById(rootView, id);
      if (tvPicMustFill == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // tvTitle is checked last, so its absence is reported only when all 29 earlier lookups have
      // succeeded.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; a root of another type throws ClassCastException here,
      // after all 30 children were found.
      return new FragmentEditCustomerBinding((LinearLayout) rootView, btnSave, edAddressValue, edContactValue, edEmailValue, edNameValue, edPicValue, ivBack, llAttachment, llChannelChild, rvImage, spinnerCategory, spinnerChannel, spinnerPaymentTerm, spinnerVisitFrequency, tvAddPhoto, tvAddPhotoBackground, tvAddressMustFill, tvCategoryError, tvCategoryMustFill, tvChannelError, tvChannelMustFill, tvCodeValue, tvContactMustFill, tvEmailMustFill, tvPaymentTermError, tvPaymentTermFill, tvPhotoError, tvPhotoMustFill, tvPicMustFill, tvTitle);
    }
    // getResourceName turns the id into its full name, ending in id/ and the id name (for example
    // id/tvTitle), which gives a readable message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so no field of a half-found binding is ever visible to
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
