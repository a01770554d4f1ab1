/*
 * Holds typed references to the views of the g_float_view layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind,
 * and bind can also be called on a root that was inflated elsewhere. bind fetches each required
 * child by id and stops at the first one that is absent. It builds the binding only when every
 * child is found; otherwise it throws a NullPointerException naming the missing id. The resulting
 * object keeps no state beyond its final view references.
 */
package com.rallalio.englishstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalio.englishstore.R;
import com.rallalio.englishstore.widget.MyTextView;

public final class GFloatViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar barFloat;

  @NonNull
  public final FrameLayout flFloatIconBg;

  @NonNull
  public final ImageView ivDetailsYpIcon;

  @NonNull
  public final ImageView ivDetailsYpNext;

  @NonNull
  public final ImageView ivDetailsYpPlay;

  @NonNull
  public final LinearLayout llFloat;

  /**
   * Same object as the root returned by getRoot(); bind takes it from the root itself rather than
   * searching among the children.
   */
  @NonNull
  public final FrameLayout moveView;

  @NonNull
  public final MyTextView tvDetailsYpName;

  private GFloatViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar barFloat,
      @NonNull FrameLayout flFloatIconBg, @NonNull ImageView ivDetailsYpIcon,
      @NonNull ImageView ivDetailsYpNext, @NonNull ImageView ivDetailsYpPlay,
      @NonNull LinearLayout llFloat, @NonNull FrameLayout moveView,
      @NonNull MyTextView tvDetailsYpName) {
    this.rootView = rootView;
    this.barFloat = barFloat;
    this.flFloatIconBg = flFloatIconBg;
    this.ivDetailsYpIcon = ivDetailsYpIcon;
    this.ivDetailsYpNext = ivDetailsYpNext;
    this.ivDetailsYpPlay = ivDetailsYpPlay;
    this.llFloat = llFloat;
    this.moveView = moveView;
    this.tvDetailsYpName = tvDetailsYpName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is detached and the caller must add it to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and any attaching happens in the addView below, so passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.g_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GFloatViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    missingId: {
      id = R.id.bar_float;
      ProgressBar barFloat = ViewBindings.findChildViewById(rootView, id);
      if (barFloat == null) {
        break missingId;
      }

      id = R.id.fl_float_iconBg;
      FrameLayout flFloatIconBg = ViewBindings.findChildViewById(rootView, id);
      if (flFloatIconBg == null) {
        break missingId;
      }

      id = R.id.iv_details_yp_icon;
      ImageView ivDetailsYpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsYpIcon == null) {
        break missingId;
      }

      id = R.id.iv_details_yp_next;
      ImageView ivDetailsYpNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsYpNext == null) {
        break missingId;
      }

      id = R.id.iv_details_yp_play;
      ImageView ivDetailsYpPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsYpPlay == null) {
        break missingId;
      }

      id = R.id.ll_float;
      LinearLayout llFloat = ViewBindings.findChildViewById(rootView, id);
      if (llFloat == null) {
        break missingId;
      }

      // The root itself serves as moveView, so this step can never be the missing one. The cast
      // throws ClassCastException if the layout root is not a FrameLayout, and the same cast is
      // repeated for rootView in the constructor call.
      FrameLayout moveView = (FrameLayout) rootView;

      id = R.id.tv_details_yp_name;
      MyTextView tvDetailsYpName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsYpName == null) {
        break missingId;
      }

      return new GFloatViewBinding((FrameLayout) rootView, barFloat, flFloatIconBg, ivDetailsYpIcon,
          ivDetailsYpNext, ivDetailsYpPlay, llFloat, moveView, tvDetailsYpName);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. For example, if
    // bar_float was found but fl_float_iconBg was not, the message carries fl_float_iconBg's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
