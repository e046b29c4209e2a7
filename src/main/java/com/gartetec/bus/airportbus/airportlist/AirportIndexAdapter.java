/*
 * Turns a cursor into an indexed airport list whose rows each carry a view_type column.
 * getItemViewType reads that column, and onCreateViewHolder maps 0 to a section title, 2 and 3 to
 * a wrapping grid, and any other value to a city row. bindCursor fills each kind: grid rows decode
 * a JSON list stored in city_name into clickable cells, and city rows decode a JSON site list into
 * buttons. Every click builds an AirportInfo and hands it to the listener. setSelectedSiteName and
 * setListener must be called before rows are bound, or clicked, for highlighting and picks to
 * work.
 */
package com.gartetec.bus.airportbus.airportlist;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import model.HistoryCityItem;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.androidcommon.ui.freerecyclerview.RecyclerViewCursorAdapter;
import com.gartetec.ui.GridWrapLayout;
import com.gartetec.common.indexedlist.listfragment.viewholder.GridViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.SectionTitleViewHolder;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AirportIndexAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    private String eventId;

    /**
     * 当前选中的站点名称
     */
    private String selectedSiteName;

    private DividerItemDecoration dividerDecoration;

    /**
     * Name of the cursor column that holds a city row's JSON site list; it is supplied by the
     * caller.
     */
    private String siteColumnName;

    private BaseActivity activity;

    /**
     * Grid cells call this without a null check, so it must be set before any hot or history cell
     * is clicked; site buttons skip the call when it is null.
     */
    private OnSiteSelectedListener listener;

    @SuppressWarnings("PMD.CommentRequired")
    public interface OnSiteSelectedListener {
        void onSiteSelected(AirportInfo airportInfo);
    }

    /**
     * Only rows bound after this call compare against the new name, because nothing here refreshes
     * the list.
     */
    public void setSelectedSiteName(String selectedSiteName) {
        this.selectedSiteName = selectedSiteName;
    }

    public void setListener(OnSiteSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("PMD.CommentRequired")
    public AirportIndexAdapter(BaseActivity activity, String siteColumnName) {
        this.activity = activity;
        this.siteColumnName = siteColumnName;
        dividerDecoration = new DividerItemDecoration();
        dividerDecoration.setDividerColor(ContextCompat.getColor(activity, R.color.bg_default));
        dividerDecoration.setOrientation(DividerItemDecoration.Orientation.GRID);
        dividerDecoration.setDividerSize(this.activity.getResources().getDimensionPixelSize(R.dimen.row_spacing));
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        Context context = viewHolder.itemView.getContext();
        if (viewHolder instanceof SectionTitleViewHolder) {
            // Title rows carry their heading in section_title; the other columns are empty for
            // them.
            String title = cursor.getString(cursor.getColumnIndex("section_title"));
            ((SectionTitleViewHolder) viewHolder).titleText.setText(title);
        } else if (viewHolder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
            // Holders are recycled, so old cells are removed first; without this each rebind would
            // append a second set.
            gridViewHolder.gridLayout.removeAllViews();
            // For grid rows, city_name holds a JSON array of all entries in the section rather
            // than a single name.
            String json = cursor.getString(cursor.getColumnIndex("city_name"));
            // 3: 历史城市
            if (gridViewHolder.viewType == 3) {
                List<HistoryCityItem> historyCities = JsonUtils.fromJson(json, new TypeToken<ArrayList<HistoryCityItem>>() {
                }.getType());
                for (final HistoryCityItem historyCity : historyCities) {
                    AirportHotAndHistoryItem airportHotAndHistoryItem = new AirportHotAndHistoryItem(context);
                    airportHotAndHistoryItem.bindData(selectedSiteName, historyCity.cityName, historyCity.siteDisplayName);
                    airportHotAndHistoryItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The four fields are copied from the history entry into a new
                            // AirportInfo each time, so the listener never receives the cached
                            // item itself.
                            AirportInfo airportInfo = new AirportInfo();
                            airportInfo.cityName = historyCity.cityName;
                            airportInfo.siteCode = historyCity.siteCode;
                            airportInfo.siteDisplayName = historyCity.siteDisplayName;
                            airportInfo.siteName = historyCity.siteName;
                            listener.onSiteSelected(airportInfo);
                        }
                    });
                    gridViewHolder.gridLayout.addView(airportHotAndHistoryItem);
                }
            // 2: 热门城市
            } else if (gridViewHolder.viewType == 2) {
                // Type 2 entries are hot cities, and each wraps a site object from which the
                // labels and the picked values are read.
                List<GetAirportDptArrCitys.HotCity> hotCities = JsonUtils.fromJson(json, new TypeToken<ArrayList<GetAirportDptArrCitys.HotCity>>() {
                }.getType());
                for (final GetAirportDptArrCitys.HotCity city : hotCities) {
                    AirportHotAndHistoryItem airportHotAndHistoryItem = new AirportHotAndHistoryItem(context);
                    airportHotAndHistoryItem.bindData(selectedSiteName, city.site.cityName, city.site.siteDisplayName);
                    airportHotAndHistoryItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AirportInfo airportInfo = new AirportInfo();
                            airportInfo.siteCode = city.site.siteCode;
                            airportInfo.siteName = city.site.siteName;
                            airportInfo.siteDisplayName = city.site.siteDisplayName;
                            airportInfo.cityName = city.site.cityName;
                            listener.onSiteSelected(airportInfo);
                        }
                    });
                    gridViewHolder.gridLayout.addView(airportHotAndHistoryItem);
                }
            }
        } else if (viewHolder instanceof AirportSiteViewHolder) {
            // City rows come from the database table, where city_name is a plain name and the
            // sites are JSON in siteColumnName.
            final String cityName = cursor.getString(cursor.getColumnIndex("city_name"));
            String siteJson = cursor.getString(cursor.getColumnIndex(siteColumnName));
            final List<GetAirportDptArrCitys.Site> sites = JsonUtils.fromJson(siteJson,
                    new TypeToken<List<GetAirportDptArrCitys.Site>>() {
                    }.getType());
            final AirportSiteViewHolder holder = (AirportSiteViewHolder) viewHolder;
            holder.cityNameView.setText(cityName);
            // A 40dp minimum width keeps the site buttons of different rows starting at the same x
            // position when city names differ in length.
            holder.cityNameView.setMinWidth(ToastUtils.dpToPx(context, 40));

            // These sizes are converted from dp to pixels for the current screen density, because
            // the layout params and padding below take pixels.
            int paddingTopBottom = ToastUtils.dpToPx(context, 6);
            int margin = ToastUtils.dpToPx(context, 4);
            int paddingLeftRight = ToastUtils.dpToPx(context, 6);
            int btnHeight = ToastUtils.dpToPx(context, 35);
            holder.airportNamesLayout.removeAllViews();
            for (int i = 0; i < sites.size(); i++) {
                final GetAirportDptArrCitys.Site site = sites.get(i);
                // The button is inflated without a parent, so its XML layout params are dropped;
                // explicit params are set a few lines below instead.
                Button button = (Button) LayoutInflater.from(context).inflate(R.layout.btn_white, null);
                // getDimensionPixelSize already returns pixels, so the unit must be
                // COMPLEX_UNIT_PX; any other unit would scale the size a second time.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_list));
                // The match is on siteDisplayName; a site with an empty display name is never
                // shown as selected.
                button.setSelected(!TextUtils.isEmpty(site.siteDisplayName) && site.siteDisplayName.equals(selectedSiteName));
                button.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_primary));
                // Every button has a fixed 35dp height, wraps its text width, and gets a 4dp
                // margin on each side inside the wrapping layout.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight);
                layoutParams.setMargins(margin, margin, margin, margin);
                button.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
                button.setGravity(Gravity.CENTER);
                button.setLayoutParams(layoutParams);
                button.setText(site.siteDisplayName);
                holder.airportNamesLayout.addView(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            AirportInfo airportInfo = new AirportInfo();
                            airportInfo.cityName = cityName;
                            airportInfo.siteName = site.siteName;
                            airportInfo.siteDisplayName = site.siteDisplayName;
                            airportInfo.siteCode = site.siteCode;
                            listener.onSiteSelected(airportInfo);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Case 0 gives a title, and cases 2 and 3 give grids; every other value, including rows
        // read from the airport table, becomes a city row.
        switch (viewType) {
            case 0:
                return new SectionTitleViewHolder(
                        inflater.inflate(R.layout.item_indexed_section_title, parent, false));
            case 2:
                // The holder stores the view type so that bindCursor can tell hot grids from
                // history grids.
                return new GridViewHolder(new GridWrapLayout(activity), 2);
            case 3:
                return new GridViewHolder(new GridWrapLayout(activity), 3);
            default:
                return new AirportSiteViewHolder(
                        inflater.inflate(R.layout.item_airport_index, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = this.getCursor();
        // Looking up the type moves the adapter's shared cursor to the requested position as a
        // side effect.
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndex("view_type"));
    }

}
