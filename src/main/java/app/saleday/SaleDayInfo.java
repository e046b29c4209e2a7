/*
 * Holds the sale-period values loaded for one project type and uses that type to decide whether
 * its calendar marks grab days (train) or rest days (every other type).
 */
package app.saleday;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.train.TrainProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营信息：起售天数
 */
public class SaleDayInfo {
    // 整数天数
    public int saleDayCount;

    // 学生票
    public int studentTicketSaleDayCount;
    public String studentTicketNote;
    public String studentTicketStart;

    // 火车定制座
    public int customizeSeatSaleDayCount;
    public String customizeSeatStartDate;

    // 休息日
    public List<String> restDays = new ArrayList<>();
    // 抢票日期
    @NonNull
    public List<String> grabDays = new ArrayList<>();

    // 业务类型
    public int projectType;

    public SaleDayInfo(int projectType) {
        this.projectType = projectType;
    }

    /**
     * 获取休息日/抢票截止日的类型
     */
    public int getDayType() {
        // Type 2 is returned only for the train project; getDays and getDayLabel both branch on
        // this value.
        if (projectType == TrainProject.projectType) {
            return 2;
        }
        return 1; // 其它都是 restDays
    }

    /**
     * 获取休息日/抢票截止日
     */
    public List<String> getDays() {
        // Train returns grabDays, which the loader replaces with the server list; every other type
        // returns restDays.
        if (getDayType() == 2) {
            return grabDays;
        } else {
            return restDays;
        }
    }

    @NonNull
    public String getDayLabel(@NonNull Context context) {
        if (getDayType() == 2) {
            return context.getString(R.string.calendar_grab_day);
        } else {
            return context.getString(R.string.calendar_rest_day);
        }
    }
}
