/*
 * Gives the location handler the action name "getplacecoordlist". ReqBody extends PageReqBody with
 * query, region and supplierCode. ResBody returns a list of Address entries, each holding a
 * Coordinate, together with a PageInfo.
 */
package com.gartetec.webservice.locationhandler;

import com.gartetec.projectcommon.webservice.request.PageReqBody;
import com.gartetec.projectcommon.webservice.response.PageInfo;
import com.gartetec.webservice.LocationHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPlaceCoordinateList extends LocationHandler {
    @Override
    public String getActionName() {
        return "getplacecoordlist";
    }

    public static class ResBody {
        public List<Address> placeList = new ArrayList<>();
        public PageInfo pageInfo;
    }

    public static class Address implements Serializable {
        public String placeName;
        public String placeAddress;
        /**
         * Created along with each Address, so placeCoord is never null on a new instance, though
         * its lat and lng Strings start null.
         */
        public Coordinate placeCoord = new Coordinate();
    }

    public static class Coordinate implements Serializable {
        public String lat;
        public String lng;
    }

    public static class ReqBody extends PageReqBody {
        public String query;
        public String region;
        /**
         * Not final, so this default is sent unless the caller overwrites it.
         */
        public String supplierCode="9000";

    }

}
