/*
 * Shows a bottom sheet of the member's saved passengers and lets the user pick one or several
 * within adult, child and total limits. On confirm it hands the picked Linker list to a
 * PassengerSelectListener. The current selection is the adapter's passenger list. updateSelection,
 * the server reconciliation in loadPassengers and onActivityResult all edit that list in place,
 * then call notifyDataSetChanged. Params travel through the fragment arguments and the
 * saved-instance Bundle under the key "params". The view binding must exist before any load runs,
 * and a running request is cancelled when a new load starts or the view is destroyed.
 */
package com.gartetec.common.passenger.pick;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.UiUtils;
import app.util.SystemUtils;
import app.databinding.PassengersDialogBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.SwipeRefreshListener;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.dialog.BottomDialog;
import com.gartetec.common.passenger.BasePassengerAdapter;
import com.gartetec.common.passenger.CommonPassengerAdapter;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.edit.PassengerEditActivity;
import com.gartetec.common.passenger.edit.PassengerEditParams;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 乘车人选择弹窗
 */
public class PassengerListDialog extends BottomDialog {

    /**
     * Request code for PassengerEditActivity; onActivityResult only acts on results that carry
     * this code together with RESULT_OK.
     */
    private static final int requestCode = 101;

    /**
     * Set in createContentView; everything that touches it must run after that, which is why the
     * first load starts in onActivityCreated.
     */
    private PassengersDialogBinding binding;

    /**
     * Built by params.createAdapter() in onCreate; its passenger list is the selection that
     * confirmation, the limit checks and the confirm button all read.
     */
    protected CommonPassengerAdapter adapter;

    /**
     * May be null; confirmSelection then only dismisses the dialog.
     */
    protected PassengerSelectListener selectListener;

    /**
     * Not null after onCreate, which falls back to default params, so the rest of the class
     * dereferences it without checks.
     */
    @Nullable
    protected PassengerSelectParams params;

    /**
     * The request in flight, kept so that a new load or onDestroyView can cancel it.
     */
    @Nullable
    private HttpTask<GetLinkerInfos.ResBody> requestTask;

