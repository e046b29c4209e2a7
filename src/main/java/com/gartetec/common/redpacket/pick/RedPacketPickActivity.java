/*
 * Lets the user choose one red packet, or explicitly none, from a paged list and returns the
 * choice to the calling activity. A caller starts it through startActivityForResult with the
 * current pick and the request body. onCreate restores both from saved state or the intent, and
 * invoked triggers the first load. Each first-page load prepends a synthetic "do not pick" row and
 * hands the items and the current selection to RedPacketPickAdapter. Selection changes in the
 * adapter invalidate the options menu, so onPrepareOptionsMenu re-enables the OK item, which sets
 * the result and finishes.
 */
package com.gartetec.common.redpacket.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import app.auth.LoginInterceptor;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换红包列表
 */
@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "公共", pageLabel = "红包选择页")
public class RedPacketPickActivity extends BaseActivity {

    // The launch intent and the saved instance state use the same keys, so onCreate can read from
    // either source.
    private static final String EXTRA_PICKED_RED_PACKET = "pickedRedPacket";
    private static final String EXTRA_REQ_BODY = "reqBody";
    // The pick passed in at start, or a synthetic not-pick entry. It serves as the adapter
    // selection until the user chooses something.
    @Nullable
    private GetRedPackageList.RedPacketData mSelectedRedPacket;
    // Sent unchanged with every page request.
    @Nullable
    private GetRedPackageList.ReqBody mReqBody;
    private RedPacketPickAdapter mAdapter;

    /**
     * 开启红包选择界面
     *
     * @param activity          调用界面 refer to {@link #startActivityForResult(android.content.Intent, int)}
     * @param requestCode       activity request code  refer to {@link #startActivityForResult(android.content.Intent,
     *                          int)}
     * @param pickedRedPacket   已选中的红包，null表示未选择
     * @param getRedPackageList 请求参数
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode,
                                              GetRedPackageList.RedPacketData pickedRedPacket,
                                              GetRedPackageList.ReqBody getRedPackageList) {
        Intent intent = new Intent(activity, RedPacketPickActivity.class);
        // Both values travel as Serializable extras. A null pick is allowed and is later replaced
        // by a not-pick entry.
        intent.putExtra(EXTRA_PICKED_RED_PACKET, pickedRedPacket);
        intent.putExtra(EXTRA_REQ_BODY, getRedPackageList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_pick);
        // Saved state wins over the intent, so a recreated activity keeps the latest stored choice
        // rather than the original pick.
        if (savedInstanceState != null) {
            mSelectedRedPacket =
                    (GetRedPackageList.RedPacketData) savedInstanceState.getSerializable(EXTRA_PICKED_RED_PACKET);
            mReqBody =
                    (GetRedPackageList.ReqBody) savedInstanceState.getSerializable(EXTRA_REQ_BODY);
        } else {
            mSelectedRedPacket = (GetRedPackageList.RedPacketData) getIntent()
                    .getSerializableExtra(EXTRA_PICKED_RED_PACKET);
            mReqBody =
                    (GetRedPackageList.ReqBody) getIntent().getSerializableExtra(EXTRA_REQ_BODY);
        }
        // Without a pick, a placeholder with couponCode NOT_PICK stands in. Because the adapter
        // compares coupon codes, this makes the "do not pick" row appear checked.
        if (mSelectedRedPacket == null) {
            mSelectedRedPacket = new GetRedPackageList.RedPacketData();
            mSelectedRedPacket.couponCode = RedPacketPickAdapter.NOT_PICK;
            mSelectedRedPacket.isConfirmRule = "1";
        }
        mAdapter = new RedPacketPickAdapter(this);
        bindPageRecyclerViewAdapter(mAdapter);
        // The stateful layout's retry action reloads from the first page.
        bindStatefulLayout((StatefulLayout) findViewById(R.id.stateful_layout),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRedPacket(false);
                    }
                });
        FreeRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(
                new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRedPacket(true);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // OK always returns RESULT_OK. It carries no extras when nothing or NOT_PICK is selected;
        // otherwise the chosen packet goes under "params".
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                GetRedPackageList.RedPacketData redPacket = mAdapter.getSelected();
                if (redPacket == null || RedPacketPickAdapter.NOT_PICK.equals(redPacket.couponCode)) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("params", redPacket); // 已选择
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // This requires the OK item to be the first menu item. It stays disabled until the adapter
        // holds a selection, and the adapter's setSelected calls invalidateOptionsMenu so this
        // runs again.
        menu.getItem(0).setEnabled(mAdapter.getSelected() != null);
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the adapter's current selection, falling back to the pick passed in at start.
        GetRedPackageList.RedPacketData selected = mAdapter.getSelected();
        outState.putSerializable(EXTRA_PICKED_RED_PACKET, selected != null ? selected : mSelectedRedPacket);
        outState.putSerializable(EXTRA_REQ_BODY, mReqBody);
    }

    private void loadRedPacket(final boolean isLoadingMore) {
        HttpTask<GetRedPackageList.ResBody> task =
                new HttpTask<GetRedPackageList.ResBody>(this, mReqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetRedPackageList.ResBody> result) {
                        super.onSuccess(result);
                        GetRedPackageList.ResBody resBody = result.getResponse().getBody();
                        List<GetRedPackageList.RedPacketData> items = new ArrayList<>();
                        // Only a fresh load adds the placeholder, so it appears once at the top
                        // and not on each later page. Like the initial placeholder in onCreate, it
                        // has NOT_PICK and isConfirmRule "1", plus viewType 1 and the "do not
                        // pick" label.
                        if (!isLoadingMore) {
                            // 手动创建一条虚拟数据
                            GetRedPackageList.RedPacketData redPacket =
                                    new GetRedPackageList.RedPacketData();
                            redPacket.setViewType(1);
                            redPacket.couponCode = RedPacketPickAdapter.NOT_PICK;
                            redPacket.isConfirmRule = "1";
                            redPacket.projectTypeName = RedPacketPickActivity.this.getApplicationContext().getString(
                                    R.string.red_packet_pick_list_do_not_pick);
                            items.add(redPacket);
                        }
                        if (resBody.memberCouponList.size() > 0) {
                            items.addAll(resBody.memberCouponList);
                        }
                        // The current selection, or the initial pick if none, is applied on every
                        // page load before the items are handed over.
                        GetRedPackageList.RedPacketData selected = mAdapter.getSelected();
                        mAdapter.setSelected(selected != null ? selected : mSelectedRedPacket);
                        mAdapter.setItems(items);
                    }
                };
        // A fresh load shows progress in the stateful layout; a load-more only passes its flag to
        // the paging listener.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(!isLoadingMore));
        task.appendUIEffect(PagingListener.create(isLoadingMore));
        task.startRequest();
    }

    @Override
    protected void invoked() {
        // Starts the first, non-paging load.
        loadRedPacket(false);
    }
}
