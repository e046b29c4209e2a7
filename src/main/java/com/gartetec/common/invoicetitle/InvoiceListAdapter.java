/*
 * Binds invoice title items into RecyclerView rows and reports user actions through an
 * OnInvoiceActionListener. The selectMode flag decides on each bind whether a row shows a check
 * box and responds to taps, or responds only to long presses. selectedDetail holds the one chosen
 * item, matched by invoiceId. In select mode, a tap stores the tapped item, rebinds every row so
 * only that row stays checked, and then notifies the listener. The edit icon reports its item in
 * both modes.
 */
package com.gartetec.common.invoicetitle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

/**
 * 发票抬头的列表
 */
public class InvoiceListAdapter extends FreeRecyclerViewAdapter<GetInvoiceTitle.InvoiceDetail> {

    /**
     * Callbacks for row actions. Each receives the bound item, and each call is skipped while no
     * listener is set.
     */
    public interface OnInvoiceActionListener {

        /**
         * 编辑按钮点击
         */
        void onEditClicked(GetInvoiceTitle.InvoiceDetail invoiceDetail);

        /**
         * item长按事件
         */
        void onItemLongClicked(GetInvoiceTitle.InvoiceDetail invoiceDetail);

        /**
         * 选择模式下item点击事件，点击后选中
         */
        void onItemClicked(GetInvoiceTitle.InvoiceDetail invoiceDetail);
    }

    public OnInvoiceActionListener listener;
    public boolean selectMode;
    public GetInvoiceTitle.InvoiceDetail selectedDetail;

    @Override
    protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invoice_title, parent, false);
        return new InvoiceViewHolder(itemView);
    }

    @Override
    protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;
        final GetInvoiceTitle.InvoiceDetail detail = getItem(position);

        if (selectMode) {
            viewHolder.selectedBox.setVisibility(View.VISIBLE);
            String selectId = selectedDetail == null ? null : selectedDetail.invoiceId;
            // Selection compares invoiceId rather than object identity, so an item with an equal
            // id from a reloaded list still shows as checked. With nothing selected, selectId is
            // null and no row matches.
            boolean selected = detail.invoiceId.equals(selectId);
            viewHolder.selectedBox.setChecked(selected);
        } else {
            viewHolder.selectedBox.setVisibility(View.GONE);
        }

        viewHolder.title.setText(detail.invoiceTitle);
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClicked(detail);
                }
            }
        });

        if (!selectMode) {
            // Rows are recycled, so a tap listener left on this row by an earlier select-mode bind
            // is cleared here.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClicked(detail);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        } else {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedDetail(detail);
                    // Rebinding all rows is what unchecks the previously selected row, because
                    // only the tapped item now matches selectedDetail.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClicked(detail);
                    }
                }
            });
        }
    }

    public void setListener(OnInvoiceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Changing the mode does not rebind any rows. The new mode shows only on rows bound
     * afterwards, for example after the caller refreshes the adapter.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public GetInvoiceTitle.InvoiceDetail getSelectedDetail() {
        return selectedDetail;
    }

    /**
     * This setter does not refresh rows either; the tap handler calls notifyDataSetChanged right
     * after it.
     */
    public void setSelectedDetail(GetInvoiceTitle.InvoiceDetail selectedDetail) {
        this.selectedDetail = selectedDetail;
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View editView;
        public CheckBox selectedBox;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            editView = itemView.findViewById(R.id.iv_edit);
            selectedBox = itemView.findViewById(R.id.cbx_selected);
        }
    }
}
