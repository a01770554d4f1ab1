/*
 * Binds the fragment_text layout, a ConstraintLayout root holding a ScrollView and a TextView, to
 * typed final fields. inflate creates the tree and passes it to bind. bind looks up both children
 * by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.rallalio.englishstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalio.englishstore.R;

public final class FragmentTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvEnglish;

  private FragmentTextBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView tvEnglish) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvEnglish = tvEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached. When attachToParent is true, the parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextBinding bind(@NonNull View rootView) {
    int id;
    // scrollView is checked before tvEnglish, so if both are absent the message names scrollView.
    // bind does not check that tvEnglish sits inside the ScrollView.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentTextBinding((ConstraintLayout) rootView, scrollView, tvEnglish);
    }
    // This is reached only through the break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
