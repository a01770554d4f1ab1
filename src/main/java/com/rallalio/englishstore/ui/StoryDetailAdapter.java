/*
 * Serves a fixed list of already built fragments as pages, one page for each list entry.
 */
package com.rallalio.englishstore.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The pages of the story detail screen, one per fragment of the given list.
 */
public class StoryDetailAdapter extends FragmentStateAdapter {

    /**
     * Held by reference, not copied, so changing the list after construction changes what the
     * pages return.
     */
    private final List<Fragment> fragmentList;

    public StoryDetailAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance for that position rather than building a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
