/*
 * Lets the user pick a bus station from a two-pane list and returns it to the calling fragment.
 * startActivityForResult passes a StationRequest under the "params" key. onCreate restores that
 * request, sets the title from lineType, builds both lists and calls loadStations. The response's
 * cities fill the left list, and initLeftListView highlights one city and shows its sites on the
 * right, starting with the city that holds the preselected site. Tapping a site puts that Site
 * under the same "params" key with RESULT_OK and finishes; getActivityResult reads it back.
 */
package com.gartetec.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.busqueryhandler.GetManualLineInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 出发/到达地站点选择页面
 * 左侧城市列表，右侧站点列表
 */
@ActivityDesc(pageId = "校园巴士",
        pageLabel = "出发城市选择页")
public class BusStartStationActivity extends BaseActivity {

    /**
     * Holds City items; its selectedCity name decides which row is highlighted.
     */
    private CityListAdapter mLeftListAdapter;
    /**
     * Holds the Site items of the current city; its selectedSite name decides which row is
     * highlighted.
     */
    private SiteListAdapter mRightListAdapter;
    /**
     * Set in onCreate from saved state or the intent. Every later method reads it, so they only
     * run once onCreate has found a non-null request.
     */
    @NonNull
    private StationRequest mActivityRequest;

    /**
     * Serializable so it can travel through both an Intent extra and the saved-state Bundle under
     * the same key.
     */
    public static class StationRequest implements ParamsValidator, Serializable {

        public int lineType;// 0 上车 1 下车 3 空港
        public String queryType;
        public String selectedSite;//默认选择的站点
        public int requestCode;

        @Override
        public boolean isParamsValid() {
            // Only lineType is validated; a null queryType or selectedSite passes.
            return !FormValidator.checkNonNegative(lineType, "lineType");
        }
    }

    public static void startActivityForResult(@NonNull Fragment fragment,
                                              @NonNull StationRequest request) {
        // An invalid request is dropped silently: no activity starts and no result ever arrives
        // for requestCode.
        if (!request.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BusStartStationActivity.class);
        intent.putExtra("params", request);
        fragment.startActivityForResult(intent, request.requestCode);
    }

