/*
 * Shows the selected train passengers on a form, split into adults and children, with controls to
 * open a selection dialog, add a child and delete rows. setup must run before any click or setter,
 * because they all read params. The selection dialogs report back through proxyListener. Its
 * onSelected splits the list again, passes it to the outside listener and redraws. Delete clicks
 * and handleEditResult change the two lists and redraw. The two lists are the only selection
 * state, and the getters return them directly.
 */
package com.gartetec.train.trainpassenger;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ViewTrainPassengerSelectionBinding;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.edit.PassengerEditActivity;
import com.gartetec.common.passenger.edit.PassengerEditParams;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客列表和新增按钮
 */
public class TrainPassengersSelectionView extends LinearLayout {

    /**
     * Page id used only for the add-child tracking event; the other events use params.eventId.
     */
    public static final String PAGE_ID = "cbd_065";

    private ViewTrainPassengerSelectionBinding binding;
    /**
     * Holds only linkers of type ADULT. children holds every other type, so any non-adult
     * passenger is drawn as a child row.
     */
    @NonNull
    private ArrayList<Linker> adults = new ArrayList<>();
    @NonNull
    private ArrayList<Linker> children = new ArrayList<>();
    private SelectionListener listener;
    /**
     * Given to the dialogs in place of the outside listener. It forwards each callback only if a
     * listener is set, and onSelected first rebuilds the local lists.
     */
    @NonNull
    private SelectionListener proxyListener = new SelectionListener() {
        @Override
        public void onPassengerDelete(Linker linker) {
            if (listener != null) {
                listener.onPassengerDelete(linker);
            }
        }

        @Override
        public void onChildDelete(Linker linker) {
            if (listener != null) {
                listener.onChildDelete(linker);
            }
        }

        @Override
        public void onAddClick() {
            if (listener != null) {
                listener.onAddClick();
            }
        }

        @Override
        public void onEmptyClick() {
            if (listener != null) {
                listener.onEmptyClick();
            }
        }

        @Override
        public void onDialogShown() {
            if (listener != null) {
                listener.onDialogShown();
            }
        }

        @Override
        public void onSelected(@NonNull ArrayList<Linker> list) {
            // Both lists are rebuilt from scratch, so the dialog's result replaces the earlier
            // selection completely.
            adults.clear();
            children.clear();
            for (Linker linker : list) {
                if (linker.passengerType == PassengerType.ADULT) {
                    adults.add(linker);
                } else {
                    children.add(linker);
                }
            }
            if (listener != null) {
                listener.onSelected(list);
            }
            // The rows are redrawn after the outside listener has seen the list.
            refreshPassengers();
        }
    };
    private PassengerSelectParams params;
    private int requestCode;

    public TrainPassengersSelectionView(Context context) {
        super(context);
        init(context);
    }

    public TrainPassengersSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainPassengersSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout with attachToRoot true, so its views become children of this
        // LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_passenger_selection, this, true);

