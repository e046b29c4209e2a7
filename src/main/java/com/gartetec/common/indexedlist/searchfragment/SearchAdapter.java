/*
 * Binds search-result cursor rows to city list rows, each showing either a city or a
 * "city-station" entry. mode picks the text style: mode 2 highlights the query text taken from the
 * SearchCallback inside station entries, and modes 0 and 1 color city names blue. The check mark
 * follows filter.selectedName, and a tap hands the row's _id to the SearchCallback. setFilter has
 * to be called before any row binds, since every bound row reads it. The callback is needed before
 * mode 2 station rows bind and before any tap.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.freerecyclerview.RecyclerViewCursorAdapter;
import com.gartetec.common.indexedlist.CityFilter;
import com.gartetec.common.indexedlist.SearchCallback;
import com.gartetec.common.indexedlist.listfragment.viewholder.ListViewHolder;

/**
 * 模糊搜索适配器类
 */
public class SearchAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    private SearchCallback listener;
    /**
     * Starts at 0. bindCursor tests only 0, 1 and 2; any other value gets primary-colored text.
     */
    private int mode = 0;
    private CityFilter filter;

    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFilter(CityFilter filter) {
        this.filter = filter;
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder,
                           Cursor cursor) {
        Context context = viewHolder.itemView.getContext();
        if (viewHolder instanceof ListViewHolder) {
            ListViewHolder holder = (ListViewHolder) viewHolder;
            final long cityId = cursor.getLong(cursor.getColumnIndex("_id"));
            String cityName = cursor.getString(cursor.getColumnIndex("city_name"));
            // An is_station value of 1 marks a station row; any other value is treated as a city.
            boolean isStation = cursor.getInt(cursor.getColumnIndex("is_station")) == 1;
            if (isStation) {
                int columnIndex = cursor.getColumnIndex("station_name");
                String stationName = cursor.getString(columnIndex);
                // Plain text is set first; mode 2 replaces it with a highlighted copy of the same
                // string.
                holder.nameView.setText(cityName + "-" + stationName);
                if (mode == 2) {
                    holder.nameView.setText(highlightMatch(context, cityName + "-" + stationName, listener.getQueryText()));
                } else {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                }
                // For stations the check compares only the station name, not the joined
                // city-station text, with filter.selectedName.
                boolean isSelected = stationName.equals(filter.selectedName);
                holder.checkedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            } else {
                holder.nameView.setText(cityName);
                // City rows in mode 2 get primary color and no highlight.
                if (mode == 0 || mode == 1) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.blue));
                } else {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                }
                boolean isSelected = cityName.equals(filter.selectedName);
                holder.checkedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onListItemChosen(cityId);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every view type gets the same list row layout, so bindCursor's ListViewHolder branch
        // always applies.
        return new ListViewHolder(inflater.inflate(
                R.layout.item_indexed_list_data, parent, false));
    }

    /**
     * 将城市名称中keyword高亮显示
     */
    private Spanned highlightMatch(Context context, String source, String keyword) {
        // Only the first occurrence of the keyword is highlighted.
        int index = source.indexOf(keyword);
        int keywordStart = index;
        // For source "AB-CD" and keyword "B": index 1, end 2, giving primary "A", blue "B",
        // primary "-CD".
        int keywordEnd = keywordStart + keyword.length();
        int blue = ContextCompat.getColor(context, R.color.blue);
        int primary = ContextCompat.getColor(context, R.color.primary);
        SpannedTextBuilder builder = new SpannedTextBuilder();
        // No match: the whole string is shown in primary.
        if (index < 0) {
            builder.append(new StyledTextBuilder(source).setColor(primary));
            return builder.build();
        }
        // A match at index 0 needs no leading primary part. An empty keyword also lands here,
        // giving an empty blue part and the whole source in primary.
        if (keywordStart == 0) {
            builder.append(new StyledTextBuilder(source.substring(keywordStart, keywordEnd))
                    .setColor(blue));
            builder.append(new StyledTextBuilder(source.substring(keywordEnd))
                    .setColor(primary));
        } else {
            builder.append(new StyledTextBuilder(source.substring(0, keywordStart))
                    .setColor(primary));
            builder.append(new StyledTextBuilder(source.substring(keywordStart, keywordEnd))
                    .setColor(blue));
            builder.append(new StyledTextBuilder(source.substring(keywordEnd))
                    .setColor(primary));
        }
        return builder.build();
    }

}
