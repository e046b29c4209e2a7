/*
 * Binds an indexed city list to a RecyclerView from a cursor whose rows carry a view_type column.
 * getItemViewType reads that column, onCreateViewHolder picks a holder class from it, and bindView
 * fills the holder from the same row. Type 0 shows a section title, type 1 builds one locate
 * button, types 2 and 3 unpack a JSON array of names into a grid of buttons, and any other type is
 * a plain list row. Clicks are reported through SelectionListener and tracked under trackPage,
 * with endCity choosing start or end event names; set these and selectedCity before rows are
 * bound, since grids are built only once.
 */
package com.gartetec.common.indexedlist.listfragment;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.indexedlist.listfragment.viewholder.CurrentCityViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.GridViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.ListViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.SectionTitleViewHolder;
import com.gartetec.track.Tracker;
import com.gartetec.ui.GridWrapLayout;
import com.gartetec.ui.freerecyclerview.RecyclerViewCursorAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.servicetype.JsonUtils;

/**
 * Adapter 绑定数据到界面
 */
class CityListAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate grid buttons, create grid layouts and locate buttons, and as the context of
     * every tracking event.
     */
    private Context context;

    /**
     * Set through setListener; it must be set before a locate succeeds or a grid button is
     * clicked, because those two paths call it without checking for null.
     */
    private SelectionListener listener;

    /**
     * Compared with equals, so only an exact name marks a grid button or list row; null or empty
     * marks nothing.
     */
    private String selectedCity; // 选中城市，用于列表选中后的状态标记
    /**
     * Page name sent with every tracking event this adapter fires.
     */
    private String trackPage;

    CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Dispatches on the holder's class; CurrentCityViewHolder is tested before GridViewHolder
     * because it extends it, so swapping the two branches would send the current-city row into the
     * grid branch.
     */
    @Override
    public void bindView(RecyclerView.ViewHolder holder, @NonNull Cursor cursor) {
        if (holder instanceof SectionTitleViewHolder) { // section title
            ((SectionTitleViewHolder) holder).titleText.setText(cursor.getString(cursor.getColumnIndex("section_title")));
        } else if (holder instanceof CurrentCityViewHolder) { // current city buttons
            CurrentCityViewHolder viewHolder = (CurrentCityViewHolder) holder;
            // Builds the button only on the first bind of this holder; a reused holder keeps its
            // first button, including the selected city it was given then.
            if (viewHolder.gridLayout.getChildCount() > 0) {
                return; // bind only once
            }
            final LocateButton currentCityButton = new LocateButton(context);
            // A successful automatic locate is forwarded to the host; locate errors are ignored
            // here.
            currentCityButton.setLocateListener(new LocateCallback() {
                @Override
                public void onSuccess(@NonNull AMapLocation amapLocation) {
                    CityListAdapter.this.listener.onLocated(amapLocation);
                }

                @Override
                public void onError(int errorCode, @NonNull String errorInfo) {
                }
            });
            // A click reports the located city after formatting; if formatting yields an empty
            // name, nothing is selected, though the click is still tracked.
            currentCityButton.setOnClickListener(new LocateButton.LocateClickListener() {
                @Override
                public void onLocated(@NonNull AMapLocation amapLocation) {
                    Tracker.trackEvent(context, trackPage, "dangqiancity");
                    String city = LocationUtils.formatCityName(context, amapLocation.getCity());
                    if (TextUtils.isEmpty(city)) {
                        return;
                    }
                    if (CityListAdapter.this.listener != null) {
                        CityListAdapter.this.listener.onCitySelected(city);
                    }
                }

                // When the location service is off the host is asked to hide the button, and when
                // permission is denied to show it; what that means is left to the host.
                @Override
                public void onServiceDisabled() {
                    if (CityListAdapter.this.listener != null) {
                        CityListAdapter.this.listener.hideLocateButton(currentCityButton);
                    }
                }

                @Override
                public void onPermissionDenied() {
                    if (CityListAdapter.this.listener != null) {
                        CityListAdapter.this.listener.showLocateButton(currentCityButton);
                    }
                }
            });
            // The selected city is handed over before locating starts, and locating starts as soon
            // as the row is first bound.
            currentCityButton.setSelectedCity(selectedCity);
            currentCityButton.locate(false);
            viewHolder.gridLayout.addView(currentCityButton);

        } else if (holder instanceof GridViewHolder) { // grid view (for history & hot cities)
            final GridViewHolder viewHolder = (GridViewHolder) holder;
            // As with the current-city row, the grid is filled only on the first bind, so later
            // changes to selectedCity do not restyle these buttons.
            if (viewHolder.gridLayout.getChildCount() > 0) {
                return; // bind only once
            }
            // For grid rows the city_name column holds a JSON array of names, e.g.
            // ["Beijing","Shanghai","Xi'an","Wuhan"] gives four buttons, laid out three per row by
            // the holder.
            String content = cursor.getString(cursor.getColumnIndex("city_name"));
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> cityNames = (List<String>) JsonUtils.fromJson(content, listType);
            for (final String city : cityNames) {
                // Inflated with no parent, so layout parameters on the XML root are not applied
                // and the grid layout decides the button's size.
                Button button = (Button) LayoutInflater.from(context).inflate(R.layout.item_indexed_gridview, null);
                button.setText(city);
                button.setSelected(!TextUtils.isEmpty(selectedCity) && selectedCity.equals(city));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onGridCitySelected(city);
                        // Type 2 fires the hot-city events and type 3 the history events; e.g.
                        // with endCity true, tapping Shanghai on a type 2 row sends
                        // sbox_end_city_hot_Shanghai and then hotcity.
                        if (viewHolder.viewType == 2) {
                            if (endCity) {
                                Tracker.trackEvent(context, trackPage, "sbox_end_city_hot_" + city);
                            } else {
                                Tracker.trackEvent(context, trackPage, "sbox_start_city_hot_" + city);
                            }
                            Tracker.trackEvent(context, trackPage, "hotcity");
                        } else if (viewHolder.viewType == 3) {
                            if (endCity) {
                                Tracker.trackEvent(context, trackPage, "sbox_end_city_his_" + city);
                            } else {
                                Tracker.trackEvent(context, trackPage, "sbox_start_city_his_" + city);
                            }
                            Tracker.trackEvent(context, trackPage, "lishihistory");
                        }
                    }
                });
                viewHolder.gridLayout.addView(button);
            }
        } else if (holder instanceof ListViewHolder) { // regular list view
            final ListViewHolder viewHolder = (ListViewHolder) holder;
            // The id and name are read now and captured, so a later click reports this row even
            // after the cursor has moved elsewhere.
            final long id = cursor.getLong(cursor.getColumnIndex("_id"));
            final String city = cursor.getString(cursor.getColumnIndex("city_name"));
            viewHolder.titleText.setText(city);
            // Both the matching and the non-matching case set the color and icon, so a recycled
            // holder never keeps the previous row's selected look.
            if (selectedCity != null && !TextUtils.isEmpty(selectedCity) && selectedCity.equals(city)) {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.blue));
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.primary));
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
            // List rows report the database id rather than the name; the click is tracked only
            // when a listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CityListAdapter.this.listener != null) {
                        CityListAdapter.this.listener.onListCitySelected(id);
                        if (endCity) {
                            Tracker.trackEvent(context, trackPage, "sbox_end_city_list_" + city);
                        } else {
                            Tracker.trackEvent(context, trackPage, "sbox_start_city_list_" + city);
                        }
                    }
                }
            });
        }
    }

    /**
     * Types 2 and 3 share GridViewHolder and differ only in the viewType stored on it, which the
     * grid click uses to pick tracking events; any unknown type, such as 4 used by the search
     * queries, becomes a list row.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                holder = new SectionTitleViewHolder(inflater.inflate(R.layout.item_indexed_section_title, parent, false));
                break;
            case 1:
                // Grid-based holders wrap a freshly created GridWrapLayout as the whole item view
                // instead of inflating XML.
                holder = new CurrentCityViewHolder(new GridWrapLayout(context), viewType);
                break;
            case 2:
                holder = new GridViewHolder(new GridWrapLayout(context), viewType);
                break;
            case 3:
                holder = new GridViewHolder(new GridWrapLayout(context), viewType);
                break;
            default:
                holder = new ListViewHolder(inflater.inflate(R.layout.item_indexed_list_data, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Moves the adapter's cursor to the position to read view_type, so every cursor given to this
     * adapter needs that column.
     */
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndex("view_type"));
    }

    void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    /**
     * Chooses the start or end prefix in list and grid tracking events; false unless setEndCity is
     * called.
     */
    private boolean endCity;

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    public void setEndCity(boolean endCity) {
        this.endCity = endCity;
    }

    /**
     * Implemented by the host: list rows report a row id, grid and current-city buttons report a
     * name, and locate state changes ask the host to show or hide the locate button.
     */
    interface SelectionListener {
        void onListCitySelected(long id);

        void onLocated(AMapLocation amapLocation);

        void showLocateButton(LocateButton locateButton);

        void onCitySelected(String city);

        void hideLocateButton(LocateButton locateButton);

        void onGridCitySelected(String city);
    }

}
