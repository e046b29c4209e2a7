/*
 * Describes the grab success-rate call under the action name "getsuccessrate". ReqBody sends
 * passenger, train, seat and accelerator-pack counts, a comma-separated train list and a time
 * window. ResBody returns difficulty, success rate, grab frequency and accelerator-pack limits and
 * price, all as Strings.
 */
package com.gartetec.webservice.train.grab;

import com.gartetec.webservice.train.GrabTicketAPI;

public class GetSuccessRate extends GrabTicketAPI {
    @Override
    public String getActionName() {
        return "getsuccessrate";
    }

    /**
     * The counts are ints and default to 0 when unset. trainNo is one comma-joined String, for
     * example "G1,G2" with trainCount 2; nothing here checks that the count matches the list.
     */
    public static class ReqBody {

        /**
         * 乘客数
         */
        public int passengerCount;
        /**
         * 车次数
         */
        public int trainCount;
        /**
         * 出发時間
         */
        public String fromTime;
        /**
         * 结束時間
         */
        public String closeTime;
        /**
         * 加速包数量
         */
        public int acceleratorPackCount;
        /**
         * 席别数
         */
        public int seatCount;
        /**
         * 車次(多个用逗號分开)
         */
        public String trainNo;
        /**
         * 查询唯一值
         */
        public String queryKey;
        /**
         * 開始時間
         */
        public String startTime;

        /**
         * 乘車日期
         */
        public String trainDate;

    }

    /**
     * grabDifficulty is text "1", "2" or "3", from hard to easy. speedPacketMaxCount and
     * speedPacketDefaultCount are Strings and need parsing before they can bound a count picker.
     */
    public static class ResBody {

        /**
         * 优先级
         */
        public String priorityRate;
        /**
         * 搶车难度(不能按车次，1难2中3易)
         */
        public String grabDifficulty;
        /**
         * 成功率(小于100,取前两位,大于100,取整数位)
         */
        public String grabSuccessRate;
        /**
         * 加速包最大数量
         */
        public String speedPacketMaxCount;
        /**
         * 加速包默认数量
         */
        public String speedPacketDefaultCount;
        /**
         * 加速包价格
         */
        public String speedPacketPrice;
        /**
         * 抢车频率
         */
        public String grabFrequency;

    }

}
