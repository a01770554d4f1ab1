/*
 * Binds the main_story_item layout, a ConstraintLayout holding four ImageViews and three
 * TextViews, to typed fields. Creation goes through inflate, which passes the new root to bind, or
 * through bind directly on a root that already exists. bind looks up all seven children in order.
 * It either returns a binding holding all of them or throws a NullPointerException naming the
 * first missing id.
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

public final class MainStoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectImg;

  @NonNull
  public final ImageView imgPlayingGif;

  @NonNull
  public final ImageView imgStoryIcon;

  @NonNull
  public final TextView tvStoryAudioSize;

  @NonNull
  public final TextView tvStoryDescribe;

  @NonNull
  public final TextView tvStoryName;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Private, so bind is the only way to build an instance, and it does so with all seven
   * references set.
   */
  private MainStoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectImg,
      @NonNull ImageView imgPlayingGif, @NonNull ImageView imgStoryIcon,
      @NonNull TextView tvStoryAudioSize, @NonNull TextView tvStoryDescribe,
      @NonNull TextView tvStoryName, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.collectImg = collectImg;
    this.imgPlayingGif = imgPlayingGif;
    this.imgStoryIcon = imgStoryIcon;
    this.tvStoryAudioSize = tvStoryAudioSize;
    this.tvStoryDescribe = tvStoryDescribe;
    this.tvStoryName = tvStoryName;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false, and the addView below
    // attaches the root, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStoryItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // The assignment's implicit cast then requires an ImageView.
      id = R.id.collectImg;
      ImageView collectImg = ViewBindings.findChildViewById(rootView, id);
      if (collectImg == null) {
        break missingId;
      }

      id = R.id.imgPlayingGif;
      ImageView imgPlayingGif = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayingGif == null) {
        break missingId;
      }

      id = R.id.imgStoryIcon;
      ImageView imgStoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStoryIcon == null) {
        break missingId;
      }

      id = R.id.tvStoryAudioSize;
      TextView tvStoryAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryAudioSize == null) {
        break missingId;
      }

      id = R.id.tvStoryDescribe;
      TextView tvStoryDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryDescribe == null) {
        break missingId;
      }

      id = R.id.tvStoryName;
      TextView tvStoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryName == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the root cast requires a ConstraintLayout.
      return new MainStoryItemBinding((ConstraintLayout) rootView, collectImg, imgPlayingGif,
          imgStoryIcon, tvStoryAudioSize, tvStoryDescribe, tvStoryName, vipIcon);
    }
    // The break leaves id at the failing lookup. For example, if only vipIcon is absent, the six
    // earlier lookups succeed and the message names vipIcon's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
