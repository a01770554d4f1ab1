/*
 * Wraps the fragment_whole_article layout, whose root is a ConstraintLayout, and exposes its one
 * TextView tvEnglish alongside the root. inflate builds the tree without attaching it and
 * delegates to bind. bind throws a NullPointerException naming the id if tvEnglish is absent.
 */
package com.rallalio.englishstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalio.englishstore.R;

public final class FragmentWholeArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEnglish;

  private FragmentWholeArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEnglish) {
    this.rootView = rootView;
    this.tvEnglish = tvEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWholeArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWholeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached. attachToParent true requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_whole_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWholeArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This uses the same R.id.tvEnglish constant as FragmentTextBinding, but each binding
      // searches only the root passed to it.
      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentWholeArticleBinding((ConstraintLayout) rootView, tvEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
