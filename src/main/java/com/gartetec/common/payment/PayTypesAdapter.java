/*
 * Lists the available payment channels as a single-choice list and keeps what the user picked.
 * Each bind reads the GetPayStatement.PayItem for its row and checks that row only when the item's
 * payMethod code matches selectedPayType. It also records the row's channel in payTypeByPosition.
 * A row click looks that channel up, stores it, rebinds every row and then calls the host's
 * listener. For the credit card channel the row shows a number field whose text is kept in
 * cardNoByPayType so it survives view recycling. The host reads the number back through getCardNo
 * and the selection through isAtBottom.
 */
package com.gartetec.common.payment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay.PayChannel;
import pay.bankcard.BankCardPay;
import app.util.SimpleTextWatcher;
import app.util.KeyboardUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.payhandler.GetBankcard;
import com.gartetec.webservice.payhandler.GetPayStatement;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class PayTypesAdapter extends FreeRecyclerViewAdapter {
    private static final String SINGLE_CHOICE_TAG = "danxuankuang";

    /**
     * 当前选择的支付方式
     */
    private PayChannel selectedPayType = PayChannel.AliPay;
    /**
     * Filled as rows are bound and read by the row click handler, so a click resolves to the
     * channel of the row at that position.
     */
    @NonNull
    private SparseArray<PayChannel> payTypeByPosition = new SparseArray<>();
    /**
     * In the shown code only the CreditCardPay key is written, by the card number watcher.
     */
    @NonNull
    private Map<PayChannel, String> cardNoByPayType = new HashMap<>();

    /**
     * A bankcard set by the host. When no number has been typed, its bank name and number become
     * the hint of the card field.
     */
    private GetBankcard.Bankcard selectedBankcard;

    void setSelectedBankcard(final GetBankcard.Bankcard selectedBankcard) {
        this.selectedBankcard = selectedBankcard;
    }

    GetBankcard.Bankcard getSelectedBankcard() {
        return selectedBankcard;
    }

    /**
     * 流程id
     */
    public String trackId;

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Returns the current selection, which is AliPay until a row click or setSelectedPayType
     * changes it.
     */
    PayChannel isAtBottom() {
        return selectedPayType;
    }

    /**
     * 选择一个支付方式
     */
    void setSelectedPayType(PayChannel payType) {
        selectedPayType = payType;
    }

    /**
     * 用户输入的信用卡
     */
    @Nullable
    String getCardNo() {
        // Strips the spaces that formatting adds, so "1234 5678 9012" becomes "123456789012".
        // Returns null when no card number has been stored yet.
        String cardNo = cardNoByPayType.get(PayChannel.CreditCardPay);
        return cardNo == null ? null : cardNo.trim().replace(" ", "");
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_pay_type_list, parent, false);
        return new PayTypeViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final PayTypeViewHolder viewHolder = (PayTypeViewHolder) holder;
        final GetPayStatement.PayItem item = (GetPayStatement.PayItem) getItem(position);
        if (position == this.getTotalCount()) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // 重置
        viewHolder.checkBox.setChecked(false);
        viewHolder.cardNoEdit.setVisibility(View.GONE);
        // Holders are reused, so this step clears the checkbox, hides the card field and removes
        // the watcher attached during an earlier bind. Only the branch that matches
        // selectedPayType turns the checkbox and field back on. Without the removal, watchers
        // would pile up on the field and the setText calls below would run them too.
        if (viewHolder.cardNoWatcher != null) {
            viewHolder.cardNoEdit.removeTextChangedListener(viewHolder.cardNoWatcher);
            viewHolder.cardNoWatcher = null;
        }
        if (!TextUtils.isEmpty(item.payMethodImgUrl)) {
            Picasso.with(viewHolder.itemView.getContext()).load(item.payMethodImgUrl).into(viewHolder.logoView);
        }
        // 若使用支付宝，初始化状态为选中状态
        if (PayChannel.AliPay.getCode().equals(item.payMethod) && PayChannel.AliPay == selectedPayType) {
            // The keyboard is hidden because a checked Alipay row has no input field. The context
            // is cast to Activity, so this list must be hosted by one.
            viewHolder.checkBox.setChecked(true);
            KeyboardUtils.hideKeyboard((Activity) context);
        }
        // 若使用微信，初始化状态为选中状态
        else if (PayChannel.WeChatPay.getCode().equals(item.payMethod) && PayChannel.WeChatPay == selectedPayType) {
            viewHolder.checkBox.setChecked(true);
            KeyboardUtils.hideKeyboard((Activity) context);
        }
        // 信用卡支付
        else if (PayChannel.CreditCardPay.getCode().equals(item.payMethod)
                && PayChannel.CreditCardPay == selectedPayType) {
            // 显示信用卡编号输入框
            viewHolder.cardNoEdit.setVisibility(View.VISIBLE);
            // Focus and the keyboard go to the card field so the user can type at once.
            viewHolder.cardNoEdit.requestFocus();
            viewHolder.lineView.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(context, viewHolder.cardNoEdit);
            // 用户选择的信用卡保存到map，避免列表滑动时用户的输入丢失
            viewHolder.cardNoWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final @NonNull Editable editable) {
                    String cardNo = editable.toString();
                    // Text that fails the format check is replaced with formatted text and the
                    // cursor moves to the end. The setText call re-triggers this callback with
                    // that text before the value is stored.
                    if (!BankCardPay.isCardNoFormat(cardNo)) {
                        cardNo = BankCardPay.formatCardNo(cardNo);
                        // 重新赋值，并移动游标至末尾
                        viewHolder.cardNoEdit.setText(cardNo);
                        viewHolder.cardNoEdit.setSelection(viewHolder.cardNoEdit.getText().toString().trim().length());
                    }
                    cardNoByPayType.put(PayChannel.CreditCardPay, cardNo);
                }
            };
            // The watcher is attached before the saved number is restored, so the restore also
            // passes through it.
            viewHolder.cardNoEdit.addTextChangedListener(viewHolder.cardNoWatcher);
            // 用户输入的信用卡号
            final String cardNo = cardNoByPayType.get(PayChannel.CreditCardPay);
            // A typed number takes priority over the selected bankcard. The bankcard is only
            // offered as a hint, and focus is cleared in that case.
            if (!TextUtils.isEmpty(cardNo)) {
                viewHolder.cardNoEdit.setText(cardNo);
                viewHolder.cardNoEdit.setSelection(viewHolder.cardNoEdit.getText().toString().trim().length());
            } else if (selectedBankcard != null && !TextUtils.isEmpty(selectedBankcard.cardNo)) {
                // 已选择信用卡
                viewHolder.cardNoEdit.clearFocus();
                viewHolder.cardNoEdit.setHint(selectedBankcard.bankName + " (" + selectedBankcard.cardNo + ")");
            }
            viewHolder.checkBox.setChecked(true);
        }
        viewHolder.nameView.setText(item.payMethodName);
        viewHolder.descView.setText(item.payMethodDesp);

        if (TextUtils.isEmpty(item.activityImgUrl)) {
            viewHolder.activityView.setVisibility(View.GONE);
        } else {
            viewHolder.activityView.setVisibility(View.VISIBLE);
            Picasso.with(viewHolder.itemView.getContext()).load(item.activityImgUrl).into(viewHolder.activityView);
        }

        // 记录position对应的支付方式
        payTypeByPosition.put(position, PayChannel.fromCode(item.payMethod));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.trackEvent(context, trackId, SINGLE_CHOICE_TAG);
                // The click reads the map rather than the item. It then rebinds all rows so the
                // previously checked row is cleared and this one is checked, and the host listener
                // runs after that.
                selectedPayType = payTypeByPosition.get(position);
                PayTypesAdapter.this.notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Optional host callback, run after each selection change.
     */
    private View.OnClickListener itemClickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Holds the row's views, found with findRequiredView, plus the card number watcher from the
     * last bind so the next bind can detach it.
     */
    private static class PayTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView;
        public TextView descView;

        public CheckBox checkBox;
        public EditText cardNoEdit;
        public ImageView activityView;
        public View lineView;
        public SimpleTextWatcher cardNoWatcher;

        public PayTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = UiUtils.findRequiredView(itemView, R.id.iv_pay_type);
            nameView = UiUtils.findRequiredView(itemView, R.id.tv_pay_type_name);
            descView = UiUtils.findRequiredView(itemView, R.id.tv_pay_type_desc);
            checkBox = UiUtils.findRequiredView(itemView, R.id.chk_pay_type);
            cardNoEdit = UiUtils.findRequiredView(itemView, R.id.et_pay_card_no);
            activityView = UiUtils.findRequiredView(itemView, R.id.iv_activity);
            lineView = UiUtils.findRequiredView(itemView, R.id.lineView);
        }
    }
}
