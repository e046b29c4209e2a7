/*
 * Keeps the passenger list and the selected passenger inherited from OrderWriterReceiver in step
 * with an edited Linker, matched by equals.
 */
package com.gartetec.bus.orderwrite;

import android.support.annotation.NonNull;

import com.gartetec.common.passenger.OrderWriterReceiver;
import com.gartetec.webservice.linkerhandler.Linker;

public abstract class BusOrderWriteReceiver extends OrderWriterReceiver {

    // 乘客信息变化时，更新列表里及已选乘客
    @Override
    public void onPassengerUpdate(@NonNull Linker linker) {
        // Only the first matching entry is handled. The loop breaks right after removing from the
        // list, so iteration never continues past the change.
        for (Linker item : passengers) {
            if (!item.equals(linker)) {
                continue;
            }
            // 更新列表中对应的乘客
            if (linker.passengerType != item.passengerType && mode != 2) {
                // passengerType 改变了，就要更新列表
                passengers.remove(item);
            } else {
                // The updated passenger is put back at the same index, so the list order is kept.
                int index = passengers.indexOf(item);
                passengers.remove(item);
                passengers.add(index, linker);
            }
            onPassengersChanged(passengers);
            break;
        }
        // 更新已选乘客
        if (selectedPassenger != null && selectedPassenger.equals(linker)) {
            // The selection is cleared when the passenger type changed, except in mode 2, where it
            // is simply replaced.
            if (selectedPassenger.passengerType != linker.passengerType && mode != 2) {
                selectedPassenger = null;
            } else {
                selectedPassenger = linker;
            }
        }
        // Fires even when the selection did not match or was already null.
        onSelectedPassengerChanged(selectedPassenger);
    }

}
