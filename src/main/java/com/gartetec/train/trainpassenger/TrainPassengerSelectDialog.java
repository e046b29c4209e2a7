/*
 * Shows a bottom dialog that loads the member's train passengers from a web service, lists them
 * with pull-to-refresh, and hands the confirmed selection to a listener. newInstance puts the
 * params in the arguments bundle and sets the listener. onCreate seeds the adapter with a progress
 * item and the params. onActivityCreated attaches the adapter and starts the first load. Each load
 * result replaces the adapter contents, through showPassengers or the error state. The adapter's
 * passenger list holds the selection: updateSelection, onActivityResult and the load callback
 * change it, and the confirm button reads it.
 */
package com.gartetec.train.trainpassenger;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.PassengersDialogBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.effect.LoadingDialogListener;
import app.effect.SwipeRefreshListener;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.dialog.BottomDialog;
import com.gartetec.common.passenger.BasePassengerAdapter;
import com.gartetec.common.passenger.CommonPassengerAdapter;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.PassengerListAdapter;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.edit.PassengerEditParams;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.common.passenger.pick.SwipeRefreshRequest;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;
import com.gartetec.webservice.train.traveler.GetTrainPassengers;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票乘客选择弹窗
 */
public class TrainPassengerSelectDialog extends BottomDialog {

    /**
     * Request code for the passenger edit activity; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_CODE = 0x00;

    /**
     * The params travel in the arguments bundle under "params", while the listener is kept only in
     * a field; the confirm handler checks that field for null before using it.
     */
    @NonNull
    public static TrainPassengerSelectDialog newInstance(PassengerSelectParams params, PassengerSelectListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        TrainPassengerSelectDialog dialog = new TrainPassengerSelectDialog();
        dialog.setArguments(args);
        dialog.setSelectListener(listener);
        return dialog;
    }

