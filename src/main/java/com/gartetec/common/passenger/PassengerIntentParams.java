package com.gartetec.common.passenger;

import com.gartetec.webservice.linkerhandler.Linker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * intent中要传递的数据
 */
public class PassengerIntentParams implements Serializable {

    /** 默认联系人列表 */
    public ArrayList<Linker> linkers;
}
