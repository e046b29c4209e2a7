/*
 * Shows product pictures in a swipeable ViewPager with a row of dot indicators and a description
 * line, and starts hidden. setPictures stores the URL list, shows or hides the view, sets the
 * description, queues a delayed auto-play message on the handler and posts a
 * PictureAutoPlayRunnable. showPictures turns each non-empty URL into a full-size ImageView loaded
 * by Picasso and hands them to ViewPagerAdapter, while renderDots builds one dot per URL.
 * onPageSelected moves the highlighted dot as pages change, and the handler receives the
 * auto-play, pause and resume messages.
 */
package com.gartetec.main.citychannel.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.androidcommon.utils.DensityUtils;
import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductPicturesView extends FrameLayout implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;// 广告图的滑动控件
    private TextView descView;
    private LinearLayout dotsLayout;
    List<String> pictureUrls;
    /**
     * Holds one dot per URL in the order renderDots builds them; onPageSelected chooses which one
     * is highlighted by index.
     */
    List<ImageView> dotViews = new ArrayList<>();
    int currentPosition = 0;
    private String eventId;

    public ProductPicturesView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductPicturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductPicturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_product_picture, this);
        // Stays hidden until setPictures receives a non-empty list.
        setVisibility(GONE);
        viewPager = findViewById(R.id.viewPager);
        descView = findViewById(R.id.tv_product_desc);
        dotsLayout = findViewById(R.id.ll_dots);
    }

    private void showPictures(List<String> pictureUrls) {
        if (pictureUrls != null && pictureUrls.size() > 0) {
            // One params object is shared by every image, and each image fills its page.
            ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            List<ImageView> images = new ArrayList<>();
            for (int i = 0; i < pictureUrls.size(); i++) {
                // Empty URLs get no page, so there can be fewer pages than URLs, e.g. three URLs
                // with the second one empty give two pages.
                if (!TextUtils.isEmpty(pictureUrls.get(i))) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(imgParams);
                    // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (!TextUtils.isEmpty(pictureUrls.get(i))
                            && UrlUtils.isHttpUrl(pictureUrls.get(i))) {
                        Picasso.with(getContext()).load(pictureUrls.get(i))
                                .placeholder(R.drawable.ic_city_default).into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.ic_city_default);
                    }
                    images.add(imageView);
                }
            }
            // If every URL is empty, no adapter is set, as the ViewPagerAdapter constructor
            // rejects an empty list.
            if (images.isEmpty()) {
                return;
            }
            viewPager.setAdapter(new ViewPagerAdapter(images));
            viewPager.addOnPageChangeListener(this);
            // Starts on the first page, which matches the first dot that renderDots marks as
            // focused.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 创建底部轮播位置的点
     */
    final void renderDots(List<String> pictureUrls) {
        // pictureUrls must be non-null, because size() is called on it directly.
        int picCount = pictureUrls.size();
        // With zero or one URL, no dots are built and auto play is not resumed here.
        if (picCount > 1) {
            dotViews.clear();
            dotsLayout.removeAllViews();
            resumeAutoPlay();
            for (int i = 0; i < picCount; i++) {
                ImageView imageView = new ImageView(getContext());
                // Sizes and margins are raw pixels. Every dot has 8 on the left and all but the
                // last have 8 on the right, so three dots take 8+12+8+8+12+8+8+12 = 76 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
                if (i == picCount - 1) {
                    params.setMargins(8, 0, 0, 0);
                } else {
                    params.setMargins(8, 0, 8, 0);
                }
                imageView.setLayoutParams(params);
                dotViews.add(imageView);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.ic_ad_dot_focused);
                } else {
                    imageView.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
                }
                dotsLayout.addView(imageView);
            }
        }
    }

    /**
     * 滑动时改变点的状态
     */
    @Override
    public void onPageSelected(int index) {
        if (dotViews == null || dotViews.size() == 0) {
            return;
        }
        // The modulo keeps the index within the dots, e.g. index 4 with three dots highlights dot
        // 1.
        int position = index % dotViews.size();
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView imageView = dotViews.get(i);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.ic_ad_dot_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
            }
        }
    }

    /**
     * 图片轮播
     */
    private void scheduleAutoPlay() {
        // The message reaches the handler only after AUTO_PLAY_DELAY, which is 4000 ms.
        handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, AUTO_PLAY_DELAY);
    }

    /**
     * 暂停轮播
     */
    public void pauseAutoPlay() {
        // Sent without delay; what a pause does is decided by PictureAutoPlayHandler.
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    /**
     * 继续轮播
     */
    public void resumeAutoPlay() {
        handler.sendEmptyMessage(MSG_RESUME);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    /**
     * Each page is one of the prebuilt ImageViews itself, which is why isViewFromObject compares
     * by identity.
     */
    public static class ViewPagerAdapter extends PagerAdapter {

        private List<ImageView> images;

        public ViewPagerAdapter(List<ImageView> images) {
            super();
            if (images == null || images.size() == 0) {
                throw new IllegalArgumentException("ProductPictureView cannot be empty or null");
            }
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view is added to the container and returned as its own page key. destroyItem
            // removes the same view, so it has no parent when it is paged back in.
            ImageView imageView = images.get(position % images.size());
            container.addView(imageView, 0);
            return images.get(position % images.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position % images.size()));
        }
    }
    public void setPictures(List<String> pictureUrls, String productDesc) {// 初始化时设置ViewPager
        this.pictureUrls = pictureUrls;
        if (this.pictureUrls != null && this.pictureUrls.size() > 0) {
            setVisibility(VISIBLE);
            scheduleAutoPlay();
            // The runnable holds this view and runs later on the handler from
            // DensityUtils.getHandler(), not during this call.
            DensityUtils.getHandler().post(new PictureAutoPlayRunnable(this));
        } else {
            setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(productDesc)) {
            descView.setText(productDesc);
        } else {
            // Setting an empty string keeps an earlier description from staying on screen.
            descView.setText("");
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    private static final int AUTO_PLAY_DELAY = 4000;
    private static final int MSG_AUTO_PLAY = 1;
    private static final int MSG_PAUSE = 2;
    private static final int MSG_RESUME = 3;
    /**
     * Field initializers run right after the superclass constructor and before initViews, so the
     * handler exists from construction even though it is declared last.
     */
    Handler handler = new PictureAutoPlayHandler(this);
}
