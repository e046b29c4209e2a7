/*
 * Shows a titled section listing addresses in a vertical RecyclerView, with an optional clear
 * button. bindSection sets the title, shows or hides the clear button, and hands the list to a
 * single adapter that is created once at construction. Each row shows the name and the detail of
 * one address and reports taps. Both the clear button and the rows read listener at the moment of
 * the click, so setListener may come before or after bindSection, and clicks with no listener set
 * do nothing.
 */
package com.gartetec.hybrid.ui.addresssearch.searchhistory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.androidcommon.ui.recyclerview.BaseViewHolder;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;

import java.util.List;

import com.gartetec.androidcommon.utils.DensityUtils;

public class SectionListView extends LinearLayout {

    private RecyclerView recyclerView;
    private TextView titleView;
    private Button clearButton;
    /**
     * Created once in initView and reused on every bindSection call.
     */
    SectionAdapter adapter;

    public SectionListener listener;

    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    public interface SectionListener {
        void onSelect(AddressSearchEntity.AddressData data);

        void onClear();
    }

    public SectionListView(Context context) {
        super(context);
        initView(context);
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; the layout manager is set before any adapter is attached.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_address_search_section_list, this);
        titleView = findViewById(R.id.tv_title);
        clearButton = findViewById(R.id.btn_clear);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SectionAdapter();
    }

    public void bindSection(String title, boolean cleanable, List<AddressSearchEntity.AddressData> addressDatas) {
        titleView.setText(title);
        // When the section is not cleanable, no click handler is set here and the button is hidden
        // below; a handler from an earlier cleanable bind stays attached, but on a hidden button.
        if (cleanable) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClear();
                    }
                }
            });
        }
        clearButton.setVisibility(cleanable ? VISIBLE : GONE);
        // The data is set before the adapter is attached, so the first layout already has the
        // rows.
        adapter.setData(addressDatas);
        recyclerView.setAdapter(adapter);
    }

    /*****recyclerView adapter******/
    class SectionAdapter extends BaseRecyclerAdapter {
        /**
         * The private constructor means only this view creates the adapter.
         */
        private SectionAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type, so viewType is passed through unused.
            return createItemHolder(parent, viewType);
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; passing
            // parent still gives the row correct layout params.
            View convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_indexed_list_data, parent, false);
            return new ItemHolder(convertView);
        }
    }

    /**
     * An inner, non-static class, so rows can reach the enclosing view's listener field.
     */
    class ItemHolder extends BaseViewHolder<SectionAdapter, AddressSearchEntity.AddressData> {
        private TextView contentView;
        private TextView subContentView;

        public ItemHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            subContentView = itemView.findViewById(R.id.tv_sub_content);
            // The shared row layout has a selection icon, which these sections keep hidden for
            // every row.
            DensityUtils.findView(itemView, R.id.iv_selected).setVisibility(GONE);
        }

        @Override
        public void bind(SectionAdapter adapter, final AddressSearchEntity.AddressData addressData) {
            contentView.setText(addressData.addressName);
            subContentView.setText(addressData.addressDetail);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(addressData);
                    }
                }
            });
        }
    }
}
