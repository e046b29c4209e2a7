/*
 * Gives the custom-car handler the action name "getcitylist". The request is queryType and
 * startName, and the response is a list of City groups, each listing site entries.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.webservice.CustomCarHandler;

import java.util.ArrayList;
import java.util.List;

public class GetCityList extends CustomCarHandler {

    @Override
    public String getActionName() {
        return "getcitylist";
    }

    public static class site {
        public String name;
        public String enName;
        public String shortEnName;
        public String prefixLetter;

    }

    public static class City {
        public String name;//城市名
        /**
         * Despite its name, this list holds site objects, one level below the City list in
         * ResBody.
         */
        public List<site> cities = new ArrayList<>();//同city
    }

    public static class ResBody {
        public List<City> cities = new ArrayList<>();//城市列表
    }

    public static class ReqBody {
        public String queryType;//档期：startcity，目的地：destinationcity
        public String startName;// 当querytype 为destinationcity加载目的地时，此字段必填
    }

}
