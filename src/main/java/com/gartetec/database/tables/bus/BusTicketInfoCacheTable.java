/*
 * Caches one bus ticket's details as a database row: the order identifiers, departure and arrival
 * cities and stations, times, check entrance and seat, ticket collection data, and the owning
 * member account. Each field is bound through @Column to a column name constant declared above it,
 * and the class extends DbEntity like the other table classes. The departure time is a long, while
 * the departure date and arrival time are strings, so callers convert formats themselves.
 */
package com.gartetec.database.tables.bus;

import android.support.annotation.Nullable;

import app.database.DbEntity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 汽车票详情缓存表
 */
@Table(name = BusTicketInfoCacheTable.TABLE_NAME)
public class BusTicketInfoCacheTable extends DbEntity {

    public static final String TABLE_NAME = "bus_ticket_info_cache";

    public static final String COLUMN_PROJECT_TYPE = "project_type";
    public static final String COLUMN_ORDER_SERIAL_ID = "order_serial_id";
    public static final String COLUMN_DEPARTURE = "departure";
    public static final String COLUMN_DPT_STATION = "dpt_station";
    public static final String COLUMN_DESTINATION = "destination";
    public static final String COLUMN_ARR_STATION = "arr_station";
    public static final String COLUMN_DPT_DATE_TIME = "dpt_date_time";
    public static final String COLUMN_DPT_DATE = "dpt_date";
    public static final String COLUMN_END_DATE_TIME = "end_date_time";
    public static final String COLUMN_TICKET_CHECK_ENTRANCE = "ticket_check_entrance";
    public static final String COLUMN_SEAT_NUMBER = "seat_number";
    public static final String COLUMN_TICKET_CODE_TYPE = "ticket_code_type";
    public static final String COLUMN_TICKET_IMAGE_FULL = "ticket_image_full";
    public static final String COLUMN_GET_TICKET_CODE = "get_ticket_code";
    public static final String COLUMN_GET_TICKET_PASSWORD = "get_ticket_password";
    public static final String COLUMN_SCROLL_COACH = "scroll_coach";
    public static final String COLUMN_MEMBER_ID = "member_id";

    /**
     * An entity built without setting this field holds 0, the Java default for int.
     */
    @Column(name = COLUMN_PROJECT_TYPE)
    public int projectType;
    @Column(name = COLUMN_ORDER_SERIAL_ID)
    public String orderSerialId;
    /**
     * 出发城市
     */
    @Column(name = COLUMN_DEPARTURE)
    public String departure;
    /**
     * 出发站
     */
    @Column(name = COLUMN_DPT_STATION)
    public String dptStation;
    /**
     * 到达城市
     */
    @Column(name = COLUMN_DESTINATION)
    public String destination;
    /**
     * 到达站
     */
    @Column(name = COLUMN_ARR_STATION)
    public String arrStation;
    /**
     * 出发时间
     */
    @Column(name = COLUMN_DPT_DATE_TIME)
    public long dptDateTime;
    /**
     * 出发日期
     */
    @Column(name = COLUMN_DPT_DATE)
    public String dptDate;
    /**
     * 到达时间
     */
    @Column(name = COLUMN_END_DATE_TIME)
    public String endDateTime;
    @Column(name = COLUMN_TICKET_CHECK_ENTRANCE)
    public String ticketCheckEntrance;
    @Column(name = COLUMN_SEAT_NUMBER)
    public String seatNumber;
    /**
     * 取票方式
     */
    @Column(name = COLUMN_TICKET_CODE_TYPE)
    public String ticketCodeType;
    /**
     * 取票码图片
     */
    @Column(name = COLUMN_TICKET_IMAGE_FULL)
    public String ticketImageFull;
    /**
     * 取票号
     */
    @Column(name = COLUMN_GET_TICKET_CODE)
    public String getTicketCode;
    /**
     * 取票密码
     */
    @Column(name = COLUMN_GET_TICKET_PASSWORD)
    public String getTicketPassword;
    /**
     * Stored as free text like the other string columns; this class neither validates nor parses
     * it.
     */
    @Column(name = COLUMN_SCROLL_COACH)
    public String scrollCoach;
    /**
     * 用户账号
     */
    @Column(name = COLUMN_MEMBER_ID)
    @Nullable
    public String memberId;
}
