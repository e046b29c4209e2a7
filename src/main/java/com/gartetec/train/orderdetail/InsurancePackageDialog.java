/*
 * Untitled dialog that shows one passenger's insurance package. The constructor inflates the popup
 * layout and caches its three text views. bindPassenger fills them from a PassengersInfo and
 * returns the same dialog, so a call such as bindPassenger(info).show() works in one chain.
 */
package com.gartetec.train.orderdetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;

public class InsurancePackageDialog extends Dialog {

    private TextView packageNameView;
    private TextView policyNumberView;
    private TextView priceView;

    public InsurancePackageDialog(@NonNull Context context) {
        super(context);
        // Window features must be requested before setContentView; Android throws if this call
        // comes after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_train_order_detail_package_pop, null);
        setContentView(view);
        packageNameView = view.findViewById(R.id.tv_insurance_name);
        policyNumberView = view.findViewById(R.id.tv_insurance_code);
        priceView = view.findViewById(R.id.tv_insurance_price);
    }

    @NonNull
    public InsurancePackageDialog bindPassenger(@NonNull GetTrainOrderInfo.PassengersInfo insurance) {
        Context context = getContext();
        packageNameView.setText(insurance.packageName);
        policyNumberView.setText(insurance.policyNumber);
        // The float price goes through FormatUtils first, then into the currency format string as
        // its single argument.
        priceView.setText(context.getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloatString(insurance.packagePrice)));
        return this;
    }

}
