/*
 * Binds invoice-title rows in a RecyclerView, one InvoiceDetail per row, with an optional
 * single-selection mode. The holder inflates the row and keeps its data-binding object.
 * bindItemViewHolder then sets the checkbox, title, notice text and listeners from the current
 * item and from the adapter's selectable, specialInvoiceEnabled and selectedDetail state. A tap on
 * a selectable, usable row stores it as selectedDetail, rebinds every row and reports it to the
 * listener; edit taps and long presses only go to the listener. A change made through
 * setSelectable shows on the next bind.
 */
package com.gartetec.common.invoicetitle;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.InvoiceTitleItemBinding;
import app.servicetype.JsonUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

/**
 * 发票抬头
 */
class InvoiceTitleAdapter extends FreeRecyclerViewAdapter {

    /**
     * 是否可选专用发票（类别 "2"）
     */
    public boolean specialInvoiceEnabled;
    /**
     * Callbacks to the owner. Every call site checks for a null listener first, so with no
     * listener set, taps are dropped without effect.
     */
    interface InvoiceTitleListener {
        void onItemSelected(GetInvoiceTitle.InvoiceDetail invoiceDetail);
        void onEditClicked(GetInvoiceTitle.InvoiceDetail invoiceDetail);
        void onItemLongClicked(GetInvoiceTitle.InvoiceDetail invoiceDetail);
    }
    private InvoiceTitleListener listener;
    /**
     * 是否支持选择发票抬头
     */
    private boolean selectable;
    /**
     * 当前选中的发票抬头
     */
    private GetInvoiceTitle.InvoiceDetail selectedDetail;

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    @NonNull @Override protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_title, parent, false);
        return new InvoiceTitleViewHolder(itemView);
    }

    /**
     * Every call resets the checkbox, notice and all listeners, because holders are recycled and
     * would otherwise keep the previous item's state or click target.
     */
    @Override protected void bindItemViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        InvoiceTitleViewHolder invoiceTitleHolder = (InvoiceTitleViewHolder) holder;
        InvoiceTitleItemBinding binding = invoiceTitleHolder.binding;
        final GetInvoiceTitle.InvoiceDetail detail = (GetInvoiceTitle.InvoiceDetail) getItem(position);
        // 类型为 0 表示抬头信息需要补全
        final int type = JsonUtils.parseInt(detail.invoiceTitleType);
        if (selectable) {
            binding.checkBox.setVisibility(View.VISIBLE);
            String selectedId = selectedDetail == null ? null : selectedDetail.invoiceId;
            // A row is checked only if its id matches the selected id and its type isn't 0. With
            // no selection, selectedId is null and equals returns false; detail.invoiceId itself
            // must be non-null.
            boolean checked = detail.invoiceId.equals(selectedId) && type != 0;
            binding.checkBox.setChecked(checked);
        } else {
            binding.checkBox.setVisibility(View.GONE);
        }
        String title = TextUtils.isEmpty(detail.invoiceTitle) ? "" : detail.invoiceTitle;
        binding.titleText.setText(title);
        // The completion notice outranks the special-invoice notice, so a category "2" row of type
        // 0 shows only the completion tip.
        if (type == 0) {
            binding.noticeText.setText(R.string.invoice_title_need_complete_tip);
            binding.noticeText.setVisibility(View.VISIBLE);
        } else if (selectable && !specialInvoiceEnabled && "2".equals(detail.invoiceCategory)) {
            binding.noticeText.setText(R.string.invoice_title_special_unavailable);
            binding.noticeText.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row keeps no stale notice.
            binding.noticeText.setText("");
            binding.noticeText.setVisibility(View.GONE);
        }
        binding.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClicked(detail);
                }
            }
        });
        if (!selectable) {
            // Drops any click listener a recycled holder may still carry from selectable mode.
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClicked(detail);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // These are the same tests the notice uses, so a row showing a notice only
                    // toasts and is never selected. selectable and specialInvoiceEnabled are read
                    // at tap time, while type and detail are fixed at bind time.
                    if (type == 0) {
                        Context context = ((InvoiceTitleViewHolder) holder).binding.getRoot().getContext();
                        UiUtils.showToast(context, R.string.invoice_title_need_complete_tip);
                    } else if (selectable && !specialInvoiceEnabled && "2".equals(detail.invoiceCategory)) {
                        Context context = ((InvoiceTitleViewHolder) holder).binding.getRoot().getContext();
                        UiUtils.showToast(context, R.string.invoice_title_special_unavailable_warning);
                    } else {
                        setSelectedDetail(detail);
                        // Rebinds all rows so the previously checked row turns unchecked.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemSelected(detail);
                        }
                    }
                }
            });
        }
    }

    private class InvoiceTitleViewHolder extends RecyclerView.ViewHolder {
        private InvoiceTitleItemBinding binding;

        private InvoiceTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Stores the listener read by the click handlers; passing null silences them.
     */
    void setFooterState(InvoiceTitleListener listener) {
        this.listener = listener;
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Returns the current selection, which is null until a row is tapped or setSelectedDetail is
     * called.
     */
    GetInvoiceTitle.InvoiceDetail initLoadingAnimation() {
        return selectedDetail;
    }

    /**
     * Doesn't rebind. The checkboxes only update after the adapter is notified, as the tap handler
     * does right after calling this.
     */
    void setSelectedDetail(GetInvoiceTitle.InvoiceDetail selectedDetail) {
        this.selectedDetail = selectedDetail;
    }
}
