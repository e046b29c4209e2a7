/*
 * Train passenger picker that, on confirm, may run an IdentityVerify request before handing the
 * chosen Linker list to the select listener and dismissing. A DoorServerOption read from the
 * arguments in onCreate decides whether verification runs and whether a door-delivery choice is
 * offered; without one both are off and the selection is delivered directly. When verification
 * fails, a dialog lets the user buy via 12306, drop the failed passengers and keep selecting, or,
 * if delivery is allowed, pick door delivery and proceed. Only one verification request is held at
 * a time, and it is cancelled when the dialog pauses.
 */
package com.gartetec.train.trainpassenger;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;
import com.gartetec.webservice.train.login.IdentityVerify;

import app.util.Tracking;
import app.http.HttpTask;
import app.http.HttpResult;
import app.effect.LoadingDialogListener;
import app.servicetype.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainPassengerCommonDialog extends PassengerListDialog {

    /**
     * Argument key for the DoorServerOption passed to the factory.
     */
    public static final String EXTRA_DOOR_SERVER = "extraDoorServer";
    /**
     * 仅用于统计, 不参与req body
     */
    @NonNull
    private Tracking.RequestTracker tracker = new Tracking.RequestTracker();
    /**
     * The verification request in flight; it is cancelled before being replaced and in onPause.
     */
    private HttpTask verifyTask;
    @Nullable
    private DoorServerOption doorServerOption;

    /**
     * Passing null makes onCreate substitute an option with both flags false, so confirming skips
     * verification.
     */
    @NonNull
    public static PassengerListDialog newInstanceWithoutDoorServer(PassengerSelectParams params,
            PassengerSelectListener selectListener) {
        return newInstanceWithDoorServer(params, null, selectListener);
    }

    @NonNull
    public static TrainPassengerCommonDialog newInstanceWithDoorServer(PassengerSelectParams params,
            DoorServerOption doorServerOption,
            PassengerSelectListener selectListener) {
        // The listener is set directly on the instance, while params and the option travel in the
        // arguments bundle.
        final Bundle args = new Bundle();
        args.putSerializable("params", params);
        args.putSerializable(EXTRA_DOOR_SERVER, doorServerOption);
        final TrainPassengerCommonDialog dialog = new TrainPassengerCommonDialog();
        dialog.setArguments(args);
        dialog.setSelectListener(selectListener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be non-null, which holds when the dialog is built through
        // either factory.
        doorServerOption =
                (DoorServerOption) getArguments().getSerializable(EXTRA_DOOR_SERVER);
        if (doorServerOption == null) {
            doorServerOption = new DoorServerOption(false, false);
        }
    }

    /**
     * 提交按钮，选择完成乘客后执行
     */
    @Override
    protected void confirmSelection() {
        // When showCertSupportTip is set, both checks below are skipped. An empty selection is
        // rejected. A selection made only of children (passengerType 1) is rejected when
        // params.isChildLimited() is true.
        if (!params.showCertSupportTip) {
            // Example: with isChildLimited() true, three selected children are rejected, while one
            // adult plus two children pass.
            final List<Linker> listChecked = adapter.getPassengers();
            int selectedTotal = listChecked.size();
            int childCount = 0;
            for (Linker linker : listChecked) {
                // 1：儿童
                childCount = (PassengerType.CHILD == linker.passengerType)
                        ? childCount + 1 : childCount;
            }
            if (selectedTotal == 0) {
                UiUtils.showToast(getContext(), R.string.passenger_not_chosen);
                return;
            } else if (childCount == selectedTotal && params.isChildLimited()) {
                UiUtils.showToast(getContext(), R.string.passenger_selected_are_child);
                return;
            }
        }
        // Without verification the selection is delivered and the dialog closes at once.
        if (!doorServerOption.needVerify) {
            loadPassengers();
            return;
        }

        // 乘客身份预验证
        List<IdentityVerify.PassengerInfo> passengerInfos = new ArrayList<>();
        // One PassengerInfo is built per selected linker, so the request covers the whole current
        // selection.
        for (Linker linkerPosition : adapter.getPassengers()) {
            passengerInfos.add(new IdentityVerify.PassengerInfo(linkerPosition));
        }
        IdentityVerify.ReqBody body = new IdentityVerify.ReqBody();
        body.passengers.addAll(passengerInfos);
        body.canDelivered = doorServerOption.canDeliver ? "1" : "0";
        // Cancels any earlier verification still running before a new one starts.
        if (verifyTask != null) {
            verifyTask.cancel(true);
        }
        // DefaultViewHost is overridden only to supply this dialog's tracker for request
        // statistics.
        verifyTask = new HttpTask<IdentityVerify.ResBody>(new DefaultViewHost(getContext()) {
            @Override
            public Tracking.RequestTracker getTracker() {
                return tracker;
            }
        }, body) {
            @Override
            protected void onSuccess(@NonNull final HttpResult<IdentityVerify.ResBody> result) {
                super.onSuccess(result);
                final IdentityVerify.ResBody resBody = result.getResponse().getBody();
                // A true resultCode delivers the selection; anything else opens a dialog showing
                // the server's note with two or three buttons.
                if (JsonUtils.isTrueString(resBody.resultCode)) {
                    loadPassengers();
                } else {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(TrainPassengerCommonDialog.this.getContext());
                    builder.setMessage(resBody.note);
                    // This button dismisses only when the listener implements
                    // TicketChoiceListener; with a plain listener it just logs the event and the
                    // picker stays open.
                    builder.setNegativeButton(R.string.passenger_12306_ticket,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The fragment may be detached by the time the button is
                                    // tapped, so a null context ends the handler early.
                                    if (TrainPassengerCommonDialog.this.getContext() == null) {
                                        return;
                                    }
                                    Tracker.trackEvent(TrainPassengerCommonDialog.this.getContext(),
                                            TrainPassengerCommonDialog.this.params.eventId,
                                            "12306goupiao");
                                    if (selectListener != null
                                            && selectListener instanceof TicketChoiceListener) {
                                        ((TicketChoiceListener) selectListener).onBuy12306();
                                        TrainPassengerCommonDialog.this.dismiss();
                                    }
                                }
                            });
                    builder.setNeutralButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (TrainPassengerCommonDialog.this.getContext() == null) {
                                        return;
                                    }
                                    Tracker.trackEvent(TrainPassengerCommonDialog.this.getContext(),
                                            TrainPassengerCommonDialog.this.params.eventId,
                                            "guanbi");
                                    // Example: with A, B and C selected and B listed as failed,
                                    // the selection becomes A and C. A match needs the name, cert
                                    // type id and true cert number to agree.
                                    if (resBody.failedPassengers != null) {
                                        final List<Linker> listChecked =
                                                adapter.getPassengers();
                                        List<Linker> newList = new ArrayList<>();
                                        newList.addAll(listChecked);
                                        // The loop walks the original list while removing from the
                                        // copy, which avoids a ConcurrentModificationException;
                                        // break stops after the first matching failure entry.
                                        for (Linker linker : listChecked) {
                                            for (IdentityVerify.PassengerInfo passengerInfo : resBody.failedPassengers) {
                                                if (passengerInfo.passengerName
                                                        .equals(linker.fullName) &&
                                                        passengerInfo.cardType ==
                                                                linker.identityInfo.certTypeId &&
                                                        passengerInfo.cardNo
                                                                .equals(linker.identityInfo.certNumberTrue)) {
                                                    newList.remove(linker);
                                                    break;
                                                }
                                            }
                                        }
                                        // The picker stays open with the trimmed selection, and
                                        // the confirm button is refreshed to match it.
                                        adapter.setPassengers(newList);
                                        updateConfirmButton();
                                    }
                                }
                            });
                    // The delivery button exists only when canDeliver is set.
                    if (doorServerOption.canDeliver) {
                        builder.setPositiveButton(R.string.passenger_door_server,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (TrainPassengerCommonDialog.this.getContext() == null) {
                                            return;
                                        }
                                        Tracker.trackEvent(
                                                TrainPassengerCommonDialog.this.getContext(),
                                                TrainPassengerCommonDialog.this.params.eventId,
                                                "songpiaoshangmen");
                                        if (selectListener != null
                                                && selectListener instanceof TicketChoiceListener) {
                                            ((TicketChoiceListener) selectListener)
                                                    .onDoorServer();
                                        }
                                        // Proceeds with the full selection, failed passengers
                                        // included.
                                        loadPassengers();
                                    }
                                });
                    }
                    builder.show();
                }
            }
        };
        verifyTask.appendUIEffect(LoadingDialogListener.createCancelable(false));
        verifyTask.startRequest(true);
    }

    /**
     * The listener gets a fresh ArrayList copy of the adapter's passengers; the dialog is
     * dismissed even when no listener is set.
     */
    private void loadPassengers() {
        if (selectListener != null) {
            final ArrayList<Linker> listChecked = new ArrayList<>();
            listChecked.addAll(adapter.getPassengers());
            selectListener.onSelected(listChecked);
        }
        dismiss();
    }

    /**
     * Cancelling here keeps a verification result from arriving while the dialog is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (verifyTask != null) {
            verifyTask.cancel(true);
        }
    }

    /**
     * Serializable so it can be stored in the fragment's arguments Bundle.
     */
    static class DoorServerOption implements Serializable {
        boolean needVerify;// 是否需要验证
        boolean canDeliver;// 是否可以送票上门

        DoorServerOption(boolean needVerify, boolean canDeliver) {
            this.needVerify = needVerify;
            this.canDeliver = canDeliver;
        }
    }

    /**
     * The failure dialog checks for this type with instanceof; a plain PassengerSelectListener
     * never receives the door-delivery or 12306 callbacks.
     */
    interface TicketChoiceListener extends PassengerSelectListener {
        void onDoorServer();

        void onBuy12306();
    }
}
