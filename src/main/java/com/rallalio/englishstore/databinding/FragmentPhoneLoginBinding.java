/*
 * Binds the fragment_phone_login layout to thirteen typed final fields. The layout is a
 * ConstraintLayout screen with two EditText inputs, four TextViews, four ImageViews, two nested
 * ConstraintLayouts and a LinearLayout. Callers either inflate through one of the two inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which resolves every child
 * by id before the private constructor stores them. If any child is absent, binding fails as a
 * whole with a NullPointerException naming that id, so no partly filled instance is ever returned.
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

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountLoginTv;

  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final EditText codeEdit;

  /**
   * getCodeLayout and getCodeTv are found by their own ids, and bind does not check that one sits
   * inside the other.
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
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final TextView userTipsTv;

  @NonNull
  public final ImageView yzmIcon;

  private FragmentPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountLoginTv, @NonNull ImageView agreeCheck, @NonNull EditText codeEdit,
      @NonNull ConstraintLayout getCodeLayout, @NonNull TextView getCodeTv,
      @NonNull ImageView imgIcon, @NonNull TextView loginTv, @NonNull EditText phoneEdit,
      @NonNull ImageView phoneIconImg, @NonNull ConstraintLayout phoneLayout,
      @NonNull LinearLayout userAgreementLayout, @NonNull TextView userTipsTv,
      @NonNull ImageView yzmIcon) {
    this.rootView = rootView;
    this.accountLoginTv = accountLoginTv;
    this.agreeCheck = agreeCheck;
    this.codeEdit = codeEdit;
    this.getCodeLayout = getCodeLayout;
    this.getCodeTv = getCodeTv;
    this.imgIcon = imgIcon;
    this.loginTv = loginTv;
    this.phoneEdit = phoneEdit;
    this.phoneIconImg = phoneIconImg;
    this.phoneLayout = phoneLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.userTipsTv = userTipsTv;
    this.yzmIcon = yzmIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups follow, each setting id first so that a break reports the view that was
    // missing. For example, with phoneEdit absent, the seven views before it are found and id is
    // R.id.phoneEdit when the block exits. phoneIconImg through yzmIcon are then never looked up.
    missingId: {
      id = R.id.accountLoginTv;
      TextView accountLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginTv == null) {
        break missingId;
      }

      id = R.id.agreeCheck;
      ImageView agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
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

      // The arguments must follow the private constructor's parameter order. Several neighbours
      // share a type, so a swap would still compile but store the wrong view in a field. The root
      // cast throws ClassCastException for a non-ConstraintLayout root.
      return new FragmentPhoneLoginBinding((ConstraintLayout) rootView, accountLoginTv, agreeCheck,
          codeEdit, getCodeLayout, getCodeTv, imgIcon, loginTv, phoneEdit, phoneIconImg,
          phoneLayout, userAgreementLayout, userTipsTv, yzmIcon);
    }
    // This is reached only through a break, since a successful bind returns inside the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