    private PassengersDialogBinding binding;
    @Nullable
    private PassengerSelectParams params;
    private PassengerSelectListener selectListener;
    private PassengerListAdapter adapter;
    @Nullable
    private HttpTask<GetTrainPassengers.ResBody> requestTask;
    private String headTip;
    private String identityExplain;
    private int linkColor;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the params that newInstance stored under the same key; the click handlers and
        // load callbacks below read this field.
        params = (PassengerSelectParams) getArguments().getSerializable("params");
        adapter = new PassengerListAdapter();
        // The progress item stays until the first load result, when showPassengers or onError
        // clears it with resetData.
        adapter.addItem(new BasePassengerAdapter.PassengerInfoState(StatefulLayoutState.ON_PROGRESS));
        adapter.addItem(params);
        adapter.setStateListener(new BasePassengerAdapter.NoOpListener() {
            @Override
            public void onAddClick() {
                PassengerEditParams params = new PassengerEditParams();
                params.isNew = TrainPassengerSelectDialog.this.params.isNew;
                params.isComplete = false;
                params.sourceType = TrainPassengerSelectDialog.this.params.sceneType;
                // The edit activity is started with only this fragment and REQUEST_CODE, so its
                // result comes back to onActivityResult.
                TrainPassengerEditActivity.startActivityForResult(TrainPassengerSelectDialog.this, REQUEST_CODE);
            }

            @Override
            public boolean onPassengerChecked(Linker linker, boolean isChecked) {
                // The adapter gets false when updateSelection refuses a passenger because the
                // limit is reached.
                return updateSelection(linker, isChecked);
            }

            // The error and no-result views reload the list.
            @Override
            public void onEmptyClick() {
                loadPassengers(false);
            }
        });
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_passengers, container, false);
        // Sets the colors of the pull-to-refresh spinner.
        binding.swipeRefreshLayout.setColorSchemeColors(FreeRecyclerView.SCHEMA_COLORS);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), params.eventId, "queding");
                List<Linker> linkers = adapter.getPassengers();
                int size = linkers.size();
                // An empty selection leaves the dialog open and shows a toast.
                if (size == 0) {
                    UiUtils.showToast(getContext(), R.string.passenger_not_chosen);
                    return;
                } else {
                    int childNum = 0;
                    for (Linker linker : linkers) {
                        if (PassengerType.CHILD == linker.passengerType) {
                            childNum += 1;
                        }
                        // Student and free-child passengers are rewritten to ADULT in the returned
                        // Linker objects themselves. This happens before the child-only check, so
                        // it takes effect even when that check rejects the selection.
                        if (PassengerType.STUDENT == linker.passengerType || PassengerType.FREECHILD == linker.passengerType) {
                            linker.passengerType = PassengerType.ADULT;
                        }
                    }
                    // Rejected only when every selected passenger has type 1 and the params are
                    // child-limited. A single passenger of another type lets the selection through.
                    if (childNum == size && params.isChildLimited()) {
                        UiUtils.showToast(getContext(), R.string.passenger_selected_are_child);
                        return;
                    }
                    if (selectListener != null) {
                        // The listener gets a new ArrayList, so later changes to the list returned
                        // by getPassengers don't reach it.
                        ArrayList<Linker> selectedList = new ArrayList<>();
                        selectedList.addAll(linkers);
                        selectListener.onSelected(selectedList);
                    }
                    // The dialog closes whether or not a listener was set.
                    dismiss();
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads with showLoading true, which sends queryType "1".
                loadPassengers(true);
            }
        });
        // The tip, the explanation text and the link color are cached here for showPassengers.
        // They must exist before the first load, which starts in onActivityCreated after this
        // method.
        headTip = rootView.getContext().getString(R.string.passenger_dialog_head_train_tip);
        identityExplain = rootView.getContext().getString(R.string.train_passenger_identity_explain);
        linkColor = ContextCompat.getColor(rootView.getContext(), R.color.blue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Converts 5 dp to pixels for the gap between list rows.
        int padding = UiUtils.dpToPx(getContext(), 5.0F);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize(padding));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // The first load passes false, so the request sends queryType "0".
        loadPassengers(false);
    }

    @Override
    public int getDialogHeight() {
        DisplayMetrics displayMetrics = SystemUtils.getDisplayMetrics(getContext());
        // Uses half the screen height; for example, a 1920 px tall display gives a 960 px dialog.
        return displayMetrics.heightPixels / 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit activity started with REQUEST_CODE counts. If
        // "needRefresh" is false or missing, nothing changes.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh) {
                Linker linker = (Linker) data.getSerializableExtra("params");
                // The returned passenger is merged into the selection only when params.enabled is
                // false. Otherwise the list is just reloaded.
                if (!params.enabled) {
                    List<Linker> passengers = adapter.getPassengers();
                    if (passengers == null) {
                        passengers = new ArrayList<>();
                        passengers.add(linker);
                    } else if (!passengers.contains(linker)) {
                        // At the limit the passenger is not selected, but the list is still
                        // reloaded before the method returns.
                        if (passengers.size() >= params.totalLimit) {
                            UiUtils.showToast(getContext(), params.getAdultLimitWarning(getContext()));
                            passengers.remove(linker);
                            loadPassengers(true);
                            return;
                        }
                        passengers.remove(linker);
                        passengers.add(linker);
                    }
                    // Re-checks whether the confirm button can be enabled after the merge.
                    updateConfirmButton();
                }
                // Reloads with queryType "1". The success callback then replaces the selected
                // entries with the server's copies.
                loadPassengers(true);
            }
        }
    }

    private void setSelectListener(PassengerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void updateConfirmButton() {
        // The confirm button is enabled only when at least one passenger is selected.
        binding.okText.setEnabled(adapter.getPassengers().size() > 0);
    }

    /**
     * @param item      被选中的item
     * @param isChecked 是否被选中
     */
    private boolean updateSelection(Linker item, boolean isChecked) {
        final List<Linker> passengers = adapter.getPassengers();
        // In this mode an item that arrives unchecked becomes the only selection, and a checked
        // item leaves the selection as it was. The whole list is redrawn in both cases.
        if (params.showCertSupportTip) {
            if (!isChecked) {
                passengers.clear();
                passengers.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (isChecked) {
                // Collects every entry equal to the item and removes them after the loop. This
                // avoids changing the list while iterating it, and it also clears duplicates.
                List<Linker> olds = new ArrayList<>();
                for (Linker old : passengers) {
                    if (old.equals(item)) {
                        olds.add(old);
                    }
                }
                if (olds.size() > 0) { // remove all equal items
                    passengers.removeAll(olds);
                }
            } else {
                // Refuses the item at the limit. For example, with totalLimit 5 and 5 already
                // selected, a toast is shown and false is returned before the button is updated.
                if (passengers.size() >= params.totalLimit) {
                    UiUtils.showToast(getContext(), params.getAdultLimitWarning(getContext()));
                    return false;
                }
                // The contains check keeps the same passenger from being added twice.
                if (!passengers.contains(item)) {
                    passengers.add(item);
                }
            }
        }
        updateConfirmButton();
        return true;
    }

    private void loadPassengers(boolean showLoading) {
        //构造reqBody
        GetTrainPassengers.ReqBody reqBody = new GetTrainPassengers.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.accountNo = TrainPreferences.getLoginNo(getContext());
        // showLoading only chooses queryType "1" or "0". The loading-dialog effect is added to
        // every request.
        if (showLoading) {
            reqBody.queryType = "1";
        } else {
            reqBody.queryType = "0";
        }
        // The task is kept in requestTask so that onDestroyView can cancel it. The
        // SwipeRefreshRequest is tied to this dialog's swipe layout.
        requestTask = new HttpTask<GetTrainPassengers.ResBody>(new SwipeRefreshRequest(getContext(),
                binding.swipeRefreshLayout), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetTrainPassengers.ResBody> result) {
                super.onSuccess(result);
                GetTrainPassengers.ResBody resBody = result.getResponse().getBody();
                // A null or empty list goes to showPassengers with an empty list, which adds the
                // NO_RESULT state.
                if (resBody.linkerList != null && resBody.linkerList.size() > 0) {
                    List<Linker> linkerList = new ArrayList<>();
                    // Only passengers whose certificate type id is in the selectable set are
                    // shown. The rest are left out of the list.
                    List<Integer> certTypes = PassengerCertTypeHelper.getSelectableCertTypes();
                    for (Linker linker : resBody.linkerList) {
                        if (certTypes.contains(linker.identityInfo.certTypeId)) {
                            linkerList.add(linker);
                        }
                    }
                    showPassengers(linkerList);
                    // When params.enabled is false, each selected passenger found in the full
                    // server list is swapped for the server copy. This uses the unfiltered list,
                    // so the certificate filter above does not drop a passenger from the
                    // selection.
                    if (!params.enabled) {
                        for (Linker newer : resBody.linkerList) {
                            // The selection is fetched again from the adapter on each pass.
                            List<Linker> passengers = adapter.getPassengers();
                            if (passengers.contains(newer)) {
                                passengers.remove(newer);
                                // A passenger stays selected only with checkStatus 1 and a true
                                // canBuyNow. For example, checkStatus 1 with canBuyNow false
                                // removes the passenger from the selection.
                                boolean canBuy = newer.checkStatus == 1
                                        && JsonUtils.isTrueString(newer.canBuyNow);
                                if (canBuy) {
                                    passengers.add(newer);
                                }
                            }
                        }
                    }
                } else {
                    showPassengers(new ArrayList<Linker>());
                }
                // Runs after the selection is re-synced, so the button matches the pruned
                // selection.
                updateConfirmButton();
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // A failed load shows the error view in place of the list, not endless progress.
                adapter.resetData();
                adapter.addItem(new BasePassengerAdapter.PassengerInfoState(StatefulLayoutState.NO_NETWORK));
                // Redraws the list so the error view replaces what was shown before.
                adapter.notifyDataSetChanged();
            }
        };
        // Adds the swipe-refresh indicator and a loading dialog with the loading message to this
        // request.
        requestTask.appendUIEffect(SwipeRefreshListener.create());
        requestTask.appendUIEffect(LoadingDialogListener.createWithMessageResId(R.string.loading));
        requestTask.startRequest();
    }

    @Override
    public void onDestroyView() {
        // Cancels any load still running and clears the field before the view is torn down; the
        // callbacks use binding and adapter.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        super.onDestroyView();
    }

    private void showPassengers(@NonNull List<Linker> linkers) {
        // Rebuilds the rows in order: head tip text, an item of type 3, the passengers, NO_RESULT
        // if there are none, and the identity explanation when passengerType is 2.
        adapter.resetData();
        adapter.addItem(new CommonPassengerAdapter.TextItem(2, headTip));
        adapter.addItem(new BaseItem(3));
        adapter.addItems(linkers);
        if (linkers.size() == 0) {
            adapter.addItem(new BasePassengerAdapter.PassengerInfoState(StatefulLayoutState.NO_RESULT));
        }
        if (params.passengerType == 2) {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            StyledTextBuilder styledTextBuilder = new StyledTextBuilder(identityExplain);
            styledTextBuilder.setForegroundColor(linkColor);
            // Makes the identity explanation a clickable span in linkColor. A tap records an event
            // and opens a fixed page in WebViewActivity.
            styledTextBuilder.setClickableSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Tracker.trackEvent(getContext(), params.eventId, "sfheyansm");
                    String url = "https://topics.example/train/12306IdentityCheck.html";
                    CommonStartParams commonStartParams = new CommonStartParams(url);
                    WebViewActivity.startActivity(getContext(), commonStartParams);
                }
            });
            builder.append(styledTextBuilder);
            adapter.addItem(new CommonPassengerAdapter.TextItem(2, builder.build()));
        }
    }

}
