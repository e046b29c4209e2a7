/*
 * Shows a bottom dialog where the user picks how many free child tickets to add, then reports the
 * count to a listener. show puts ChildTicketParams into the arguments Bundle and sets the listener
 * on the instance. createContentView reads the params back and, only when supported is true,
 * reveals the info, counter and tips views. The OK button passes the counter's value to
 * onCountConfirmed and dismisses; cancel only dismisses.
 */
package com.gartetec.bus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.dialog.BottomDialog;
import com.gartetec.common.widget.CountNumberView;

import java.io.Serializable;

public class FreeChildTicketDialog extends BottomDialog {

    public interface OnCountConfirmListener {
        void onCountConfirmed(int count);
    }

    public static class ChildTicketParams implements ParamsValidator, Serializable {

        public boolean supported;
        public int leftNumber;
        public int maxNumber;
        public int currentNumber;

        @Override
        public boolean isParamsValid() {
            return !FormValidator.checkNotNull(supported, "isSupport")
                    && !FormValidator.checkNonNegative(leftNumber, "leftNumber")
                    && !FormValidator.checkNonNegative(maxNumber, "maxNumber")
                    && !FormValidator.checkNonNegative(currentNumber, "currentNumber");
        }
    }

    @Nullable
    private ChildTicketParams params;
    private FreeChildTicketDialog.OnCountConfirmListener listener;
    private CountNumberView countNumberView;

    public static void show(Context context, ChildTicketParams params,
                            FreeChildTicketDialog.OnCountConfirmListener listener) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("params", params);
        FreeChildTicketDialog dialog = new FreeChildTicketDialog();
        dialog.setArguments(arguments);
        // The listener is held only in a field, not in the arguments, so a dialog recreated from
        // its arguments has none and OK simply closes it.
        dialog.setListener(listener);
        dialog.showIn(context);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        params = (ChildTicketParams) getArguments().getSerializable("params");
        // Missing params fall back to defaults with supported false, so only the cancel and OK
        // buttons do anything.
        if (params == null) {
            params = new ChildTicketParams();
        }

        View view = inflater.inflate(R.layout.dialog_child_ticket, container, false);
        if (params.supported) {
            view.findViewById(R.id.tv_free_child_ticket_info).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ly_free_child_add_ticket).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_free_child_tickets_tips).setVisibility(View.VISIBLE);

            countNumberView = view.findViewById(R.id.view_free_child_count_number);
            // The counter is given currentNumber, 0 and maxNumber from params, in that order.
            countNumberView.setValueRange(params.currentNumber, 0, params.maxNumber);

            TextView tvFreeChildTicketInfo = view.findViewById(R.id.tv_free_child_ticket_info);
            String freeChildTicketInfo = getString(R.string.free_child_ticket_tips, params.leftNumber);
            SpannableStringBuilder style = new SpannableStringBuilder(freeChildTicketInfo);
            // Colours one character red, the second-to-last of the formatted text. For a
            // 10-character string the span covers index 8 up to 9.
            style.setSpan(new ForegroundColorSpan(Color.RED),
                    freeChildTicketInfo.length() - 2, freeChildTicketInfo.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvFreeChildTicketInfo.setText(style);
        }

        view.findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countNumberView is set only in the supported branch, so an unsupported dialog
                // dismisses without calling the listener.
                if (countNumberView != null) {
                    int count = countNumberView.getValue();
                    if (listener != null) {
                        listener.onCountConfirmed(count);
                    }
                }
                dismiss();
            }
        });
        return view;
    }

    public void setListener(FreeChildTicketDialog.OnCountConfirmListener listener) {
        this.listener = listener;
    }
}
