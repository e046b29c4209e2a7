package com.gartetec.car;

import android.content.DialogInterface;

/**
 * Keeps waiting for a driver: the prompt just closes.
 */
class ContinueListener implements DialogInterface.OnClickListener {

    ContinueListener(CarWaitOrderReceivingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
