/*
 * Binds a cursor of city rows to a RecyclerView, choosing each row's holder from its view_type
 * column: 0 section title, 1 current-location grid, 2 hot-city grid, 3 history-city grid, anything
 * else a plain city row. Selection comes from selectedCity, and taps go to OnCityChosenListener by
 * id, by located name or by grid name. List and grid taps also send tracking events whose names
 * depend on endCity and the row kind. bindCursor reads the setter-filled fields at bind time, so
 * values set later reach only rows bound afterwards.
 */
package com.gartetec.common.indexedlist.listfragment;

import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import permission.PermissionCallback;
import com.gartetec.androidcommon.ui.freerecyclerview.RecyclerViewCursorAdapter;
import com.gartetec.ui.GridWrapLayout;
import com.gartetec.common.indexedlist.listfragment.viewholder.CurrentCityViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.GridViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.ListViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.SectionTitleViewHolder;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.locate.CityNameResolver;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市索引选择列表的适配器类
 */
public class IndexedListAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * 已选择城市的名字
     */
    private String selectedCity;

    /**
     * 当前列表是终点还是始发，业务埋点用
     */
    private boolean endCity;

    /**
     * 所在页面Id，用于业务埋点
     */
    private String trackPage;

    /**
     * List rows and location results check this for null before calling it.
     */
    private OnCityChosenListener listener;

    /**
     * Used to build the grids, the location button and grid buttons, to request the location
     * permission and as the tracking context.
     */
    private BaseActivity activity;

    public IndexedListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The holder class, fixed by onCreateViewHolder from view_type, picks the columns read:
     * section_title for titles, city_name as a JSON list for grids, and _id with city_name for
     * list rows.
     */
    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder,
                           Cursor cursor) {
        if (viewHolder instanceof SectionTitleViewHolder) {
            SectionTitleViewHolder holder = (SectionTitleViewHolder) viewHolder;
            int columnSectionTitle = cursor.getColumnIndex("section_title");
            String sectionTitle = cursor.getString(columnSectionTitle);
            holder.titleView.setText(sectionTitle);
        } else if (viewHolder instanceof CurrentCityViewHolder) {
            CurrentCityViewHolder holder = (CurrentCityViewHolder) viewHolder;
            // A grid is filled on its first bind only. Later binds, including after selectedCity
            // changes, leave its existing buttons as they are.
            if (holder.gridLayout.getChildCount() <= 0) {
            final LocateButton locateButton = new LocateButton(activity);
            locateButton.setOnClickListener(new LocateButton.LocateListener() {
                @Override
                public void onLocated(AMapLocation aMapLocation) {
                    // The located city passes through CityNameResolver; an empty result or a
                    // missing listener drops it.
                    String cityName = CityNameResolver.resolve(activity, aMapLocation.getCity());
                    if (!TextUtils.isEmpty(cityName) && listener != null) {
                        listener.onCityNameChosen(cityName);
                    }
                }

                @Override
                public void onLocateClick() {
                    // Clicking locates again only after fine location is granted; a denial does
                    // nothing.
                    activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> grantedPermissions) {
                            locateButton.startLocate();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });
                }
            });
            locateButton.setSelectedCity(selectedCity);
            // The first bind also starts locating right away, without the permission request that
            // a click makes.
            locateButton.startLocate();
            holder.gridLayout.addView(locateButton);
            }
        } else if (viewHolder instanceof GridViewHolder) {
            final GridViewHolder holder = (GridViewHolder) viewHolder;
            if (holder.gridLayout.getChildCount() <= 0) {
            int columnCityName = cursor.getColumnIndex("city_name");
            // For grid rows, city_name holds a JSON array of names; an array of two names gives
            // two buttons in that order.
            List<String> list = JsonUtils.fromJson(cursor.getString(columnCityName),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            for (final String name : list) {

                Button button = (Button) LayoutInflater.from(activity).inflate(
                        R.layout.item_indexed_gridview, null);
                button.setText(name);
                // A button is selected only when its name equals selectedCity exactly; an empty or
                // null selectedCity selects none.
                boolean isSelected = !TextUtils.isEmpty(selectedCity)
                        && selectedCity.equals(name);
                button.setSelected(isSelected);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Called without a null check, unlike list rows.
                        listener.onGridCityChosen(name);
                        // 2: 热门城市, 3: 历史城市
                        if (holder.viewType == 2) {
                            if (endCity) {
                                // Event names join a fixed prefix with the city name: an end-city
                                // tap on hot city X sends sbox_end_city_hot_X. Start-city taps and
                                // history taps swap in their own part of the prefix.
                                TrackUtils.trackEvent(activity, trackPage,
                                        "sbox_end_city_hot_" + name);
                            } else {
                                TrackUtils.trackEvent(activity, trackPage,
                                        "sbox_start_city_hot_" + name);
                            }
                        } else if (holder.viewType == 3) {
                            if (endCity) {
                                TrackUtils.trackEvent(activity, trackPage,
                                        "sbox_end_city_his_" + name);
                            } else {
                                TrackUtils.trackEvent(activity, trackPage,
                                        "sbox_start_city_his_" + name);
                            }
                        }
                    }
                });
                holder.gridLayout.addView(button);
            }
            }
        } else if (viewHolder instanceof ListViewHolder) {
            ListViewHolder holder = (ListViewHolder) viewHolder;
            // _id and city_name are captured for the click handler, so a tap reports the row this
            // holder was last bound to.
            final long cityId = cursor.getLong(cursor
                    .getColumnIndex("_id"));
            final String cityName = cursor.getString(cursor
                    .getColumnIndex("city_name"));
            holder.nameView.setText(cityName);
            //已选择的城市高亮显示
            if (selectedCity != null && !TextUtils.isEmpty(selectedCity)
                    && selectedCity.equals(cityName)) {
                holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue));
                holder.checkedView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary));
                holder.checkedView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap neither reports nor tracks.
                    if (listener != null) {
                        listener.onCityIdChosen(cityId);
                        if (endCity) {
                            TrackUtils.trackEvent(activity, trackPage,
                                    "sbox_end_city_list_" + cityName);
                        } else {
                            TrackUtils.trackEvent(activity, trackPage,
                                    "sbox_start_city_list_" + cityName);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Types 1 to 3 build a new GridWrapLayout in code. Types 0 and the default inflate layouts
        // against parent without attaching, so the parent's layout params apply.
        switch (viewType) {
            case 0:
                viewHolder = new SectionTitleViewHolder(inflater.inflate(
                        R.layout.item_indexed_section_title, parent, false));
                break;
            case 1:
                GridWrapLayout currentCityGrid = new GridWrapLayout(activity);
                // The type number stored in the holder is what the grid click handler reads to
                // choose hot or history tracking.
                viewHolder = new CurrentCityViewHolder(currentCityGrid, 1);
                break;
            case 2:
                GridWrapLayout hotCityGrid = new GridWrapLayout(activity);
                viewHolder = new GridViewHolder(hotCityGrid, 2);
                break;
            case 3:
                GridWrapLayout historyCityGrid = new GridWrapLayout(activity);
                viewHolder = new GridViewHolder(historyCityGrid, 3);
                break;
            default:
                viewHolder = new ListViewHolder(inflater.inflate(
                        R.layout.item_indexed_list_data, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        // Moves the adapter's cursor to the row before reading view_type.
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndex("view_type"));
    }

    void setListener(OnCityChosenListener listener) {
        this.listener = listener;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    public void setEndCity(boolean endCity) {
        this.endCity = endCity;
    }

    /**
     * onCityIdChosen serves list rows, onCityNameChosen a located city, and onGridCityChosen hot
     * or history grid buttons.
     */
    interface OnCityChosenListener {

        void onCityIdChosen(long id);

        void onCityNameChosen(String name);

        void onGridCityChosen(String name);
    }

}
