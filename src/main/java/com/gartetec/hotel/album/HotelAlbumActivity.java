/*
 * Hotel photo album screen: reads a resource id and product id, requests the image list and splits
 * it into five tabbed pages. onCreate wires the fragment adapter and the header views to one
 * ViewPager before loading, so the response only has to supply data. On success, images are
 * grouped by category id into exterior, interior, room and surroundings lists, plus an all list
 * built from those four. One HotelAlbumFragment is created per list, and the same titles go to
 * both the pager adapter and the tab header.
 */
package com.gartetec.hotel.album;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.databinding.HotelAlbumBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.hotelhandler.GetImageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店相册Activity
 */
@ActivityDesc(pageId = "\u9152\u5e97", pageLabel = "\u9152\u5e97\u76f8\u518c\u9875")
public class HotelAlbumActivity extends BaseActivity {
    /**
     * Used as Intent extra keys and also as keys in the saved instance state.
     */
    private static final String EXTRA_RESOURCE_ID = "resourceId";
    private static final String EXTRA_PRODUCT_ID = "productId";

    /**
     * Compared as strings against each category's categoryId; categories with any other id are
     * dropped.
     */
    private static final String CATEGORY_OUTSIDE = "1";
    private static final String CATEGORY_INSIDE = "2";
    private static final String CATEGORY_ROOM = "3";
    private static final String CATEGORY_AROUND = "4";

    private HotelAlbumBinding mBinding;

    @Nullable
    private String mResourceId;
    @Nullable
    private String mProductId;

    private AlbumPagerAdapter mAdapter;

