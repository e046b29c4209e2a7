/*
 * A bar that fetches announcements for the given project types and an optional city, shows each
 * title as a page and, when there are several, advances one page every 3 seconds in a loop. It
 * stays GONE until a request returns at least one announcement. loadAnnounces cancels any pending
 * page switch and sends the request. On success it builds the pages in showAnnounces and resets
 * currentPage and itemCount, which BulletinHandler reads to pick the next page. Tapping a title
 * records a tracking event and, when the announcement has a redirect URL and the view sits in a
 * BaseActivity, opens BulletinBarDialog on it.
 */
package com.gartetec.common.bulletinbar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonhandler.GetAnnounce;

import app.databinding.BulletinBarBinding;
import app.http.HttpResult;
import app.http.HttpTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告栏，多条公告时自动轮播
 */
public class BulletinBarView extends LinearLayout {

    /**
     * The only message BulletinHandler acts on; also the one removed to cancel pending switches.
     */
    private static final int MSG_SWITCH_PAGE = 1;

    /**
     * Used when no color resource is set.
     */
    private final int defaultTextColor = Color.parseColor("#9a7126");
    private BulletinBarBinding binding;
    private Handler handler;
    /**
     * Index of the page shown, advanced modulo itemCount by the handler and reset to 0 on each
     * successful non-empty load.
     */
    private int currentPage;
    /**
     * Announcement count of the last non-empty load; the handler divides by it, and rotation only
     * starts when it is above 1.
     */
    private int itemCount;

    private String eventId;
    /**
     * 0 means unset, since the field default of 0 is never a valid resource id; showAnnounces then
     * falls back to its defaults.
     */
    private int textColorRes;
    private int textSizeRes;
    /**
     * Third argument of the tracking event sent on a title tap.
     */
    private String eventParam = "tongzhi";

    public BulletinBarView(Context context) {
        super(context);
        init(context);
    }

