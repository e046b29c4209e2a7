/*
 * Shows the hotel keyword landing list: the city's saved keyword history as one row on top,
 * followed by the POI categories returned by a GetHotelPOI request. onAttach casts the context to
 * KeyWordHost, which supplies the city, section and page, the stateful layout used for loading and
 * retry, tracking ids and the request code, and receives chosen keywords. The request runs once
 * the activity is created, again on retry taps and whenever the network comes back. Categories
 * that carry a pOIList open HotelKeyWordChooseActivity for a result instead of expanding in place.
 */
package com.gartetec.hotel.keyword;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.gartetec.R;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import app.databinding.HotelKeyWordHistoryBinding;
import app.databinding.HotelKeyWordSimpleBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店关键词POI列表页面
 */
@SaveInstanceNotRequired
public class KeyWordListFragment extends BaseFragment {

    private KeyWordHost host;
    private RecyclerView recyclerView;
    private KeyWordListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any hosting activity must implement KeyWordHost, or attaching throws ClassCastException
        // before anything loads.
        host = (KeyWordHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_key_word_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (FreeRecyclerView) view.findViewById(R.id.recyclerView);
        // Only the layout manager is set here; the adapter is attached after the first successful
        // load, so the list stays empty until then.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created once and kept across reloads; each success only replaces its
        // items.
        adapter = new KeyWordListAdapter(getActivity(), host);
        bindStatefulLayout(host.getStatefulLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHotelPoi();
            }
        });
        loadHotelPoi();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // Only regaining a connection reloads; losing it leaves the shown list untouched.
        if (connected) {
            loadHotelPoi();
        }
    }

    /**
     * Reads city, section and page from the host at call time, so a reload after the host changes
     * them fetches the new data.
     */
    public void loadHotelPoi() {
        GetHotelPOI.ReqBody reqBody = new GetHotelPOI.ReqBody();
        reqBody.cityId = host.getCityId();
        reqBody.sectionId = host.getSectionId();
        reqBody.queryPage = host.getQueryPage();
        HttpTask<GetHotelPOI.ResBody> httpTask = new HttpTask<GetHotelPOI.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelPOI.ResBody> result) {
                super.onSuccess(result);
                GetHotelPOI.ResBody resBody = result.getResponse().getBody();
                List<BaseItem> items = new ArrayList<>();
                //历史搜索
                List<KeyWordItem> keywordHistory = HotelPreferences.getKeywordHistory(KeyWordListFragment.this.getContext(), host.getCityId());
                // An empty history adds no row; otherwise all saved keywords become one
                // KeyWordHistory item at position 0, e.g. three keywords plus five categories give
                // six rows.
                if (keywordHistory.size() > 0) {
                    KeyWordHistory history = new KeyWordHistory();
                    history.items.addAll(keywordHistory);
                    items.add(history);
                }
                //POI分类列表
                items.addAll(resBody.pOIList);

                // The emptiness check sees the combined list, so saved history alone keeps the
                // list from counting as empty when no categories come back.
                checkEmpty(items);
                adapter.replaceItems(items);
                // The first success attaches the adapter; later calls reattach the same instance
                // after its items were replaced.
                recyclerView.setAdapter(adapter);
            }
        };
        httpTask.appendUIEffect(StatefulLayoutListener.create());
        httpTask.startRequest(true);
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private HotelKeyWordHistoryBinding binding;

        private HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private HotelKeyWordSimpleBinding binding;

        private SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Builds history and category rows from one item list, keeping the activity to start the
     * choose screen for a result and the host for the city, tracking event id, request code and
     * chosen-item callback. Only TYPE_HISTORY and TYPE_SIMPLE get holders; TYPE_DEFAULT,
     * TYPE_RESERVED and any other type throw.
     */
    public static class KeyWordListAdapter extends FreeRecyclerViewAdapter {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_SIMPLE = 1;
        public static final int TYPE_RESERVED = 2;
        public static final int TYPE_HISTORY = 3;

        private Activity activity;
        private KeyWordHost host;

        public KeyWordListAdapter(Activity activity, KeyWordHost host) {
            this.activity = activity;
            this.host = host;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HISTORY) {
                View view = layoutInflater.inflate(R.layout.item_hotel_key_word_history, parent, false);
                viewHolder = new HistoryViewHolder(view);
            } else if (viewType == TYPE_SIMPLE) {
                View view = layoutInflater.inflate(R.layout.item_hotel_key_word_simple, parent, false);
                viewHolder = new SimpleViewHolder(view);
            } else {
                throw new RuntimeException("unknown viewType: " + viewType);
            }
            return viewHolder;
        }

        @Override
        protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            final Context context = viewHolder.itemView.getContext();
            if (viewHolder instanceof HistoryViewHolder) {
                final HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
                final KeyWordHistory item = (KeyWordHistory) getItem(position);

                // Clearing removes the history row from the adapter's items, animates the removal
                // and deletes the stored history for the current city, so the next load adds no
                // history row.
                holder.binding.clearHistoryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        items.remove(position);
                        notifyItemRemoved(position);
                        HotelPreferences.clearKeywordHistory(context, host.getCityId());
                    }
                });

                holder.binding.keyWordGroupView.setKeyWordInfos(item.items);
                // A tapped history keyword is tracked under the history label and passed to the
                // host unchanged.
                holder.binding.keyWordGroupView.setKeyWordCallback(new KeyWordGroupView.KeyWordClickListener() {
                    @Override
                    public void onKeyWordClick(KeyWordItem info) {
                        Tracker.trackEvent(context, host.getEventId(), context.getString(R.string.hotel_key_word_history));
                        host.onListItemChosen(info);
                    }
                });
            } else if (viewHolder instanceof SimpleViewHolder) {
                final SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
                final GetHotelPOI.POIList list = (GetHotelPOI.POIList) getItem(position);

                // categoryId is a string parsed to an int only for the icon lookup.
                holder.binding.keyWordView.setImageResource(getKeyWordIcon(JsonUtils.parseInt(list.categoryId)));
                holder.binding.keyWordText.setText(list.categoryName);

                // A category with a non-empty pOIList offers the more link to the choose screen
                // instead of in-place expansion, so the checkbox is hidden and the row disabled;
                // otherwise the link is hidden and the row and checkbox are enabled, before the
                // size check below.
                if (!list.pOIList.isEmpty()) {
                    holder.binding.moreText.setVisibility(View.VISIBLE);
                    holder.binding.keyWordCheckBox.setVisibility(View.GONE);
                    holder.binding.keyWordLayout.setEnabled(false);

                    holder.binding.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chooser gets this category's id, name and pOIList as choices,
                            // and its result comes back to the activity under the host's request
                            // code.
                            HotelKeyWordChooseActivity.ChooseParams chooseParams = new HotelKeyWordChooseActivity.ChooseParams();
                            chooseParams.categoryId = list.categoryId;
                            chooseParams.categories = list.pOIList;
                            chooseParams.categoryName = list.categoryName;
                            Tracker.trackEvent(context, host.getEventId(), list.categoryName);
                            HotelKeyWordChooseActivity.startActivityForResult(activity, chooseParams, host.getRequestCode());
                        }
                    });
                } else {
                    holder.binding.moreText.setVisibility(View.GONE);
                    holder.binding.keyWordLayout.setEnabled(true);
                    holder.binding.keyWordCheckBox.setVisibility(View.VISIBLE);
                }

                // Must come after the block above: with 8 or fewer POIs there is nothing to
                // expand, so the checkbox is hidden and the row disabled in either branch.
                if (list.pOIInfoList.size() <= 8) {
                    holder.binding.keyWordLayout.setEnabled(false);
                    holder.binding.keyWordCheckBox.setVisibility(View.GONE);
                }

                // Row taps toggle the checkbox, which triggers the listener below; a disabled row
                // does not receive these clicks.
                holder.binding.keyWordLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.binding.keyWordCheckBox.toggle();
                    }
                });

                // Each toggle refills the group view from the full pOIInfoList: checked shows up
                // to 16 entries, unchecked up to 8.
                holder.binding.keyWordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        holder.binding.keyWordGroupView.setPoiInfos(list.categoryId,
                                limitPois(list.pOIInfoList, holder.binding.keyWordCheckBox.isChecked()));
                    }
                });

                // The first fill follows the checkbox's current state, because the listener only
                // reacts to later changes.
                holder.binding.keyWordGroupView.setPoiInfos(list.categoryId,
                        limitPois(list.pOIInfoList, holder.binding.keyWordCheckBox.isChecked()));

                holder.binding.keyWordGroupView.setKeyWordCallback(new KeyWordGroupView.KeyWordClickListener() {
                    @Override
                    public void onKeyWordClick(KeyWordItem info) {
                        Tracker.trackEvent(context, host.getEventId(), list.categoryName);
                        host.onListItemChosen(info);
                    }
                });
            } else {
                throw new RuntimeException("unknown viewHolder: " + viewHolder);
            }
        }
    }

    /**
     * Ids 1, 3, 4, 5, 6, 7 and 9 have their own icons; any other id, e.g. 2 or 8, keeps the hot
     * icon.
     */
    public static int getKeyWordIcon(int categoryId) {
        int id = R.drawable.ic_hotel_key_word_hot;
        switch (categoryId) {
            case 9:
                id = R.drawable.ic_hotel_key_word_brand;
                break;
            case 1:
                id = R.drawable.ic_hotel_key_word_school;
                break;
            case 6:
                id = R.drawable.ic_hotel_key_word_trading_area;
                break;
            case 7:
                id = R.drawable.ic_hotel_key_word_government;
                break;
            case 5:
                id = R.drawable.ic_hotel_key_word_airport;
                break;
            case 4:
                id = R.drawable.ic_hotel_key_word_subway;
                break;
            case 3:
                id = R.drawable.ic_hotel_key_word_scenic_area;
                break;
        }
        return id;
    }

    /**
     * 限制显示8条或者16条
     */
    @Nullable
    public static List<GetHotelPOI.POIInfoList> limitPois(@Nullable List<GetHotelPOI.POIInfoList> lists, boolean isOpen) {
        // A null list becomes an empty one, so the result is never null despite the annotation.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // Up to 8 entries pass unchanged; above that, closed keeps the first 8 and open the first
        // 16, e.g. 20 entries give 8 or 16 and 12 give 8 or all 12. subList returns a view backed
        // by the given list, not a copy.
        if (lists.size() > 8) {
            if (isOpen) {
                if (lists.size() > 16) {
                    lists = lists.subList(0, 16);
                }
            } else {
                lists = lists.subList(0, 8);
            }
        }
        return lists;
    }
}
