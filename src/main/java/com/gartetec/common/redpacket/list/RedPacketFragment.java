/*
 * Shows one tab of the passenger's red packets, usable or not, in a paged recycler list. The
 * packet type and the located city come from saved state or else the arguments. Every list request
 * sends the adapter's status as the active filter, the NORMAL batch type and that city; first
 * load, pull-to-refresh, the stateful-layout click, load-more, reconnecting and the adapter's
 * command listener all start one. Tapping a rule fetches the packet's detail into a reused tips
 * dialog. Using a packet either offers an upgrade when it is unsupported, or stores it as the
 * selection, opens its project's home and finishes the activity.
 */
package com.gartetec.common.redpacket.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.redpacket.RedPacketActiveFlags;
import com.gartetec.common.redpacket.RedPacketBatchTypes;
import com.gartetec.common.redpacket.RedPacketSelection;
import com.gartetec.common.upgrade.UpgradeService;
import com.gartetec.core.BaseFragment;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.webservice.redpackethandler.GetRedPackageDetail;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;
import com.gartetec.webservice.redpackethandler.GetRedPackageList.RedPacketData;

import app.databinding.StandardRecyclerViewBinding;
import app.effect.LoadingDialogListener;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的红包的一个类目碎片
 */
public class RedPacketFragment extends BaseFragment {

    /**
     * The same keys serve the creation arguments and the saved state, so onCreate reads either
     * source the same way.
     */
    private static final String KEY_RED_PACKET_TYPE = "redPacketType";
    private static final String KEY_LOCATE_CITY = "locateCity";