    /**
     * Either id may be null; they are passed through to the request unchanged.
     */
    public static void startActivity(@NonNull Context context, String resourceId, String productId) {
        Intent starter = new Intent(context, HotelAlbumActivity.class);
        starter.putExtra(EXTRA_RESOURCE_ID, resourceId);
        starter.putExtra(EXTRA_PRODUCT_ID, productId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_album);
        // Restored state takes priority over the launching Intent, so the ids survive process
        // recreation.
        if (savedInstanceState != null) {
            mResourceId = savedInstanceState.getString(EXTRA_RESOURCE_ID);
            mProductId = savedInstanceState.getString(EXTRA_PRODUCT_ID);
        } else {
            mResourceId = getIntent().getStringExtra(EXTRA_RESOURCE_ID);
            mProductId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        }
        // The adapter and both header bindings are set up before loadData, so the data callback
        // only has to refill them.
        mAdapter = new AlbumPagerAdapter(getSupportFragmentManager());
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.indicator.setViewPager(mBinding.viewPager);
        mBinding.indexView.setViewPager(mBinding.viewPager);
        loadData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_RESOURCE_ID, mResourceId);
        outState.putString(EXTRA_PRODUCT_ID, mProductId);
    }

    /**
     * The HttpTask reports success asynchronously and shows a loading dialog while the request
     * runs.
     */
    private void loadData() {
        GetImageList.ReqBody reqBody = new GetImageList.ReqBody();
        reqBody.resourceId = mResourceId;
        reqBody.productId = mProductId;
        new HttpTask<GetImageList.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetImageList.ResBody> result) {
                super.onSuccess(result);
                // A missing body or category list leaves categoryBeanList empty, which still
                // produces five tabs each with a count of 0.
                GetImageList.ResBody resBody = result.getResponse().getBody();
                List<GetImageList.CategoryBean> categoryBeanList = new ArrayList<>();
                if (resBody != null && resBody.categoryList != null) {
                    categoryBeanList.addAll(resBody.categoryList);
                }
                //处理数据
                List<GetImageList.ImageBean> allImageList = new ArrayList<>();
                List<GetImageList.ImageBean> outsideImageList = new ArrayList<>();
                List<GetImageList.ImageBean> insideImageList = new ArrayList<>();
                List<GetImageList.ImageBean> roomImageList = new ArrayList<>();
                List<GetImageList.ImageBean> aroundImageList = new ArrayList<>();
                // Categories sharing the same id are appended in response order to the same list.
                for (int i = 0; i < categoryBeanList.size(); i++) {
                    GetImageList.CategoryBean categoryBean = categoryBeanList.get(i);
                    if (CATEGORY_OUTSIDE.equals(categoryBean.categoryId)) {
                        //外景
                        outsideImageList.addAll(categoryBean.resourceImage);
                    } else if (CATEGORY_INSIDE.equals(categoryBean.categoryId)) {
                        //内景
                        insideImageList.addAll(categoryBean.resourceImage);
                    } else if (CATEGORY_ROOM.equals(categoryBean.categoryId)) {
                        //房间
                        roomImageList.addAll(categoryBean.resourceImage);
                    } else if (CATEGORY_AROUND.equals(categoryBean.categoryId)) {
                        //周边
                        aroundImageList.addAll(categoryBean.resourceImage);
                    }
                }
                //拼装全部
                allImageList.addAll(outsideImageList);
                // The all list has a fixed order, exterior then interior then room then
                // surroundings, not the order the server sent.
                allImageList.addAll(insideImageList);
                allImageList.addAll(roomImageList);
                allImageList.addAll(aroundImageList);

                //拼装结果集
                List<Fragment> fragments = new ArrayList<Fragment>();
                List<String> titles = new ArrayList<String>();

                String titleAll = getString(R.string.hotel_album_all);
                StringBuilder stringBuilderAll = new StringBuilder();
                // Tab text is the label, a line break, then the image count, so 12 images show the
                // label above 12.
                stringBuilderAll.append(titleAll).append("\n").append(allImageList.size());
                Fragment fragmentAll = HotelAlbumFragment.newInstance(titleAll, allImageList);
                titles.add(stringBuilderAll.toString());
                fragments.add(fragmentAll);

                String titleOutside = getString(R.string.hotel_album_outside);
                StringBuilder stringBuilderOutside = new StringBuilder();
                stringBuilderOutside.append(titleOutside).append("\n").append(outsideImageList.size());
                Fragment fragmentOutside = HotelAlbumFragment.newInstance(titleOutside, outsideImageList);
                titles.add(stringBuilderOutside.toString());
                fragments.add(fragmentOutside);

                String titleInside = getString(R.string.hotel_album_inside);
                StringBuilder stringBuilderInside = new StringBuilder();
                stringBuilderInside.append(titleInside).append("\n").append(insideImageList.size());
                Fragment fragmentInside = HotelAlbumFragment.newInstance(titleInside, insideImageList);
                titles.add(stringBuilderInside.toString());
                fragments.add(fragmentInside);

                String titleRoom = getString(R.string.hotel_album_room);
                StringBuilder stringBuilderRoom = new StringBuilder();
                stringBuilderRoom.append(titleRoom).append("\n").append(roomImageList.size());
                Fragment fragmentRoom = HotelAlbumFragment.newInstance(titleRoom, roomImageList);
                titles.add(stringBuilderRoom.toString());
                fragments.add(fragmentRoom);

                String titleAround = getString(R.string.hotel_album_around);
                StringBuilder stringBuilderAround = new StringBuilder();
                stringBuilderAround.append(titleAround).append("\n").append(aroundImageList.size());
                Fragment fragmentAround = HotelAlbumFragment.newInstance(titleAround, aroundImageList);
                titles.add(stringBuilderAround.toString());
                fragments.add(fragmentAround);

                //重新设置数据
                mAdapter.setData(fragments, titles);
                // Both receive the same five titles, so tab index and page index stay aligned.
                mBinding.indexView.setTitle(titles);
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    /**
     * Pages come only from setData; until the response arrives getCount is 0 and the pager is
     * empty.
     */
    private static class AlbumPagerAdapter extends FragmentPagerAdapter {
        @NonNull
        private List<Fragment> fragments = new ArrayList<>();

        @NonNull
        private List<String> titles = new ArrayList<>();

        public AlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies into its own lists, so later changes to the caller's lists do not affect the
         * adapter.
         */
        public void setData(@NonNull List<Fragment> fragments, @NonNull List<String> titles) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
            this.titles.clear();
            this.titles.addAll(titles);
            notifyDataSetChanged();
        }


        @Override
        public Fragment getItem(int position) {
            // Index positions come from the pager, and the pager is bounded by getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
