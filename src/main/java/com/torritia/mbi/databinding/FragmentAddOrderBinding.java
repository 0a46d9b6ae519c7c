/*
 * Binds the fragment_add_order layout to typed fields: a ConstraintLayout top view plus 46
 * required descendants, among them buttons, cards, image views, linear layouts, text views, an
 * EditText, a Guideline and plain Views. Callers either inflate through one of the two inflate
 * overloads or hand an already inflated view to bind, and both routes end in bind. It resolves
 * each child by ID in field declaration order. When every lookup succeeds, the private constructor
 * stores the references once. When any lookup fails, bind stops at that ID and throws, so a partly
 * filled binding is never returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot without knowing this
 * concrete type.
 */
public final class FragmentAddOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clAddOrderItems;

  @NonNull
  public final ConstraintLayout clGrandTotal;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final CardView cvAddProduct;

  @NonNull
  public final CardView cvDeliveryDate;

  @NonNull
  public final CardView cvOrderNumber;

  @NonNull
  public final CardView cvRemark;

  @NonNull
  public final EditText edRemarkValue;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDatePicker;

  @NonNull
  public final ImageView ivDeleteOrder;

  @NonNull
  public final ImageView ivPromotionEdit;

  @NonNull
  public final ImageView ivPromotionInfo;

  @NonNull
  public final ImageView ivSeeCatalogue;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llInfoOrder;

  @NonNull
  public final LinearLayout llInfoPromo;

  /**
   * Declared as a plain View, so only the base View API is reachable without a cast, and bind
   * accepts any widget class carrying this ID.
   */
  @NonNull
  public final View touchAreaPromoEditInfo;

  @NonNull
  public final TextView tvAddProductTitle;

  @NonNull
  public final TextView tvDeliveryDateTitle;

  @NonNull
  public final TextView tvDeliveryDateValue;

  @NonNull
  public final TextView tvGrandTotalPrice;

  @NonNull
  public final TextView tvGrandTotalTitle;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderNumberTitle;

  @NonNull
  public final TextView tvOrderNumberValue;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvSavingPrice;

  @NonNull
  public final TextView tvSavingTitle;

  @NonNull
  public final TextView tvSeeCatalogue;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalProduct;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * The four view fields are also typed View, so their lookups in bind succeed for whatever widget
   * class carries each ID.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  private FragmentAddOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clAddOrderItems,
      @NonNull ConstraintLayout clGrandTotal, @NonNull ConstraintLayout clSave,
      @NonNull CardView cvAddProduct, @NonNull CardView cvDeliveryDate,
      @NonNull CardView cvOrderNumber, @NonNull CardView cvRemark, @NonNull EditText edRemarkValue,
      @NonNull Guideline gl1, @NonNull ImageView ivBack, @NonNull ImageView ivBackground,
      @NonNull ImageView ivDatePicker, @NonNull ImageView ivDeleteOrder,
      @NonNull ImageView ivPromotionEdit, @NonNull ImageView ivPromotionInfo,
      @NonNull ImageView ivSeeCatalogue, @NonNull ImageView ivVisitAbove,
      @NonNull ImageView ivWarning, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llInfoOrder, @NonNull LinearLayout llInfoPromo,
      @NonNull View touchAreaPromoEditInfo, @NonNull TextView tvAddProductTitle,
      @NonNull TextView tvDeliveryDateTitle, @NonNull TextView tvDeliveryDateValue,
      @NonNull TextView tvGrandTotalPrice, @NonNull TextView tvGrandTotalTitle,
      @NonNull TextView tvOrderDate, @NonNull TextView tvOrderNumberTitle,
      @NonNull TextView tvOrderNumberValue, @NonNull TextView tvOrderTitle,
      @NonNull TextView tvProduct, @NonNull TextView tvQty, @NonNull TextView tvRemarkTitle,
      @NonNull TextView tvSavingPrice, @NonNull TextView tvSavingTitle,
      @NonNull TextView tvSeeCatalogue, @NonNull TextView tvSubtotal, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalProduct, @NonNull TextView tvTotalValue, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    // The fields are final, so this is the only place they are set; the assignments simply mirror
    // the parameter list.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clAddOrderItems = clAddOrderItems;
    this.clGrandTotal = clGrandTotal;
    this.clSave = clSave;
    this.cvAddProduct = cvAddProduct;
    this.cvDeliveryDate = cvDeliveryDate;
    this.cvOrderNumber = cvOrderNumber;
    this.cvRemark = cvRemark;
    this.edRemarkValue = edRemarkValue;
    this.gl1 = gl1;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivDatePicker = ivDatePicker;
    this.ivDeleteOrder = ivDeleteOrder;
    this.ivPromotionEdit = ivPromotionEdit;
    this.ivPromotionInfo = ivPromotionInfo;
    this.ivSeeCatalogue = ivSeeCatalogue;
    this.ivVisitAbove = ivVisitAbove;
    this.ivWarning = ivWarning;
    this.llHeader = llHeader;
    this.llInfoOrder = llInfoOrder;
    this.llInfoPromo = llInfoPromo;
    this.touchAreaPromoEditInfo = touchAreaPromoEditInfo;
    this.tvAddProductTitle = tvAddProductTitle;
    this.tvDeliveryDateTitle = tvDeliveryDateTitle;
    this.tvDeliveryDateValue = tvDeliveryDateValue;
    this.tvGrandTotalPrice = tvGrandTotalPrice;
    this.tvGrandTotalTitle = tvGrandTotalTitle;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvOrderNumberValue = tvOrderNumberValue;
    this.tvOrderTitle = tvOrderTitle;
    this.tvProduct = tvProduct;
    this.tvQty = tvQty;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSavingPrice = tvSavingPrice;
    this.tvSavingTitle = tvSavingTitle;
    this.tvSeeCatalogue = tvSeeCatalogue;
    this.tvSubtotal = tvSubtotal;
    this.tvTitle = tvTitle;
    this.tvTotalProduct = tvTotalProduct;
    this.tvTotalValue = tvTotalValue;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Returns the stored top view typed as ConstraintLayout, narrowing the View return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the top element's layout_width, layout_height and other layout
   * attributes are not turned into LayoutParams at this point; whichever container later adds the
   * root decides them.
   */
  @NonNull
  public static FragmentAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams matching the
    // parent's type while still returning the inflated ConstraintLayout itself; with true, inflate
    // would return parent and bind would receive the container instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_add_order, parent, false);
    // Attachment is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or addView on it throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached, if requested, before bind runs, so a missing view throws only
    // after the hierarchy has been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds every required ID; the result depends only on which
   * IDs exist below rootView and on the classes of those views.
   */
  @NonNull
  public static FragmentAddOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A labeled block stands in for nested ifs: every failed check breaks out to the error path
    // after it, and the block can only be left normally through its final return.
    missingId: {
      // Lookups follow field declaration order, btnSave before clAddOrderItems and so on, so when
      // several IDs are absent the exception names the one that comes first.
      id = R.id.btnSave;
      // findChildViewById is generic over View, so assigning to AppCompatButton inserts a checked
      // cast: a view with this ID of another class raises ClassCastException instead of producing
      // null.
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with R.id.btnSave was found under rootView; id still holds that
      // value when control leaves the block.
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clAddOrderItems;
      ConstraintLayout clAddOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (clAddOrderItems == null) {
        break missingId;
      }

      id = R.id.clGrandTotal;
      ConstraintLayout clGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (clGrandTotal == null) {
        break missingId;
      }

      id = R.id.clSave;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.cvAddProduct;
      CardView cvAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvAddProduct == null) {
        break missingId;
      }

      id = R.id.cvDeliveryDate;
      CardView cvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (cvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.cvOrderNumber;
      CardView cvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (cvOrderNumber == null) {
        break missingId;
      }

      id = R.id.cvRemark;
      CardView cvRemark = ViewBindings.findChildViewById(rootView, id);
      if (cvRemark == null) {
        break missingId;
      }

      // The remark field is the only EditText; any EditText subclass with this ID satisfies the
      // cast.
      id = R.id.edRemarkValue;
      EditText edRemarkValue = ViewBindings.findChildViewById(rootView, id);
      if (edRemarkValue == null) {
        break missingId;
      }

      // Guideline extends View, so it is looked up and null-checked like any other widget.
      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDatePicker;
      ImageView ivDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (ivDatePicker == null) {
        break missingId;
      }

      id = R.id.ivDeleteOrder;
      ImageView ivDeleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteOrder == null) {
        break missingId;
      }

      id = R.id.ivPromotionEdit;
      ImageView ivPromotionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionEdit == null) {
        break missingId;
      }

      id = R.id.ivPromotionInfo;
      ImageView ivPromotionInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionInfo == null) {
        break missingId;
      }

      id = R.id.ivSeeCatalogue;
      ImageView ivSeeCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeCatalogue == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llInfoOrder;
      LinearLayout llInfoOrder = ViewBindings.findChildViewById(rootView, id);
      if (llInfoOrder == null) {
        break missingId;
      }

      id = R.id.llInfoPromo;
      LinearLayout llInfoPromo = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPromo == null) {
        break missingId;
      }

      id = R.id.touchAreaPromoEditInfo;
      View touchAreaPromoEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaPromoEditInfo == null) {
        break missingId;
      }

      id = R.id.tvAddProductTitle;
      TextView tvAddProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProductTitle == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDateTitle;
      TextView tvDeliveryDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDateValue;
      TextView tvDeliveryDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDateValue == null) {
        break missingId;
      }

      id = R.id.tvGrandTotalPrice;
      TextView tvGrandTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvGrandTotalTitle;
      TextView tvGrandTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotalTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberTitle;
      TextView tvOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberValue;
      TextView tvOrderNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberValue == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvRemarkTitle;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tvSavingPrice;
      TextView tvSavingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingPrice == null) {
        break missingId;
      }

      id = R.id.tvSavingTitle;
      TextView tvSavingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeCatalogue;
      TextView tvSeeCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeCatalogue == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalProduct;
      TextView tvTotalProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalProduct == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The last check; once it passes, every local below is known non-null and the constructor
      // call can go ahead.
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The top view is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new FragmentAddOrderBinding((ConstraintLayout) rootView, btnSave, clAddOrderItems,
          clGrandTotal, clSave, cvAddProduct, cvDeliveryDate, cvOrderNumber, cvRemark,
          edRemarkValue, gl1, ivBack, ivBackground, ivDatePicker, ivDeleteOrder, ivPromotionEdit,
          ivPromotionInfo, ivSeeCatalogue, ivVisitAbove, ivWarning, llHeader, llInfoOrder,
          llInfoPromo, touchAreaPromoEditInfo, tvAddProductTitle, tvDeliveryDateTitle,
          tvDeliveryDateValue, tvGrandTotalPrice, tvGrandTotalTitle, tvOrderDate,
          tvOrderNumberTitle, tvOrderNumberValue, tvOrderTitle, tvProduct, tvQty, tvRemarkTitle,
          tvSavingPrice, tvSavingTitle, tvSeeCatalogue, tvSubtotal, tvTitle, tvTotalProduct,
          tvTotalValue, view1, view2, view3, view4);
    }
    // Worked case: if the first 20 lookups succeed and llInfoOrder is absent, id equals
    // R.id.llInfoOrder at the break. The message then ends with the package-qualified name for
    // id/llInfoOrder.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so a missing layout
    // child surfaces here with this text rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
