/*
 * Shows an advertisement banner. The view inflates its layout and starts hidden. requestAdPictures
 * starts an AdPicturesRequest built with this view, and showPictures turns each picture with a
 * non-empty picPath into a full-size ImageView paged by ViewPagerAdapter. Page changes reach
 * onPageSelected, which moves the focused dot among the views that initDots added to dotsLayout.
 * Scrolling is driven by messages posted to an AdScrollHandler that holds this view: startScroll,
 * stopScroll and scheduleNextPage each post one message, and the next-page message is delayed by
 * SCROLL_INTERVAL_MS.
 */
package com.gartetec.bus.home;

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

import com.gartetec.R;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.webservice.commonhandler.GetAdvPicture;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票首页广告条
 */
public class BusHomeAdView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** 滚动切换广告页的间隔 */
    private static final int SCROLL_INTERVAL_MS = 4000;
    /** 滚动到下一页的handler消息 */
    private static final int MSG_SCROLL_NEXT = 1;
    /** 开始滚动消息 */
    private static final int MSG_START_SCROLL = 2;
    /** 停止滚动消息 */
    private static final int MSG_STOP_SCROLL = 3;
    private LinearLayout dotsLayout;// 点容器
    ViewPager viewPager;
    List<GetAdvPicture.AdPicture> adPictures;
    String eventId;
    /** 存放导航点图片 */
    List<ImageView> dotViews = new ArrayList<>();
    /** 当前页码 */
    int currentIndex = 0;
    /** 页面延迟滚动Handler */
    Handler handler = new AdScrollHandler(this);

    public BusHomeAdView(Context context) {
        super(context);
        initView(context);
    }

    public BusHomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BusHomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. The banner starts GONE and both child views are looked up
     * once, so every later method relies on the layout having viewPager and ll_dots.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_bus_home_advertisement, this);
        setVisibility(GONE);
        viewPager = findViewById(R.id.viewPager);
        dotsLayout = findViewById(R.id.ll_dots);
    }

    /** 加载图片 */
    private void showPictures(List<GetAdvPicture.AdPicture> advPictures) {
        // Null or empty input leaves the pager without an adapter.
        if (advPictures == null || advPictures.size() <= 0) {
            return;
        }
        // One params object is shared by every ImageView; MATCH_PARENT makes each picture fill its
        // page.
        ViewGroup.LayoutParams pUserImageParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        List<ImageView> adImageViews = new ArrayList<>();
        for (int i = 0; i < advPictures.size(); i++) {
            GetAdvPicture.AdPicture bannerPicture = advPictures.get(i);
            // Entries with an empty picPath get no page, so there can be fewer pages than
            // advPictures.size(). If every picPath is empty, the list stays empty and no adapter
            // is set.
            if (!TextUtils.isEmpty(bannerPicture.picPath)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(pUserImageParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Picasso loads asynchronously, so the placeholder shows until the picture is
                // loaded.
                Picasso.with(getContext()).load(bannerPicture.picPath).
                        placeholder(R.drawable.bg_bus_home_ad_default).into(imageView);
                if (!TextUtils.isEmpty(bannerPicture.picUrl)) {
                    // 图片有 LinkUrl 才响应点击
                    imageView.setOnClickListener(new AdClickListener(this, bannerPicture));
                }
                adImageViews.add(imageView);
            }
        }
        if (adImageViews.isEmpty()) {
            return;
        }
        // The adapter keeps these exact ImageView instances, so each page reuses its view instead
        // of building a new one.
        viewPager.setAdapter(new ViewPagerAdapter(adImageViews));
        // addOnPageChangeListener adds without removing, so each call here registers this view
        // once more.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    /** 添加导航点 */
    final void initDots(List<GetAdvPicture.AdPicture> advPictures) {
        // The dot count comes from advPictures.size(), not from the number of pages built in
        // showPictures. With one picture or none, no dots are added.
        int numDots = advPictures.size(); // 图片广告的张数
        if (numDots <= 1) {
            return;
        }
        // Dots are appended to dotViews and dotsLayout without clearing either, so each call adds
        // a further set.
        for (int i = 0; i < numDots; i++) {
            ImageView dotView = new ImageView(getContext());
            // Size and margins are in raw pixels: 12 by 12 with 8 on each side, except the last
            // dot, which has no right margin. With 3 dots the margins are (8,0,8,0), (8,0,8,0) and
            // (8,0,0,0).
            LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(12, 12);
            if (i == numDots - 1) {
                dotsParams.setMargins(8, 0, 0, 0);
            } else {
                dotsParams.setMargins(8, 0, 8, 0);
            }
            dotView.setLayoutParams(dotsParams);
            dotViews.add(dotView);
            // The first dot starts focused, matching page 0 selected in showPictures.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.ic_ad_dot_focused);
            } else {
                dotView.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
            }
            dotsLayout.addView(dotView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no dots there is nothing to highlight.
        if (dotViews == null || dotViews.size() == 0) {
            return;
        }
        // The modulo folds any position onto a dot index: with 3 dots, position 4 focuses dot 1,
        // and positions below the dot count map to themselves. Every dot is reset on each call, so
        // exactly one is focused.
        int realPosition = position % dotViews.size();
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView view = dotViews.get(i);
            if (i == realPosition) {
                view.setBackgroundResource(R.drawable.ic_ad_dot_focused);
            } else {
                view.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** 通过handler延迟发送消息进行滚动到下一页的操作 */
    final void scheduleNextPage() {
        // Each call queues one more MSG_SCROLL_NEXT without removing earlier ones, and it is
        // delivered after 4000 ms.
        handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_INTERVAL_MS);
    }

    /** 通过handler发送开始滚动消息 */
    public void startScroll() {
        // Start and stop go through the handler queue, so they take effect in posting order, after
        // any message queued earlier.
        handler.sendEmptyMessage(MSG_START_SCROLL);
    }

    /** 通过handler发送停止滚动消息 */
    public void stopScroll() {
        handler.sendEmptyMessage(MSG_STOP_SCROLL);
    }

    /** 请求广告图片 */
    public void requestAdPictures(int... lobType) {
        GetAdvPicture.ReqBody reqBody = new GetAdvPicture.ReqBody();
        // StringUtils.joinInts joins the lobType values into projectType; BusHomeFragment passes
        // the single value 0.
        reqBody.projectType = app.util.StringUtils.joinInts(lobType);
        // The request gets this view and an HttpTaskCallbackAdapter for the context, and
        // ignoreError is set before startRequest sends it.
        new AdPicturesRequest(this,
                new HttpTaskCallbackAdapter(getContext()), reqBody)
                .ignoreError()
                .startRequest();
    }

    /** viewPager适配器 */
    public static class ViewPagerAdapter extends PagerAdapter {

        /** 用于缓存 view 的集合 */
        private List<ImageView> views;

        /**
         * Null and empty lists are rejected, which is why showPictures returns before building an
         * adapter when no page was made.
         */
        public ViewPagerAdapter(List<ImageView> views) {
            if (views == null || views.size() == 0) {
                throw new IllegalArgumentException("advViews cannot be empty or null");
            }
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its view itself, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Index 0 inserts the page first among the container's children. position % size keeps
            // the lookup in range; because getCount equals size, a position is already below it.
            container.addView(views.get(position % views.size()), 0);
            return views.get(position % views.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same cached instance that instantiateItem added, and the view stays in
            // the list for reuse.
            container.removeView(views.get(position % views.size()));
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
