/*
 * Keeps the selections saved in PassengerPreferenceCache and MailAddressPreferences in step with
 * passenger and mail-address broadcasts. For each project id from ProjectFactory, it loads the
 * saved passenger list, changes it and saves it back. Additions are ignored. A saved mail address
 * is replaced or cleared only when its mailId matches the changed one.
 */
package com.gartetec.common.passenger;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetec.common.ProjectFactory;
import com.gartetec.common.mailaddress.MailAddressPreferences;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.util.ArrayList;

/**
 * 乘车人添加、删除、修改的广播消息接收器
 */
public class GlobalPassengerChangeReceiver extends BaseOrderWriterReceiver {

    /**
     * Read once when the class is initialised. Every delete or update walks all of these ids.
     */
    private static final int[] passengerTypes = ProjectFactory.getProjectIds();

    @Override
    public void onPassengerAdd(Linker passenger) {
    }

    /**
     * 当有乘车人被删除时调用
     */
    @Override
    public void onPassengerDelete(Linker passenger) {
        for (int projectId : passengerTypes) {
            ArrayList<Linker> passengers = PassengerPreferenceCache.loadSelectedPassengers(context, projectId);
            if (passengers != null && passengers.size() > 0) {
                for (Linker linker : passengers) {
                    // Matches by equals. The loop stops right after removing, so only the first
                    // match per project goes and the list is not iterated after it changes.
                    if (linker.equals(passenger)) {
                        passengers.remove(linker);
                        PassengerPreferenceCache.saveSelectedPassengers(context, passengers, projectId);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 当更新了乘车人信息时调用
     */
    @Override
    public void onPassengerUpdate(@NonNull Linker passenger) {
        for (int projectId : passengerTypes) {
            ArrayList<Linker> passengers = PassengerPreferenceCache.loadSelectedPassengers(context, projectId);
            if (passengers != null && passengers.size() > 0) {
                for (Linker linker : passengers) {
                    // Saved passengers without a linkerId are skipped, since they cannot be
                    // matched by id.
                    if (TextUtils.isEmpty(linker.linkerId)) {
                        continue;
                    }
                    if (linker.linkerId.equals(passenger.linkerId)) {
                        // The updated passenger is appended, so it moves to the end of the saved
                        // list instead of keeping its old position.
                        passengers.remove(linker);
                        passengers.add(passenger);
                        PassengerPreferenceCache.saveSelectedPassengers(context, passengers, projectId);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onMailAddressDelete(@NonNull GetMailInfos.MailInfo mailAddress) {
        GetMailInfos.MailInfo selectedAddress = MailAddressPreferences.getSelectedAddress(context);
        if (selectedAddress != null && mailAddress.mailId.equals(selectedAddress.mailId)) {
            MailAddressPreferences.clearSelectedAddress(context); // 删除选中的邮寄地址
        }
    }

    @Override
    public void onMailAddressUpdate(@NonNull GetMailInfos.MailInfo mailAddress) {
        GetMailInfos.MailInfo selectedAddress = MailAddressPreferences.getSelectedAddress(context);
        if (selectedAddress != null && mailAddress.mailId.equals(selectedAddress.mailId)) {
            MailAddressPreferences.saveSelectedAddress(context, mailAddress); // 更新保存的选中邮寄地址
        }
    }
}
