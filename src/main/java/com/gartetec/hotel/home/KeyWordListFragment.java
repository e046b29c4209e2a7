/*
 * Shows a vertical list with an optional history section at the top, followed by one section per
 * POI category from a GetHotelPOI request built from the host's city, section and page. The host
 * activity must implement HotelHomeListener. Data loads when the activity is created, when the
 * stateful layout's retry view is clicked, and when the network reconnects. Category sections show
 * at most 8 POIs collapsed and 16 expanded, and any chosen item is forwarded to
 * host.onListItemChosen.
 */
package com.gartetec.hotel.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import android.databinding.DataBindingUtil;

import app.databinding.HotelKeyWordHistoryBinding;
import app.databinding.HotelKeyWordSimpleBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.androidcommon.ui.freerecyclerview.ListItem;
import com.gartetec.hotel.HotelSearchHistory;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import java.util.ArrayList;
import java.util.List;

public class KeyWordListFragment extends BaseFragment {

    /**
     * The cast throws ClassCastException if the hosting activity does not implement
     * HotelHomeListener.
     */
    private HotelHomeListener host;

    private RecyclerView recyclerView;
    private KeyWordAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (HotelHomeListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls, so the RecyclerView and its layout
        // manager are set up only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_key_word_list, container, false);
            recyclerView = (FreeRecyclerView) mRootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicking the retry view of the host's stateful layout reruns loadData.
        adapter = new KeyWordAdapter();
        bindStatefulLayout(host.getStatefulLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        if (isConnected) {
            loadData();
        }
    }

    public void loadData() {
        GetHotelPOI.ReqBody body = new GetHotelPOI.ReqBody();
        body.cityId = host.getCityId();
        body.sectionId = host.getSectionId();
        body.queryPage = host.getQueryPage();
        // On success the history is read from local storage at response time. It becomes the first
        // row if it is non-empty, followed by every category list from the response. The adapter
        // is filled and attached again on each success.
        HttpTask<GetHotelPOI.ResBody> task = new HttpTask<GetHotelPOI.ResBody>(this, body) {
            @Override
            protected void onSuccess(SuccessContent<GetHotelPOI.ResBody> successContent) {
                super.onSuccess(successContent);
                GetHotelPOI.ResBody resBody = successContent.getResponse().getBody();
                List<ListItem> data = new ArrayList<>();
                List<HotelSearchItem> historyData = HotelSearchHistory.load(KeyWordListFragment.this.getContext(), host.getCityId());
                if (historyData.size() > 0) {
                    KeyWordSection keyWordSection = new KeyWordSection();
                    keyWordSection.items.addAll(historyData);
                    data.add(keyWordSection);
                }
                // Rows after the history section are bound as GetHotelPOI.POIList in
                // onBindFreeViewHolder.
                data.addAll(resBody.pOIList);
                checkEmpty(data);
                adapter.setData(data);
                recyclerView.setAdapter(adapter);
            }
        };
        task.appendUIEffect(StatefulLayoutConfig.build());
        task.startRequest(true);
    }

    /**
     * Maps a numeric category to an icon; any value without a case gets the "hot" icon. Category 9
     * is the value the search activity assigns to "chain" items.
     */
    public int iconForCategory(int categoryId) {
        int icon = R.drawable.ic_hotel_key_word_hot;
        switch (categoryId) {
            case 3: // 景区
                icon = R.drawable.ic_hotel_key_word_scenic_area;
                break;
            case 7: // 政府
                icon = R.drawable.ic_hotel_key_word_government;
                break;
            case 6: // 商圈
                icon = R.drawable.ic_hotel_key_word_trading_area;
                break;
            case 5: // 机场
                icon = R.drawable.ic_hotel_key_word_airport;
                break;
            case 2: // 大学
                icon = R.drawable.ic_hotel_key_word_school;
                break;
            case 9: // 品牌
                icon = R.drawable.ic_hotel_key_word_brand;
                break;
            default: // 默认热门
                icon = R.drawable.ic_hotel_key_word_hot;
                break;
        }
        return icon;
    }

    // 限制展示个数
    public List<GetHotelPOI.POIInfoList> limitPoiList(List<GetHotelPOI.POIInfoList> poiInfoLists, boolean expand) {
        // A null list becomes empty. Lists of 8 or fewer are returned whole. Larger lists are cut
        // to 8 when collapsed and to 16 when expanded: 20 items give 8 or 16, and 12 items give 8
        // or all 12. subList returns a view of the original list, not a copy.
        if (poiInfoLists == null) {
            poiInfoLists = new ArrayList<>();
        }
        int minLimitPoiSize = 8;
        int maxLimitPoiSize = 16;
        if (poiInfoLists.size() > minLimitPoiSize) {
            if (expand) {
                if (poiInfoLists.size() > maxLimitPoiSize) {
                    poiInfoLists = poiInfoLists.subList(0, maxLimitPoiSize);
                }
            } else {
                poiInfoLists = poiInfoLists.subList(0, minLimitPoiSize);
            }
        }
        return poiInfoLists;
    }

    /**
     * View type 0 is the history section and view type 1 is a POI category. Any other type, or an
     * unknown holder, throws.
     */
    private class KeyWordAdapter extends FreeRecyclerViewAdapter<ListItem> {
        @Override
        protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                holder = new HistoryViewHolder(inflater.inflate(R.layout.item_hotel_key_word_history, parent, false));
            } else if (viewType == 1) {
                holder = new SimpleViewHolder(inflater.inflate(R.layout.item_hotel_key_word_simple, parent, false));
            } else {
                throw new RuntimeException("unknown viewType: " + viewType);
            }
            return holder;
        }

