/*
 * Renders one ticket's number and password from a TicketCodeItem, hiding each row whose value is
 * empty and grouping digits with formatCode.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;

import app.databinding.BusOrderDetailTicketCodeBinding;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车票码，包含取票码和密码
 */
public class TicketCodeView extends LinearLayout {

    private BusOrderDetailTicketCodeBinding binding;

    public static class TicketCodeItem implements Serializable {
        public String ticketNo;
        public String password;
    }

    public TicketCodeView(Context context) {
        super(context);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_bus_order_detail_ticket_code, this, true);
    }

    public void bind(@NonNull TicketCodeItem item) {
        // Each row is set on its own, so an item may show only the number, only the password, or
        // neither.
        if (TextUtils.isEmpty(item.ticketNo)) {
            binding.numLayout.setVisibility(View.GONE);
        } else {
            binding.numLayout.setVisibility(View.VISIBLE);
            binding.numText.setText(formatCode(item.ticketNo));
        }
        if (TextUtils.isEmpty(item.password)) {
            binding.passwordLayout.setVisibility(View.GONE);
        } else {
            binding.passwordLayout.setVisibility(View.VISIBLE);
            binding.passwordText.setText(formatCode(item.password));
        }
    }

    /**
     * 对车票信息进行格式化
     * 1231231231
     * ->
     * 1231 2312 31
     */
    @NonNull
    public static String formatCode(@NonNull String code) {
        String pattern = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(code);
        if (m.find()) {
            return code;
        }
        StringBuffer buffer = new StringBuffer();
        pattern = "\\d{4}";
        p = Pattern.compile(pattern);
        m = p.matcher(code);
        // Each run of four consecutive digits is written back followed by a space, and other
        // characters pass through as they are. "1231231231" gives "1231 2312 31", while "12345678"
        // gives "1234 5678 " with a trailing space.
        while (m.find()) {
            m.appendReplacement(buffer, m.group());
            buffer.append(" ");
        }
        m.appendTail(buffer);
        return buffer.toString();
    }


}
