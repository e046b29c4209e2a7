/*
 * Fragment the activity uses for the history tab. newInstance stores the given FavoriteType under
 * "params" for BaseFavoriteFragment.onCreate to read, and saving state defers to the base class.
 */
package com.gartetec.hotel.favorite;

import android.os.Bundle;

// 酒店 - 我的 - 我的酒店 - 我的足迹
public class HotelMyLookedFragment extends BaseFavoriteFragment {

    public static HotelMyLookedFragment newInstance(BaseFavoriteFragment.FavoriteType type) {
        HotelMyLookedFragment fragment = new HotelMyLookedFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("params", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
