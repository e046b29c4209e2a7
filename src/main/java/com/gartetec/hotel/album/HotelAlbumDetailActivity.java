/*
 * Full-screen image viewer that pages through a list of images starting at a chosen index. The
 * list and start index arrive by Intent or saved state; a page listener then keeps the "n/total"
 * title and remark text in step with the current page. The save button is shown according to the
 * first image's flag; after the write-storage permission is granted, it downloads the current
 * image with Picasso and stores it with ImageSaver, showing a toast for the result. Tapping any
 * image closes the screen.
 */
package com.gartetec.hotel.album;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.databinding.HotelAlbumDetailBinding;
import app.hotel.ImageUrlHelper;
import app.util.UiUtils;

import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.common.ImageSaver;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.hotelhandler.GetImageList.ImageBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情页面
 */
@ActivityDesc(pageId = "\u9152\u5e97", pageLabel = "\u9152\u5e97\u76f8\u518c\u8be6\u60c5\u9875")
public class HotelAlbumDetailActivity extends BaseActivity {
    private HotelAlbumDetailBinding mBinding;

    /**
     * The list itself travels under the literal key "params", shared by startActivity, onCreate
     * and onSaveInstanceState.
     */
    private static final String EXTRA_POSITION = "extraPosition";

    /**
     * Never null after onCreate, which swaps in an empty list when none was passed.
     */
    @Nullable
    private ArrayList<ImageBean> mImageList = new ArrayList<>();
    /**
     * Set only in onCreate and not updated on page change, so saved state records the starting
     * index, not the current page.
     */
    private int mPosition;
    @Nullable
    private Target mSaveTarget;

    /**
     * The list must be an ArrayList so it can be put in the Intent as a Serializable.
     */
    public static void startActivity(@NonNull Context context, int currentItem, ArrayList<ImageBean> list) {
        Intent starter = new Intent(context, HotelAlbumDetailActivity.class);
        starter.putExtra("params", list);
        starter.putExtra(EXTRA_POSITION, currentItem);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags are set before setContentView on the line below, which is when
        // requestWindowFeature still takes effect.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_album_detail);
        if (savedInstanceState != null) {
            mImageList = (ArrayList<ImageBean>) savedInstanceState.getSerializable("params");
            mPosition = savedInstanceState.getInt(EXTRA_POSITION);
        } else {
            mImageList = (ArrayList<ImageBean>) getIntent().getSerializableExtra("params");
            mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        }
        // Covers a launch without the "params" extra.
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        // Captured as final so the page listener can build "n/total" titles.
        final int count = mImageList.size();
        final ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        mBinding.viewPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setImages(mImageList);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                StringBuilder stringBuilderTitle = new StringBuilder();
                stringBuilderTitle.append(position + 1).append("/").append(count);
                mBinding.titleText.setText(stringBuilderTitle.toString());
                mBinding.typeText.setText(mImageList.get(position).remark);
            }
        });
        // When mPosition is 0 the page does not change and onPageSelected does not fire, so the
        // header is filled in by hand below.
        mBinding.viewPager.setCurrentItem(mPosition);

        //初始化默认值
        StringBuilder stringBuilderTitle = new StringBuilder();
        // Positions are shown one-based: index 2 of 7 images reads 3/7.
        stringBuilderTitle.append(mPosition + 1).append("/").append(count);
        mBinding.titleText.setText(stringBuilderTitle.toString());
        // Needs mPosition to be a valid index, so an empty list fails here with
        // IndexOutOfBoundsException.
        mBinding.typeText.setText(mImageList.get(mPosition).remark);

        //设置是否显示保存按钮
        boolean isShowDownload = false;
        // Only the first image's flag decides the button for the whole list; with no images the
        // layout's own visibility stays.
        if (!mImageList.isEmpty()) {
            isShowDownload = mImageList.get(0).isShowDownload;
            mBinding.saveImage.setVisibility(isShowDownload ? View.VISIBLE : View.GONE);
        }
        mBinding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Uses the pager's current page, not mPosition, so it saves the image being
                // viewed.
                ImageBean imageBean = mImageList.get(mBinding.viewPager.getCurrentItem());
                saveImage(v.getContext(), imageBean.imageUrl);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mImageList);
        // Stored as a Serializable Integer; Bundle.getInt in onCreate reads it back as an int.
        outState.putSerializable(EXTRA_POSITION, mPosition);
    }

    /**
     * Each page is a plain ImageView created on demand and removed when the pager discards it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @NonNull
        private List<ImageBean> imageList = new ArrayList<ImageBean>();

        public void setImages(@NonNull List<ImageBean> imageList) {
            this.imageList.clear();
            this.imageList.addAll(imageList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Any tap on an image closes the viewer.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(imageView);
            String image = imageList.get(position).imageUrl;
            // The viewer loads a size-suffixed WebP variant built by ImageUrlHelper, while saving
            // uses the raw URL.
            String url = ImageUrlHelper.getWebpUrl(image, "_375x235_00");
            Picasso.with(container.getContext())
                    .load(url)
                    .placeholder(R.drawable.ic_hotel_loading_big)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * 保存图片到相册
     */
    private void saveImage(@NonNull final Context context, @NonNull final String url) {
        // Nothing happens until the storage permission is granted; the download and save run
        // inside onGranted.
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // The original URL is loaded, not the resized WebP shown in the pager.
                Picasso.with(context).load(url).into(mSaveTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(@NonNull Bitmap bitmap, Picasso.LoadedFrom from) {
                        //先获取文件名
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        // The file name is the text after the last slash, so ".../a/b.jpg" gives
                        // "b.jpg"; a URL with no slash is used whole.
                        new ImageSaver().saveImage(context, bitmap, fileName,
                                new ImageSaver.SaveCallback() {
                                    @Override
                                    public void onSuccess(String saveDirectory) {
                                        UiUtils.showToast(mContext, R.string.hotel_album_save_success);
                                    }

                                    @Override
                                    public void onFailure() {
                                        UiUtils.showToast(mContext, R.string.hotel_album_save_failed);
                                    }
                                });
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed download shows the same failure toast as a failed save.
                        UiUtils.showToast(mContext, R.string.hotel_album_save_failed);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            }

            // A denied permission ends the save silently, with no message.
            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        };
        requestPermissions(callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }
}
