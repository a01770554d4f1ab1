/*
 * Displays a piece of HTML in the tvEnglish text view. getInstance stores the string in the
 * fragment's arguments, and init reads it back and renders it through Html.fromHtml.
 */
package com.rallalio.englishstore.ui.text;

import android.os.Bundle;
import android.text.Html;

import com.rallalio.englishstore.base.BaseFragment;
import com.rallalio.englishstore.databinding.FragmentTextBinding;

/**
 * Shows a story's text, given as HTML (paragraphs each followed by "<p>").
 */
public class TextFragment extends BaseFragment<FragmentTextBinding> {

    private static final String KEY_TEXT = "text";

    /**
     * The text travels in the arguments Bundle rather than a field, so the framework can restore
     * it when it re-creates the fragment.
     */
    public static TextFragment getInstance(String text) {
        TextFragment fragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Only fragments built through getInstance have arguments, so any other instance gets null
        // from getArguments here.
        String text = getArguments().getString(KEY_TEXT);
        binding.tvEnglish.setText(Html.fromHtml(text));
    }
}
