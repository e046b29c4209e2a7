/*
 * Receives the passengers confirmed in PassengerListDialog, as a new list.
 */
package com.gartetec.common.passenger.pick;

import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;

/**
 * 用于回调用户选择的结果
 */
public interface PassengerSelectListener {

    void onSelected(ArrayList<Linker> selectedLinkers);

}
