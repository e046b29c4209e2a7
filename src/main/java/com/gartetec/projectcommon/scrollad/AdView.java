/*
 * Shows a paged strip of ad images with a row of dots that marks the current page. Ads come in
 * through setConfig, or through loadAds, which fetches them over HTTP and then calls setConfig.
 * setConfig runs showAds, which builds one ImageView per ad with a non-empty image URL, and then
 * createDots, which builds one dot per built view, so dots and pages have the same count. Page
 * changes repaint the dots. Taps reach onAdClicked. Auto-play posts message 1 to autoScrollHandler
 * with a 4000 ms delay, and startAutoPlay and stopAutoPlay first clear any pending one.
 */
package com.gartetec.projectcommon.scrollad;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.Tracker;
import com.gartetec.projectcommon.R;
import com.squareup.picasso.Picasso;

import app.http.HttpResult;
import app.http.HttpTask;
import app.util.StringUtils;

import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.webservice.commonhandler.GetAdvPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图片广告
 * 左右拖动 自动滚动
 * 点击事件外部绑定
 */

public class AdView extends FrameLayout implements ViewPager.OnPageChangeListener {

    ImageClickCallback imageClickCallback;
    ViewPager adPager;
    List<ImageView> dotViews = new ArrayList<ImageView>();
    int currentPosition = 0;
    Handler autoScrollHandler = new AdHandler(this);
    private List<AdItem> adConfigData;
    private Tracker configLoader;
    private List<ImageView> adViews = new ArrayList<ImageView>();
    private LinearLayout dotsLayout;
    private String eventId;
    private boolean autoPlay;
    private int startIndex;

    public AdView(Context context) {
        super(context);
        initView(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With no parent given, the root's layout_ attributes from the XML are not applied, and
        // addView then gives it this FrameLayout's default params.
        View scrollAdView = LayoutInflater.from(context).inflate(R.layout.view_advertisement, null);
        addView(scrollAdView);
        adPager = findViewById(R.id.viewPager);
        dotsLayout = findViewById(R.id.ll_dots);
    }

    private void showAds(final List<AdItem> adConfigData) {
        this.adConfigData = adConfigData;
        adViews = new ArrayList<ImageView>();
        if (null != adConfigData && adConfigData.size() > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 标签为广告在配置列表中的位置
            int index = 0;
            for (AdItem item : adConfigData) {
                String imageUrl = item.getImageUrl();
                // An ad with an empty image URL gets no page, so the page count can be lower than
                // the config size.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setTag(index);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The placeholder drawable stays visible until Picasso finishes loading the
                    // URL.
                    Picasso.with(getContext()).load(imageUrl).placeholder(R.drawable.ic_advert_loading).into(imageView);
                    imageView.setOnClickListener(new AdClickListener(this));
                    adViews.add(imageView);
                }
                // index advances for skipped ads too, so a tag stays the ad's position in
                // adConfigData, not its page number. For example, with URLs [a, "", c] the two
                // pages carry tags 0 and 2.
                index++;
            }

            AdPagerAdapter adapter = new AdPagerAdapter(adViews);
            adPager.setAdapter(adapter);
            adPager.setOnPageChangeListener(this);
            adPager.setCurrentItem(0);
        }
    }

    /**
     * Counts dots from adViews, so showAds has to have run first. The dots then match the pages
     * rather than the config entries.
     */
    private void createDots(List<AdItem> adConfigData) {
        dotViews.clear();
        dotsLayout.removeAllViews();
        int size = adViews.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            // The last dot has no right margin. For three dots the left/right margins in pixels
            // are 8/8, 8/8 and 8/0, and each dot is 12 by 12 pixels.
            if (i == size - 1) {
                params.setMargins(8, 0, 0, 0);
            } else {
                params.setMargins(8, 0, 8, 0);
            }
            imageView.setLayoutParams(params);
            dotViews.add(imageView);

            // The first dot starts focused, which matches the setCurrentItem(0) call in showAds.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.ic_ad_dot_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
            }
            dotsLayout.addView(imageView);
        }
    }

    public void startAutoScroll() {
        autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
    }

    /**
     * Throws on a null or empty list before any view changes. Otherwise showAds has to run before
     * createDots, because the dots are counted from the views that showAds builds.
     */
    public void setConfig(Tracker configLoader, List<AdItem> adConfigData) {
        this.configLoader = configLoader;
        if (null == adConfigData || adConfigData.size() == 0) {
            throw new RuntimeException("add config data cannot be null or empty");
        } else {
            showAds(adConfigData);
            createDots(adConfigData);
        }
    }

    public List<AdItem> getConfigData() {
        return adConfigData;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Before any config is set there are no dots to repaint.
        if (null == dotViews || dotViews.size() == 0) {
            return;
        }

        final int size = dotViews.size();
        // The page index is mapped onto a dot. With as many dots as pages this is the index
        // itself, so page 2 of 3 lights dot 2.
        int sequence = index % size;

        for (int i = 0; i < dotViews.size(); i++) {
            ImageView imageView = dotViews.get(i);
            if (i == sequence) {
                imageView.setBackgroundResource(R.drawable.ic_ad_dot_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_ad_dot_unfocused);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setImageClickCallBack(ImageClickCallback imageClickCallBack) {
        this.imageClickCallback = imageClickCallBack;
    }

    /** Taps on the ads are reported under this page id. */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The ad shown first once the ads are loaded. */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void startAutoPlay() {
        // Clearing first means repeated calls here do not stack delayed messages. A new one is
        // scheduled only if autoPlay is set and ads have been configured.
        autoScrollHandler.removeMessages(1);
        if (autoPlay && adConfigData != null) {
            startAutoScroll();
        }
    }

    public void stopAutoPlay() {
        autoScrollHandler.removeMessages(1);
    }

    /** Asks the server for the ads of the given project types and shows them. */
    public void loadAds(int... projectTypes) {
        GetAdvPicture.ReqBody reqBody = new GetAdvPicture.ReqBody();
        // All requested project types travel in one string built by StringUtils.joinInts.
        reqBody.projectType = StringUtils.joinInts(projectTypes);
        new HttpTask<GetAdvPicture.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(HttpResult<GetAdvPicture.ResBody> result) {
                super.onSuccess(result);
                List<AdItem> items = new ArrayList<AdItem>();
                // Each picture's picPath becomes the item's image path and its picUrl becomes the
                // link.
                for (GetAdvPicture.AdPicture picture : result.getResponse().getBody().adPictureList) {
                    AdItem item = new AdItem();
                    item.setImagePath(picture.picPath);
                    item.setLinkUrl(picture.picUrl);
                    items.add(item);
                }
                // An empty response leaves the current ads untouched. Calling setConfig with an
                // empty list would throw.
                if (items.size() > 0) {
                    setConfig(null, items);
                    // startIndex is capped at the last page. For example, with startIndex 5 and 3
                    // pages, page 2 is shown.
                    adPager.setCurrentItem(Math.min(startIndex, adViews.size() - 1));
                    startAutoPlay();
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * The tracker gets the position counted from one (0 is sent as "1"), and the callback gets it
     * unchanged. Each step is skipped when its target is null.
     */
    void onAdClicked(int position) {
        if (eventId != null) {
            EventTracker.trackEvent(getContext(), eventId, String.valueOf(position + 1));
        }
        if (imageClickCallback != null) {
            imageClickCallback.onClick(position);
        }
    }

}
