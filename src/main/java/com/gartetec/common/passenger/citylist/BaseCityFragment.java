/*
 * Shared screen logic for picking an entry from a searchable list. The fragment inflates one
 * layout, wires its recycler view to an adapter that each subclass builds in createAdapter, and
 * turns every edit of the query box into a call to search. The adapter hands each row's item to an
 * ItemListener, which sets the row's label and handles its click. Subclasses forward those clicks
 * to the CitySelectListener taken from the host in onAttach. The adapter, binding and searchWord
 * are shared with subclasses, which read them in their own lifecycle methods after onViewCreated
 * has set them up.
 */
package com.gartetec.common.passenger.citylist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.LoadState;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import app.databinding.ItemPassengerCityListBinding;
import app.databinding.PassengerCityListBinding;
import app.util.SimpleTextWatcher;

import java.util.List;

@SaveInstanceNotRequired
public abstract class BaseCityFragment extends BaseFragment {

    protected Adapter adapter;
    protected PassengerCityListBinding binding;
    /**
     * Set only when the host context implements CitySelectListener; otherwise it stays null, so
     * the host must implement the interface for item clicks to reach it.
     */
    protected CitySelectListener listener;
    /**
     * Holds the raw, untrimmed query box text from the latest edit; it is null until the text
     * first changes, and subclasses read it when loading further pages.
     */
    protected String searchWord;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CitySelectListener) {
            listener = (CitySelectListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_passenger_city_list,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before bindPageAdapter and setAdapter, and subclasses rely on
        // this field being set before their onActivityCreated loads data.
        adapter = createAdapter();
        bindPageAdapter(adapter);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration());
        // The stateful layout's click handler reruns the search with the trimmed query text,
        // whereas text edits pass the text untrimmed.
        bindStatefulLayout(binding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(binding.etQuery.getText().toString().trim());
            }
        });
        // Each edit, including deleting the text down to empty, stores the whole current text in
        // searchWord and then starts a new search with it.
        binding.etQuery.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                super.afterTextChanged(s);
                searchWord = s.toString();
                search(searchWord);
            }
        });
    }

    @NonNull
    protected abstract Adapter createAdapter();

    /**
     * Does nothing here; subclasses override it to send a request for the query.
     */
    protected void search(String query) {
    }

    /**
     * Adapter that delegates item display and clicks to an ItemListener and replaces its list
     * without paging once setPaging(false) is called.
     */
    protected static class Adapter<T extends BaseItem> extends FreePagerAdapter {

        private ItemListener<T> itemListener;
        /**
         * Kept here as well as passed to the superclass so the non-paging branch of setItems can
         * report the empty or normal state itself.
         */
        private StateListener stateListener;
        /**
         * Paging is on by default, so setItems goes through the superclass unless a subclass turns
         * it off.
         */
        private boolean paging = true;

        public void setItemListener(ItemListener<T> l) {
            itemListener = l;
        }

        @Override
        public void setStateListener(StateListener l) {
            super.setStateListener(l);
            stateListener = l;
        }

        public void setPaging(boolean paging) {
            this.paging = paging;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent,
                                                                 int viewType) {
            ItemPassengerCityListBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_passenger_city_list,
                                                                     parent, false);
            return new BindingViewHolder(binding);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder parent, int position) {
            // Rows are only labeled and made clickable when an ItemListener is set; without one
            // the row view is left as inflated.
            if (parent instanceof BindingViewHolder) {
                ItemPassengerCityListBinding binding = ((BindingViewHolder) parent).binding;
                if (itemListener != null) {
                    // The item is captured at bind time, so a click on a recycled row reports the
                    // item last bound to that row.
                    final BaseItem item = getItem(position);
                    itemListener.bindItem((T) item, binding.text);
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onItemClick((T) item);
                        }
                    });
                }
            } else {
                bindItemViewHolder(parent, position);
            }
        }

        @Override
        public void setItems(@Nullable List<? extends BaseItem> items) {
            // A null list is ignored and leaves the current items and states unchanged.
            if (items != null) {
                if (paging) {
                    super.setItems(items);
                } else {
                    // Without paging the new list replaces the old one outright. For example, a
                    // response with zero entries clears the list, sets the footer to NONE and
                    // reports NO_RESULT, while three entries report NORMAL.
                    this.items.clear();
                    this.items.addAll(items);
                    setFooterState(LoadState.NONE);
                    if (stateListener != null) {
                        StatefulLayoutState state = items.size() == 0 ? StatefulLayoutState.NO_RESULT :
                                StatefulLayoutState.NORMAL;
                        stateListener.onChanged(state);
                    }
                }
            }
        }
    }

    /**
     * Per-type hook: bindItem puts the item's label into the row's text view, and onItemClick
     * receives the item bound to the tapped row.
     */
    public interface ItemListener<T extends BaseItem> {
        void bindItem(T item, TextView textView);

        void onItemClick(T item);
    }

    /**
     * Keeps the row's data binding so bindItemViewHolder can reach its text view without looking
     * it up.
     */
    private static class BindingViewHolder extends RecyclerView.ViewHolder {

        private ItemPassengerCityListBinding binding;

        public BindingViewHolder(@NonNull ItemPassengerCityListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
