/*
 * Binds the fragment_psw_login layout to fourteen typed final fields. The layout is a
 * ConstraintLayout with two EditText inputs, six TextViews, four ImageViews, two nested
 * ConstraintLayouts and a LinearLayout. inflate builds the tree without attaching it, adds it to
 * the parent only on request, then hands it to bind. bind resolves each child by id in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. Callers therefore
 * get either every view or an exception.
 */
package com.rallalio.englishstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalio.englishstore.R;

public final class FragmentPswLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agreeCheck;

  /**
   * getCodeLayout and getCodeTv are looked up separately by id, and nothing here checks how they
   * nest.
   */
  @NonNull
  public final ConstraintLayout getCodeLayout;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView phoneIconImg;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final EditText pswEdit;

  @NonNull
  public final TextView testAccountTipsTv;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final TextView userTipsTv;

  @NonNull
  public final ImageView yzmIcon;

  @NonNull
  public final TextView yzmLoginTv;

  private FragmentPswLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agreeCheck, @NonNull ConstraintLayout getCodeLayout,
      @NonNull TextView getCodeTv, @NonNull ImageView imgIcon, @NonNull TextView loginTv,
      @NonNull EditText phoneEdit, @NonNull ImageView phoneIconImg,
      @NonNull ConstraintLayout phoneLayout, @NonNull EditText pswEdit,
      @NonNull TextView testAccountTipsTv, @NonNull LinearLayout userAgreementLayout,
      @NonNull TextView userTipsTv, @NonNull ImageView yzmIcon, @NonNull TextView yzmLoginTv) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.getCodeLayout = getCodeLayout;
    this.getCodeTv = getCodeTv;
    this.imgIcon = imgIcon;
    this.loginTv = loginTv;
    this.phoneEdit = phoneEdit;
    this.phoneIconImg = phoneIconImg;
    this.phoneLayout = phoneLayout;
    this.pswEdit = pswEdit;
    this.testAccountTipsTv = testAccountTipsTv;
    this.userAgreementLayout = userAgreementLayout;
    this.userTipsTv = userTipsTv;
    this.yzmIcon = yzmIcon;
    this.yzmLoginTv = yzmLoginTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPswLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPswLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, addView is
    // called on it, so it must not be null.
    View root = inflater.inflate(R.layout.fragment_psw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPswLoginBinding bind(@NonNull View rootView) {
    int id;
    // Several ids here, such as R.id.phoneEdit and R.id.agreeCheck, are the same constants
    // FragmentPhoneLoginBinding looks up. Each binding searches only the root it was given. For
    // example, if only pswEdit is absent, the eight lookups before it succeed and id is
    // R.id.pswEdit at the break. The message then names that resource, and testAccountTipsTv and
    // the later views are skipped.
    missingId: {
      id = R.id.agreeCheck;
      ImageView agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.getCodeLayout;
      ConstraintLayout getCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (getCodeLayout == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneIconImg;
      ImageView phoneIconImg = ViewBindings.findChildViewById(rootView, id);
      if (phoneIconImg == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      ConstraintLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.pswEdit;
      EditText pswEdit = ViewBindings.findChildViewById(rootView, id);
      if (pswEdit == null) {
        break missingId;
      }

      id = R.id.testAccountTipsTv;
      TextView testAccountTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (testAccountTipsTv == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      LinearLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.userTipsTv;
      TextView userTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (userTipsTv == null) {
        break missingId;
      }

      id = R.id.yzmIcon;
      ImageView yzmIcon = ViewBindings.findChildViewById(rootView, id);
      if (yzmIcon == null) {
        break missingId;
      }

      id = R.id.yzmLoginTv;
      TextView yzmLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (yzmLoginTv == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many neighbours share
      // TextView, ImageView or EditText types, so a swap compiles silently. The cast requires a
      // ConstraintLayout root.
      return new FragmentPswLoginBinding((ConstraintLayout) rootView, agreeCheck, getCodeLayout,
          getCodeTv, imgIcon, loginTv, phoneEdit, phoneIconImg, phoneLayout, pswEdit,
          testAccountTipsTv, userAgreementLayout, userTipsTv, yzmIcon, yzmLoginTv);
    }
    // This runs only after a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
