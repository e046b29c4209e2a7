/*
 * Shows the signed-in member's message box as a paged, pull-to-refresh list inside a stateful
 * layout. Every list load, single delete and clear-all is an HttpTask whose success callback
 * updates the shared adapter and calls invalidateOptionsMenu. That call makes onPrepareOptionsMenu
 * enable the Clear toolbar item only while the adapter holds items. Tapping a message opens its
 * app link or a push-template intent, then marks the message read.
 */
package com.gartetec.common.msgbox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMessageDao;
import com.gartetec.core.push.PushMessageTemplate;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.PushMsgConfigs;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.messageboxhandler.DeleteAllMessage;
import com.gartetec.webservice.messageboxhandler.DeleteMessage;
import com.gartetec.webservice.messageboxhandler.GetMessageBoxList;

import app.params.CommonStartParams;

import app.auth.LoginInterceptor;

import app.database.DatabaseHelper;

import app.effect.LoadingDialogListener;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;

import app.http.HttpResult;
import app.http.HttpTask;

import app.message.MessageReadStatus;

import app.servicetype.JsonUtils;

import de.greenrobot.event.EventBus;

import push.AppLinkRouter;

import java.util.List;

/**
 * 消息盒子
 */
@ActivityDesc(pageId = "公共", pageLabel = "消息列表页")
@SaveInstanceNotRequired
@InterceptWith({ LoginInterceptor.class })
public class MsgBoxActivity extends BaseActivity {

    // Kept so removeItem can switch to the no-result state once the last message is deleted.
    private StatefulLayout mStatefulLayout;
    // Shared by the item listener, every HTTP success callback and onPrepareOptionsMenu, which
    // reads its item count.
    private MsgBoxAdapter mAdapter;

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, MsgBoxActivity.class));
    }

    // Removes the stored notification for the message box and posts a PushEvent built from the
    // same link string on the default EventBus. Then it loads the first page with the progress
    // state shown.
    @Override
    protected void invoked() {
        // 删除消息盒子的消息通知
        PushMessageDao.deleteMessage(getContext(), DatabaseHelper.getInstance(mContext),
                "cbdbusbutler://GTPMsgBox/Alert");
        EventBus.getDefault().post(PushEvent.ofValues("cbdbusbutler://GTPMsgBox/Alert"));

        // 需要刷新界面
        loadData(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box);

        mStatefulLayout = findViewById(R.id.stateful_layout);
        mStatefulLayout.getNoResultText().setText(R.string.msg_box_no_result_tip);
        // Retry from the stateful layout reloads the first page and shows progress again.
        bindStatefulLayout(mStatefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true, true);
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads the first page without the stateful progress, since the swipe
        // layout shows its own indicator.
        bindSwipeRefreshLayout(swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(true, false);
            }
        });

        mAdapter = new MsgBoxAdapter();
        mAdapter.setListener(new MsgBoxAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(@NonNull GetMessageBoxList.Message item) {
                // A non-empty app link takes priority; otherwise the message is rebuilt as a push
                // template from its title, content and custom data serialized to JSON.
                if (!TextUtils.isEmpty(item.custom.appLink)) {
                    AppLinkRouter.open(mContext, item.custom.appLink);
                } else {
                    PushMessageTemplate msg =
                            PushMsgConfigs.createMessage(item.title, item.content, JsonUtils.toJson(
                                    item.custom));
                    // When no template matches, this returns early, so the message is not marked
                    // read and the list is not redrawn.
                    if (msg == null) {
                        return;
                    }
                    Intent param = new Intent();
                    param.putExtra("values", PushEvent.ofAppLink(msg.getValues()));
                    // The template builds the target intent from the wrapped values; a null intent
                    // means nothing is started, but the message is still marked read below.
                    Intent intent = msg.buildIntent(mContext, param);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }

                // The read flag is stored locally by message id, and notifyDataSetChanged redraws
                // rows so the change shows.
                MessageReadStatus.setRead(mContext, item.messageId);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemDelete(@NonNull GetMessageBoxList.Message item) {
                removeItem(item.messageId, item);
            }
        });
        bindPageRecyclerViewAdapter(mAdapter);

        FreeRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setAdapter(mAdapter);
        // Scrolling to the end requests the next page, with no progress state and no first-page
        // flag.
        recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false, false);
            }
        });
    }

    // isFirstPage is passed inverted to PagingListener, so only load-more requests count as
    // paging. callLoading chooses whether the stateful layout shows progress: retry uses (true,
    // true), pull-to-refresh (true, false) and load-more (false, false). On success the returned
    // messageList is handed to setItems.
    private void loadData(final boolean isFirstPage, boolean callLoading) {
        GetMessageBoxList.ReqBody reqBody = new GetMessageBoxList.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(this);
        HttpTask<GetMessageBoxList.ResBody> task =
                new HttpTask<GetMessageBoxList.ResBody>(this, reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetMessageBoxList.ResBody> result) {
                        super.onSuccess(result);
                        GetMessageBoxList.ResBody body = result.getResponse().getBody();
                        List<GetMessageBoxList.Message> items = body.messageList;

                        invalidateOptionsMenu();
                        mAdapter.setItems(items);
                    }
                };
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(callLoading));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.appendUIEffect(PagingListener.create(!isFirstPage));
        task.startRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Adds a single Clear item, which asks for confirmation before removeAll runs.
        getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.clear, new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MsgBoxActivity.this);
                builder.setMessage(R.string.msg_box_clear_alert);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeAll();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // Item 0 is the Clear item added in onCreateOptionsMenu; it is enabled only when the
        // adapter has at least one item.
        menu.getItem(0).setEnabled(mAdapter.getItemCount() > 0);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity with pageIndex 3, and this screen finishes instead of
        // popping normally.
        AllProject value = new AllProject();
        value.pageIndex = 3;
        MainActivity.startActivity(this, new CommonStartParams(value));
        finish();
    }

    /**
     * 删除所有消息
     */
    private void removeAll() {
        DeleteAllMessage.ReqBody reqBody = new DeleteAllMessage.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);

        // On success the adapter is reset, the first page is reloaded with progress, and the menu
        // is refreshed.
        HttpTask<EmptyBody> task = new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                mAdapter.resetData();
                loadData(true, true);
                invalidateOptionsMenu();
            }
        };
        // The loading dialog cannot be cancelled while the request runs.
        task.appendUIEffect(LoadingDialogListener.createCancelable(false));
        task.startRequest();
    }

    /**
     * 删除某条消息
     *
     * @param item 消息内容
     */
    private void removeItem(String messageId,
                            final GetMessageBoxList.Message item) {
        DeleteMessage.ReqBody reqBody = new DeleteMessage.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.messageId = messageId;

        // The item is removed from the adapter only after the server confirms, under a
        // non-cancelable loading dialog.
        HttpTask<EmptyBody> task = new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                invalidateOptionsMenu();
                int size = mAdapter.removeItem(item);
                // A returned count of 0 puts the layout into its no-result state, because the list
                // is left empty.
                if (size == 0) {
                    mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
                }
            }
        };
        task.appendUIEffect(LoadingDialogListener.createCancelable(false));
        task.startRequest();
    }
}
