/*
 * Shows product pictures in a ViewPager that advances on its own every 4000 ms, with a row of dot
 * indicators and a description line. setPictures shows the view, schedules the first advance on
 * the Handler, and posts setupPager and setupIndicators to the main thread. The Handler moves
 * currentPosition round the dots and reschedules itself, while onPageSelected moves the focused
 * dot to match the page. Both the timer and the dot update depend on the dot list, which is filled
 * only when there is more than one picture.
 */
package com.gartetec.main.citychannel.featuredproduct;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.databinding.ViewProductPictureBinding;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品图片列表
 */
public class ProductPicturesView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * 自动切换间隔：毫秒
     */
    private final static int SCROLL_DELAY_MS = 4000;

    /**
     * 向右滚动一张
     */
    private final static int MSG_SCROLL_NEXT = 1;
    private final static int MSG_STOP = 2;
    /**
     * 重新设为第一张
     */
    private final static int MSG_RESET = 3;

    /**
     * Holds one dot per picture path; it stays empty with a single picture, which turns both
     * auto-advance and dot highlighting into no-ops.
     */
    @NonNull
    private List<ImageView> dotViews = new ArrayList<>();
    /**
     * Index of the page the timer last moved to; MSG_RESET sets it back to 0.
     */
    private int currentPosition = 0;
    private ViewProductPictureBinding binding;

    @NonNull
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_NEXT:
                    if (dotViews == null || dotViews.size() == 0) {
                        break;
                    }
                    // Wraps round: with 3 dots, position 2 becomes (2 + 1) % 3 = 0.
                    currentPosition = (currentPosition + 1) % dotViews.size();
                    binding.viewPager.setCurrentItem(currentPosition);
                    // Clears any pending tick before queuing the next one, so this step never
                    // leaves two ticks queued.
                    handler.removeMessages(MSG_SCROLL_NEXT);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
                    break;
                case MSG_RESET:
                    currentPosition = 0;
                    binding.viewPager.setCurrentItem(currentPosition);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    public ProductPicturesView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductPicturesView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductPicturesView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates into this frame (attachToRoot is true); the view then starts hidden.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_product_picture, this, true);
        setVisibility(GONE);
    }

    /**
     * 初始化 viewPager
     */
    private void setupPager(@Nullable List<String> picturePaths) {
        // A null or empty list leaves the pager untouched.
        if (picturePaths != null && picturePaths.size() > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            List<ImageView> pictureViews = new ArrayList<>();
            for (int i = 0; i < picturePaths.size(); i++) {
                // Blank paths get no page.
                if (TextUtils.isEmpty(picturePaths.get(i))) {
                    continue;
                }
                ImageView imageView = new ImageView(getContext());
                // All pages share one LayoutParams instance, and each page fills the pager.
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Only http URLs are fetched, with the default city image shown until they load;
                // other paths show that image directly.
                if (!TextUtils.isEmpty(picturePaths.get(i)) && UrlUtils.isHttpUrl(picturePaths.get(i))) {
                    Picasso.with(getContext()).load(picturePaths.get(i)).placeholder(R.drawable.ic_city_default).into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_city_default);
                }

                pictureViews.add(imageView);
            }
            // If every path was blank there is nothing to page, and PicturePagerAdapter would
            // reject an empty list.
            if (pictureViews.isEmpty()) {
                return;
            }

            PicturePagerAdapter pagerAdapter = new PicturePagerAdapter(pictureViews);
            binding.viewPager.setAdapter(pagerAdapter);
            // Page changes drive the dot highlight through onPageSelected.
            binding.viewPager.addOnPageChangeListener(this);
            binding.viewPager.setCurrentItem(0);
        }
    }

    /**
     * 初始化圆点指示器
     */
    private void setupIndicators(@NonNull List<String> picturePaths) {
        // Counts every path, blank ones included.
        int size = picturePaths.size();
        // 2.1 只有一张图片时不显示圆点
        if (size > 1) {
            // 2.2 清空圆点容器
            dotViews.clear();
            binding.llDots.removeAllViews();
            // Queues MSG_RESET so the pager and currentPosition go back to the first picture.
            resetPosition();
            for (int i = 0; i < size; i++) {
                // 2.3 圆点 View
                ImageView view = new ImageView(getContext());
                // Sizes and margins here are raw pixels, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
                // The last dot has no right margin, so the row ends flush with it.
                if (i == size - 1) {
                    lp.setMargins(8, 0, 0, 0);
                } else {
                    lp.setMargins(8, 0, 8, 0);
                }
                view.setLayoutParams(lp);
                // 2.4 缓存圆点
                dotViews.add(view);
                // 2.5 第一张图片被选中
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.ic_ad_dot_focused);
                } else {
                    view.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
                }
                // 2.6 添加到容器
                binding.llDots.addView(view);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With fewer than two pictures there are no dots to update.
        if (dotViews == null || dotViews.size() == 0) {
            return;
        }
        // The modulo maps the page index onto the dots; with 3 dots, page 4 would focus dot 1.
        int realIndex = position % dotViews.size();
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView dotView = dotViews.get(i);
            if (i == realIndex) {
                dotView.setBackgroundResource(R.drawable.ic_ad_dot_focused);
            } else {
                dotView.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scheduleAutoScroll() {
        // The first advance comes 4000 ms after the pictures are set, and each tick then queues
        // the next.
        handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    public void resetPosition() {
        // Goes through the Handler, so the reset happens in a later message rather than
        // immediately.
        handler.sendEmptyMessage(MSG_RESET);
    }

    public void setPictures(@Nullable final List<String> pictures, String productDesc) {
        if (pictures != null && pictures.size() > 0) {
            setVisibility(VISIBLE);
            scheduleAutoScroll();
            // The pager and dots are built in a later main-thread message, ahead of the first tick
            // 4000 ms away.
            UiUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    setupPager(pictures);
                    setupIndicators(pictures);
                }
            });
        } else {
            setVisibility(GONE);
        }

        // The description is always overwritten, with empty text when none is given.
        if (!TextUtils.isEmpty(productDesc)) {
            binding.tvProductDesc.setText(productDesc);
        } else {
            binding.tvProductDesc.setText("");
        }

    }

    /**
     * Serves the prepared ImageViews as pages, using each view itself as the page key.
     */
    private static class PicturePagerAdapter extends PagerAdapter {
        @Nullable
        private List<ImageView> pictures;

        private PicturePagerAdapter(@Nullable List<ImageView> pictures) {
            // A null or empty list throws, which is why setupPager returns before reaching here in
            // that case.
            if (pictures == null || pictures.size() == 0) {
                throw new IllegalArgumentException("ProductPictureView cannot be empty or null");
            }
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity check works because instantiateItem returns the very view it added.
            return view == o;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inserted at child index 0; the modulo keeps the list index in range, although
            // getCount already bounds the position.
            container.addView(pictures.get(position % pictures.size()), 0);
            return pictures.get(position % pictures.size());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position, so the view can
            // be added again later.
            container.removeView(pictures.get(position % pictures.size()));
        }
    }

}
