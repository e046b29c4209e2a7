/*
 * Shows places as rows, each with the place name above its address. Rows come from the base
 * adapter's mData, and addData appends a further page. Binding a row sets a click handler on the
 * whole row that passes that row's place to the listener given to setOnItemClickListener.
 */
package com.gartetec.car.addresssearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

/**
 * Rows of places (name over address) for the history and the search results; a tap hands the
 * place to the listener.
 */
class AddressAdapter extends BaseRecyclerAdapter<GetPlaceCoordinateList.Address, AddressAdapter.AddressHolder> {

    interface OnItemClickListener {
        void onItemClick(GetPlaceCoordinateList.Address address);
    }

    /**
     * May stay null; taps on rows are then ignored.
     */
    private OnItemClickListener mListener;

    void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Appends a further page of places after the ones shown. */
    void addData(java.util.List<GetPlaceCoordinateList.Address> data) {
        // A null page is skipped, leaving the list and the screen unchanged.
        if (data != null) {
            mData.addAll(data);
            // The whole list is redrawn, not just the appended range.
            notifyDataSetChanged();
        }
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_address, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, int position) {
        // Each bind sets a new click handler for the place it binds, so a reused holder reports
        // its current place, not the one it showed before.
        final GetPlaceCoordinateList.Address address = getItem(position);
        holder.nameText.setText(address.placeName);
        holder.addressText.setText(address.placeAddress);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still gets
                // the tap.
                if (mListener != null) {
                    mListener.onItemClick(address);
                }
            }
        });
    }

    /**
     * Holds the two text views, looked up once per inflated row, so binding does not search the
     * layout again.
     */
    static class AddressHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView addressText;

        AddressHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_place_name);
            addressText = itemView.findViewById(R.id.tv_place_address);
        }
    }
}
