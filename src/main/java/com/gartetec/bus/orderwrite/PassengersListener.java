/*
 * Abstract passenger selection callback that makes subclasses handle two cases: a whole list of
 * selected linkers, and a single picked linker.
 */
package com.gartetec.bus.orderwrite;

import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;

/**
 * 乘车人选择回调
 */
public abstract class PassengersListener implements PassengerSelectListener {
    @Override
    public abstract void onSelected(ArrayList<Linker> linkerList);

    public abstract void onLinkerPicked(Linker linker);
}
