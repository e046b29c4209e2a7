/*
 * Database entity for one stored push message in table push_message_v2. PushMessageDao builds its
 * queries from the column-name constants defined here. Timestamps are in milliseconds, and an
 * expiration of 0 marks a record saved with no expiry days.
 */
package com.gartetec.core.push;

import app.database.DbEntity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

import java.util.Calendar;

@Table(name = PushMessageRecord.TABLE_NAME)
public class PushMessageRecord extends DbEntity {

    public final static String TABLE_NAME = "push_message_v2";

    public final static String COLUMN_TITLE = "title";
    public final static String COLUMN_SUB_TITLE = "subTitle";
    public final static String COLUMN_APP_LINK = "app_link";
    public final static String COLUMN_MEMBER_ID = "member_id";
    public final static String COLUMN_LOGIC_ID = "logic_id";
    public final static String COLUMN_RECEIVE_DT = "receive_dt";
    public final static String COLUMN_EXPIRATION_DT = "expiration_dt";
    public final static String COLUMN_DELETED = "deleted";
    public final static String COLUMN_READ = "read";

    @Column(name = COLUMN_TITLE)
    public String title;

    @Column(name = COLUMN_SUB_TITLE)
    public String subTitle;

    @Column(name = COLUMN_APP_LINK)
    public String appLink;

    @Column(name = COLUMN_MEMBER_ID, unique = true)
    public String memberId;

    @Column(name = COLUMN_LOGIC_ID)
    public String logicId;

    @Column(name = COLUMN_RECEIVE_DT, unique = true)
    public long receiveDt;

    @Column(name = COLUMN_EXPIRATION_DT)
    public long expirationDt;

    @Column(name = COLUMN_DELETED, defaultValue = "false")
    public boolean deleted;

    @Column(name = COLUMN_READ, defaultValue = "false")
    public boolean read;

    /** 是否不在过期周期 */
    public boolean isExpired() {
        // Compares calendar days, not instants: both the expiration and now are moved to midnight
        // before the before() check. With an expiration at 15:00 on some day, the record counts as
        // unexpired all that day and expired from the next day on. A zero or negative expiration
        // returns true.
        if (expirationDt > 0) {
            Calendar expirationCalendar = Calendar.getInstance();
            expirationCalendar.setTimeInMillis(expirationDt);
            expirationCalendar.set(Calendar.HOUR_OF_DAY, 0);
            expirationCalendar.set(Calendar.MINUTE, 0);
            expirationCalendar.set(Calendar.SECOND, 0);

            Calendar newCalendar = Calendar.getInstance();
            newCalendar.set(Calendar.HOUR_OF_DAY, 0);
            newCalendar.set(Calendar.MINUTE, 0);
            newCalendar.set(Calendar.SECOND, 0);
            return expirationCalendar.before(newCalendar);
        } else {
            return true;
        }
    }
}
