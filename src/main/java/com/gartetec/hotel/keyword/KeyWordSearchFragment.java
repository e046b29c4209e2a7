/*
 * Searches places by keyword for hotel search: each search sends the host's city and the keyword
 * in a GetAutoCompletion request and lists the suggestions, with the keyword highlighted in each
 * name. The keyword comes from the "params" argument on first creation and from saved state
 * afterwards; the first search runs in onActivityCreated, and search can be called again with a
 * new keyword. Tapping a suggestion copies it into a new KeyWordItem and hands it to the host
 * through onListItemChosen.
 */
package com.gartetec.hotel.keyword;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.core.BaseFragment;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.hotelhandler.GetAutoCompletion;

import app.databinding.HotelKeyWordSearchBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.List;

/**
 * 位置信息搜索页
 */
public class KeyWordSearchFragment extends BaseFragment {

    private KeyWordHost host;
    private SearchAdapter adapter;
    /**
     * Holds the latest searched keyword; it is saved with the state and read when result rows are
     * bound for highlighting.
     */
    @Nullable
    private String keyWord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so the most recent keyword, not the launch
        // keyword, survives recreation.
        if (savedInstanceState != null) {
            keyWord = savedInstanceState.getString("params");
        } else {
            Bundle args = getArguments();
            keyWord = args.getString("params");
        }
        // Created once per fragment instance, so a recreated view gets the same adapter and its
        // current results in onViewCreated.
        adapter = new SearchAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (KeyWordHost) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_key_word_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatefulLayout statefulLayout = view.findViewById(R.id.stateful_layout);
        RecyclerView recyclerView = (FreeRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // No retry listener is passed, so tapping the stateful layout's retry does not rerun the
        // search.
        bindStatefulLayout(statefulLayout, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        search(keyWord);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same "params" key that onCreate reads back.
        outState.putString("params", keyWord);
    }

    /**
     * The keyword is stored before the request is sent, so highlighting and saved state reflect
     * the latest query.
     */
    public void search(String keyWord) {
        this.keyWord = keyWord;
        GetAutoCompletion.ReqBody reqBody = new GetAutoCompletion.ReqBody();
        reqBody.cityId = host.getCityId();
        reqBody.keyWord = this.keyWord;
        HttpTask<GetAutoCompletion.ResBody> httpTask = new HttpTask<GetAutoCompletion.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetAutoCompletion.ResBody> result) {
                super.onSuccess(result);

                GetAutoCompletion.ResBody resBody = result.getResponse().getBody();
                List<GetAutoCompletion.AutoCompletionList> lists = resBody.autoCompletionList;

                // The emptiness check runs before the tips header is added, so the header alone
                // never makes the results look non-empty.
                checkEmpty(lists);
                if (lists.size() > 0) {
                    // A tips header of view type TYPE_TIPS is put at position 0 only when there are
                    // results; it is inserted into the response's own list.
                    GetAutoCompletion.AutoCompletionList list = new GetAutoCompletion.AutoCompletionList();
                    list.setViewType(KeyWordViewTypes.TYPE_TIPS);
                    lists.add(0, list);
                }
                adapter.replaceItems(lists);
            }
        };
        httpTask.appendUIEffect(StatefulLayoutListener.create());
        httpTask.startRequest(true);
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder {
        private HotelKeyWordSearchBinding binding;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Static header layout with nothing to bind; bindItemViewHolder skips it.
     */
    private class TipsViewHolder extends RecyclerView.ViewHolder {
        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static inner class, so binding reads the fragment's current keyWord, host and context.
     */
    private class SearchAdapter extends FreeRecyclerViewAdapter {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Result rows use view type 0, the tips header uses TYPE_TIPS, and any other view type
            // throws.
            if (viewType == BaseItem.TYPE_ITEM) {
                viewHolder = new SearchViewHolder(layoutInflater.inflate(R.layout.item_hotel_key_word_search, parent, false));
            } else if (viewType == KeyWordViewTypes.TYPE_TIPS) {
                viewHolder = new TipsViewHolder(layoutInflater.inflate(R.layout.item_hotel_key_word_search_tips, parent, false));
            } else {
                throw new RuntimeException("unknown viewType: " + viewType);
            }
            return viewHolder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SearchViewHolder) {
                final SearchViewHolder viewHolder = (SearchViewHolder) holder;
                final GetAutoCompletion.AutoCompletionList item = (GetAutoCompletion.AutoCompletionList) getItem(position);

                // Rows bound after a new search highlight the new keyword.
                viewHolder.binding.nameText.setText(highlightKeyword(getContext(), item.name, keyWord));
                viewHolder.binding.bizTypeNameText.setText(item.bizTypeName);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the suggestion field by field so the host receives the same
                        // KeyWordItem type as from the keyword list; bizTypeName is shown but not
                        // copied, as KeyWordItem has no such field.
                        KeyWordItem info = new KeyWordItem();
                        info.bizTypeId = item.bizTypeId;
                        info.bizType = item.bizType;
                        info.name = item.name;
                        info.cityId = item.cityId;
                        info.cityName = item.cityName;
                        info.resourceId = item.resourceId;
                        info.lat = item.lat;
                        info.lon = item.lon;
                        info.provinceId = item.provinceId;
                        info.provinceName = item.provinceName;
                        info.sectionId = item.sectionId;
                        info.sectionName = item.sectionName;
                        host.onListItemChosen(info);
                    }
                });
            }
        }
    }

    /**
     * Colours the first occurrence of keyword blue and the rest primary. For text "West Lake
     * Hotel" and keyword "Lake", start is 5 and end 9, giving "West " primary, "Lake" blue, "
     * Hotel" primary. A match at 0 skips the empty prefix, and no match (start -1) colours the
     * whole text primary, leaving end unused.
     */
    private Spanned highlightKeyword(@NonNull Context context, @NonNull String text, @NonNull String keyword) {
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        SpannedTextBuilder builder = new SpannedTextBuilder();
        if (start == 0) {
            builder.append(new StyledTextBuilder(text.substring(start, end))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.blue)));
            builder.append(new StyledTextBuilder(text.substring(end))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.primary)));
        } else if (start > 0) {
            builder.append(new StyledTextBuilder(text.substring(0, start))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.primary)));
            builder.append(new StyledTextBuilder(text.substring(start, end))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.blue)));
            builder.append(new StyledTextBuilder(text.substring(end))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.primary)));
        } else {
            builder.append(new StyledTextBuilder(text)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.primary)));
        }
        return builder.build();
    }
}
