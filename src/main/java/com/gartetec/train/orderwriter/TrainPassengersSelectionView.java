/*
 * Lets the user build the passenger list for a train order: adult passengers (Linker) and child
 * passengers (ChildPassenger), shown as one column of rows that is rebuilt from both lists on each
 * change. setup must run first, because it attaches the click listeners that carry the passenger
 * limit, request codes and identity flag. Picked adults come back through handlePassengersResult
 * and added children through handleChildResult, both read from a "params" extra, and each then
 * calls refreshView. Children depend on adults: an empty adult list clears the children, and each
 * child row names the first adult. Removals are reported to the SelectionListener.
 */
package com.gartetec.train.orderwriter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerEditResult;
import com.gartetec.common.passenger.PassengerPicker;
import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.linkerhandler.Linker;

import com.gartetec.androidcommon.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainPassengersSelectionView extends LinearLayout {

    public static final String EVENT_ID = "cbd_065";

    private LinearLayout mSelectPassengersLayout;
    private LinearLayout mSelectedPassengersLayout;
    private LinearLayout mAddPassengerAndChildLayout;
    private TextView mAddModifyPassengerText;
    private RelativeLayout mAddChildLayout;
    private Button mAddPassengerButton;

    String mEventId;
    SelectionListener mSelectionListener;
    /**
     * These lists may be replaced whole rather than edited, so keep no outside reference to an
     * older list.
     */
    ArrayList<Linker> mSelectedPassengers = new ArrayList<>();
    ArrayList<ChildPassenger> mSelectedChildren = new ArrayList<>();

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

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_train_passenger_selection, this);

        mAddPassengerButton = findViewById(R.id.iv_add_passenger);
        mSelectPassengersLayout = findViewById(R.id.ll_select_passengers);
        mSelectedPassengersLayout = findViewById(R.id.ll_selected_passengers);
        mSelectedPassengersLayout.setVisibility(GONE);
        mAddPassengerAndChildLayout = findViewById(R.id.ll_add_passenger_and_child);
        mAddPassengerAndChildLayout.setVisibility(GONE);
        mAddModifyPassengerText = findViewById(R.id.tv_add_modify_passenger);
        mAddChildLayout = findViewById(R.id.rl_add_child);
    }

    /**
     * Each listener captures the values passed here; calling setup again replaces them with new
     * ones.
     */
    public void setup(SelectionListener selectionListener,
                      int maxPassengerCount,
                      int selectPassengerRequestCode,
                      int addChildRequestCode,
                      boolean isNeedAddIdentityInfo) {
        mSelectionListener = selectionListener;
        mAddPassengerButton.setOnClickListener(new AddPassengerClickListener(this,
                maxPassengerCount,
                selectPassengerRequestCode,
                isNeedAddIdentityInfo));
        mAddModifyPassengerText.setOnClickListener(new ModifyPassengerClickListener(this,
                maxPassengerCount,
                selectPassengerRequestCode,
                isNeedAddIdentityInfo));
        mAddChildLayout.setOnClickListener(new AddChildClickListener(this,
                maxPassengerCount,
                addChildRequestCode));
    }

    /**
     * The limit counts adults and children together: with a limit of 5, 3 adults and 2 children
     * give 5 >= 5, so a toast is shown and the child screen does not open.
     */
    final void addChild(int maxPassengerCount, int addChildRequestCode) {
        if (getSelectedPassengers().size() + getSelectedChildren().size() >=
                maxPassengerCount) {
            DensityUtils.showToast(getContext(), getResources()
                    .getString(R.string.train_order_write_passenger_beyond_limit,
                            String.valueOf(maxPassengerCount)));
            return;
        }
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        TrainChildTicketActivity.startActivityForResult((BaseActivity) getContext(),
                addChildRequestCode);
    }

    final void addPassenger(int maxPassengerCount,
                      int selectPassengerRequestCode,
                      boolean isNeedAddIdentityInfo) {
        // The identity flag chooses the picker entry point: selectPassenger when true,
        // addPassenger when false.
        if (isNeedAddIdentityInfo) {
            PassengerPicker.selectPassenger(getContext(), new PassengerSelectCallback(this,
                    maxPassengerCount,
                    selectPassengerRequestCode));
        } else {
            PassengerPicker.addPassenger(getContext(), new PassengerAddCallback(this,
                    maxPassengerCount,
                    selectPassengerRequestCode));
        }
    }

    /**
     * Stores the given list itself, not a copy; null is allowed because refreshView treats it like
     * an empty list.
     */
    public void setSelectedPassengers(ArrayList<Linker> selectedPassengers) {
        mSelectedPassengers = selectedPassengers;
        refreshView();
    }

    /**
     * Clears and re-adds every row on each call. With no adults it shows the select prompt, hides
     * the add row and drops all children. Otherwise adult rows come first, then child rows.
     */
    final void refreshView() {
        mSelectedPassengersLayout.removeAllViews();
        if (mSelectedPassengers == null || mSelectedPassengers.size() == 0) {
            mSelectPassengersLayout.setVisibility(VISIBLE);
            mAddPassengerAndChildLayout.setVisibility(GONE);
            mSelectedChildren = new ArrayList<>();
            return;
        }
        mSelectPassengersLayout.setVisibility(GONE);
        mAddPassengerAndChildLayout.setVisibility(VISIBLE);
        int passengerSize = mSelectedPassengers.size();
        int childSize = mSelectedChildren.size();
        for (int i = 0; i < passengerSize; i++) {
            Linker passenger = mSelectedPassengers.get(i);
            mSelectedPassengersLayout.addView(createPassengerView(passenger));
        }
        for (int i = 0; i < childSize; i++) {
            ChildPassenger child = mSelectedChildren.get(i);
            mSelectedPassengersLayout.addView(createPassengerView(child));
        }
        mSelectedPassengersLayout.setVisibility(VISIBLE);
    }

    /**
     * Only a Linker or a ChildPassenger fills the row; any other object gives a row with no text
     * and no delete listener.
     */
    private View createPassengerView(Object object) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.item_train_passengers_selection, null);

        final ImageView deleteImage = view.findViewById(R.id.iv_delete);
        final TextView nameText = view.findViewById(R.id.tv_passenger_name);
        final TextView identityText = view.findViewById(R.id.tv_identity_card);
        final ImageView imageView = view.findViewById(R.id.iv_adult_flag);

        if (object instanceof Linker) {
            final Linker passenger = (Linker) object;
            deleteImage.setOnClickListener(new DeletePassengerClickListener(this, passenger));
            nameText.setText(passenger.fullName);
            // Shown as certificate type name, ": ", then the number; a null identityInfo would
            // throw here.
            identityText.setText(passenger.identityInfo.certTypeName +
                    ": " + passenger.identityInfo.certNumber);
            imageView.setImageResource(R.drawable.ic_train_ticket_adult);
            nameText.setVisibility(View.VISIBLE);
            identityText.setVisibility(View.VISIBLE);
        }

        if (object instanceof ChildPassenger) {
            final ChildPassenger child = (ChildPassenger) object;
            deleteImage.setOnClickListener(new DeleteChildClickListener(this, child));
            nameText.setText(child.name);
            // get(0) is safe here because refreshView only builds child rows after it has returned
            // early on an empty adult list.
            identityText.setText(getResources()
                    .getString(R.string.train_order_write_child_take_ticket_card,
                            mSelectedPassengers.get(0).fullName));
            imageView.setImageResource(R.drawable.ic_train_ticket_child);
            nameText.setVisibility(View.VISIBLE);
            identityText.setVisibility(VISIBLE);
        }

        return view;
    }

    /**
     * Without a listener it returns before changing anything. Otherwise it removes the adult,
     * clears the children if no adults remain, notifies the listener, then redraws.
     */
    private void removePassenger(Linker passenger) {
        if (mSelectionListener == null) {
            return;
        }
        final boolean containInSelected = mSelectedPassengers.contains(passenger);
        if (containInSelected) {
            mSelectedPassengers.remove(passenger);
        }
        if (mSelectedPassengers == null || mSelectedPassengers.size() == 0) {
            mSelectedChildren = new ArrayList<>();
        }
        mSelectionListener.onPassengerRemoved(passenger);
        refreshView();
    }

    public interface SelectionListener {
        void onPassengerRemoved(Linker passenger);

        void onChildRemoved(ChildPassenger passenger);
    }

    /**
     * Replaces the adult list with the returned one; children are kept unless the new list is
     * empty, in which case refreshView clears them.
     */
    protected void handlePassengersResult(Intent data) {
        PassengerEditResult result = (PassengerEditResult) data
                .getSerializableExtra("params");
        ArrayList<Linker> passengers = result.passengers;
        mSelectedPassengers = passengers;
        refreshView();
    }

    /**
     * Appends without a duplicate or limit check; the limit is only enforced in addChild before
     * the child screen opens.
     */
    protected void handleChildResult(Intent data) {
        ChildPassenger child = (ChildPassenger) data
                .getSerializableExtra("params");
        // makes sure the children list exists
        getSelectedChildren();
        mSelectedChildren.add(child);
        refreshView();
    }

    /**
     * Adults whose linkerId is empty or null are skipped, so the result can be shorter than the
     * adult list.
     */
    public ArrayList<String> getSelectedPassengerIds() {
        List<Linker> linkers = getSelectedPassengers();
        ArrayList<String> passengers = new ArrayList<>(linkers.size());
        for (Linker linker : linkers) {
            if (!TextUtils.isEmpty(linker.linkerId)) {
                passengers.add(linker.linkerId);
            }
        }
        return passengers;
    }

    /**
     * Never returns null: a null adult list is replaced by a new empty one, which callers may then
     * change.
     */
    public ArrayList<Linker> getSelectedPassengers() {
        if (mSelectedPassengers == null) {
            mSelectedPassengers = new ArrayList<>();
        }
        return mSelectedPassengers;
    }

    /**
     * Same lazy creation for children, so callers always get a list they can add to.
     */
    public ArrayList<ChildPassenger> getSelectedChildren() {
        if (mSelectedChildren == null) {
            mSelectedChildren = new ArrayList<>();
        }
        return mSelectedChildren;
    }
}

//TrainPassengersSelectionView.java
