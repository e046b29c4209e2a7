/*
 * Binds rows of a search-result cursor into a RecyclerView, where each row's view_type column
 * picks the holder: 5 gives an airport bus line row and any other value gives a city or station
 * row. City and station rows read _id, city_name, is_station and station_name. They color or
 * highlight the title according to displayMode, show a tick when the name equals
 * selectedItem.fromCity, and report a click to the IndexedListHost by _id. Bus line rows decode an
 * AirportBusLine from JSON in city_name and report the decoded object on click. The owner supplies
 * the listener, display mode and selected item through the setters.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.common.indexedlist.IndexedListHost;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.common.indexedlist.listfragment.viewholder.ListViewHolder;
import com.gartetec.database.tables.bus.AirportBusLine;
import com.gartetec.ui.freerecyclerview.RecyclerViewCursorAdapter;

class SearchResultAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    private IndexedListHost listener;
    /**
     * In bindView, 0 and 1 color city titles blue, any other value colors them primary, and 2 also
     * highlights the query inside station titles.
     */
    private int displayMode = 0;
    /**
     * Read on every city or station bind to decide whether the tick icon is shown.
     */
    private IndexedParams selectedItem;

    public void setListener(IndexedListHost listener) {
        this.listener = listener;
    }

    void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    void setSelectedItem(IndexedParams selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void bindView(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Cursor cursor) {
        Context context = viewHolder.itemView.getContext();

        if (viewHolder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) viewHolder;

            // Final because the click listener created below captures it and reports it later.
            final long _id = cursor.getLong(cursor.getColumnIndex("_id"));
            String cityName = cursor.getString(cursor.getColumnIndex("city_name"));
            // The flag is stored as an integer, and only 1 marks a station row.
            boolean isStation = (cursor.getInt(cursor.getColumnIndex("is_station")) == 1);

            if (isStation) {
                String stationName = cursor.getString(cursor.getColumnIndex("station_name"));
                // The plain text is set first; in mode 2 it is replaced by the highlighted spans
                // built from the same string and the host's current query.
                listViewHolder.titleText.setText(cityName + "-" + stationName);
                if (displayMode == 2) {
                    listViewHolder.titleText.setText(highlightMatch(context, cityName + "-" + stationName, listener.getQueryText()));
                } else {
                    listViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.primary));
                }
                // Station rows compare the station name and city rows compare the city name, both
                // against the same fromCity field.
                boolean isSelected = stationName.equals(selectedItem.fromCity);
                listViewHolder.selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            } else {
                listViewHolder.titleText.setText(cityName);
                if (displayMode == 0 || displayMode == 1) {
                    listViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.blue));
                } else {
                    listViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.primary));
                }
                boolean isSelected = cityName.equals(selectedItem.fromCity);
                listViewHolder.selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }

            listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onListItemChosen(_id);
                }
            });
        } else if (viewHolder instanceof AirportBusLineViewHolder) {
            AirportBusLineViewHolder busLineViewHolder = (AirportBusLineViewHolder) viewHolder;

            // the city_name column holds the airport bus line as JSON
            String jsonText = cursor.getString(cursor.getColumnIndex("city_name"));
            // The decoded object is final so the click listener below can pass the same instance
            // to onAirportBusLineChosen.
            final AirportBusLine airportLine = JsonUtils.fromJson(jsonText, AirportBusLine.class);

            busLineViewHolder.busLineText.setText(airportLine.departCity + " - " + airportLine.airportDisplayName);

            busLineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAirportBusLineChosen(airportLine);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Must agree with the view_type values that getItemViewType reads; every value other than
        // 5 falls back to the list-data layout.
        if (viewType == 5) {
            return new AirportBusLineViewHolder(
                    inflater.inflate(R.layout.item_indexed_airport_line, parent, false));
        } else {
            return new ListViewHolder(
                    inflater.inflate(R.layout.item_indexed_list_data, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        // Moves the adapter's cursor to the requested row before reading it, so the cursor is left
        // at this position afterwards.
        cursor.moveToPosition(position);
        return cursor.getInt(getCursor().getColumnIndex("view_type"));
    }

    /**
     * Without a match the whole text is primary. Otherwise the match is blue and the rest is primary.
     */
    private Spanned highlightMatch(@NonNull Context context, @NonNull String text, @NonNull String queryText) {
        // Example: text "Shanghai-Hongqiao" with query "Hong" gives startIndex 9 and endIndex 13,
        // producing "Shanghai-" in primary, "Hong" in blue and "qiao" in primary. An empty query
        // gives index 0 and an empty blue piece, so the whole text ends up primary.
        int startIndex = text.indexOf(queryText);
        if (startIndex < 0) {
            SpannedTextBuilder plainBuilder = new SpannedTextBuilder();
            plainBuilder.append(new StyledTextBuilder(text)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.primary)));
            return plainBuilder.build();
        }
        int endIndex = startIndex + queryText.length();

        int blue = ContextCompat.getColor(context, R.color.blue);
        int primary = ContextCompat.getColor(context, R.color.primary);

        SpannedTextBuilder textBuilder = new SpannedTextBuilder();
        // A match at index 0 has no leading piece, so only two spans are appended instead of
        // three.
        if (startIndex == 0) { // starts with query text
            textBuilder.append(new StyledTextBuilder(text.substring(startIndex, endIndex))
                    .setForegroundColor(blue));
            textBuilder.append(new StyledTextBuilder(text.substring(endIndex))
                    .setForegroundColor(primary));
        } else {
            textBuilder.append(new StyledTextBuilder(text.substring(0, startIndex))
                    .setForegroundColor(primary));
            textBuilder.append(new StyledTextBuilder(text.substring(startIndex, endIndex))
                    .setForegroundColor(blue));
            textBuilder.append(new StyledTextBuilder(text.substring(endIndex))
                    .setForegroundColor(primary));
        }
        return textBuilder.build();
    }

}
