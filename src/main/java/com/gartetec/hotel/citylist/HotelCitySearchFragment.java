/*
 * Runs the hotel city search screen. With no keyword, it lists stored search history newest first,
 * followed by a clear row. With a keyword, it requests remote auto-completions and shows them with
 * the keyword highlighted. The host activity, cast to CitySelectionListener in onAttach, receives
 * each tapped completion through the adapter. The keyword and showingHistory fields are shared by
 * the history path, search, the clear handler and the retry click, which re-searches only when a
 * keyword exists and history is not showing.
 */
package com.gartetec.hotel.citylist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.FragmentHotelCitySearchBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.common.indexedlist.searchfragment.AbsSearchFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.hotelhandler.GetAutoCompletion;

import app.database.DatabaseHelper;
import com.gartetec.database.entity.SearchHistoryEntity;

import java.util.ArrayList;

/**
 * fragment for hotel search
 */
@SaveInstanceNotRequired
public class HotelCitySearchFragment extends AbsSearchFragment {

    private FragmentHotelCitySearchBinding binding;

    private SearchResultAdapter adapter;
    /**
     * Set in onAttach, which runs before onCreate hands it to the adapter.
     */
    private CitySelectionListener listener;

    /**
     * The last searched text. It drives retry and highlighting, and decides between history and
     * search in onActivityCreated.
     */
    @Nullable
    private String keyword;

