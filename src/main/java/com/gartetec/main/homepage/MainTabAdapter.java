/*
 * Switches between the four home tabs by showing one fragment in a container and hiding the rest,
 * all in one transaction per switch. Each fragment is found by a tag built from the container id
 * and its position. A fragment is therefore created only the first time its tab is shown and
 * reused after that. notifyDataChanged uses the same tag to reach an existing fragment.
 */
package com.gartetec.main.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.home.HomeFragment;
import com.gartetec.main.orderlist.OrderFragment;

public class MainTabAdapter implements TabLayout.TabAdapter {

    private FragmentManager mFragmentManager;
    private View mContainer;

    public MainTabAdapter(FragmentManager fm, View container) {
        mFragmentManager = fm;
        mContainer = container;
    }

    @Override
    public void show(int position) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // For example, container id 42 and position 2 give the tag android:switcher:42:2.
        String tag = makeFragmentName(mContainer.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            ft.add(mContainer.getId(), fragment, tag);
        } else {
            // An existing fragment is reused instead of a second one being added under the same
            // tag.
            ft.attach(fragment);
        }

        int count = getCount();
        for (int idx = 0; idx < count; idx++) {
            if (idx == position) {
                continue;
            }
            String oldTag = makeFragmentName(mContainer.getId(), idx);
            Fragment oldFragment = mFragmentManager.findFragmentByTag(oldTag);
            if (oldFragment != null) {
                ft.hide(oldFragment);
                // Visibility hints are cleared on hidden tabs and set on the shown one;
                // MineFragment checks this hint in onResume before refreshing.
                oldFragment.setUserVisibleHint(false);
                oldFragment.setMenuVisibility(false);
            }
        }
        ft.show(fragment);

        fragment.setUserVisibleHint(true);
        fragment.setMenuVisibility(true);

        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of the change possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 3 give null.
        return position == 0 ? HomeFragment.newInstance() :
                position == 1 ? CityChannelFragment.newInstance() :
                        position == 2 ? OrderFragment.newInstance() :
                                position == 3 ? MineFragment.newInstance() :
                                        null;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public void notifyDataChanged(int position) {
        String tag = makeFragmentName(mContainer.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        // Only fragments already added and implementing TabFragment are notified; any others are
        // skipped.
        if (fragment != null && fragment instanceof TabFragment) {
            ((TabFragment) fragment).notifyDataChanged();
        }
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public interface TabFragment {
        void notifyDataChanged();
    }
}
