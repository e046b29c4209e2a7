/*
 * Table entity that stores one address per row as JSON in content. getAddressHistory loads every
 * row, highest id first, and turns each back into an Address with JsonUtils.
 */
package com.gartetec.database.entity;

import app.database.DbEntity;
import app.database.DbUtils;
import app.servicetype.JsonUtils;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车地址搜索历史：每行以 json 保存一个地址，最近的在前
 */
@Table(name = AddressHistoryDao.TABLE_NAME)
public class AddressHistoryDao extends DbEntity {

    public static final String TABLE_NAME = "car_address_history";

    @Column(name = "content")
    public String content;

    public static ArrayList<GetPlaceCoordinateList.Address> getAddressHistory(DbUtils dbUtils) {
        // No limit is applied, so the whole table is loaded on each call.
        List<AddressHistoryDao> rows = dbUtils.query(AddressHistoryDao.class).orderBy(COLUMN_ID + " DESC").findAll();
        ArrayList<GetPlaceCoordinateList.Address> addresses = new ArrayList<>();
        for (AddressHistoryDao row : rows) {
            // Each row's content must hold Address JSON for JsonUtils to rebuild it.
            addresses.add(JsonUtils.fromJson(row.content, GetPlaceCoordinateList.Address.class));
        }
        return addresses;
    }

}
