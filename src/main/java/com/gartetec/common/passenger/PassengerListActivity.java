/*
 * Lists the signed-in member's saved passengers and, when a PassengerParams is passed in, lets the
 * user pick some of them under the given limits. onCreate reads the optional params, builds the
 * views and registers a LOGIN_CHECK with the parent class; once login is confirmed, invoked()
 * starts the first load. The selection lives in mParams.selectedLinkers, which is shared state:
 * toggleCheckedState and onActivityResult change it, while the row binding and
 * onPrepareOptionsMenu read it. It is saved and restored with the instance state so it survives
 * the activity being recreated.
 */
package com.gartetec.common.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerViewAdapter;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerViewHolder;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.linkerhandler.DeleteLinker;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;
import java.util.List;

import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.androidcommon.utils.DensityUtils;

/**
 * 乘机人\乘车人列表
 */
public class PassengerListActivity extends ProxyActivity {

    /**
     * Tag and parameter values passed to EventTracker.onEvent; the back-press event is sent only
     * in selection mode.
     */
    private static final String EVENT_TAG = "cbd_006";
    private static final String EVENT_PARAM_ADD_PASSENGER = "tianjialk";
    private static final String EVENT_PARAM_MODIFY_PASSENGER = "xiugai";
    private static final String EVENT_PARAM_BACK_PRESSED = "fanhui";

    /** 打开旅客编辑页面 */
    private static final int REQUEST_CODE_ADD_OR_EDIT_PASSENGER = 0;

    /** 列表页参数，如果不为空将以选择模式打开列表页，否则就按照普通Activity方式打开 */
    PassengerParams mParams;

    /**
     * Created in initViews; toggleCheckedState calls notifyDataSetChanged on it so that every
     * checkbox is re-bound from mParams.selectedLinkers.
     */
    PassengerAdapter mAdapter;

