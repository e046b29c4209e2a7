/*
 * Red dot indicator whose visibility follows stored unread push messages. Once its app links are
 * set, it asks PushMessageDao whether any of them is unread. While attached to a window, it checks
 * again on every PushEvent posted to EventBus. postAppLinkEvents deletes the stored messages for
 * its links and posts one event per link, which makes every attached dot check again, this one
 * included.
 */
package com.gartetec.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import app.util.Logger;

import com.gartetec.R;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMessageDao;

import app.database.DatabaseHelper;
import app.database.DbUtils;
import de.greenrobot.event.EventBus;

/**
 * PushEvent 控制显示/隐藏
 *
 * @see android.support.v7.widget.AppCompatImageView
 */
public class RedDotView extends AppCompatImageView {
    /**
     * The fourth entry is split across a string concatenation. The first two entries match the
     * links in PushMsgConfigs.ACTION_LINKS.
     */
    public static final String[] ALERT_APP_LINKS = {"cbdbusbutler://GTPRedPacket/Alert", "cbdbusbutler://GTPCardTicket/Alert",
            "cbdbusbutler://GTPApp/NewVersionAlert", "cbdbusbutler:" +
            "//GTPVIPCenter/Alert", "cbdbusbutler://GTPMsgBox/Alert"};
    private String tag = "";
    private String[] appLinks;

    public RedDotView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RedDotView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RedDotView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 发送事件，清理掉数据
     */
    public void postAppLinkEvents() {
        if (appLinks == null || appLinks.length == 0) {
            return;
        }
        for (String appLink : appLinks) {
            // Deletion happens before the event is posted, so dots that check again on that event
            // already see the message gone.
            PushMessageDao.deleteMessage(getContext(), DatabaseHelper.getInstance(getContext()), appLink);
            EventBus.getDefault().post(PushEvent.ofValues(appLink));
        }
    }

    /**
     * 用于打印日志，和数据设置无关
     */
    public void setTag(String tag) {
        // This overloads View.setTag(Object): a String argument resolves here, so View.getTag()
        // does not return the value set this way.
        this.tag = tag;
    }

    private void initView() {
        setImageResource(R.drawable.ic_remind_indicator);
        // In layout previews the dot stays visible and never touches EventBus or the database.
        if (isInEditMode()) {
            return;
        }
        setVisibility(GONE);
        // Registration follows attachment, so a detached view gets no events and is no longer held
        // by EventBus.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(RedDotView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(RedDotView.this);
            }
        });
    }

    public void setAppLink(String appLink) {
        // A null link still yields a one-element array, so the empty check in updateVisibility
        // does not stop the query.
        this.appLinks = new String[]{appLink};
        updateVisibility();
    }

    public void setAppLinks(String[] appLinks) {
        this.appLinks = appLinks;
        updateVisibility();
    }

    private void updateVisibility() {
        if (appLinks == null || appLinks.length == 0) {
            return;
        }
        DbUtils dbHelper = DatabaseHelper.getInstance(getContext());
        boolean hasUnreadMessage = PushMessageDao.hasUnreadMessage(getContext(), dbHelper, appLinks);
        setVisibility(hasUnreadMessage ? View.VISIBLE : View.GONE);
    }

    public void onEvent(final PushEvent event) {
        if (DebugConfig.enabled) {
            StringBuilder builder = new StringBuilder();
            if (appLinks != null && appLinks.length > 0) {
                for (String appLink : appLinks) {
                    builder.append(appLink).append(", ");
                }
            }
            Logger.debug("DotView", "onEvent -> tag: " + tag + ", appLink:" + builder.toString());
        }

        // The event's content is ignored: any PushEvent triggers the same unread query as
        // updateVisibility for this view's links.
        if (appLinks == null || appLinks.length == 0) {
            return;
        }
        DbUtils dbHelper = DatabaseHelper.getInstance(getContext());
        boolean hasUnreadMessage = PushMessageDao.hasUnreadMessage(getContext(), dbHelper, appLinks);
        setVisibility(hasUnreadMessage ? View.VISIBLE : View.GONE);
    }
}
