/*
 * Cursor-backed adapter for an indexed list of airport-bus sites. The view_type column of each
 * cursor row chooses the holder: 0 for a section title, 2 for the hot grid, 3 for the history
 * grid, and anything else for a city row with its sites. Grid rows and city rows keep their
 * entries as JSON in cursor columns, which are decoded on every bind. Each entry becomes a
 * clickable view that builds an AirportSite and hands it to siteClickListener. Entries whose
 * display name equals selectedSiteName are drawn selected.
 */
package com.gartetec.hybrid.ui.airportbus;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.servicetype.JsonUtils;
import app.util.UiUtils;

import com.gartetec.database.entity.HistoryCity;

import com.gartetec.R;
import com.gartetec.common.indexedlist.listfragment.viewholder.GridViewHolder;
import com.gartetec.common.indexedlist.listfragment.viewholder.SectionTitleViewHolder;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.ui.GridWrapLayout;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.RecyclerViewCursorAdapter;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AirportIndexAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private DividerItemDecoration decoration;
    private SiteClickListener siteClickListener;
    private String selectedSiteName;
    private String keyword;
    private LayoutInflater inflater;
    /**
     * Name of the cursor column that holds the JSON site list for city rows, fixed by the
     * constructor, so one adapter class can read different site columns.
     */
    private String columnName;

    /**
     * Created lazily from the activity and reused for the site buttons of every bind.
     */
    private LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        return inflater;
    }

    /**
     * Compared against display names while binding, so it only affects rows bound after it
     * changes.
     */
    public void setSelectedSiteName(String selectedSiteName) {
        this.selectedSiteName = selectedSiteName;
    }

    public void setSiteClickListener(SiteClickListener siteClickListener) {
        this.siteClickListener = siteClickListener;
    }

    public AirportIndexAdapter(@NonNull BaseActivity activity, String columnName) {
        this.activity = activity;
        this.columnName = columnName;
        decoration = new DividerItemDecoration();
        decoration.setColor(ContextCompat.getColor(activity, R.color.bg_default));
        decoration.setOrientation(DividerItemDecoration.Orientation.GRID);
        decoration.setSize(this.activity.getResources().getDimensionPixelSize(R.dimen.row_spacing));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Cursor cursor) {
        Context context = holder.itemView.getContext();
        // The holder class, fixed in onCreateViewHolder by the row's view_type, decides how the
        // current cursor row is read.
        if (holder instanceof SectionTitleViewHolder) {

            int sectionTitleIndex = cursor.getColumnIndex("section_title");
            ((SectionTitleViewHolder) holder).titleText.setText(cursor.getString(sectionTitleIndex));

        } else if (holder instanceof GridViewHolder) {

            GridViewHolder viewHolder = (GridViewHolder) holder;
            // Grid holders are recycled, so earlier cells are removed first or entries from other
            // rows would pile up.
            viewHolder.gridLayout.removeAllViews();
            int cityNameIndex = cursor.getColumnIndex("city_name");
            // For grid rows the city_name column holds a JSON array of entries, not a single name.
            String cursorString = cursor.getString(cityNameIndex);
            // viewType was stored in the holder at creation, which is how hot (2) and history (3)
            // grids are told apart here.
            if (viewHolder.viewType == 3) {

                // 历史条目
                List<HistoryCity> cities = (List<HistoryCity>) JsonUtils.fromJson(cursorString,
                        new TypeToken<ArrayList<HistoryCity>>() {
                        }.getType());
                // Each history entry becomes one cell showing its city and display name, selected
                // when the display name matches selectedSiteName.
                for (final HistoryCity historyCity : cities) {
                    AirportHotAndHistoryItem item = new AirportHotAndHistoryItem(context);
                    item.bind(selectedSiteName, historyCity.cityName, historyCity.siteDisplayName);

                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the four site fields of the history entry into a fresh
                            // AirportSite for the listener.
                            AirportSite airportSite = new AirportSite();
                            airportSite.city = historyCity.cityName;
                            airportSite.siteCode = historyCity.siteCode;
                            airportSite.siteDisplayName = historyCity.siteDisplayName;
                            airportSite.siteName = historyCity.siteName;
                            siteClickListener.onSiteSelected(airportSite);
                        }
                    });

                    viewHolder.gridLayout.addView(item);
                }

            } else if (viewHolder.viewType == 2) {

                // 热门条目
                List<GetAirportDptArrCitys.HotCity> hotCityList = (List<GetAirportDptArrCitys.HotCity>) JsonUtils.fromJson(cursorString,
                        new TypeToken<ArrayList<GetAirportDptArrCitys.HotCity>>() {
                        }.getType());

                for (final GetAirportDptArrCitys.HotCity city : hotCityList) {
                    AirportHotAndHistoryItem item = new AirportHotAndHistoryItem(context);
                    // Hot entries keep their data in a nested site object, read here and again on
                    // click.
                    item.bind(selectedSiteName, city.site.cityName, city.site.siteDisplayName);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AirportSite airportSite = new AirportSite();
                            airportSite.siteCode = city.site.siteCode;
                            airportSite.siteName = city.site.siteName;
                            airportSite.siteDisplayName = city.site.siteDisplayName;
                            airportSite.city = city.site.cityName;
                            siteClickListener.onSiteSelected(airportSite);
                        }
                    });
                    viewHolder.gridLayout.addView(item);
                }
            }

        } else if (holder instanceof AirportSiteViewHolder) {

            int cityNameIndex = cursor.getColumnIndex("city_name");
            final String cityName = cursor.getString(cityNameIndex);

            // The site list for a city row comes from the configurable column rather than
            // city_name.
            int doorsIndex = cursor.getColumnIndex(columnName);
            final String doorsString = cursor.getString(doorsIndex);
            List<GetAirportDptArrCitys.Site> siteList = (List<GetAirportDptArrCitys.Site>) JsonUtils.fromJson(doorsString,
                    new TypeToken<List<GetAirportDptArrCitys.Site>>() {
                    }.getType());

            AirportSiteViewHolder airportViewHolder = (AirportSiteViewHolder) holder;
            airportViewHolder.cityNameText.setText(cityName);

            // Keeps the city label at least 40dp wide, so short city names still line up.
            airportViewHolder.cityNameText.setMinWidth(UiUtils.dpToPx(context, 40));

            // Converted from dp for this context: 4dp margins, 6dp horizontal padding and a 35dp
            // button height.
            int margin = UiUtils.dpToPx(context, 4);
            int paddingHorizontal = UiUtils.dpToPx(context, 6);
            int height = UiUtils.dpToPx(context, 35);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

            // One params object is shared by every button in the row, and all get the same margins
            // and height.
            ViewGroup.MarginLayoutParams flowLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);//创建flowLayout参数
            airportViewHolder.airportFlowLayout.removeAllViews();

            for (int i = 0; i < siteList.size(); i++) {
                final GetAirportDptArrCitys.Site site = siteList.get(i);

                // Inflated without a parent, so the layout root's own params are dropped and the
                // explicit params set below apply.
                Button itemView = (Button) getInflater().inflate(R.layout.item_indexed_gridview, null);
                // The dimension is already in pixels, so it is applied with the pixel unit to
                // avoid scaling it twice.
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_list));
                // A button is selected only when its display name is non-empty and equal to
                // selectedSiteName.
                itemView.setSelected(!TextUtils.isEmpty(site.siteDisplayName) && site.siteDisplayName.equals(selectedSiteName));
                flowLayoutParams.setMargins(margin, margin, margin, margin);
                itemView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                itemView.setGravity(Gravity.CENTER);
                itemView.setLayoutParams(flowLayoutParams);

                itemView.setText(site.siteDisplayName);
                airportViewHolder.airportFlowLayout.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks do nothing if no listener has been set.
                        if (siteClickListener != null) {
                            AirportSite airportSite = new AirportSite();
                            airportSite.city = cityName;
                            airportSite.siteName = site.siteName;
                            airportSite.siteDisplayName = site.siteDisplayName;
                            airportSite.siteCode = site.siteCode;
                            siteClickListener.onSiteSelected(airportSite);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View sectionTitleView = inflater.inflate(R.layout.item_indexed_section_title, parent, false);
                return new SectionTitleViewHolder(sectionTitleView);
            case 2:
                // The grid holder keeps the view type so bindView can pick the hot or history JSON
                // format.
                return new GridViewHolder(new GridWrapLayout(activity), 2);
            case 3:
                return new GridViewHolder(new GridWrapLayout(activity), 3);
            default:
                View itemView = inflater.inflate(R.layout.item_airport_index, parent, false);
                return new AirportSiteViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        int viewTypeIndex = cursor.getColumnIndex("view_type");
        return cursor.getInt(viewTypeIndex);
    }

    /**
     * Receives the site built from whichever grid cell or city-row button was tapped.
     */
    public interface SiteClickListener {
        void onSiteSelected(AirportSite site);
    }
}
