/*
 * Shows keyword auto-completion suggestions for the hotel search and reports the row the user
 * taps. onAttach takes the host as HotelHomeListener and reads the initial keyword from the
 * arguments. onCreateView builds the view once, and onActivityCreated attaches the adapter and
 * fires the first request. loadAutoCompletion sends the host's city id with the keyword and hands
 * the results to the adapter, with a tips row first whenever any results arrive. The keyWord field
 * is shared between the request and the adapter, which highlights that word in every result name
 * it binds.
 */
package com.gartetec.hotel.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HotelKeyWordSearchBinding;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.hotelhandler.GetAutoCompletion;

import java.util.List;

/*
 * 下拉关键字搜索
 */
public class KeyWordSearchFragment extends BaseFragment {

    /**
     * The host activity, cast in onAttach; if it does not implement HotelHomeListener, the cast
     * throws ClassCastException. It supplies the city id for each request and receives the chosen
     * item.
     */
    private HotelHomeListener listener;
    private StatefulLayout statefulLayout;
    /**
     * The word of the most recent request, which is also read by the adapter at bind time. Rows
     * bound after a new request are highlighted with the new word.
     */
    private String keyWord;
    private RecyclerView recyclerView;
    private AutoCompletionAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (HotelHomeListener) context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The initial keyword comes from the "params" argument; it stays null if no arguments
            // were set.
            keyWord = bundle.getString("params");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and then returned again, so statefulLayout and
        // recyclerView keep pointing into the same view tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_key_word_search, container, false);
            statefulLayout = mRootView.findViewById(R.id.stateful_layout);
            recyclerView = (FreeRecyclerView) mRootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only once the views exist, because onCreateView must have set
        // recyclerView first.
        adapter = new AutoCompletionAdapter();
        recyclerView.setAdapter(adapter);
        bindStatefulLayout(statefulLayout, null);
        loadAutoCompletion(keyWord);
    }

    /* 根据输入框的字符来获取联想的搜索内容 */
    public void loadAutoCompletion(String searchWord) {
        // The word is stored before the request is sent, so the rows bound from this response
        // highlight the same word that produced them.
        keyWord = searchWord;
        GetAutoCompletion.ReqBody reqBody = new GetAutoCompletion.ReqBody();
        reqBody.cityId = listener.getCityId();
        reqBody.keyWord = keyWord;
        HttpTask<GetAutoCompletion.ResBody> httpTask = new HttpTask<GetAutoCompletion.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAutoCompletion.ResBody> responseContent) {
                super.onSuccess(responseContent);
                List<GetAutoCompletion.AutoCompletionList> autoCompletionLists =
                        responseContent.getResponse().getBody().autoCompletionList;
                checkEmpty(autoCompletionLists);
                // A blank entry of view type 2 goes at index 0 only when the list has at least one
                // result. For example, 3 results become 4 rows, with the tips header first.
                if (autoCompletionLists.size() > 0) {
                    GetAutoCompletion.AutoCompletionList list = new GetAutoCompletion.AutoCompletionList();
                    list.setViewType(2);
                    autoCompletionLists.add(0, list);
                }
                adapter.setData(autoCompletionLists);
            }
        };
        httpTask.appendUIEffect(StatefulLayoutConfig.build());
        httpTask.startRequest(true);
    }

    private class AutoCompletionAdapter extends FreeRecyclerViewAdapter<GetAutoCompletion.AutoCompletionList> {
        @Override
        protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only view types 2 (tips header) and 3 (result row) are handled, and any other type
            // throws. Every entry given to setData must therefore report one of these two.
            switch (viewType) {
                case 2:
                    viewHolder = new TipsViewHolder(inflater.inflate(R.layout.item_hotel_key_word_search_tips,
                            parent, false));
                    break;
                case 3:
                    viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_hotel_key_word_search,
                            parent, false));
                    break;
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
            return viewHolder;
        }

        @Override
        protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tips header has no data to bind, so only result rows get text and a click
            // handler.
            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // 显示关键字
                final GetAutoCompletion.AutoCompletionList item = getItem(position);
                itemViewHolder.binding.nameText.setText(buildHighlightedText(getContext(), item.name, keyWord));
                itemViewHolder.binding.bizTypeText.setText(item.bizTypeName);
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click copies the location fields of the suggestion into a fresh
                        // HotelSearchItem and passes it to the host.
                        HotelSearchItem hotelSearchItem = new HotelSearchItem();
                        hotelSearchItem.bizType = item.bizType;
                        hotelSearchItem.name = item.name;
                        hotelSearchItem.cityId = item.cityId;
                        hotelSearchItem.cityName = item.cityName;
                        hotelSearchItem.resourceId = item.resourceId;
                        hotelSearchItem.lat = item.lat;
                        hotelSearchItem.lon = item.lon;
                        hotelSearchItem.provinceId = item.provinceId;
                        hotelSearchItem.provinceName = item.provinceName;
                        hotelSearchItem.sectionId = item.sectionId;
                        hotelSearchItem.sectionName = item.sectionName;
                        listener.onListItemChosen(hotelSearchItem);
                    }
                });
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private HotelKeyWordSearchBinding binding;

        ItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private class TipsViewHolder extends RecyclerView.ViewHolder {

        public TipsViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /*
    * 根据 联想请求接口返回的结果; 来高亮  keyWord
    */
    private Spanned buildHighlightedText(Context context, String originText, String keyword) {
        // Only the first occurrence of keyword is highlighted. For example, "West Lake Hotel" with
        // "Lake" gives startIndex 5 and endIndex 9, so the spans are "West " in primary, "Lake" in
        // blue and " Hotel" in primary.
        int startIndex = originText.indexOf(keyword);
        int endIndex = startIndex + keyword.length();
        SpannedTextBuilder builder = new SpannedTextBuilder();
        // keyword 相同的高亮
        if (startIndex == 0) {
            builder.append(new StyledTextBuilder(originText.substring(startIndex, endIndex)).withColor(ContextCompat.getColor(context,
                    R.color.blue)));
            builder.append(new StyledTextBuilder(originText.substring(endIndex)).withColor(ContextCompat.getColor(context,
                    R.color.primary)));
        } else if (startIndex > 0) {
            builder.append(new StyledTextBuilder(originText.substring(0, startIndex)).withColor(ContextCompat.getColor(context,
                    R.color.primary)));
            builder.append(new StyledTextBuilder(originText.substring(startIndex, endIndex)).withColor(ContextCompat.getColor(context,
                    R.color.blue)));
            builder.append(new StyledTextBuilder(originText.substring(endIndex)).withColor(ContextCompat.getColor(context,
                    R.color.primary)));
        } else {
            // 不包含时
            builder.append(new StyledTextBuilder(originText).withColor(ContextCompat.getColor(context,
                    R.color.primary)));
        }
        // When there is no match (-1), the whole name is built as one primary-coloured span, and
        // endIndex is never used.
        return builder.build();
    }
}
