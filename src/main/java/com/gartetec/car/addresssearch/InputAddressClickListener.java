package com.gartetec.car.addresssearch;

import android.view.View;
import android.widget.EditText;

/**
 * A tap on the address box puts the cursor after the text already typed.
 */
class InputAddressClickListener implements View.OnClickListener {

    private final AddressSearchActivity activity;

    InputAddressClickListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText input = (EditText) v;
        input.setSelection(input.getText().length());
    }
}