        binding.passengerSelectionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        binding.editBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        binding.addChildLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), PAGE_ID, "tjertongpiao");
                // Blocks a new child only when the total equals the limit exactly. For example,
                // with totalLimit 5, 3 adults and 2 children show the warning with "5", while 3
                // and 1 go on to open an add screen.
                if (getSelectedAdults().size() + getSelectedChildren().size() == params.totalLimit) {
                    String warning = getResources().getString(R.string.train_order_write_passenger_beyond_limit,
                            String.valueOf(params.totalLimit));
                    UiUtils.showToast(getContext(), warning);
                    return;
                }
                // passengerType 2 opens the child-ticket screen. Other values open the passenger
                // editor for a forced new passenger with sourceType 1. Both casts require the
                // context to be a BaseActivity, and both results go to that activity under
                // requestCode.
                if (params.passengerType == 2) {
                    TrainChildTicketAddActivity.startActivityForResult((BaseActivity) getContext(), true, requestCode);
                } else {
                    // This local params hides the field, which is why the field is reached through
                    // the qualified this.
                    PassengerEditParams params = new PassengerEditParams();
                    params.isNew = true;
                    params.sourceType = 1;
                    params.passengerType = TrainPassengersSelectionView.this.params.passengerType;
                    params.isForced = true;
                    PassengerEditActivity.startActivityForResult((BaseActivity) getContext(), params, requestCode);
                }
            }
        });
    }

    /**
     * Copies the given params into a new PassengerSelectParams and fixes the title and three
     * flags. The final refresh already reads bookingMode from the copy.
     */
    public void setup(@NonNull PassengerParams params, int requestCode, SelectionListener listener) {
        this.listener = listener;
        this.params = new PassengerSelectParams(params);
        this.params.title = getContext().getString(R.string.train_passenger_chose_passenger);
        this.params.enabled = false;
        this.params.showCertSupportTip = false;
        this.params.adultLimitEnabled = false;
        this.requestCode = requestCode;
        refreshPassengers();
    }

    public void setTrainModel(int trainModel) {
        // The setters change params in place, and the changes are read the next time a dialog
        // opens or add-child is tapped.
        params.passengerType = trainModel;
    }

    public void setNeedCheckIdentity(boolean needCheckIdentity) {
        this.params.needCheckIdentity = needCheckIdentity;
    }

    public void setNeedDoorServer(boolean needDoorServer) {
        params.needDoorServer = needDoorServer;
    }

    private void showSelectDialog() {
        Tracker.trackEvent(getContext(), params.eventId, "tjchengke");
        // The current selection is passed in as preselected linkers, and adultLimitEnabled is
        // reset to false on each open.
        params.linkers = getSelectedPassengers();
        params.adultLimitEnabled = false;
        // passengerType 2 uses TrainPassengerSelectDialog with proxyListener. Other values use the
        // common dialog with the identity and door-server options, and only that path calls
        // onDialogShown first.
        if (params.passengerType == 2) {
            params.sceneType = 1;
            TrainPassengerSelectDialog dialog =
                    TrainPassengerSelectDialog.newInstance(params, proxyListener);
            dialog.showIn(getContext());
        } else {
            proxyListener.onDialogShown();
            params.sceneType = 1;
            TrainPassengerCommonDialog.DoorServerOption option = new TrainPassengerCommonDialog.DoorServerOption(params.needCheckIdentity, params.needDoorServer);
            // Maps the dialog's choices onto the listener: buy-from-12306 goes to onEmptyClick,
            // the door service to onAddClick, and a selection to onSelected.
            TrainPassengerCommonDialog dialog = TrainPassengerCommonDialog.newInstanceWithDoorServer(params, option, new TrainPassengerCommonDialog.TicketChoiceListener() {
                @Override
                public void onBuy12306() {
                    proxyListener.onEmptyClick();
                }

                @Override
                public void onDoorServer() {
                    proxyListener.onAddClick();
                }

                @Override
                public void onSelected(ArrayList<Linker> list) {
                    proxyListener.onSelected(list);
                }
            });
            dialog.showIn(getContext());
        }
    }

    /**
     * Splits the list the same way as onSelected, but does not notify the listener.
     */
    public void setSelectedPassengers(@NonNull ArrayList<Linker> list) {
        adults.clear();
        children.clear();
        for (Linker linker : list) {
            if (linker.passengerType == PassengerType.ADULT) {
                adults.add(linker);
            } else {
                children.add(linker);
            }
        }
        refreshPassengers();
    }

    private void refreshPassengers() {
        // Every refresh removes all rows and rebuilds them from the two lists.
        binding.passengersContainer.removeAllViews();
        binding.passengerSelectionTv.setText(R.string.train_order_write_add_passenger);
        // bookingMode 2 hides add-child and switches the prompt text. Nothing in this method makes
        // add-child visible again.
        if (2 == params.bookingMode) {
            binding.addChildLayout.setVisibility(GONE);
            binding.passengerSelectionTv.setText(R.string.train_order_write_add_passenger_without_child);
        }
        // With no adults only the prompt is shown, and the children are cleared, because a child
        // row needs an adult to name.
        if (adults.size() == 0) {
            binding.passengerSelectionView.setVisibility(VISIBLE);
            binding.addLayout.setVisibility(GONE);
            children.clear();
        } else {
            binding.passengerSelectionView.setVisibility(GONE);
            binding.addLayout.setVisibility(VISIBLE);

            final int adultCount = adults.size();
            final int childCount = children.size();
            Linker linker;
            // Adult rows come first, then child rows, in list order.
            for (int i = 0; i < adultCount; i++) {
                linker = adults.get(i);
                binding.passengersContainer.addView(createPassengerView(linker));
            }
            for (int i = 0; i < childCount; i++) {
                linker = children.get(i);
                binding.passengersContainer.addView(createPassengerView(linker));
            }
            binding.passengersContainer.setVisibility(VISIBLE);
        }
    }

    private View createPassengerView(@NonNull final Linker linker) {
        // The row is inflated without a parent and then added by the caller.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_train_passengers_selection, null);
        ImageView delete = view.findViewById(R.id.iv_delete);
        TextView passengerName = view.findViewById(R.id.tv_passenger_name);
        TextView identityCard = view.findViewById(R.id.tv_identity_card);
        ImageView ivAdultFlag = view.findViewById(R.id.iv_adult_flag);

        final boolean isAdult = linker.passengerType == PassengerType.ADULT;
        if (isAdult) {
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdultDeleteClick(linker);
                }
            });
            passengerName.setText(linker.fullName);
            identityCard.setText(linker.identityInfo.certTypeName + " " + linker.identityInfo.certNumber);
            // identityType 1 gets the student icon; every other value gets the adult icon.
            if (1 == linker.identityType) {
                ivAdultFlag.setImageResource(R.drawable.ic_train_ticket_student);
            } else {
                ivAdultFlag.setImageResource(R.drawable.ic_train_ticket_adult);
            }
            passengerName.setVisibility(VISIBLE);
            identityCard.setVisibility(VISIBLE);
        } else {
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildDeleteClick(linker);
                }
            });
            passengerName.setText(linker.fullName);
            // A child row names the first adult. Child rows are built only when adults is not
            // empty, so get(0) exists.
            identityCard.setText(getResources().getString(R.string.train_order_write_child_take_ticket_card,
                    adults.get(0).fullName));
            ivAdultFlag.setImageResource(R.drawable.ic_train_ticket_child);
            passengerName.setVisibility(VISIBLE);
            identityCard.setVisibility(VISIBLE);
        }
        return view;
    }

    /**
     * 删除成人
     */
    private void onAdultDeleteClick(Linker linker) {
        Tracker.trackEvent(getContext(), params.eventId, "scchengke");
        removeAdult(linker);
    }

    /**
     * 删除儿童
     */
    private void onChildDeleteClick(Linker linker) {
        Tracker.trackEvent(getContext(), params.eventId, "scertongpiao");
        // remove(Object) drops only the first equal entry.
        if (children.contains(linker)) {
            children.remove(linker);
        }
        // The listener is told after the local removal, and the rows are redrawn afterwards.
        proxyListener.onChildDelete(linker);
        refreshPassengers();
    }

    private void removeAdult(Linker linker) {
        if (adults.contains(linker)) {
            adults.remove(linker);
        }
        // Removing the last adult also drops every child.
        if (adults.size() == 0) {
            children.clear();
        }
        proxyListener.onPassengerDelete(linker);
        refreshPassengers();
    }

    public void handleEditResult(@NonNull Intent data) {
        // The returned linker is appended to children with no limit or duplicate check. If there
        // are no adults, refreshPassengers clears it again.
        Linker linker = (Linker) data.getSerializableExtra("params");

        getSelectedChildren();
        children.add(linker);
        refreshPassengers();
    }

    @NonNull
    public ArrayList<String> getSelectedPassengerIds() {
        List<Linker> adults = getSelectedAdults();
        List<Linker> children = getSelectedChildren();
        // Returns ids with adults first, then children. Null or empty ids are skipped, so the
        // result can be shorter than the selection.
        ArrayList<String> callbacks = new ArrayList<>(adults.size());
        for (Linker passenger : adults) {
            if (!TextUtils.isEmpty(passenger.linkerId)) {
                callbacks.add(passenger.linkerId);
            }
        }
        for (Linker passenger : children) {
            if (!TextUtils.isEmpty(passenger.linkerId)) {
                callbacks.add(passenger.linkerId);
            }
        }
        return callbacks;
    }

    @NonNull
    public ArrayList<Linker> getSelectedAdults() {
        // Returns the live list, so a caller's changes alter this view's state without a redraw.
        return adults;
    }

    @NonNull
    public ArrayList<Linker> getSelectedChildren() {
        return children;
    }

    @NonNull
    public ArrayList<Linker> getSelectedPassengers() {
        // Builds a new list, adults then children, which the caller can change without affecting
        // this view.
        ArrayList<Linker> linkers = new ArrayList<>();
        linkers.addAll(adults);
        linkers.addAll(children);
        return linkers;
    }

    /**
     * Extends PassengerSelectListener with the add, delete, empty-click and dialog-shown
     * callbacks, which proxyListener forwards.
     */
    public interface SelectionListener extends PassengerSelectListener {

        void onAddClick();

        void onPassengerDelete(Linker linker);

        void onEmptyClick();

        /**
         * 删除儿童
         */
        void onChildDelete(Linker linker);

        void onDialogShown();
    }
}
