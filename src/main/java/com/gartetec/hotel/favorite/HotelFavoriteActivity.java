/*
 * Hosts two tabs, favorites and history, in a ViewPager backed by a state-saving pager adapter,
 * and opens on the tab chosen in FavoriteParams. startActivity launches only when the params are
 * valid. The params come from the intent, or from the saved state on recreation, and are saved
 * again under "params". onAttachFragment keeps references to the attached fragments so that
 * invoked() can reload both lists. The annotations attach the login interceptor and supply the
 * page's tracking description.
 */
package com.gartetec.hotel.favorite;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.auth.LoginInterceptor;
import app.databinding.ActivityHotelFavoriteBinding;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.track.ActivityDesc;

import java.io.Serializable;

// 酒店 - 我的 - 我的酒店
@SaveInstanceNotRequired
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "酒店", pageLabel = "我的酒店", idPrefix = "cbd_")
public class HotelFavoriteActivity extends BaseActivity {
    /**
     * These indexes match the pager positions and the order of tabTitles; FavoriteParams accepts
     * only these two values.
     */
    public static final int TAB_FAVORITE = 0;// 我的收藏
    public static final int TAB_HISTORY = 1; // 我的足迹
    // 切换 TAB 序号
    private FavoriteParams mParams;
    private HotelMyFavoriteFragment mFavoriteFragment;
    private HotelMyLookedFragment mLookedFragment;

    /**
     * Params with any other tabIndex, such as 2, start nothing and give no feedback.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page.
     */
    public static void startActivity(@NonNull Context context, FavoriteParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, HotelFavoriteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHotelFavoriteBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_favorite);

        // A recreated activity restores the params it saved instead of reading the intent again.
        if (savedInstanceState != null) {
            mParams = (FavoriteParams) savedInstanceState.getSerializable("params");
        } else {
            Intent intent = getIntent();
            mParams = (FavoriteParams) intent.getSerializableExtra("params");
        }

        binding.viewPager.setAdapter(new FavoritePagerAdapter(getSupportFragmentManager(), this));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Choosing the page after setupWithViewPager keeps the tab strip on the same tab as the
        // pager.
        binding.viewPager.setCurrentItem(mParams.tabIndex);
    }

    /**
     * Reloads each fragment that has been attached; a fragment the pager has not created yet is
     * still null and is skipped.
     */
    @Override
    protected void invoked() {
        super.invoked();
        if (mFavoriteFragment != null) {
            mFavoriteFragment.loadFavorites(true);
        }
        if (mLookedFragment != null) {
            mLookedFragment.loadFavorites(true);
        }
    }

    /**
     * Creates fragments by position. FragmentStatePagerAdapter can destroy and recreate them, so
     * the activity refreshes its references in onAttachFragment.
     */
    private static final class FavoritePagerAdapter extends FragmentStatePagerAdapter {
        protected final Context context;
        private static final int[] tabTitles = new int[]{
                R.string.hotel_tab_my_favorite, // 我的收藏
                R.string.hotel_tab_my_history // 我的足迹
        };

        private FavoritePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(tabTitles[position]);
        }

        /**
         * Position 0 maps to the favorites fragment and position 1 to history, each given the
         * matching FavoriteType in its arguments; any other position throws.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFavoriteFragment fragment = null;
            if (position == TAB_FAVORITE) {
                fragment = HotelMyFavoriteFragment.newInstance(BaseFavoriteFragment.FavoriteType.FAVORITE);
            } else if (position == TAB_HISTORY) {
                fragment = HotelMyLookedFragment.newInstance(BaseFavoriteFragment.FavoriteType.HISTORY);
            } else {
                throw new RuntimeException("invalid view page index for " + position);
            }
            return fragment;
        }

    }

    /**
     * Serializable so it can travel in the intent extra and in the saved state.
     */
    public static class FavoriteParams implements ParamsValidator, Serializable {
        public int tabIndex;// 切换 tab

        @Override
        public boolean isParamsValid() {
            if (tabIndex == TAB_FAVORITE || tabIndex == TAB_HISTORY) {
                return true;
            }
            return false;
        }
    }

    /**
     * Called for every fragment attached to this activity, including those restored after
     * recreation, so the fields track the live instances.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HotelMyLookedFragment) {
            mLookedFragment = (HotelMyLookedFragment) fragment;
        } else if (fragment instanceof HotelMyFavoriteFragment) {
            mFavoriteFragment = (HotelMyFavoriteFragment) fragment;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("params", mParams);
        super.onSaveInstanceState(outState);
    }

}
