/*
 * Holds typed references to the 23 required views of the fragment_home layout, whose root is a
 * NestedScrollView. The inflate overloads create the tree and pass it to bind, and bind also
 * accepts a tree that is already inflated. bind finds each child in declaration order, stops at
 * the first one absent and throws with its resource name; otherwise it builds the holder. The
 * instance keeps references only and changes no view state.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * home: the user, today's visit summary, the shortcuts, the last sync, news and recent visits
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private; callers reach the whole tree through getRoot, typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound as the CircleImageView subclass, so that library's own setters are usable without a
   * cast.
   */
  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final TextView tvWelcome;

  /**
   * tvUsernameNoStatus and tvUsername are separate required views, and bind fails if either is
   * absent, even when the other exists.
   */
  @NonNull
  public final TextView tvUsernameNoStatus;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUserStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTodayVisit;

  @NonNull
  public final TextView tvTodayEffectiveVisit;

  @NonNull
  public final TextView tvTodaySale;

  @NonNull
  public final Button btnStartVisit;

  @NonNull
  public final TextView tvCategorySeeMore;

  /**
   * The five CardView fields are independent required views, each needing its own id in the
   * layout.
   */
  @NonNull
  public final CardView cvCustomer;

  @NonNull
  public final CardView cvProduct;

  @NonNull
  public final CardView cvOrder;

  @NonNull
  public final CardView cvDocument;

  @NonNull
  public final CardView cvRefresh;

  @NonNull
  public final TextView tvLastSync;

  /**
   * Looked up as an ImageView, so the view under this id must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView ivGuideline2;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvNewsSeeMore;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final TextView tvRecentActivitySeeMore;

  @NonNull
  public final RecyclerView rvRecentActivity;

  /**
   * Private, so instances come only from bind, with all 23 references checked non-null.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull CircleImageView ivUser, @NonNull TextView tvWelcome, @NonNull TextView tvUsernameNoStatus, @NonNull TextView tvUsername, @NonNull TextView tvUserStatus, @NonNull TextView tvDate, @NonNull TextView tvTodayVisit, @NonNull TextView tvTodayEffectiveVisit, @NonNull TextView tvTodaySale, @NonNull Button btnStartVisit, @NonNull TextView tvCategorySeeMore, @NonNull CardView cvCustomer, @NonNull CardView cvProduct, @NonNull CardView cvOrder, @NonNull CardView cvDocument, @NonNull CardView cvRefresh, @NonNull TextView tvLastSync, @NonNull ImageView ivGuideline2, @NonNull TextView tvNews, @NonNull TextView tvNewsSeeMore, @NonNull RecyclerView rvNews, @NonNull TextView tvRecentActivitySeeMore, @NonNull RecyclerView rvRecentActivity) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.tvWelcome = tvWelcome;
    this.tvUsernameNoStatus = tvUsernameNoStatus;
    this.tvUsername = tvUsername;
    this.tvUserStatus = tvUserStatus;
    this.tvDate = tvDate;
    this.tvTodayVisit = tvTodayVisit;
    this.tvTodayEffectiveVisit = tvTodayEffectiveVisit;
    this.tvTodaySale = tvTodaySale;
    this.btnStartVisit = btnStartVisit;
    this.tvCategorySeeMore = tvCategorySeeMore;
    this.cvCustomer = cvCustomer;
    this.cvProduct = cvProduct;
    this.cvOrder = cvOrder;
    this.cvDocument = cvDocument;
    this.cvRefresh = cvRefresh;
    this.tvLastSync = tvLastSync;
    this.ivGuideline2 = ivGuideline2;
    this.tvNews = tvNews;
    this.tvNewsSeeMore = tvNewsSeeMore;
    this.rvNews = rvNews;
    this.tvRecentActivitySeeMore = tvRecentActivitySeeMore;
    this.rvRecentActivity = rvRecentActivity;
  }

  /**
   * Covariant override: it returns NestedScrollView rather than View, so scroll methods need no
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies the root's layout params here. attachToRoot stays false so
    // inflate returns the NestedScrollView root, not the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching after inflation keeps root pointing at the layout's own root, which bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: it is searched for the children and, once all 23 are
   * found, cast to NestedScrollView.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the missing view.
    int id;
    // A NestedScrollView holds a single direct child, so each lookup below searches within that
    // child's subtree. Any failed lookup breaks out of this block, and only the all-found path
    // returns from inside it.
    missingId: {
      id = R.id.ivUser;
      // The result is cast to CircleImageView on assignment, so a plain ImageView under this id
      // throws ClassCastException here instead of the missing-view error.
      CircleImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tvUsernameNoStatus;
      TextView tvUsernameNoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameNoStatus == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTodayVisit;
      TextView tvTodayVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayVisit == null) {
        break missingId;
      }

      id = R.id.tvTodayEffectiveVisit;
      TextView tvTodayEffectiveVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayEffectiveVisit == null) {
        break missingId;
      }

      id = R.id.tvTodaySale;
      TextView tvTodaySale = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySale == null) {
        break missingId;
      }

      // Order matters for reporting: if btnStartVisit and cvOrder are both absent, the break
      // happens here with id R.id.btnStartVisit, and the message names only that one.
      id = R.id.btnStartVisit;
      Button btnStartVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnStartVisit == null) {
        break missingId;
      }

      id = R.id.tvCategorySeeMore;
      TextView tvCategorySeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySeeMore == null) {
        break missingId;
      }

      id = R.id.cvCustomer;
      CardView cvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomer == null) {
        break missingId;
      }

      id = R.id.cvProduct;
      CardView cvProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvProduct == null) {
        break missingId;
      }

      id = R.id.cvOrder;
      CardView cvOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvOrder == null) {
        break missingId;
      }

      id = R.id.cvDocument;
      CardView cvDocument = ViewBindings.findChildViewById(rootView, id);
      if (cvDocument == null) {
        break missingId;
      }

      id = R.id.cvRefresh;
      CardView cvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cvRefresh == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.ivGuideline2;
      ImageView ivGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline2 == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tvNewsSeeMore;
      TextView tvNewsSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsSeeMore == null) {
        break missingId;
      }

      id = R.id.rvNews;
      RecyclerView rvNews = ViewBindings.findChildViewById(rootView, id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.tvRecentActivitySeeMore;
      TextView tvRecentActivitySeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentActivitySeeMore == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all 23 views were found.
      id = R.id.rvRecentActivity;
      RecyclerView rvRecentActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentActivity == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new FragmentHomeBinding((NestedScrollView) rootView, ivUser, tvWelcome, tvUsernameNoStatus, tvUsername, tvUserStatus, tvDate, tvTodayVisit, tvTodayEffectiveVisit, tvTodaySale, btnStartVisit, tvCategorySeeMore, cvCustomer, cvProduct, cvOrder, cvDocument, cvRefresh, tvLastSync, ivGuideline2, tvNews, tvNewsSeeMore, rvNews, tvRecentActivitySeeMore, rvRecentActivity);
    }
    // Reached only via a break. getResourceName converts the numeric id to its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, and callers
    // catching by type should expect it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
