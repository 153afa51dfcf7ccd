/*
 * Keeps an ordered list of page entries and builds pages from them on demand; each entry holds a
 * fragment class, an optional argument bundle and a title. The host's child fragment manager goes
 * to the superclass, and pages are appended with addPage. getItem(position) creates a fresh
 * fragment from the entry at that position, getCount reports how many entries exist, and
 * getPageTitle returns their titles.
 */
package com.sysator.ui.common.lists;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysator.ui.common.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class ListPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PageEntry> entries = new ArrayList<>();
    private final BaseFragment host;

    public ListPagerAdapter(BaseFragment listFragment) {
        super(listFragment.getChildFragmentManager());
        this.host = listFragment;
    }

    /**
     * Pages keep insertion order; an entry's index is the position later passed to a and b(int).
     */
    public void addPage(Class<? extends Fragment> fragmentClass, Bundle arguments, CharSequence title) {
        entries.add(new PageEntry(fragmentClass, arguments, title));
    }

    @Override
    public Fragment getItem(int position) {
        PageEntry entry = entries.get(position);
        Fragment fragment;
        try {
            // Reflection needs a public no-argument constructor, and a new instance is built on
            // every call.
            fragment = entry.fragmentClass.newInstance();
        } catch (InstantiationException e) {
            // Either reflection failure is rethrown unchecked, so a bad fragment class fails when
            // its page is created rather than in addPage.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // A null bundle leaves the new fragment's arguments unset.
        if (entry.arguments != null) fragment.setArguments(entry.arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entries.get(position).title;
    }

    final class PageEntry {
        Class<? extends Fragment> fragmentClass;
        Bundle arguments;
        CharSequence title;

        public PageEntry(Class<? extends Fragment> fragmentClass, Bundle arguments, CharSequence title) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
            this.title = title;
        }
    }
}
