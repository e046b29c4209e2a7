/*
 * Turns each cursor row into one of three holders chosen by its view_type and binds it.
 * getItemViewType reads the type from the row, onCreateViewHolder picks the holder class, and
 * bindView branches on that class. Grid rows parse their JSON list and build one button per city.
 * List rows build a CityItem from the name and pinyin columns. Both kinds mark the city whose name
 * equals the display config's selectedCityName and attach a CityClick that forwards the city to
 * the listener.
 */
package com.gartetec.common.indexedlist;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gartetec.R;
import com.gartetec.common.indexedlist.listfragment.viewholder.GridViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.ListViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.SectionTitleViewHolder;
import com.gartetec.ui.GridWrapLayout;
import com.gartetec.ui.freerecyclerview.RecyclerViewCursorAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.servicetype.JsonUtils;
import city.CityItem;

/**
 * Rows of an indexed city list from a cursor with the columns of CityEntity: view_type 0 is a
 * letter (section) title, 2 and 3 the hot and history cities as a grid (city_name holds their
 * JSON list of CityItem), any other a city. A tap hands the city to the listener.
 */
public class IndexedCityAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(CityItem city);
    }

    /** How the rows are marked. */
    public static class DisplayConfig implements Serializable {
        /**
         * A null or empty name marks no row.
         */
        public String selectedCityName;
    }

    private final Context context;
    /**
     * Starts as an empty config so isSelected has an object to read before setDisplayConfig is
     * called. setDisplayConfig must therefore not be given null.
     */
    private DisplayConfig displayConfig = new DisplayConfig();
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnCityClickListener listener;

    public IndexedCityAdapter(Context context) {
        this.context = context;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // getCursorAt places the cursor on the row for the position, and every row must carry a
        // view_type column.
        Cursor cursor = getCursorAt(position);
        return cursor.getInt(cursor.getColumnIndex("view_type"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is a title. Types 2 and 3 are grids, with the type passed on to the holder. Any
        // other value, for example 1, becomes a plain list row.
        if (viewType == 0) {
            return new SectionTitleViewHolder(inflater.inflate(R.layout.item_indexed_section_title, parent, false));
        } else if (viewType == 2 || viewType == 3) {
            // The grid container is created in code with the adapter's context rather than
            // inflated.
            return new GridViewHolder(new GridWrapLayout(context), viewType);
        }
        return new ListViewHolder(inflater.inflate(R.layout.item_indexed_list_data, parent, false));
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Branching on the holder's class matches the view types because onCreateViewHolder maps
        // each type to one class.
        if (holder instanceof SectionTitleViewHolder) {
            ((SectionTitleViewHolder) holder).titleText.setText(cursor.getString(cursor.getColumnIndex("section_title")));
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            // A recycled holder still holds the previous row's buttons. Without clearing, buttons
            // from earlier grids would pile up.
            viewHolder.gridLayout.removeAllViews();
            // The grid's cities come from the city_name column as a JSON list of CityItem.
            List<CityItem> cities = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("city_name")),
                    new TypeToken<ArrayList<CityItem>>() {
                    }.getType());
            for (final CityItem city : cities) {
                // Inflating with a null parent drops the layout_* attributes of the button
                // layout's root.
                Button button = (Button) LayoutInflater.from(context).inflate(R.layout.item_indexed_gridview, null);
                button.setText(city.cityName);
                button.setSelected(isSelected(city.cityName));
                // Each button gets its own CityClick holding its own city.
                button.setOnClickListener(new CityClick(city));
                viewHolder.gridLayout.addView(button);
            }
        } else {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            // A list row's CityItem holds only the name and the pinyin, which is stored as
            // cityAlpha.
            CityItem city = new CityItem();
            city.cityName = cursor.getString(cursor.getColumnIndex("city_name"));
            city.cityAlpha = cursor.getString(cursor.getColumnIndex("pinyin"));
            boolean selected = isSelected(city.cityName);
            viewHolder.titleText.setText(city.cityName);
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context, selected ? R.color.blue : R.color.primary));
            viewHolder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            // Setting the listener on each bind replaces the one left on a recycled view.
            viewHolder.itemView.setOnClickListener(new CityClick(city));
        }
    }

    private boolean isSelected(String cityName) {
        // The names must match exactly, with case counted. "Beijing" against "Beijing" is true. An
        // empty selected name is never a match, not even for an empty city name.
        return !TextUtils.isEmpty(displayConfig.selectedCityName) && displayConfig.selectedCityName.equals(cityName);
    }

    /**
     * As an inner class, CityClick reads the adapter's listener at click time, so a listener set
     * after binding still receives taps.
     */
    private class CityClick implements View.OnClickListener {
        private final CityItem city;

        CityClick(CityItem city) {
            this.city = city;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCityClick(city);
            }
        }
    }
}
