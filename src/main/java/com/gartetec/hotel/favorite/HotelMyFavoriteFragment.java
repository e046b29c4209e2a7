/*
 * Fragment the activity uses for the favorites tab. newInstance stores the given FavoriteType
 * under "params", which BaseFavoriteFragment reads in onCreate, and saving state is left to the
 * base class.
 */
package com.gartetec.hotel.favorite;

import android.os.Bundle;

// 酒店 - 我的 - 我的酒店 - 我的收藏
public class HotelMyFavoriteFragment extends BaseFavoriteFragment {

    public static HotelMyFavoriteFragment newInstance(BaseFavoriteFragment.FavoriteType type) {
        HotelMyFavoriteFragment fragment = new HotelMyFavoriteFragment();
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
