/*
 * Shows a list of subtitle entries as one scrollable block of text. A caller builds the fragment
 * with getInstance, which stores the list in the argument bundle. onCreateView inflates the layout
 * and finds the TextView, and onViewCreated then reads the list back and fills that view, so the
 * view must exist before initData runs.
 */
package com.rallalio.englishstore.ui.whole;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rallalio.englishstore.R;
import com.rallalio.englishstore.bean.VideoDetailResponse;

import java.io.Serializable;
import java.util.List;

public class WholeArticleFragment extends Fragment {

  private TextView tvEnglish;
  private List<VideoDetailResponse.TxtContentBean.SubsBean> subsBeanList;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_whole_article, container, false);
    initView(view);
    return view;
  }

  private void initView(View v) {
    tvEnglish = v.findViewById(R.id.tvEnglish);
    // ScrollingMovementMethod lets the TextView scroll its own content when the joined text is
    // taller than the view.
    tvEnglish.setMovementMethod(new ScrollingMovementMethod());
  }

  public static WholeArticleFragment getInstance(List<VideoDetailResponse.TxtContentBean.SubsBean> list) {
    WholeArticleFragment fragment = new WholeArticleFragment();
    Bundle bundle = new Bundle();
    // The cast requires the passed List implementation to be Serializable, such as an ArrayList;
    // any other list type throws ClassCastException here.
    bundle.putSerializable("list", (Serializable) list);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initData();
  }

  private void initData() {
    // Reads the list back under the same "list" key that getInstance wrote.
    subsBeanList = (List<VideoDetailResponse.TxtContentBean.SubsBean>) getArguments().getSerializable("list");
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < subsBeanList.size(); i++) {
      // Entries are joined with no separator, so any spacing between subtitle lines must already
      // be in each entry's text.
      sb.append(subsBeanList.get(i).getText());
    }
    // trim removes whitespace only at the start and end of the whole joined text, not between
    // entries.
    tvEnglish.setText(sb.toString().trim());
  }
}