    @NonNull
    public static GetManualLineInfo.Site getActivityResult(@NonNull Intent intent) {
        // Pass the result Intent, not the launching one. On the way in this key holds a
        // StationRequest, so the cast to Site would fail.
        return (GetManualLineInfo.Site) intent.getSerializableExtra("params");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_start_station);
        // Saved state takes priority over the intent, so a recreated activity uses the request
        // stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            mActivityRequest = (StationRequest) savedInstanceState.getSerializable("params");
        } else {
            mActivityRequest = (StationRequest) getIntent().getSerializableExtra("params");
        }
        // Without a request the layout stays empty: no title, no adapters and no load are set up.
        if (mActivityRequest == null) {
            return;
        }

        // Any lineType other than 3, 0 or 1 keeps the default title.
        if (mActivityRequest.lineType == 3) {
            setTitle(R.string.bus_start_station_airport_end);
        } else if (mActivityRequest.lineType == 0) {
            setTitle(R.string.bus_start_station_school_start);
        } else if (mActivityRequest.lineType == 1) {
            setTitle(R.string.bus_start_station_school_end);
        }
        // initView must run first, because the success callback in loadStations writes into both
        // adapters.
        initView();
        loadStations();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mActivityRequest);
    }

    private void initView() {
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        // The retry click in the error state reruns the same request.
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStations();
            }
        });

        // 城市列表
        mLeftListAdapter = new CityListAdapter();
        RecyclerView recyclerViewLeft = findViewById(R.id.bus_recyclerView_left);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(BusStartStationActivity.this));
        recyclerViewLeft.setAdapter(mLeftListAdapter);

        // 站点列表
        mRightListAdapter = new SiteListAdapter();
        RecyclerView recyclerViewRight = findViewById(R.id.bus_recyclerView_right);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(BusStartStationActivity.this));
        recyclerViewRight.setAdapter(mRightListAdapter);
    }

    private void loadStations() {
        GetManualLineInfo.ReqBody reqBody = new GetManualLineInfo.ReqBody();
        // lineType is sent as its decimal string. queryType is sent only for lineType 1 and stays
        // unset for the other types.
        reqBody.lineType = String.valueOf(mActivityRequest.lineType);
        if (mActivityRequest.lineType == 1) {
            reqBody.queryType = mActivityRequest.queryType;
        }
        new HttpTask<GetManualLineInfo.ResBody>(BusStartStationActivity.this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetManualLineInfo.ResBody> result) {
                super.onSuccess(result);
                GetManualLineInfo.ResBody resBody = result.getResponse().getBody();
                int selectedIndex = 0;
                List<GetManualLineInfo.City> selectableCities = resBody.selectableCities;
                // An empty city list returns before either adapter is touched, so lists from an
                // earlier load remain.
                if (selectableCities.size() == 0) {
                    return;
                }
                // Filled first, because initLeftListView reads the city back from this adapter by
                // index.
                mLeftListAdapter.replaceItems(selectableCities);
                // The labeled break leaves both loops at the first match, so the earliest city
                // holding the site wins. Worked: cities A{x} and B{y, z} with selectedSite z give
                // index 1. With no match the index stays 0, but the flag is still true.
                if (!TextUtils.isEmpty(mActivityRequest.selectedSite)) {//找到默认的选中位置
                    out:
                    for (int i = 0; i < selectableCities.size(); i++) {
                        if (selectableCities.get(i).sites.size() > 0) {
                            for (GetManualLineInfo.Site s : selectableCities.get(i).sites) {
                                if (mActivityRequest.selectedSite.equals(s.siteName)) {
                                    selectedIndex = i;
                                    break out;
                                }
                            }
                        }
                    }

                    initLeftListView(selectedIndex, true);
                } else {
                    initLeftListView(selectedIndex, false);
                }
            }
        }.appendUIEffect(StatefulLayoutListener.<HttpResult<GetManualLineInfo.ResBody>>create())
                .startRequest();
    }

    /**
     * Shows the city at index on the right. The highlight is by name, so cities sharing a name all
     * highlight. When nishiClicked is false the right adapter keeps its previous selectedSite, so
     * the site chosen on entry stays highlighted after switching cities.
     */
    private void initLeftListView(int index, boolean nishiClicked) {
        GetManualLineInfo.City city = (GetManualLineInfo.City) mLeftListAdapter.getItem(index);
        List<GetManualLineInfo.Site> sites;
        mLeftListAdapter.selectedCity = city.name;
        // Repaints every row so the previously chosen city loses its highlight.
        mLeftListAdapter.notifyDataSetChanged();
        sites = city.sites;
        if (nishiClicked) {
            mRightListAdapter.selectedSite = mActivityRequest.selectedSite;//初始定位到的站点Name
        }
        mRightListAdapter.replaceItems(sites);
    }

    class CityListAdapter extends FreeRecyclerViewAdapter {
        public String selectedCity;

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new LeftViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_bus_start_station_left, parent, false));
        }

        @Override
        protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            LeftViewHolder vh = (LeftViewHolder) holder;
            GetManualLineInfo.City item = (GetManualLineInfo.City) getItem(position);
            vh.nameView.setText(item.name);

            // A selected row gets a blue label, another background and a visible blankView. Other
            // rows revert all three, because rows are recycled.
            if (item.name.equals(selectedCity)) {
                vh.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                vh.itemView.setBackgroundResource(R.drawable.selector_item_two_line);
                vh.blankView.setVisibility(View.VISIBLE);
            } else {
                vh.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                vh.itemView.setBackgroundResource(R.drawable.selector_item_gray);
                vh.blankView.setVisibility(View.INVISIBLE);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; tapping the row reselects that index.
                    initLeftListView(position, false);
                }
            });
        }
    }

    public class RightViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;

        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_content);
            addressView = itemView.findViewById(R.id.tv_address_detail);
        }
    }

    class SiteListAdapter extends FreeRecyclerViewAdapter {
        public String selectedSite;

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RightViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_bus_start_station_right, parent, false));
        }

        @Override
        protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            RightViewHolder vh = (RightViewHolder) holder;
            final GetManualLineInfo.Site site = (GetManualLineInfo.Site) getItem(position);
            vh.nameView.setText(site.siteName);

            // A fresh LayoutParams is made on each bind, because recycled rows move between the
            // two layouts below.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = (int) getResources().getDimension(R.dimen.common_margin);
            // The address line appears only for lineType 0 or 1 with a non-empty address, and the
            // name then takes the smaller row_spacing bottom margin. Other rows get common_margin
            // on all four sides.
            if ((mActivityRequest.lineType == 0
                    || mActivityRequest.lineType == 1)
                    && !TextUtils.isEmpty(site.siteAddress)) {
                lp.setMargins(padding, padding, padding, (int) getResources().getDimension(R.dimen.row_spacing));
                vh.addressView.setVisibility(View.VISIBLE);
                String address = getResources().getString(R.string.bus_start_station_address) +
                        (TextUtils.isEmpty(site.siteAddress) ?
                                getResources().getString(R.string.bus_start_station_no_address) : site.siteAddress);
                vh.addressView.setText(address);
            } else {
                lp.setMargins(padding, padding, padding, padding);
                vh.addressView.setVisibility(View.GONE);
            }
            vh.nameView.setLayoutParams(lp);

            // A null or empty name is never highlighted; the name and address share one colour.
            if (!TextUtils.isEmpty(site.siteName) && site.siteName.equals(selectedSite)) {
                vh.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                vh.addressView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                vh.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                vh.addressView.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            }
            // The last row gets a different background from all the rows above it.
            if (position == getTotalCount() - 1) {
                UiUtils.setBackground(vh.itemView, R.drawable.selector_item_white);
            } else {
                UiUtils.setBackground(vh.itemView, R.drawable.selector_item_down_line_left_blank);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped Site goes back under "params" and the activity closes; the caller
                    // reads it with getActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("params", site);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    public class LeftViewHolder extends RecyclerView.ViewHolder {
        public View blankView;
        public TextView nameView;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            blankView = itemView.findViewById(R.id.view_left_blank);
            nameView = itemView.findViewById(R.id.tv_left_content);
        }
    }
}
