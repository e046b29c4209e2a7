/*
 * Shows an optional invoice-mailing section whose current address is kept in the view's tag.
 * Tapping the title clears an address that is already set; otherwise it fetches the member's last
 * used address and applies it, opening the address list when that request fails. setMailAddress is
 * the one place in this class that sets the tag, the checkbox and the name, phone and address
 * text, and both clearMailAddress and applyMailAddressResult go through it. The list screen is
 * started with InsuranceActivity's request code, so the hosting activity has to hand the result
 * back through applyMailAddressResult.
 */
package com.gartetec.common.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.mailhandler.GetLastMail;
import com.gartetec.webservice.mailhandler.GetMailInfos;

/**
 * 收件地址列表
 */
public class MailAddressSelectionView extends LinearLayout {
    private String eventId;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private LinearLayout contentLayout;
    private CheckBox checkBox;
    /**
     * Mirrors the checkbox and is read on a title tap to choose between clearing and fetching.
     */
    private boolean checked;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public MailAddressSelectionView(Context context) {
        this(context, null);
    }

    public MailAddressSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the layout is inflated exactly once.
     */
    public MailAddressSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_insurance_mail_address, this);
        setOrientation(VERTICAL);
        findViewById(R.id.rlt_insurance_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventId, "youjifapiao");
                if (checked) { //如果已选择邮寄发票
                    clearMailAddress();
                } else {
                    GetLastMail.ReqBody reqBody = new GetLastMail.ReqBody();
                    reqBody.memberId = AppPreferences.getMemberId(getContext());
                    HttpTask<GetLastMail.ResBody> getLastMailTask =
                            new HttpTask<GetLastMail.ResBody>(new DefaultViewHost(getContext()), reqBody) {
                                @Override
                                protected void onSuccess(@NonNull HttpResult<GetLastMail.ResBody> result) {
                                    super.onSuccess(result);
                                    GetLastMail.ResBody body = result.getResponse().getBody();
                                    // The request is asynchronous; if an address was shown in the
                                    // meantime, the fetched one does not overwrite it.
                                    if (contentLayout.getVisibility() != VISIBLE) {// 未设置邮寄地址
                                        setMailAddress(body);
                                    }
                                }

                                @Override
                                protected void onError(HttpError error) {
                                    super.onError(error);
                                    // Even with ignoreError set, a failure still leads the user to
                                    // pick an address by hand.
                                    openMailAddressList();//跳到邮寄地址列表
                                }
                            };
                    getLastMailTask.ignoreError();
                    getLastMailTask.startRequest();
                }
            }
        });
        //设置 购买保险收发票
        TextView titleText = findViewById(R.id.tv_insurance_name);
        SpannedTextBuilder textBuilder = new SpannedTextBuilder();
        textBuilder.append(new StyledTextBuilder(
                getResources().getString(R.string.insurance_mail_address_title))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.primary)));
        textBuilder.append(new StyledTextBuilder(
                getResources().getString(R.string.insurance_mail_address_title_hint))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.secondary)));
        titleText.setText(textBuilder.build());
        // 勾选项
        checkBox = findViewById(R.id.cbx_selected);
        contentLayout = findViewById(R.id.llt_mail_address);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMailAddressList(); // 进入选择收件地址
            }
        });
        // Kept hidden until an address with a non-empty mailId is set.
        contentLayout.setVisibility(GONE);
        this.nameText = findViewById(R.id.tv_name);
        this.phoneText = findViewById(R.id.phone_text);
        this.addressText = findViewById(R.id.address_detail_text);
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
        checkBox.setChecked(checked);
    }

    private void openMailAddressList() {
        // Starting for a result needs an Activity, so nothing happens when the context is anything
        // else.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            //跳转到地址列表界面
            GetMailInfos.MailInfo info = (GetMailInfos.MailInfo) getTag();
            // An empty MailInfo is passed when no address is set, so the list screen always gets a
            // selection object.
            if (info == null) {
                info = new GetMailInfos.MailInfo();
            }
            MailAddressParams params = new MailAddressParams();
            params.selectedMailInfo = info;
            params.trackingPageId = "";
            // Uses InsuranceActivity's request code so that activity's onActivityResult recognises
            // the reply.
            com.gartetec.common.mailaddress.MailAddressListActivity.startActivityForResult(activity, InsuranceActivity.REQUEST_CODE_SELECT_MAIL_ADDRESS, params);
        }
    }

    /**
     * 清除收件地址
     */
    public void clearMailAddress() {
        setMailAddress(null);
    }

    /**
     * 设置收件人地址
     * 地址会被保存在 Tag内
     *
     * @param mailInfo 收件地址，可为 null
     */
    public void setMailAddress(@Nullable GetMailInfos.MailInfo mailInfo) {
        // The tag is set before the check, so an address without a mailId is still stored in the
        // tag even though it stays hidden and unchecked.
        this.setTag(mailInfo);
        if (mailInfo == null || TextUtils.isEmpty(mailInfo.mailId)) {
            contentLayout.setVisibility(GONE);
            setChecked(false);
        } else {
            contentLayout.setVisibility(VISIBLE);

            setChecked(true);
            nameText.setText(mailInfo.addressee);
            phoneText.setText(mailInfo.mobile);

            // Null parts become empty and each part is trimmed, then they are joined with no
            // separator: " Guangdong", "Shenzhen ", null, "Road 1" display as
            // "GuangdongShenzhenRoad 1".
            String province = mailInfo.province == null ? "" : mailInfo.province.trim();
            String city = mailInfo.city == null ? "" : mailInfo.city.trim();
            String area = mailInfo.district == null ? "" : mailInfo.district.trim();
            String address = mailInfo.address == null ? "" : mailInfo.address.trim();
            addressText.setText(province + city + area + address);
        }
    }

    /**
     * 设置收件人地址
     *
     * @param intent startActivityForResult得到的返回数据，包含地址信息
     */
    public void applyMailAddressResult(@NonNull Intent intent) {
        // Expects the list screen to put a SelectedMailResult under the "params" extra.
        MailAddressListActivity.SelectedMailResult result = (MailAddressListActivity.SelectedMailResult)
                intent.getSerializableExtra("params");
        setMailAddress(result.mailInfo);
    }

}
