/*
 * Renders an express-delivery choice: a checkbox plus a block showing either an "add info" prompt
 * or the chosen recipient's name, phone and address. The chosen mail info lives in mMailInfo, and
 * every setter sends it through updateView so the block always matches it. isExpressValid is true
 * only when mail info is present and the checkbox is ticked. Click handling for the info row, the
 * image and the go-to-home row is given to separate listener objects that each receive this view.
 */
package com.gartetec.train.orderwriter;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.webservice.mailhandler.GetMailInfos;

public class ExpressView extends RelativeLayout {

    private RelativeLayout mGoToHomeLayout;
    /**
     * Package-private, so other classes in this package can read the checkbox directly.
     */
    CheckBox mExpressCheckBox;
    RelativeLayout mExpressInfoLayout;
    private ImageView mExpressImage;
    private TextView mAddExpressInfoText;
    private RelativeLayout mExpressInfoDetailLayout;
    private TextView mNameText;
    private TextView mPhoneText;
    private TextView mAddressText;
    private LinearLayout mContainer;

    /**
     * Current recipient, or null when none is chosen; null makes updateView show the add prompt
     * and makes isExpressValid return false.
     */
    GetMailInfos.MailInfo mMailInfo;

    public ExpressView(Context context) {
        super(context);
        init(context);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with this view as root so the children attach here, and the lookups below only work
     * after that inflate.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_train_express, this);

        mExpressCheckBox = findViewById(R.id.express_checkout);
        mGoToHomeLayout = findViewById(R.id.rl_go_to_home);
        mGoToHomeLayout.setOnClickListener(new GoToHomeClickListener(this));
        mExpressInfoLayout = findViewById(R.id.rl_express_info);
        mExpressInfoLayout.setOnClickListener(new ExpressInfoClickListener(this, context));
        mExpressImage = findViewById(R.id.iv_express);
        mExpressImage.setOnClickListener(new ExpressImageClickListener(this));

        mAddExpressInfoText = findViewById(R.id.tv_add_express_info);
        mExpressInfoDetailLayout = findViewById(R.id.rl_express_info_detail);
        mNameText = findViewById(R.id.tv_name);
        mPhoneText = findViewById(R.id.tv_phone);
        mAddressText = findViewById(R.id.tv_express_address);

        // The go-to-home row starts hidden and nothing in this class shows it again.
        mGoToHomeLayout.setVisibility(GONE);
    }

    /**
     * Expects a MailAddressListActivity.MailInfoParams under the "params" extra; if the extra is
     * absent, reading its mailInfo field throws a NullPointerException.
     */
    public void setMailInfoFromIntent(Intent data) {
        mMailInfo = ((MailAddressListActivity.MailInfoParams) data
                .getSerializableExtra("params")).mailInfo;
        updateView(mMailInfo);
    }

    public void setSelectedMailInfo(GetMailInfos.MailInfo selectedMailInfo) {
        mMailInfo = selectedMailInfo;
        updateView(mMailInfo);
    }

    /**
     * Switches between the two states: with mail info, the prompt is hidden and the detail block
     * is filled and shown; with null, only the prompt is visible.
     */
    private void updateView(GetMailInfos.MailInfo mailInfo) {
        if (mailInfo != null) {
            mAddExpressInfoText.setVisibility(View.GONE);
            mNameText.setText(mailInfo.addressee);
            mPhoneText.setText(mailInfo.mobile);
            mAddressText.setText(mailInfo.address);
            mExpressInfoDetailLayout.setVisibility(View.VISIBLE);
        } else {
            mAddExpressInfoText.setVisibility(View.VISIBLE);
            mExpressInfoDetailLayout.setVisibility(View.GONE);
        }
    }

    public GetMailInfos.MailInfo getSelectedMailInfo() {
        return mMailInfo;
    }

    public boolean isExpressValid() {
        return getSelectedMailInfo() != null && mExpressCheckBox.isChecked();
    }
}

//ExpressView.java
