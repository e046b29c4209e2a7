/*
 * A compound row that shows an insurance price and starts hidden. setup checks its arguments,
 * installs a click handler carrying the activity, project type and insuranceRes, then calls
 * loadPrice. A fullPrice of zero or less keeps the view hidden and tells the listener that no
 * insurance is needed; otherwise a GetInsurances request is started with its errors ignored.
 * setListener must be called before setup for that early result to reach the listener.
 * setSelectedInsurance and restoreFromIntent update the shown price from a chosen or restored
 * InsurancesDetail.
 */
package com.gartetec.common.insurance;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.webservice.insurancehandler.GetInsurances;

import java.util.List;

import app.text.SpannedTextBuilder;

public class InsuranceItemView extends LinearLayout {

    /**
     * Null means no insurance is chosen; restoreFromIntent sets it to null when there are no
     * extras.
     */
    @Nullable
    GetInsurances.InsurancesDetail selectedInsurance;
    List<GetInsurances.InsurancesDetail> insurances;// 保险数据
    OnInsuranceSelectedListener listener;
    String eventId;
    String cityName;
    private TextView priceText;

    public void setListener(OnInsuranceSelectedListener listener) {
        this.listener = listener;
    }

    public InsuranceItemView(Context context) {
        super(context);
        initView(context);
    }

    public InsuranceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InsuranceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    private void initView(Context context) {
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_insurance_item, this);
        // inflate has already attached the layout to this view, so the price TextView can be
        // looked up on it.
        priceText = findViewById(R.id.tv_insurance_price);
    }

    public void setup(
            BaseActivity activity, int projectType,
            String cityName, float ticketAmount, float fullPrice, int insuranceRes) {
        // Nothing is wired or requested if ParamValidator.check returns true for either argument.
        if (ParamValidator.check(activity, "activity")) {
            return;
        }
        if (ParamValidator.check(projectType, "projectType")) {
            return;
        }
        setOnClickListener(new StationsClickListener(this, activity, projectType, insuranceRes));
        loadPrice(activity, projectType, cityName, ticketAmount, fullPrice);
    }

    /**
     * The argument must be non-null, since insPrice is read straight away; the text is the
     * formatted price followed by the per-person suffix.
     */
    final void setSelectedInsurance(GetInsurances.InsurancesDetail selectedInsurance) {
        this.selectedInsurance = selectedInsurance;
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(PriceFormatter.format(selectedInsurance.insPrice));
        builder.append(getResources().getString(R.string.money_per_person));
        priceText.setText(builder.build());
    }

    @Nullable
    public GetInsurances.InsurancesDetail getSelectedInsurance() {
        return selectedInsurance;
    }

    /**
     * 询价
     */
    private void loadPrice(Context context, int projectType, String cityName, float ticketAmount, float fullPrice) {
        // Also covers a zero price, so a fullPrice of 0 hides the row just as a negative one does.
        if (fullPrice <= 0) {
            // 价格无效时，不显示保险项目
            setVisibility(GONE);
            if (listener != null) {
                listener.onInsuranceResult(false, null);
            }
            return;
        }
        GetInsurances.ReqBody reqBody = new GetInsurances.ReqBody();
        reqBody.cityName = cityName;
        reqBody.projectType = projectType;
        // Sent as a string, so a ticketAmount of 2f goes out as "2.0".
        reqBody.ticketAmount = String.valueOf(ticketAmount);
        new DateSelectListener(this, new HttpTaskCallbackAdapter(getContext()), reqBody, fullPrice)
                .ignoreError()// 忽略该接口的错误
                .startRequest();
    }

    public void restoreFromIntent(Intent intent) {
        // With no intent or no extras the selection is cleared and the not-bought text is shown.
        if (intent == null || intent.getExtras() == null) {
            selectedInsurance = null;
            priceText.setText(getResources().getString(R.string.not_buy));
        } else {
            // The extras must hold "params"; otherwise the cast yields null and
            // setSelectedInsurance fails on insPrice.
            selectedInsurance = (GetInsurances.InsurancesDetail) intent.getSerializableExtra("params");
            setSelectedInsurance(selectedInsurance);
        }
    }

    public interface OnInsuranceSelectedListener {

        /**
         * @param isNeedInsurance true - 显示保险信息，false：隐藏
         */
        void onInsuranceResult(boolean isNeedInsurance, @Nullable GetInsurances.InsurancesDetail insurance);
    }

}