    /**
     * 常用联系人选择
     *
     * @param params   加载参数
     * @param listener 选择后事件监听
     * @return 弹窗实例
     */
    @NonNull
    public static PassengerListDialog newInstance(PassengerSelectParams params,
                                                  PassengerSelectListener listener) {
        // The listener is not put into the Bundle, so a dialog recreated by the system gets its
        // params back but has no listener until setSelectListener is called again.
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        PassengerListDialog dialog = new PassengerListDialog();
        dialog.setArguments(bundle);
        dialog.setSelectListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh dialog reads params from its arguments; a recreated one reads the copy that
        // onSaveInstanceState wrote under the same key.
        if (savedInstanceState == null) {
            // 根据Bundle中信息初始化
            params = (PassengerSelectParams) getArguments()
                    .getSerializable("params");
        } else {
            // 根据Bundle中信息初始化
            params = (PassengerSelectParams) savedInstanceState
                    .getSerializable("params");
        }
        if (params == null) {
            // 初始化参数Model
            params = new PassengerSelectParams(new PassengerParams());
        }
        // The adapter starts with the params item and a loading-state row, so a spinner shows
        // until the first response rebuilds the list.
        adapter = params.createAdapter();
        adapter.addItem(params);
        // 默认状态是加载中
        adapter.addItem(new BasePassengerAdapter.PassengerInfoState(StatefulLayoutState.ON_PROGRESS));

        // Routes row actions back into the dialog. Add and edit open PassengerEditActivity with
        // requestCode. A check goes through updateSelection and then refreshes the confirm button.
        // A tap on the empty state reloads.
        adapter.setStateListener(new BasePassengerAdapter.NoOpListener() {
            // 新增 乘车人 回调
            @Override
            public void onAddClick() {
                PassengerEditParams editParams = new PassengerEditParams();
                editParams.isNew = params.isMultiCertType;
                editParams.isComplete = params.isComplete;
                editParams.sourceType = params.sceneType;// 来源类型
                editParams.passengerType = params.passengerType; // 乘车人类型
                editParams.isReadOnly = params.singleSelect;
                editParams.projectModel = params.projectModel;// 项目信息
                PassengerEditActivity.startActivityForResult(PassengerListDialog.this, editParams, requestCode);
            }

            // 编辑 乘车人 回调
            @Override
            public void onPassengerSelected(boolean isSupport, Linker item) {
                PassengerEditParams editParams = new PassengerEditParams();
                editParams.isNew = isSupport;
                editParams.isComplete = params.isComplete;
                editParams.sourceType = params.sceneType;// 来源类型
                editParams.linker = item;
                editParams.passengerType = params.passengerType; // 乘车人类型
                editParams.isReadOnly = params.singleSelect;
                editParams.projectModel = params.projectModel;// 项目信息
                PassengerEditActivity.startActivityForResult(PassengerListDialog.this, editParams, requestCode);
            }

            // 选择乘车人回调
            @Override
            public boolean onPassengerChecked(@NonNull Linker linker, boolean isSelected) {
                // The return value tells the adapter whether the selection changed and the rows
                // need redrawing.
                boolean ret = updateSelection(linker, isSelected);
                updateConfirmButton();
                return ret;
            }

            // 空页面 点击回调
            @Override
            public void onEmptyClick() {
                loadPassengers();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the dialog is recreated.
        outState.putSerializable("params", params);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // binding
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_passengers, container, false);

        // 使用预定义的颜色
        binding.swipeRefreshLayout.setColorSchemeColors(FreeRecyclerView.SCHEMA_COLORS);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 取消
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pull-to-refresh runs the same load; loadPassengers cancels any request still running
        // first.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPassengers();
            }
        });
    }

    /**
     * In multi-select mode, a selection made only of children is refused with a toast while
     * params.isChildLimited() holds. For example, three picked passengers that are all CHILD leave
     * the dialog open. An empty selection also matches (0 children of 0), but the confirm button
     * is disabled then.
     */
    protected void confirmSelection() {
        if (!params.singleSelect) {
            List<Linker> linkers = adapter.getPassengers();
            int count = linkers.size(); // 乘车人数量
            int childCount = 0;
            for (Linker linker : linkers) {
                if (PassengerType.CHILD == linker.passengerType) {
                    childCount++; // 儿童数量
                }
            }
            if (childCount == count && params.isChildLimited()) {
                // 乘车人都是儿童
                UiUtils.showToast(getContext(), R.string.passenger_selected_are_child);
                return;
            }
        }
        // Dismisses before calling back and passes a new ArrayList holding the selection, so later
        // changes to the adapter's list don't reach the receiver.
        dismiss();
        if (selectListener != null) {
            ArrayList<Linker> linkers = new ArrayList<>();
            linkers.addAll(adapter.getPassengers());
            selectListener.onSelected(linkers);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds a 5dp gap between rows. The adapter is attached and the first load started here
        // because the binding exists by this point.
        int dp5 = UiUtils.dpToPx(getContext(), 5f);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize(dp5));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        loadPassengers();
    }

    /**
     * Rebuilds the rows in display order: a tip (train or general), a divider, the passengers, the
     * server remark when not empty, and a no-result row when the list is empty. It does not notify
     * the adapter; onSuccess does that after reconciling the selection.
     */
    private void showPassengers(@NonNull List<Linker> linkers, String remark) {
        adapter.resetData();
        if (params.isTrain()) {
            // 火车票的提示
            adapter.addItem(
                    new CommonPassengerAdapter.TextItem(2, getString(R.string.passenger_dialog_head_train_tip)));
        } else {
            // 普通提示
            adapter.addItem(new CommonPassengerAdapter.TextItem(2, getString(R.string.passenger_dialog_head_common_tip)));
        }
        // 间隔线
        adapter.addItem(new BaseItem(3));
        adapter.addItems(linkers);
        if (!TextUtils.isEmpty(remark)) {
            adapter.addItem(new CommonPassengerAdapter.TextItem(2, remark));
        }
        // 显示无数据界面
        if (linkers.size() == 0) {
            adapter.addItem(new BasePassengerAdapter.PassengerInfoState(StatefulLayoutState.NO_RESULT));
        }
    }

    /**
     * Builds the request from the stored member id and params. It cancels any earlier request so
     * only the latest response fills the list, then shows either the result or an error state.
     */
    private void loadPassengers() {
        // 请求体
        final GetLinkerInfos.ReqBody body = new GetLinkerInfos.ReqBody();
        body.memberId = AppPreferences.getMemberId(getContext());
        body.identityType = params.identityType;
        // The server flag is sent as the string "1" or "0".
        body.isMultCertType = params.isMultiCertType ? "1" : "0";
        body.identityType = params.identityType;

        // 开始请求
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        // SwipeRefreshRequest hands this task the dialog's SwipeRefreshLayout, together with the
        // SwipeRefreshListener effect appended below.
        requestTask = new HttpTask<GetLinkerInfos.ResBody>(
                new SwipeRefreshRequest(getContext(), binding.swipeRefreshLayout), body) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetLinkerInfos.ResBody> result) {
                super.onSuccess(result);
                GetLinkerInfos.ResBody resBody = result.getResponse().getBody();
                // A null linkerList is shown as an empty list, which adds the no-result row.
                showPassengers(resBody.linkerList != null ? resBody.linkerList : new ArrayList<Linker>(),
                        resBody.remark);
                // 已选中乘车人集合
                List<Linker> checkedLinkers = adapter.getPassengers();
                // 更新选人信息中乘车人状态
                if (resBody.linkerList != null && resBody.linkerList.size() > 0
                        && checkedLinkers.size() > 0) {
                    // Reconciles the selection with the fresh data, matching by equals. Each
                    // selected passenger that comes back is replaced at the same index by the
                    // server's object if still supported, or dropped if not. For example, with [A,
                    // B] selected and B returned with isSupport false, the selection becomes [A].
                    // Selected passengers missing from the response stay as they were.
                    for (Linker linker : resBody.linkerList) {
                        if (checkedLinkers.contains(linker)) {
                            int idx = checkedLinkers.indexOf(linker);
                            checkedLinkers.remove(idx);
                            if (JsonUtils.isTrueString(linker.isSupport)) {
                                checkedLinkers.add(idx, linker);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateConfirmButton();
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // Only a no-network error gets its own state; every other error shows the
                // no-result state.
                StatefulLayoutState state = error.getNetworkState() == ResultCode.NO_NETWORK ?
                        StatefulLayoutState.NO_NETWORK : StatefulLayoutState.NO_RESULT;
                // The list is cut down to a single state row, so the passengers disappear until a
                // later load succeeds.
                adapter.resetData();
                adapter.addItem(new BasePassengerAdapter.PassengerInfoState(state));
                adapter.notifyDataSetChanged();
            }
        };
        requestTask.appendUIEffect(SwipeRefreshListener.create());
        requestTask.startRequest();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes, so that no response handler runs against a binding whose
        // views are gone.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        super.onDestroyView();
    }

    /**
     * 更新当前选择的乘车人，若有更新则返回true，否则返回false
     *
     * @param linker     乘车人
     * @param isSelected 是否被选中
     * @return true，有更新，用于刷新界面
     */
    private boolean updateSelection(@NonNull Linker linker, boolean isSelected) {
        // isSelected is the passenger's current state, so true means the user is unchecking. In
        // single-select mode unchecking is ignored and returns false, while checking replaces the
        // one selection through setPassenger. In multi-select mode unchecking removes every equal
        // entry, while checking applies the limits first and adds the passenger only if it is not
        // already there.
        if (params.singleSelect) {
            // 只选一个人，删除之前的选择
            if (isSelected) {
                return false;
            } else {
                adapter.setPassenger(linker);
            }
        } else {
            List<Linker> fellowLinkers = adapter.getPassengers();
            if (isSelected) {
                // 去除当前的linker
                Iterator<Linker> iterator = fellowLinkers.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(linker)) {
                        iterator.remove();
                    }
                }
            } else {
                // With adultLimitEnabled, adults may fill totalLimit minus childLimit places. For
                // example, totalLimit 9 and childLimit 4 allow 5, so a sixth adult is refused with
                // a toast. A child is refused once countChildren() reaches childLimit, but only
                // while params.isChildLimited() holds.
                if (params.adultLimitEnabled) {
                    // 选择多人，若当前选择的为大人，但是成人数量满了，则不能选择
                    if (isSelectable(linker) && countAdults() >= params.totalLimit - params.childLimit) {
                        UiUtils.showToast(getContext(), params.getAdultLimitWarning(getContext()));
                        return false;
                    } else if (PassengerType.CHILD == linker.passengerType
                            && params.isChildLimited() && countChildren() >= params.childLimit) {
                        // 乘车人类型为儿童，且儿童数量达到上限
                        UiUtils.showToast(getContext(), params.getChildLimitWarning(getContext()));
                        return false;
                    }
                    // 不能选择超过规定数量的联系人
                } else if (fellowLinkers.size() >= params.totalLimit) {
                    // Without adult limits only the total is checked, and the adult warning text
                    // is reused for it.
                    UiUtils.showToast(getContext(), params.getAdultLimitWarning(getContext()));
                    return false;
                }

                // Stops the same passenger from being added twice.
                if (!fellowLinkers.contains(linker)) {
                    fellowLinkers.add(linker);
                }
            }
        }
        return true;
    }

    @Override
    public int getDialogHeight() {
        DisplayMetrics metrics = SystemUtils.getDisplayMetrics(getContext());
        // Three fifths of the screen height, e.g. 1152 px on a display 1920 px tall.
        return metrics.heightPixels * 3 / 5;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PassengerListDialog.requestCode) {
            boolean needRefresh = PassengerEditActivity.isNeedRefresh(data);
            // The edited passenger comes back under the "params" extra and is matched against the
            // selection by equals.
            Linker linker = (Linker) data.getSerializableExtra("params");
            List<Linker> linkers = adapter.getPassengers();

            // 如果选项中包含编辑的乘车人，则临时去除列表中的东西
            if (linkers.contains(linker)) {
                // Removing the old copy first means it doesn't count against the limits, and lets
                // updateSelection put the edited object back.
                linkers.remove(linker);
            }
            // If the edited passenger is added back, the list is redrawn and reloaded. If a limit
            // refuses it, any remaining equal entry is removed so no stale copy stays selected,
            // again followed by a reload.
            if (updateSelection(linker, false)) {
                adapter.notifyDataSetChanged();
                needRefresh = true;
            } else if (linkers.contains(linker)) {
                // 确保编辑完成后选择列表里有最新的乘车人
                linkers.remove(linker);
                adapter.notifyDataSetChanged();
                needRefresh = true;
            }

            // needRefresh may already be true from the edit screen's result, even when the
            // selection did not change.
            if (needRefresh) {
                loadPassengers();
            }
        }
    }

    public void setSelectListener(PassengerSelectListener listener) {
        selectListener = listener;
    }

    /**
     * The confirm button is enabled only while at least one passenger is selected. The click
     * listener is set again on each call that enables it; a disabled button keeps its old listener
     * but gets no clicks.
     */
    protected void updateConfirmButton() {
        boolean enabled = adapter.getPassengers().size() > 0;
        binding.okText.setEnabled(enabled);
        if (enabled) {
            binding.okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    // 埋点：确定
                    Tracker.trackEvent(view.getContext(), params.eventId, "queding");
                    confirmSelection();
                }
            });
        }
    }

    /**
     * When sceneType is 2 every selected passenger counts as an adult; otherwise only ADULT
     * entries are counted.
     */
    private int countAdults() {
        List<Linker> linkers = adapter.getPassengers();
        int count = 0;
        if (params.sceneType == 2) {
            count = linkers.size();
        } else {
            // 仅选择成人
            for (Linker linker : linkers) {
                if (PassengerType.ADULT == linker.passengerType) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Mirrors countAdults: when sceneType is 2 it returns 0, so children don't count toward the
     * child limit there.
     */
    private int countChildren() {
        List<Linker> linkers = adapter.getPassengers();
        int count = 0;
        if (params.sceneType != 2) {
            for (Linker linker : linkers) {
                if (PassengerType.CHILD == linker.passengerType) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Decides whether a passenger takes an adult place: anyone when sceneType is 2, otherwise only
     * ADULT.
     */
    private boolean isSelectable(@NonNull Linker linker) {
        if (params.sceneType == 2) {
            return true;
        } else {
            // 仅可选择成人
            return PassengerType.ADULT == linker.passengerType;
        }
    }

}
