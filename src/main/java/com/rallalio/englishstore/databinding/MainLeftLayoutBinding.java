/*
 * Collects typed references to the 25 required child views of the main_left_layout layout, whose
 * root is a ConstraintLayout. Both inflate overloads create the layout and end in bind, which also
 * serves roots inflated elsewhere. bind looks up the children one by one in a fixed order and
 * builds the binding only after all of them are found. If any is absent, it throws a
 * NullPointerException naming that id, so a layout edit that removes or renames one of these ids
 * makes every caller of bind fail at runtime. The binding keeps no state beyond these final
 * references.
 */
package com.rallalio.englishstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.englishstore.R;

public final class MainLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baNumber;

  @NonNull
  public final RelativeLayout collectLayout;

  @NonNull
  public final RelativeLayout contactCustomerLayout;

  @NonNull
  public final RelativeLayout customerServiceLayout;

  @NonNull
  public final ImageView imgSlide;

  /**
   * Declared as the Material ShapeableImageView, so the view with id img_user_icon must be of that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView imgUserIcon;

  @NonNull
  public final ImageView imgVipArrow;

  /**
   * A nested ConstraintLayout, separate from the private root field even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView mTvExpiredTime;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final TextView tvCustomerQQ;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final RelativeLayout versionLayout;

  /**
   * view1, view12, view2 and view3 are typed as plain View, so bind checks only that a view with
   * each id exists, not its class.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view12;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final RelativeLayout vipAgreementLayout;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final RelativeLayout vipRemoveAd;

  @NonNull
  public final RelativeLayout zhuxiaozhanghao;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null before
   * calling it.
   */
  private MainLeftLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView baNumber,
      @NonNull RelativeLayout collectLayout, @NonNull RelativeLayout contactCustomerLayout,
      @NonNull RelativeLayout customerServiceLayout, @NonNull ImageView imgSlide,
      @NonNull ShapeableImageView imgUserIcon, @NonNull ImageView imgVipArrow,
      @NonNull ConstraintLayout linkLayout, @NonNull TextView linkTv,
      @NonNull LinearLayout loginLayout, @NonNull TextView mTvExpiredTime,
      @NonNull RelativeLayout privacyPolicyLayout, @NonNull TextView tvCustomerQQ,
      @NonNull TextView tvLoginOut, @NonNull TextView tvLoginState, @NonNull TextView tvVersion,
      @NonNull RelativeLayout versionLayout, @NonNull View view1, @NonNull View view12,
      @NonNull View view2, @NonNull View view3, @NonNull RelativeLayout vipAgreementLayout,
      @NonNull RelativeLayout vipLayout, @NonNull RelativeLayout vipRemoveAd,
      @NonNull RelativeLayout zhuxiaozhanghao) {
    this.rootView = rootView;
    this.baNumber = baNumber;
    this.collectLayout = collectLayout;
    this.contactCustomerLayout = contactCustomerLayout;
    this.customerServiceLayout = customerServiceLayout;
    this.imgSlide = imgSlide;
    this.imgUserIcon = imgUserIcon;
    this.imgVipArrow = imgVipArrow;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.loginLayout = loginLayout;
    this.mTvExpiredTime = mTvExpiredTime;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.tvCustomerQQ = tvCustomerQQ;
    this.tvLoginOut = tvLoginOut;
    this.tvLoginState = tvLoginState;
    this.tvVersion = tvVersion;
    this.versionLayout = versionLayout;
    this.view1 = view1;
    this.view12 = view12;
    this.view2 = view2;
    this.view3 = view3;
    this.vipAgreementLayout = vipAgreementLayout;
    this.vipLayout = vipLayout;
    this.vipRemoveAd = vipRemoveAd;
    this.zhuxiaozhanghao = zhuxiaozhanghao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, not the nested linkLayout.
    return rootView;
  }

  @NonNull
  public static MainLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. Attaching is done by
    // the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLeftLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    missingId: {
      // Lookups run in the order of the field names sorted as strings. That order decides which id
      // is reported when several are absent; for example, if both baNumber and tvVersion are
      // missing, the error names baNumber.
      id = R.id.baNumber;
      TextView baNumber = ViewBindings.findChildViewById(rootView, id);
      if (baNumber == null) {
        break missingId;
      }

      id = R.id.collectLayout;
      RelativeLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.contactCustomerLayout;
      RelativeLayout contactCustomerLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomerLayout == null) {
        break missingId;
      }

      id = R.id.customerServiceLayout;
      RelativeLayout customerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceLayout == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgSlide == null) {
        break missingId;
      }

      // The id is spelled with underscores (img_user_icon) while the field is camel case, so
      // searching the layout for the field name will not find it.
      id = R.id.img_user_icon;
      ShapeableImageView imgUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.imgVipArrow;
      ImageView imgVipArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgVipArrow == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      // The cast to ConstraintLayout happens at this assignment. A view with id linkLayout of
      // another class throws ClassCastException here rather than returning null.
      ConstraintLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.mTvExpiredTime;
      TextView mTvExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvExpiredTime == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      RelativeLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.tvCustomerQQ;
      TextView tvCustomerQQ = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerQQ == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      // Another id spelled with underscores: tv_login_state is the id behind the field
      // tvLoginState.
      id = R.id.tv_login_state;
      TextView tvLoginState = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      RelativeLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // view12 is looked up between view1 and view2 because the order follows string sorting,
      // where "view12" comes before "view2".
      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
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

      id = R.id.vipAgreementLayout;
      RelativeLayout vipAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreementLayout == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      RelativeLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipRemoveAd;
      RelativeLayout vipRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (vipRemoveAd == null) {
        break missingId;
      }

      id = R.id.zhuxiaozhanghao;
      RelativeLayout zhuxiaozhanghao = ViewBindings.findChildViewById(rootView, id);
      if (zhuxiaozhanghao == null) {
        break missingId;
      }

      // Reached only when none of the 25 lookups broke out; the root cast requires the layout root
      // to be a ConstraintLayout.
      return new MainLeftLayoutBinding((ConstraintLayout) rootView, baNumber, collectLayout,
          contactCustomerLayout, customerServiceLayout, imgSlide, imgUserIcon, imgVipArrow,
          linkLayout, linkTv, loginLayout, mTvExpiredTime, privacyPolicyLayout, tvCustomerQQ,
          tvLoginOut, tvLoginState, tvVersion, versionLayout, view1, view12, view2, view3,
          vipAgreementLayout, vipLayout, vipRemoveAd, zhuxiaozhanghao);
    }
    // id holds the last id assigned before the break, which is the missing one. For example, if
    // everything through loginLayout was found but mTvExpiredTime was not, the message carries
    // mTvExpiredTime's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
