/*
 * Shows a ticket's QR code thumbnails as ViewPager pages, with a row of indicator dots below, and
 * opens a full-image viewer when a page is tapped. Every constructor runs init, which inflates the
 * layout and adds a page-change listener that highlights the dot of the selected page.
 * bindTicketInfo builds one ImageView for each thumbnail with a non-empty url and hands them to
 * the private adapter. It then passes the same filtered thumbnails to updateDots, so the page and
 * dot counts match. The dots list is shared: updateDots fills it and the page listener reads it.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.ImageExplorerActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.servicetype.JsonUtils;

/**
 * 车票二维码ViewPager与dots
 */
public class QRCodeView extends LinearLayout {
    private ViewPager mViewPager;
    private LinearLayout mLlDots;
    /**
     * Indicator dots in page order. updateDots refills this list and the page listener reads it on
     * every page change; it stays empty when there is only one page.
     */
    private List<ImageView> dots = new ArrayList<ImageView>();


    public QRCodeView(Context context) {
        super(context);
        init(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run from every constructor, because mViewPager and mLlDots are looked up here and are
     * used later by bindTicketInfo and updateDots.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_qr_code_image, this);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A single page gets no dots, so the list is empty and a page change does nothing.
                if (null == dots || dots.size() == 0) {
                    return;
                }
                // The position is reduced modulo the dot count so that any position maps to a dot;
                // for example, position 5 with 3 dots selects dot 2.
                position = position % dots.size();
                for (int i = 0; i < dots.size(); i++) {
                    ImageView imageView = dots.get(i);
                    if (i == position) {
                        imageView.setBackgroundResource(R.drawable.ic_qr_code_image_point_selected);
                    } else {
                        imageView.setBackgroundResource(R.drawable.ic_qr_code_image_point_default);
                    }
                }
            }
        });

        mLlDots = findViewById(R.id.ll_dots);
    }

    /**
     * Rebuilds the pager for one ticket. routeInfo, tripType, baseImageName and sourceTitle are
     * only passed on to the image viewer when a page is tapped; the whole view is hidden when the
     * ticket has no thumbnails.
     */
    public void bindTicketInfo(@Nullable final GetBusOrderDetail.GetTicketInfos ticketInfos,
                               final GetBusOrderDetail.TicketInfo routeInfo,
                               final String tripType,
                               final String baseImageName,
                               final String sourceTitle) {
        if (null != ticketInfos && null != ticketInfos.ticketImageThumbnail &&
                ticketInfos.ticketImageThumbnail.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }

        // One LayoutParams instance is shared by all page views of this binding.
        LinearLayout.LayoutParams params = new LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT);
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.clear();
        List<GetBusOrderDetail.Thumbnail> shownThumbnails = new ArrayList<>();
        for (int i = 0; i < ticketInfos.ticketImageThumbnail.size(); i++) {
            final GetBusOrderDetail.Thumbnail Thumbnail = ticketInfos.ticketImageThumbnail.get(i);
            String url = Thumbnail.cvalue;
            // A thumbnail with an empty url gets no page and no dot.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // 初始化图片资源
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            // When JsonUtils.isFalseString returns true for ticketCodeType, the image is stretched
            // to fill the page; otherwise it keeps its aspect ratio.
            if (JsonUtils.isFalseString(ticketInfos.ticketCodeType)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Picasso loads the image asynchronously and shows the loading drawable until it
            // arrives.
            Picasso.with(getContext()).load(url).placeholder(R.drawable.ic_advert_loading).into(imageView);
            // Pages respond to taps only when the ticket has full-size images.
            if (null != ticketInfos.ticketImageFull && ticketInfos.ticketImageFull.size() > 0) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(getContext(), sourceTitle, "lijijianpiao");
                        ImageExplorerActivity.ExplorerParams params = new ImageExplorerActivity.ExplorerParams();
                        params.baseImageName = baseImageName;
                        // The viewer's start index is read from the pager when the tap happens,
                        // not when the page is built.
                        params.position = mViewPager.getCurrentItem();
                        params.thumbnails = ticketInfos.ticketImageFull;
                        params.sourceTitle = sourceTitle;
                        params.ticketInfos = ticketInfos;
                        params.routeInfo = routeInfo;
                        params.tripType = tripType;
                        // The view's context is cast to BaseActivity, so this view must be hosted
                        // in a BaseActivity for the tap to work.
                        ImageExplorerActivity.startActivity((BaseActivity) getContext(), params);
                    }
                });
            }
            imageViews.add(imageView);
            // Kept in step with imageViews, so updateDots receives exactly the thumbnails that got
            // a page.
            shownThumbnails.add(Thumbnail);
        }
        // The adapter rejects an empty list with IllegalArgumentException, so the view is hidden
        // when no thumbnail url is non-empty.
        if (imageViews.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        mViewPager.setAdapter(new ImageViewPagerAdapter(imageViews));
        // Opens on the first page, which matches the dot that updateDots marks as selected.
        mViewPager.setCurrentItem(0);

        updateDots(shownThumbnails);
    }

    /**
     * 根据图片url加载dot
     */
    private void updateDots(@NonNull List<GetBusOrderDetail.Thumbnail> ticketImageThumbnail) {
        // Old dots are removed first, so rebinding never stacks dots left over from a previous
        // ticket.
        mLlDots.removeAllViews();
        dots.clear();
        //初始化小圆点
        final int units = ticketImageThumbnail.size();
        // A single page gets no dots because there is nothing to switch between.
        if (units > 1) {
            mLlDots.setVisibility(VISIBLE);
            for (int i = 0; i < units; i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT,
                        ViewPager.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels. Each dot gets 8 px on the left and, except the last
                // one, 8 px on the right, so neighbouring dots sit 16 px apart.
                if (i == units - 1) {
                    params.setMargins(8, 0, 0, 0);
                } else {
                    params.setMargins(8, 0, 8, 0);
                }
                dot.setLayoutParams(params);
                dots.add(dot);
                if (i == 0) {
                    //设置默认焦点
                    dot.setBackgroundResource(R.drawable.ic_qr_code_image_point_selected);
                } else {
                    dot.setBackgroundResource(R.drawable.ic_qr_code_image_point_default);
                }
                mLlDots.addView(dot);
            }
        }
    }

    /**
     * Holds the page views of one binding; getCount equals the size of that list.
     */
    private static class ImageViewPagerAdapter extends PagerAdapter {
        @Nullable
        private List<ImageView> views;

        public ImageViewPagerAdapter(@Nullable List<ImageView> advViews) {
            if (advViews == null || advViews.size() == 0) {
                throw new IllegalArgumentException("advViews cannot be empty or null");
            }
            views = advViews;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the views themselves, so the key returned by instantiateItem is
            // matched by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inserted at index 0 of the container. The modulo keeps the index in
            // range; for example, position 4 over 3 views uses view 1.
            container.addView(views.get(position % views.size()), 0);
            return views.get(position % views.size());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // The view is removed by position rather than by the passed object; since getCount
            // equals the list size, both refer to the same view.
            container.removeView(views.get(position % views.size()));
        }
    }

}
