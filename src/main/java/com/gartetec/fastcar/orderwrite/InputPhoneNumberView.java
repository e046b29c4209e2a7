/*
 * Phone-number field for the order, with a button that launches the contact picker. The host
 * activity receives the pick result and hands the intent back to setPhoneNumberData, which fills
 * the field. Tapping the field itself only logs a tracking event.
 */
package com.gartetec.fastcar.orderwrite;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;

import app.contacts.ContactPicker;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 请输入联系人联系电话
 */
public class InputPhoneNumberView extends LinearLayout {

    private EditText phoneEditText;
    private ImageView contactButton;
    /**
     * Starts empty, so taps before setEventId still track with a non-null id.
     */
    String eventId = "";

    public InputPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_input_phonenumber, this);
        phoneEditText = findViewById(R.id.ed_phone_content);
        phoneEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent((BaseActivity) getContext(), eventId, "shoujihao");
            }
        });
        contactButton = findViewById(R.id.iv_phone_number);
    }

    /**
     * The picker result returns to activity.onActivityResult under requestCode; this view never
     * receives it directly.
     */
    public void setContactPickListener(final BaseActivity activity, final int requestCode) {
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactPicker.pickContact(activity, requestCode);
            }
        });
    }

    public void setPhoneNumberData(Intent data) {
        // data must carry the contact URI returned by the picker. The looked-up number goes
        // through setPhoneNumber, so a null number clears the field.
        setPhoneNumber(ContactPicker.queryContact(getContext(), data.getData()).getPhoneNumber());
    }

    public void setPhoneNumber(String phoneNumber) {
        // A null number clears the field; any other value replaces the text.
        if (phoneNumber == null) {
            phoneEditText.setText("");
        } else {
            phoneEditText.setText(phoneNumber);
            // 手动设置光标位置到文字末尾
            phoneEditText.setSelection(phoneEditText.getText().length());
        }
    }

    public String getPhoneNumber() {
        // Returns the raw text without trimming; payOrder checks it for emptiness and format.
        return phoneEditText.getText().toString();
    }
}