    public BulletinBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletinBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 第三参数的值用于track，默认值为tongzhi，根据需要使用
     */
    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    private void init(Context context) {
        // Hidden from construction; only a successful load with at least one announcement makes
        // the bar visible.
        setVisibility(GONE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bulletin_bar, this, true);
        // The no-argument Handler binds to the looper of the thread creating the view, so page
        // switches run on that thread.
        handler = new BulletinHandler(this);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /** @param textColorRes resource color，比如R.color.xxxx */
    public void setTextColor(@ColorRes int textColorRes) {
        // Only stored, like the text size; it applies when showAnnounces next builds pages, so set
        // it before loading.
        this.textColorRes = textColorRes;
    }

    /** @param textSizeRes resource dimen,比如R.dimen.xxxx */
    public void setTextSize(@DimenRes int textSizeRes) {
        this.textSizeRes = textSizeRes;
    }

    /**
     * 设置图标
     */
    public void setIcon(@DrawableRes int icon) {
        binding.iconImage.setImageResource(icon);
    }

    public void setBackgroundResourceId(@DrawableRes int icon) {
        binding.mRootLayout.setBackgroundResource(icon);
    }

    /**
     * 设置箭头图标是否显示
     */
    public void setArrowVisiable(boolean visiable) {
        if (visiable) {
            binding.arrowImage.setVisibility(View.VISIBLE);
        } else {
            binding.arrowImage.setVisibility(View.GONE);
        }
    }

    /** @param projectType 需要加载同通知的项目类型列表 */
    public void load(@Nullable int... projectType) {
        // Same as loadAnnounces with no city filter.
        loadAnnounces(null, projectType);
    }

    /**
     * 加载通知
     * projectType 需要加载通知的项目类型列表
     * cityName 需要加载通告的城市，可为空
     */
    public void loadAnnounces(String cityName, @Nullable int... projectType) {
        // At least one project type is required; a null or empty array throws before any request
        // is made.
        if (projectType == null || 0 == projectType.length) {
            throw new RuntimeException("projectType was not specified.");
        }
        // Pending page switches from an earlier load are removed before the new request starts.
        handler.removeMessages(MSG_SWITCH_PAGE);

        GetAnnounce.ReqBody reqBody = new GetAnnounce.ReqBody();
        // Project types are sent as one string built by StringUtils.joinInts.
        reqBody.projectType = StringUtils.joinInts(projectType);
        // The city is set only when non-empty, so null and an empty string both mean no city
        // filter.
        if (!TextUtils.isEmpty(cityName)) {
            reqBody.cityName = cityName;
        }
        new HttpTask<GetAnnounce.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetAnnounce.ResBody> result) {
                super.onSuccess(result);
                GetAnnounce.ResBody resBody = result.getResponse().getBody();
                // An empty list changes nothing: the bar keeps its visibility and any earlier
                // pages, and the rotation cancelled above stays stopped.
                if (resBody.announceList.size() > 0) {
                    // 数据加载成功后才显示
                    setVisibility(View.VISIBLE);
                    showAnnounces(resBody.announceList);
                    // currentPage and itemCount are reset after the new adapter, so the handler's
                    // first step moves from page 0 to page 1.
                    currentPage = 0;
                    itemCount = resBody.announceList.size();
                    // Rotation starts only with two or more announcements; the first switch comes
                    // 3 seconds after the pages appear.
                    if (itemCount > 1) {
                        // 多个公告的时候启动动画
                        handler.sendEmptyMessageDelayed(MSG_SWITCH_PAGE, 3000); // 3秒后开始切换
                    }
                }
            }
        }
                .ignoreError()
                .startRequest();
    }

    /** 显示公告 */
    private void showAnnounces(@NonNull final ArrayList<GetAnnounce.Announce> announces) {
        List<TextView> viewList = new ArrayList<>();
        for (final GetAnnounce.Announce announce : announces) {
            // Every page fills the whole pager.
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView titleTextView = new TextView(getContext());
            titleTextView.setLayoutParams(params);
            titleTextView.setText(announce.title);
            // Color comes from textColorRes when it is set, otherwise from defaultTextColor.
            if (textColorRes <= 0) {
                titleTextView.setTextColor(defaultTextColor);
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
            }
            if (textSizeRes > 0) {
                // Size is given in pixels because getDimensionPixelSize has already converted the
                // dimen; text_size_hint is the fallback when no size resource is set.
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeRes));
            } else {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_hint));
            }
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            titleTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is tracked for every title, even one that opens nothing; eventId
                    // stays null unless setEventId was called.
                    Tracker.trackEvent(getContext(), eventId, eventParam);
                    // 弹窗需要在Activity中显示
                    if (!TextUtils.isEmpty(announce.redirectUrl) && (getContext() instanceof BaseActivity)) {
                        // The dialog gets the full list and the tapped announcement, so it opens
                        // on that page and can page through the rest.
                        BaseActivity activity = (BaseActivity) getContext();
                        FragmentManager fm = activity.getSupportFragmentManager();
                        BulletinBarDialog.newInstance(announces, announce).show(fm);
                    }
                }
            });
            viewList.add(titleTextView);
        }
        // A new adapter replaces the old pages on every successful non-empty load.
        binding.viewPage.setAdapter(new TextPagerAdapter(viewList));
        binding.viewPage.setCurrentItem(0);
    }

    /** 防内存泄露 */
    private static class BulletinHandler extends Handler {
        /**
         * Static with a weak reference so pending messages do not keep the view alive; once the
         * view is collected, the message is dropped and the loop ends.
         */
        private WeakReference<BulletinBarView> viewRef;

        BulletinHandler(BulletinBarView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BulletinBarView view = viewRef.get();
            switch (msg.what) {
                case MSG_SWITCH_PAGE: {
                    // 需要循环播放
                    view.currentPage = ((view.currentPage + 1) % view.itemCount);
                    view.binding.viewPage.scrollToPage(view.currentPage, true);
                    // Each switch schedules the next, so rotation continues until removeMessages
                    // is called or the view is collected.
                    sendMessageDelayed(obtainMessage(MSG_SWITCH_PAGE), 3000); // 3秒后切换
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示文本
     */
    private static class TextPagerAdapter extends PagerAdapter {

        /**
         * Title views built by showAnnounces; instantiateItem and destroyItem only add and remove
         * these instances, so pages are reused.
         */
        private List<TextView> items = new ArrayList<>();

        TextPagerAdapter(List<TextView> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The modulo maps the pager position onto the list; with getCount equal to the size it
            // is the position itself.
            container.addView(items.get(position % items.size()), 0);
            return items.get(position % items.size());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView(items.get(position % items.size()));
        }
    }

}