    @NonNull
    public static RedPacketFragment newInstance(int redPacketType, String locateCity) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RED_PACKET_TYPE, redPacketType);
        bundle.putString(KEY_LOCATE_CITY, locateCity);

        RedPacketFragment fragment = new RedPacketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private StandardRecyclerViewBinding binding;
    private RedPacketViewAdapter adapter;

    @Nullable
    private String locateCity;          // 定位出的乘客城市

    /**
     * Starts as ACTIVE, but onCreate always overwrites it from saved state or the arguments.
     */
    private int redPacketType = RedPacketActiveFlags.ACTIVE;          // 当前在显示的红包类型
    private Dialog tipsDialog;          // 红包说明对话框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments. In the arguments branch getInt has no explicit
        // default, so a missing type reads 0, which equals INACTIVE.
        if (savedInstanceState != null) {
            locateCity = savedInstanceState.getString(KEY_LOCATE_CITY);
            redPacketType = savedInstanceState.getInt(KEY_RED_PACKET_TYPE, RedPacketActiveFlags.ACTIVE);
        } else {
            Bundle bundle = getArguments();
            // Precondition: the fragment was built by newInstance; the arguments are used without
            // a null check.
            locateCity = bundle.getString(KEY_LOCATE_CITY);
            redPacketType = getArguments().getInt(KEY_RED_PACKET_TYPE);
        }

        // Built once per fragment instance in onCreate, so the same adapter is reused if the view
        // is recreated.
        adapter = new RedPacketViewAdapter(redPacketType);
        adapter.setEventId(RedPacketListActivity.EVENT_ID);
        // Reloads the first page (not load-more, no progress view) whenever the adapter reports a
        // command click.
        adapter.setStateListener(new RedPacketViewAdapter.OnCommandClickListener() {
            @Override
            public void onCommandClick() {
                requestRedPackets(false, adapter.getStatus(),
                        RedPacketBatchTypes.NORMAL, false, locateCity);
            }
        });
        // Sends rule taps to the detail request and use taps to handleRedPacket.
        adapter.setFooterState(new RedPacketViewAdapter.OnRedPacketClickListener() {
            @Override
            public void onRuleClick(@NonNull RedPacketData redPacket) {
                requestRedPacketDetail(redPacket.couponCode);
            }

            @Override
            public void onUseClick(RedPacketData redPacket) {
                handleRedPacket(redPacket);
            }
        });
        bindPageAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_standard_recycler_view, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh reloads the first page with showProgress false.
        bindSwipeRefreshLayout(binding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRedPackets(false, adapter.getStatus(),
                        RedPacketBatchTypes.NORMAL, false, locateCity);
            }
        });
        binding.statefulLayout.getNoResultText().setText(R.string.red_packet_no_result_tip);

        // Clicks on the stateful layout reload the first page with showProgress true.
        bindStatefulLayout(binding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRedPackets(false, adapter.getStatus(),
                        RedPacketBatchTypes.NORMAL, true, locateCity);
            }
        });

        // The same row_spacing pixel size is used for the divider and, on the inactive tab, for
        // the top padding.
        int space = getResources().getDimensionPixelSize(R.dimen.row_spacing);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize(space));
        // Load-more passes isLoadMore true, so onSuccess does not add the top item again.
        binding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestRedPackets(true, adapter.getStatus(),
                        RedPacketBatchTypes.NORMAL, false, locateCity);
            }
        });
        // The active tab's first page starts with an extra top item and gets no top padding; the
        // inactive tab has no such item and gets one row_spacing of top padding instead.
        if (redPacketType == RedPacketActiveFlags.ACTIVE) {
            binding.recyclerView.setPadding(0, 0, 0, 0);
        } else {
            binding.recyclerView.setPadding(0, space, 0, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before the first load, which shows the progress view.
        binding.recyclerView.setAdapter(adapter);
        //首次加载
        requestRedPackets(false, adapter.getStatus(),
                RedPacketBatchTypes.NORMAL, true, locateCity);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_LOCATE_CITY, locateCity);
        // Written back so that onCreate restores them ahead of the arguments after recreation.
        outState.putInt(KEY_RED_PACKET_TYPE, redPacketType);
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Only a reconnect triggers a reload; losing the connection leaves the list as it is.
        if (isConnected) {
            requestRedPackets(false, adapter.getStatus(),
                    RedPacketBatchTypes.NORMAL, true, locateCity);
        }
    }

    /**
     * Builds the list request from the member id and the given filters. isLoadMore goes both to
     * PagingListener and to onSuccess, and cities is sent as given, which is an empty string when
     * location failed or was denied.
     */
    private void requestRedPackets(
            final boolean isLoadMore, int isActive, String batchType,
            boolean showProgress, final String cities) {
        GetRedPackageList.ReqBody reqBody = new GetRedPackageList.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mActivity);
        reqBody.isActive = isActive;
        reqBody.batchType = batchType;
        reqBody.cities = cities;
        HttpTask<GetRedPackageList.ResBody> httpTask = new HttpTask<GetRedPackageList.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetRedPackageList.ResBody> result) {
                super.onSuccess(result);
                GetRedPackageList.ResBody resBody = result.getResponse().getBody();
                List<GetRedPackageList.RedPacketData> list = new ArrayList<>();
                //非加载更多时，只有可用红包标签页才在顶部添加此item
                if (isLoadMore == false && redPacketType == RedPacketActiveFlags.ACTIVE) {
                    list.add(new RedPacketData(1));
                }
                // If memberCouponList is empty on the active tab's first page, the list holds just
                // the top item.
                list.addAll(resBody.memberCouponList);
                adapter.setItems(list);
            }
        };
        httpTask.appendUIEffect(PagingListener.create(isLoadMore));
        httpTask.appendUIEffect(SwipeRefreshListener.create());
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        httpTask.ignoreError();
        httpTask.startRequest();
    }

    /**
     * Fetches the rule text for one packet code behind a loading dialog. Each entry of desp is
     * followed by a newline, so entries a and b become "a", newline, "b", newline; an empty desp
     * gives empty text.
     */
    private void requestRedPacketDetail(String redPackageCode) {
        GetRedPackageDetail.ReqBody reqBody = new GetRedPackageDetail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mActivity);
        reqBody.redPackageCode = redPackageCode;
        new HttpTask<GetRedPackageDetail.RedPackageDetailData>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetRedPackageDetail.RedPackageDetailData> result) {
                super.onSuccess(result);
                final GetRedPackageDetail.RedPackageDetailData detail = result.getResponse().getBody();
                StringBuilder sbDesc = new StringBuilder();
                if (detail.desp.size() > 0) {
                    for (String desc : detail.desp) {
                        sbDesc.append(desc).append("\n");
                    }
                }
                // The dialog is built once and reused. Its close button and the use button's
                // visibility (shown only on the active tab) are set only on this first build,
                // which is enough because redPacketType does not change after onCreate.
                if (tipsDialog == null) {
                    tipsDialog = new Dialog(mActivity, R.style.AppTheme_NoToolbar);
                    tipsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            ContextCompat.getColor(mActivity, android.R.color.transparent)));
                    tipsDialog.setContentView(R.layout.layout_red_package_tips);
                    tipsDialog.findViewById(R.id.close_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.findViewById(R.id.use_button)
                            .setVisibility(redPacketType == RedPacketActiveFlags.ACTIVE ? View.VISIBLE : View.GONE);
                }
                // Replaced on every show so that the use button acts on the detail just fetched,
                // passing that detail to handleRedPacket; the reused dialog is then scrolled back
                // to the top before the new text is set.
                tipsDialog.findViewById(R.id.use_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleRedPacket(detail);
                    }
                });
                ((ScrollView) tipsDialog.findViewById(R.id.scroll)).scrollTo(0, 0);
                ((TextView) tipsDialog.findViewById(R.id.desc_text)).setText(sbDesc.toString());
                tipsDialog.show();
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    /** 处理红包点击，检查版本兼容性 */
    private void handleRedPacket(@Nullable final RedPacketData redPacket) {
        // Null input is ignored, including a null detail passed from the tips dialog.
        if (redPacket == null) {
            return;
        }
        // Any isSupport value that JsonUtils.isFalseString does not treat as false takes the
        // ordering branch below.
        if (JsonUtils.isFalseString(redPacket.isSupport)) { // 版本不兼容，需要提示升级
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(R.string.red_packet_version_request_title);
            // 取消
            builder.setNegativeButton(R.string.red_packet_version_request_ignore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // 升级
            builder.setPositiveButton(R.string.red_packet_version_request_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(redPacket.downLoadUrl)) { // 如果下载地址不为空，则执行更新
                        UpgradeService.startService(mActivity, redPacket.downLoadUrl);
                    }
                }
            });
            builder.show();
        } else {    // 兼容，跳转到指定 project 下单
            // The selection is stored before navigating so the project's screens can read it from
            // RedPacketSelection; after opening the project home the activity is finished.
            RedPacketSelection.setSelected(redPacket);
            BaseProject project = ProjectFactory.createProject(redPacket.projectType);
            Map<String, String> params = new HashMap<>();
            // startCity is the located city, which is empty when location failed or was denied.
            params.put("startCity", locateCity);
            project.openProjectHome(mActivity, params);
            mActivity.finish();
        }
    }

}
