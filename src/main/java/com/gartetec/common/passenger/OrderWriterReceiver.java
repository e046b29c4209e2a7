/*
 * Mirrors passenger and mail-address broadcasts into an order page's own state: the passenger
 * list, the chosen passenger and the chosen mail address. Deletes and updates rewrite that state
 * and report it through onPassengersChanged, onSelectedPassengerChanged and onMailAddressChanged.
 * The mail handlers compare against the address given to setMailAddress, so that method must be
 * called before such a broadcast arrives.
 */
package com.gartetec.common.passenger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.util.ArrayList;

/**
 * 订单填写页通用的BroadcastReceiver。
 */
public abstract class OrderWriterReceiver extends BaseOrderWriterReceiver {

    @Nullable
    public Linker selectedPassenger; // 当前已选的乘车人
    private GetMailInfos.MailInfo mailAddress; // 当前已选择的邮寄地址
    public ArrayList<Linker> passengers = new ArrayList<>(); // 所有乘车人
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null list becomes an empty one, so the handlers can iterate passengers without checks.
     */
    public void setPassengers(ArrayList<Linker> passengers) {
        this.passengers = passengers;
        if (this.passengers == null) {
            this.passengers = new ArrayList<>();
        }
    }

    /**
     * 设置当前选取的邮寄地址
     *
     * @param mailAddress 邮寄地址
     */
    public void setMailAddress(GetMailInfos.MailInfo mailAddress) {
        // Null is stored as an empty MailInfo, which the mail handlers then compare against.
        this.mailAddress = mailAddress;
        if (this.mailAddress == null) {
            this.mailAddress = new GetMailInfos.MailInfo();
        }
    }

    public void setSelectedPassenger(Linker selectedPassenger) {
        this.selectedPassenger = selectedPassenger;
    }

    public abstract void onPassengersChanged(ArrayList<Linker> passengers);

    public void onSelectedPassengerChanged(Linker passenger) {
    }

    public void onMailAddressChanged(GetMailInfos.MailInfo mailAddress) {
    }

    /**
     * 当新增一个乘车人时调用
     */
    @Override
    public void onPassengerAdd(Linker passenger) {
    }

    /**
     * 当有乘车人被删除的时调用
     */
    @Override
    public void onPassengerDelete(Linker passenger) {
        // Finds the deleted passenger's position first, because the follow-up depends on it.
        // Removing index 0 while others remain makes the new first passenger the selection and
        // returns before the check below. For example, deleting the first of three selects the
        // former second.
        int index = -1;
        for (int i = 0; i < passengers.size(); i++) {
            Linker linker = passengers.get(i);
            if (linker.equals(passenger)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            passengers.remove(passenger);
            onPassengersChanged(passengers);
            if (index == 0 && passengers.size() > 0) { // 如果删除的是第一个元素，则自动选中第一个元素
                selectedPassenger = passengers.get(0);
                onSelectedPassengerChanged(selectedPassenger);
                return;
            }
        }

        if (selectedPassenger != null && selectedPassenger.equals(passenger)) { // 如果删除的乘车人正好是选中的乘车人，则清空
            selectedPassenger = null;
            onSelectedPassengerChanged(null);
        }
    }

    /**
     * 当更新了乘车人信息时调用
     */
    @Override
    public void onPassengerUpdate(Linker passenger) {
        // Replaces the first equal passenger at its old position. The selected passenger is
        // reported afterwards in every case, even when nothing matched.
        for (Linker item : passengers) {
            if (item.equals(passenger)) { // 查找更新过的乘车人，然后将所有乘车人传递给观察者
                int index = passengers.indexOf(item);
                passengers.remove(item);
                passengers.add(index, passenger);
                onPassengersChanged(passengers);
                break;
            }
        }
        if (selectedPassenger != null && selectedPassenger.equals(passenger)) { // 选中的乘车人就是更新过的，则更新选中的乘车人
            selectedPassenger = passenger;
        }
        // 应用选中乘车人的更新
        onSelectedPassengerChanged(selectedPassenger);
    }

    @Override
    public void onMailAddressUpdate(@NonNull GetMailInfos.MailInfo mailAddress) {
        // Only an address with the same mailId as the chosen one is reported. An update passes the
        // new address and a delete passes null.
        if (mailAddress.mailId.equals(this.mailAddress.mailId)) { // 如果选中邮寄地址需要进行上层更新
            onMailAddressChanged(mailAddress);
        }
    }

    @Override
    public void onMailAddressDelete(@NonNull GetMailInfos.MailInfo mailAddress) {
        if (mailAddress.mailId.equals(this.mailAddress.mailId)) { // 如果删除的是选中邮寄地址需要进行上层更新
            onMailAddressChanged(null);
        }
    }
}
