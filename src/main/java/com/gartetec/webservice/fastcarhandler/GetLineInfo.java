/*
 * Gives the custom-car handler the action name "getlineinfo". The request names the cities and
 * date plus two int codes, and the response returns price, ticket availability, line id and the
 * cities, all as Strings.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.webservice.CustomCarHandler;

public class GetLineInfo extends CustomCarHandler {

    @Override
    public String getActionName() {
        return "getlineinfo";
    }

    public static class ResBody {
        public String price;// 价格
        public String isHaveTickets;// 是否有票
        public String lineId;//线路id
        public String startCity;// 出发城市
        public String endCity;// 到达城市
    }

    public static class ReqBody {
        /**
         * projectType and serviceType are ints and stay 0 if not set.
         */
        public int projectType;// 工程类型(1=业务平台，2=旅行社平台)
        public int serviceType;// 服务类型(1=接机，2=送机)
        public String startCity;// 出发城市
        public String endCity;// 到达城市
        public String dptDate;// 乘车日期
    }

}
