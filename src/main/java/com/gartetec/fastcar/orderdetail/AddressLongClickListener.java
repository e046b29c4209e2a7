package com.gartetec.fastcar.orderdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;

/**
 * A long press on the boarding address copies it.
 */
class AddressLongClickListener implements View.OnLongClickListener {

    private final FastCarOrderDetailActivity activity;
    private final GetCarOrderDetail.ResBody resBody;

    AddressLongClickListener(FastCarOrderDetailActivity activity, GetCarOrderDetail.ResBody resBody) {
        this.activity = activity;
        this.resBody = resBody;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, resBody.placeInfo.getOnAddress));
        ToastUtils.show(activity, R.string.bus_station_map_address_copied);
        return true;
    }
}
