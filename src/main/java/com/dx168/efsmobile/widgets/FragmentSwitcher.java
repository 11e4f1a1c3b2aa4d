package com.dx168.efsmobile.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of several fragments in one container. The index of a fragment is the order of its
 * addFragment call. A fragment is added to the container the first time it is switched to; after
 * that switching only hides and shows, so the hidden ones keep their state and get
 * onHiddenChanged.
 */
public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private int containerId;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * A fragment left in the manager under the same tag by an earlier switcher is removed, so a
     * rebuilt switcher does not stack a second copy into the container.
     */
    public void addFragment(Fragment fragment, String tag) {
        Fragment old = fragmentManager.findFragmentByTag(tag);
        if (old != null && old != fragment) {
            fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        fragments.add(fragment);
        tags.add(tag);
    }

    public void switchToFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment, tags.get(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
