/*
 * Wraps one row of the english_story_item layout, a ConstraintLayout holding four TextViews and
 * three ImageViews, in typed final fields. inflate creates the row and delegates to bind. bind
 * resolves all seven children by id in declaration order, and if one is missing it fails with a
 * NullPointerException naming the first id it could not find.
 */
package com.rallalio.englishstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalio.englishstore.R;

public final class EnglishStoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TvDescribe;

  @NonNull
  public final ImageView imgPlayingGif;

  @NonNull
  public final ImageView imgVipIcon;

  @NonNull
  public final ImageView storyIcon;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvStoryName;

  @NonNull
  public final TextView tvStoryTime;

  private EnglishStoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TvDescribe,
      @NonNull ImageView imgPlayingGif, @NonNull ImageView imgVipIcon,
      @NonNull ImageView storyIcon, @NonNull TextView tvPlay, @NonNull TextView tvStoryName,
      @NonNull TextView tvStoryTime) {
    this.rootView = rootView;
    this.TvDescribe = TvDescribe;
    this.imgPlayingGif = imgPlayingGif;
    this.imgVipIcon = imgVipIcon;
    this.storyIcon = storyIcon;
    this.tvPlay = tvPlay;
    this.tvStoryName = tvStoryName;
    this.tvStoryTime = tvStoryTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnglishStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnglishStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching so that bind always receives the layout's own root.
    // Attaching, if asked, happens through parent.addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.english_story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnglishStoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the failing id in place. For example, if
    // TvDescribe and imgPlayingGif are found but imgVipIcon is not, id equals R.id.imgVipIcon at
    // the break. storyIcon and the later views are then never searched, and the message names the
    // imgVipIcon resource.
    missingId: {
      id = R.id.TvDescribe;
      TextView TvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (TvDescribe == null) {
        break missingId;
      }

      id = R.id.imgPlayingGif;
      ImageView imgPlayingGif = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayingGif == null) {
        break missingId;
      }

      id = R.id.imgVipIcon;
      ImageView imgVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVipIcon == null) {
        break missingId;
      }

      id = R.id.storyIcon;
      ImageView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvStoryName;
      TextView tvStoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryName == null) {
        break missingId;
      }

      id = R.id.tvStoryTime;
      TextView tvStoryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTime == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new EnglishStoryItemBinding((ConstraintLayout) rootView, TvDescribe, imgPlayingGif,
          imgVipIcon, storyIcon, tvPlay, tvStoryName, tvStoryTime);
    }
    // This runs only when a break left the block. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