    /**
     * keyword是否为空, 然后显示历史或联想
     */
    private boolean showingHistory = true;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement CitySelectionListener.
        listener = (CitySelectionListener) context;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Takes the keyword from saved state, otherwise from the "params" argument. If neither
            // holds one, it stays null and history is shown.
            keyword = savedInstanceState.getString("params");
        } else if (getArguments() != null) {
            keyword = getArguments().getString("params");
        }

        adapter = new SearchResultAdapter();
        adapter.setListener(listener);
        adapter.setClearListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Deletes the stored history. The list is only replaced when at least one row was
                // deleted. With zero rows the click changes nothing on screen.
                final boolean isSavedCleared = DatabaseHelper.getInstance(mActivity)
                        .query(SearchHistoryEntity.class)
                        .delete() > 0;
                if (isSavedCleared) {
                    showingHistory = true;

                    // The empty state shows the no-history text. No clear row is added, because
                    // the list is now empty.
                    mStatefulLayout.getNoResultText().setText(R.string.hotel_city_no_history);
                    ArrayList<BaseItem> items = new ArrayList<>();
                    checkEmpty(items);
                    adapter.showResults(items, keyword);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hotel_city_search,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry click re-runs only a real search; it does nothing while history is shown.
        bindStatefulLayout(binding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(keyword) && !showingHistory) {
                    // 执行搜索
                    search(keyword);
                }
            }
        });
        // Default empty text for searches. The history paths replace it, and search() restores it.
        binding.statefulLayout.getNoResultText().setText(R.string.hotel_city_list_search_no_result);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration());
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached here, after the view exists and the listener has been set.
        binding.recyclerView.setAdapter(adapter);
        // A fresh fragment starts with showingHistory true, so this branch depends on whether a
        // keyword arrived.
        if (TextUtils.isEmpty(keyword) && showingHistory) {
            ArrayList<BaseItem> items = SearchHistoryEntity.toItems(DatabaseHelper
                    .getInstance(mActivity)
                    .query(SearchHistoryEntity.class)
                    .orderBy("lastModifyDt DESC")
                    .findAll());
            // checkEmpty and add clear_button
            checkEmpty(items);
            // The clear row is added after checkEmpty so it doesn't count as a result. An empty
            // history gets the no-history text instead of a clear row.
            if (items.size() > 0) {
                items.add(new BaseItem(SearchResultAdapter.viewTypeClear));
            } else {
                mStatefulLayout.getNoResultText()
                        .setText(R.string.hotel_city_no_history);
            }
            adapter.showResults(items, keyword);
        } else {
            // 执行搜索
            search(keyword);
        }
    }

    /**
     * query fragment search for hotel
     */
    @Override
    public void search(String keyWord) {
        // Restores the search no-result text that the history paths may have replaced.
        mStatefulLayout.getNoResultText().setText(R.string.hotel_city_list_search_no_result);
        this.keyword = keyWord;
        // Marks the screen as showing results, which lets the retry click re-search.
        showingHistory = false;
        GetAutoCompletion.ReqBody reqBody = new GetAutoCompletion.ReqBody();
        reqBody.cityId = "0";
        reqBody.keyWord = keyWord;
        HttpTask<GetAutoCompletion.ResBody> request = new HttpTask<GetAutoCompletion.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull final HttpResult<GetAutoCompletion.ResBody> result) {
                super.onSuccess(result);
                GetAutoCompletion.ResBody resBody = result.getResponse().getBody();
                // checkEmpty sees the raw completion list. Copying it into a BaseItem list matches
                // the type the adapter takes.
                checkEmpty(resBody.autoCompletionList);
                final ArrayList<BaseItem> itemList = new ArrayList<>();
                itemList.addAll(resBody.autoCompletionList);
                adapter.showResults(itemList, keyword);
            }
        };
        request.ignoreError();
        request.appendUIEffect(StatefulLayoutListener.<GetAutoCompletion.ResBody>createWithProgress(true));
        request.startRequest(true);
    }

    @Override
    @NonNull
    public AbsSearchFragment createInstance() {
        // The new instance has no arguments, so it starts on the history view.
        return new HotelCitySearchFragment();
    }

    // --------------------------------Search Adapter----------------------------------------

    private static class SearchResultAdapter extends FreeRecyclerViewAdapter {

        /**
         * View type of the clear-history row; completion rows use BaseItem.TYPE_ITEM.
         */
        static final int viewTypeClear = 1;

        private String keyword;
        private CitySelectionListener listener;
        private View.OnClickListener clearListener;

        /**
         * The keyword is stored before notifyDataSetChanged, so rebound rows highlight the new
         * text.
         */
        void showResults(ArrayList<BaseItem> items, String keyword) {
            replaceItems(items);
            this.keyword = keyword;
            notifyDataSetChanged();
        }

        void setListener(CitySelectionListener listener) {
            this.listener = listener;
        }

        void setClearListener(View.OnClickListener listener) {
            this.clearListener = listener;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final RecyclerView.ViewHolder viewHolder;
            if (viewType == BaseItem.TYPE_ITEM) {
                final View itemView = inflater.inflate(
                        R.layout.item_hotel_city_search_list,
                        parent,
                        false);
                viewHolder = new CityItemHolder(itemView);
            } else if (viewType == viewTypeClear) {
                // The clear row is built in code: full width, dense list-item height, centered
                // text.
                TextView textView = new TextView(parent.getContext());
                int height = parent.getResources().getDimensionPixelSize(R.dimen.md_list_item_height_dense);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                textView.setLayoutParams(lp);
                textView.setText(R.string.hotel_city_clear_btn);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.selector_blue_text));
                textView.setBackgroundResource(R.drawable.selector_item_white);
                viewHolder = new ClearButtonHolder(textView);
            } else {
                // Any view type other than these two throws at once.
                throw new RuntimeException("unknown view type: " + viewType);
            }
            return viewHolder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CityItemHolder) {
                final CityItemHolder itemHolder = (CityItemHolder) holder;
                Context context = itemHolder.itemView.getContext();
                // Rows of TYPE_ITEM must hold completion entries, or this cast throws.
                final GetAutoCompletion.AutoCompletionList info = (GetAutoCompletion.AutoCompletionList) items.get(position);
                final SpannedTextBuilder cityNameBuilder = new SpannedTextBuilder();
                // When the name equals the city name, the row reads "name(province)"; otherwise it
                // reads "name, city(province)". For example, West Lake, Hangzhou and Zhejiang give
                // "West Lake, Hangzhou(Zhejiang)". Each piece is highlighted on its own, so a
                // keyword that spans two pieces gets no highlight.
                if (info.name.equals(info.cityName)) {//name = cityName
                    cityNameBuilder.append(highlightMatch(context, info.name, keyword, R.color.primary, R.color.blue)
                            .build());
                    cityNameBuilder.append(highlightMatch(context, "(" + info.provinceName + ")", keyword, R.color.hint, R.color.blue)
                            .build());
                } else {
                    cityNameBuilder.append(highlightMatch(context, info.name, keyword, R.color.primary, R.color.blue)
                            .build());
                    cityNameBuilder.append(highlightMatch(context, ", " + info.cityName, keyword, R.color.primary, R.color.blue)
                            .build());
                    cityNameBuilder.append(highlightMatch(context, "(" + info.provinceName + ")", keyword, R.color.hint, R.color.blue)
                            .build());
                }
                itemHolder.cityInfoText.setText(cityNameBuilder.build());
                itemHolder.typeText.setText(info.bizTypeName);
                // The click listener is set on every bind because holders are reused for different
                // entries.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        listener.onSearchItemSelected(info);
                    }
                });
            } else if (holder instanceof ClearButtonHolder) {
                ((ClearButtonHolder) holder).clearText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        clearListener.onClick(v);
                    }
                });
            }
        }
    }

    /**
     * Holds the two text views of a completion row, looked up once when the holder is created.
     */
    private static class CityItemHolder extends RecyclerView.ViewHolder {
        TextView cityInfoText;
        TextView typeText;

        public CityItemHolder(@NonNull View itemView) {
            super(itemView);
            cityInfoText = itemView.findViewById(R.id.cityInfoText);
            typeText = itemView.findViewById(R.id.typeText);
        }
    }

    private static class ClearButtonHolder extends RecyclerView.ViewHolder {
        public TextView clearText;

        public ClearButtonHolder(View itemView) {
            super(itemView);
            // The clear row's root view is the TextView itself, so this cast holds for every
            // holder that createItemViewHolder makes.
            clearText = (TextView) itemView;
        }
    }

    /**
     * Splits str into the part before the match, the match and the part after. Only the first
     * occurrence of highlight gets color; the other parts get startColor. The match is
     * case-sensitive. A null or empty highlight gives one startColor piece. For example, with str
     * "Hangzhou" and highlight "zhou", position is 4 and secondStart is 8, giving "Hang" and
     * "zhou" and no tail, because 8 equals the length.
     */
    @NonNull
    private static SpannedTextBuilder highlightMatch(@NonNull Context context,
                                                     @NonNull String str,
                                                     @NonNull String highlight,
                                                     @ColorRes int startColor,
                                                     @ColorRes int color) {
        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        int position = -1;
        if (!TextUtils.isEmpty(highlight)) {
            position = str.indexOf(highlight);
        }
        if (position >= 0) {
            int secondStart = position + highlight.length();
            // 匹配字符串前
            spannedTextBuilder.append(new StyledTextBuilder(str.substring(0, position))
                    .setForegroundColor(ContextCompat.getColor(context, startColor)));
            // 高亮颜色
            spannedTextBuilder.append(new StyledTextBuilder(str.substring(position, secondStart))
                    .setForegroundColor(ContextCompat.getColor(context, color)));
            // 匹配字符串后
            if (secondStart < str.length()) {
                spannedTextBuilder.append(new StyledTextBuilder(str.substring(secondStart, str.length()))
                        .setForegroundColor(ContextCompat.getColor(context, startColor)));
            }
        } else {
            spannedTextBuilder.append(new StyledTextBuilder(str)
                    .setForegroundColor(ContextCompat.getColor(context, startColor)));
        }
        return spannedTextBuilder;
    }
}