        @Override
        protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final Context context = holder.itemView.getContext();
            if (holder instanceof HistoryViewHolder) {
                final HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
                KeyWordSection section = (KeyWordSection) getItem(position);
                historyHolder.binding.clearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History is always added as the first row, so this removes it and deletes
                        // the saved history for the current city.
                        mData.remove(position);
                        adapter.notifyItemRemoved(position);
                        HotelSearchHistory.clear(context, host.getCityId());
                    }
                });
                historyHolder.binding.keyWordGroup.showKeyWords(section.items);
                historyHolder.binding.keyWordGroup.setKeyWordCallback(new KeyWordGroupView.KeyWordChosenListener() {
                    @Override
                    public void onKeyWordChosen(HotelSearchItem item) {
                        host.onListItemChosen(item);
                    }
                });
            } else if (holder instanceof SimpleViewHolder) {
                final SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
                final GetHotelPOI.POIList poiList = (GetHotelPOI.POIList) getItem(position);
                simpleHolder.binding.categoryIcon.setImageResource(iconForCategory(JsonUtils.parseInt(poiList.categoryId)));
                simpleHolder.binding.categoryName.setText(poiList.categoryName);
                // 展开按钮限行 展开收起按钮
                if (poiList.pOIInfoList.size() <= 8) {
                    // With 8 or fewer POIs the collapsed view already shows them all, so the
                    // header is disabled and the toggle hidden. INVISIBLE keeps the toggle's space
                    // in the layout. The threshold matches minLimitPoiSize in limitPoiList.
                    simpleHolder.binding.headerLayout.setEnabled(false);
                    simpleHolder.binding.expandToggle.setVisibility(View.INVISIBLE);
                } else {
                    simpleHolder.binding.headerLayout.setEnabled(true);
                    simpleHolder.binding.expandToggle.setVisibility(View.VISIBLE);
                }
                // A header click flips the toggle, which fires onCheckedChanged and re-renders the
                // grid.
                simpleHolder.binding.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpleHolder.binding.expandToggle.toggle();
                    }
                });
                // 展开按钮点击逻辑
                simpleHolder.binding.expandToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Re-renders the grid with the first 8 or first 16 POIs, depending on the
                        // new checked state.
                        simpleHolder.binding.keyWordGroup.showPoiList(poiList.categoryId, limitPoiList(poiList.pOIInfoList, simpleHolder.binding.expandToggle.isChecked()));
                    }
                });
                // The initial render follows the toggle's current checked state, passing the
                // section's categoryId into every item the grid builds.
                simpleHolder.binding.keyWordGroup.showPoiList(poiList.categoryId, limitPoiList(poiList.pOIInfoList, simpleHolder.binding.expandToggle.isChecked()));
                simpleHolder.binding.keyWordGroup.setKeyWordCallback(new KeyWordGroupView.KeyWordChosenListener() {
                    @Override
                    public void onKeyWordChosen(HotelSearchItem item) {
                        host.onListItemChosen(item);
                    }
                });
            } else {
                throw new RuntimeException("unknown viewHolder: " + holder);
            }
        }
    }

    /**
     * Holds the data binding of the history row layout, so the bind step reaches its clear button
     * and keyword grid.
     */
    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        private HotelKeyWordHistoryBinding binding;

        private HistoryViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holds the data binding of a category row: icon, name, header, expand toggle and keyword
     * grid.
     */
    private class SimpleViewHolder extends RecyclerView.ViewHolder {

        private HotelKeyWordSimpleBinding binding;

        private SimpleViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