    /**
     * Starts the list in plain viewing mode: no "params" extra is attached, so mParams stays null
     * and rows show no checkboxes.
     */
    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, PassengerListActivity.class));
    }

    /**
     * Launches only when params.isParamsValid(); otherwise nothing starts and the caller never
     * gets a result for requestCode. The "params" key must match the one read in onCreate and in
     * the saved state.
     */
    public static void startActivityForResult(Activity from, int requestCode, PassengerParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(from, PassengerListActivity.class);
            intent.putExtra("params", params);
            from.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_list);
        Intent intent = getIntent();
        // A plain start carries no extras, so this check is what leaves mParams null and selects
        // viewing mode.
        if (intent != null && intent.getExtras() != null) {
            mParams = (PassengerParams) intent.getSerializableExtra("params");
        }
        // Views are built before the login check is registered; the parent class runs that check
        // in onStart, which comes after onCreate, so it is registered in time.
        initViews();

        addProxy(ProxyAction.LOGIN_CHECK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The OK item is added only in selection mode, so the menu stays empty when the list is
        // only being viewed.
        if (mParams != null) {
            mToolbarMenuHelper.addMenuItem(menu, android.R.string.ok, new ToolbarMenuListener(this));
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu has an item only when mParams is non-null, so mParams can be dereferenced here;
        // OK is enabled only while at least one passenger is selected.
        if (menu != null && menu.size() > 0) {
            MenuItem menuItem = menu.getItem(0);
            menuItem.setEnabled(mParams.selectedLinkers.size() > 0);
        }
        return true;
    }

    /**
     * Called by the parent class once the login check passes; the first load shows the full
     * stateful-layout loading state.
     */
    @Override
    protected void invoked(ProxyAction proxyAction) {
        if (proxyAction == ProxyAction.LOGIN_CHECK) {
            loadPassengers(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_OR_EDIT_PASSENGER:
                // Only an OK result that sets the "needRefresh" extra leads to reselection and a
                // reload.
                if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("needRefresh", false)) {
                    PassengerEditResult result = PassengerEditActivity.getActivityResult(data);
                    if (mParams != null) {
                        if (mParams.selectedLinkers == null) {// 未选择乘客时，默认选中新乘客
                            // With no prior selection, the returned linker list becomes the
                            // selection as it is.
                            mParams.selectedLinkers = result.linkers;
                        } else if (result.linkers != null && result.linkers.size() > 0) {// 已选择乘客时，自动勾上新乘客
                            // The first returned linker is treated as the passenger that was just
                            // added or edited.
                            Linker newLinker = result.linkers.get(0);
                            boolean contains = mParams.selectedLinkers.contains(newLinker);
                            // It is checked only if it is not selected yet and there is room: with
                            // maxCount 5 and reservedCount 1, 3 selected gives 4 < 5 and it is
                            // added, while 4 selected gives 5, which is not below 5, so it is
                            // skipped.
                            if (!contains && mParams.selectedLinkers.size() + mParams.reservedCount < mParams.maxCount) {
                                mParams.selectedLinkers.remove(newLinker);
                                mParams.selectedLinkers.add(newLinker);
                            }
                        }
                        // Rebuilds the menu so the OK button's enabled state follows the new
                        // selection.
                        invalidateOptionsMenu();
                    }
                    // Reloads with false, so the stateful layout does not switch into its full
                    // loading state over the existing list.
                    loadPassengers(false);
                }
                break;
            default:
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the selection and mode saved under "params" in onSaveInstanceState.
        mParams = (PassengerParams) savedInstanceState.getSerializable("params");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the event is logged only when the page was opened
        // for selection.
        super.onBackPressed();
        if (mParams != null) {
            EventTracker.onEvent(mContext, EVENT_TAG, EVENT_PARAM_BACK_PRESSED);
        }
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // 从无网络到有网络的状态变化时自动刷新列表
        if (isConnected) {
            loadPassengers(true);
        }
    }

    private void initViews() {

        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.setNoResultTip(getString(R.string.passenger_no_result_warning));
        statefulLayout.setOnRefreshedListener(new StatefulRefreshListener(this));
        // loadPassengers passes mStatefulLayout and mSwipeRefreshLayout to its request UI effects,
        // so both layouts are bound here before any load can run.
        bindStatefulLayout(statefulLayout);

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        bindSwipeRefreshLayout(swipeRefreshLayout);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        findViewById(R.id.ll_add_passenger).setOnClickListener(new AddPassengerClickListener(this));

        // 初始化提示
        TextView tvTip = findViewById(R.id.tv_tip);
        // The tip bar is shown only for a selection request that carries a non-empty tip.
        if (mParams != null && !TextUtils.isEmpty(mParams.tip)) {
            tvTip.setText(mParams.tip);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        mAdapter = new PassengerAdapter();
        recyclerView.setAdapter(mAdapter);

        // Plain viewing uses the fixed list title; a selection request supplies its own title.
        if (mParams == null) {
            // From入口
            setTitle(R.string.passenger_list_title);
        } else {
            // 其他页面带参数跳转而来
            setTitle(mParams.title);
        }
    }

    /**
     * Treats the checkbox's current checked state as the user's choice. In single-choice mode,
     * checking replaces the whole selection with this linker. Unchecking changes nothing, and the
     * rebind from the unchanged list shows the box as checked again.
     */
    final void toggleCheckedState(Linker linker, CheckBox checkBox) {
        if (mParams.singleChoice) {
            if (checkBox.isChecked()) {
                mParams.selectedLinkers.clear();
                mParams.selectedLinkers.add(linker);
            }
            // checkbox的checked属性改用notify重新绑定
            mAdapter.notifyDataSetChanged();
        } else {
            if (checkBox.isChecked()) {
                // Checks the limit before adding: with maxCount 9 and reservedCount 2, a 7-item
                // selection gives 9 >= 9, so a toast is shown, the box is toggled back and the
                // early return skips the menu refresh.
                if (mParams.selectedLinkers.size() + mParams.reservedCount >= mParams.maxCount) {
                    // 最多只能选择n个
                    DensityUtils.showToast(mContext, mParams.getFullTip(mContext));
                    checkBox.toggle();
                    return;
                } else if (!mParams.selectedLinkers.contains(linker)) {
                    mParams.selectedLinkers.add(linker);
                }
            } else {
                // Matches are collected first and removed afterwards, so the list is not changed
                // while it is being iterated; every entry equal to the linker is dropped.
                List<Linker> removeList = new ArrayList<>();
                for (Linker item : mParams.selectedLinkers) {
                    if (item.equals(linker)) {
                        removeList.add(item);
                    }
                }
                if (removeList.size() > 0) {
                    mParams.selectedLinkers.removeAll(removeList);
                }
            }
        }
        invalidateOptionsMenu();
    }

    /**
     * 加载旅客信息
     */
    final void loadPassengers(boolean useStatefulLayout) {
        // The request uses the stored member id; isMultCertType comes from the params and is null
        // in viewing mode.
        GetLinkerInfos.ReqBody reqBody = new GetLinkerInfos.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.isMultCertType = (mParams == null) ? null : mParams.multCertType;

        HttpTask req = new LoadPassengersTask(this, this, reqBody);
        // The stateful-layout effect is built with the caller's flag; the swipe-refresh effect is
        // always attached.
        req.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout, useStatefulLayout));
        req.appendUIEffect(SwipeRefreshLayoutConfig.build(mSwipeRefreshLayout));
        req.startRequest();
    }

    /**
     * 删除联系人
     */
    final void deletePassenger(final Linker passenger) {
        // The linker is deleted by its linkerId for the stored member; the Linker object itself is
        // also handed to the task, and a loading dialog is shown while the request runs.
        DeleteLinker.ReqBody reqBody = new DeleteLinker.ReqBody();
        reqBody.linkerId = passenger.linkerId;
        reqBody.memberId = AppPreferences.getMemberId(mContext);

        HttpTask req = new DeletePassengerTask(this, this, reqBody, passenger);
        req.appendUIEffect(DialogConfig.build(getLoadingDialog(false)));
        req.startRequest();
    }

    /**
     * Binds one Linker to a row. In selection mode it also sets the checkbox and text state from
     * mParams and from whether the linker is supported.
     */
    class PassengerViewHolder extends BaseRecyclerViewHolder<PassengerAdapter, Linker> {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView certTypeView;
        public TextView certNoView;
        public ImageView editView;

        public PassengerViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbx_selected);
            nameView = itemView.findViewById(R.id.tv_linker_name);
            certTypeView = itemView.findViewById(R.id.tv_certificate_type_name);
            certNoView = itemView.findViewById(R.id.tv_certificate_no);
            editView = itemView.findViewById(R.id.iv_edit);
        }

        @Override
        public void onBindView(PassengerAdapter itemAdapter, Linker data) {
            // 是否可乘当前舱位机票
            final boolean isSupport = JsonUtils.isTrue(data.isSupport);
            if (mParams == null) {
                // 查看乘机人
                checkBox.setVisibility(View.GONE);
            } else {
                // 选择乘机人
                boolean selected = isLinkerSelected(data);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(selected);
                // Radio drawables are used for single choice and checkbox drawables for multiple
                // choice; unsupported rows get the plain normal drawable of the same kind.
                if (isSupport && mParams.singleChoice) {
                    checkBox.setButtonDrawable(R.drawable.selector_radio_button);
                } else if (isSupport && !mParams.singleChoice) {
                    checkBox.setButtonDrawable(R.drawable.selector_checkbox);
                } else if (!isSupport && mParams.singleChoice) {
                    checkBox.setButtonDrawable(R.drawable.radio_btn_normal);
                } else if (!isSupport && !mParams.singleChoice) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_normal);
                }
                // Unsupported rows keep their checkbox visible but disabled, and their texts use
                // the disabled colour.
                checkBox.setEnabled(isSupport);

                int titleNameColor = isSupport ? R.color.primary : R.color.disabled;
                int certTypeAndNoColor = isSupport ? R.color.hint : R.color.disabled;
                nameView.setEnabled(isSupport);
                nameView.setTextColor(PassengerListActivity.this.getContext().getResources().getColor(titleNameColor));
                certTypeView.setEnabled(isSupport);
                certTypeView.setTextColor(PassengerListActivity.this.getContext().getResources().getColor(certTypeAndNoColor));
                certNoView.setEnabled(isSupport);
                certNoView.setTextColor(PassengerListActivity.this.getContext().getResources().getColor(certTypeAndNoColor));
            }
            nameView.setText(data.fullName);

            // identityInfo is dereferenced without a check, so every Linker bound here needs one.
            certTypeView.setText(data.identityInfo.certTypeName);
            certNoView.setText(data.identityInfo.certNumber);

            // 编辑联系人
            editView.setOnClickListener(new EditPassengerClickListener(this, data));
            // 选择、反选联系人
            checkBox.setOnClickListener(new PassengerCheckClickListener(this, isSupport, data));
            // In selection mode a row click handles selection and long-click is cleared; in
            // viewing mode rows react only to a long click. Both listeners are replaced on every
            // bind, because holders are reused between rows.
            if (mParams != null) {
                // 选择联系人
                itemView.setOnClickListener(new PassengerItemClickListener(this, isSupport, data));
                itemView.setOnLongClickListener(null);
            } else {
                // 不可以选择，无需点击事件
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(new PassengerItemLongClickListener(this, data));
            }
        }

        /**
         * Matches by linkerId rather than equals; an empty id on either side never counts as
         * selected.
         */
        private boolean isLinkerSelected(Linker linker) {
            for (Linker selected : mParams.selectedLinkers) {
                if (!TextUtils.isEmpty(linker.linkerId) && !TextUtils.isEmpty(selected.linkerId) && linker.linkerId.equals(selected.linkerId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Inflates item_passenger_list rows and wraps each in a PassengerViewHolder.
     */
    class PassengerAdapter extends BaseRecyclerViewAdapter {

        private PassengerAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public PassengerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot false; the RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passenger_list, parent, false);
            return new PassengerViewHolder(view);
        }

    }

}
