// Part of the AMap stand-in (not an SDK class): the small place list that the search stand-ins
// (geocoder, POI search) and the location device stand-in answer from, with nearest-place and keyword
// look-ups. Coordinates are GCJ-02, rounded; each city has its government seat, stations and sights.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /** name|province|city|district|street|number|city code|ad code|latitude|longitude */
    private static final String DATA = ""
            + "苏州站|江苏省|苏州市|姑苏区|苏站路|27号|0512|320508|31.33016|120.61071\n"
            + "苏州北站|江苏省|苏州市|相城区|站前西路|1号|0512|320507|31.41968|120.63850\n"
            + "苏州汽车南站|江苏省|苏州市|姑苏区|南环东路|601号|0512|320508|31.28430|120.63030\n"
            + "苏州市人民政府|江苏省|苏州市|姑苏区|三香路|998号|0512|320508|31.29850|120.58550\n"
            + "观前街|江苏省|苏州市|姑苏区|观前街|1号|0512|320508|31.31130|120.62620\n"
            + "拙政园|江苏省|苏州市|姑苏区|东北街|178号|0512|320508|31.32490|120.62870\n"
            + "金鸡湖|江苏省|苏州市|苏州工业园区|星港街|1号|0512|320571|31.31630|120.67640\n"
            + "上海站|上海市|上海市|静安区|秣陵路|303号|021|310106|31.24950|121.45540\n"
            + "上海虹桥站|上海市|上海市|闵行区|申贵路|1500号|021|310112|31.19420|121.32020\n"
            + "上海市人民政府|上海市|上海市|黄浦区|人民大道|200号|021|310101|31.23040|121.47370\n"
            + "外滩|上海市|上海市|黄浦区|中山东一路|1号|021|310101|31.24010|121.49060\n"
            + "上海浦东国际机场|上海市|上海市|浦东新区|启航路|900号|021|310115|31.14430|121.80830\n"
            + "北京站|北京市|北京市|东城区|毛家湾胡同|甲13号|010|110101|39.90290|116.42700\n"
            + "北京南站|北京市|北京市|丰台区|永外大街|车站路12号|010|110106|39.86520|116.37850\n"
            + "北京市人民政府|北京市|北京市|通州区|运河东大街|57号|010|110112|39.90960|116.72570\n"
            + "天安门|北京市|北京市|东城区|东长安街|1号|010|110101|39.90870|116.39750\n"
            + "北京首都国际机场|北京市|北京市|顺义区|机场路|1号|010|110113|40.07990|116.60310\n"
            + "南京站|江苏省|南京市|玄武区|龙蟠路|111号|025|320102|32.08760|118.79710\n"
            + "南京南站|江苏省|南京市|雨花台区|玉兰路|98号|025|320114|31.96830|118.79790\n"
            + "南京市人民政府|江苏省|南京市|玄武区|北京东路|41号|025|320102|32.05840|118.79650\n"
            + "新街口|江苏省|南京市|秦淮区|中山路|1号|025|320104|32.04190|118.78400\n"
            + "南京禄口国际机场|江苏省|南京市|江宁区|机场大道|1号|025|320115|31.74200|118.86200\n"
            + "杭州东站|浙江省|杭州市|上城区|天城路|1号|0571|330102|30.29070|120.21270\n"
            + "杭州市人民政府|浙江省|杭州市|上城区|解放东路|18号|0571|330102|30.24600|120.21000\n"
            + "西湖|浙江省|杭州市|西湖区|龙井路|1号|0571|330106|30.24250|120.14860\n"
            + "杭州萧山国际机场|浙江省|杭州市|萧山区|机场路|1号|0571|330109|30.22950|120.43440\n";

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String number;
        public final String cityCode;
        public final String adCode;
        public final double latitude;
        public final double longitude;

        Place(String[] fields) {
            name = fields[0];
            province = fields[1];
            city = fields[2];
            district = fields[3];
            street = fields[4];
            number = fields[5];
            cityCode = fields[6];
            adCode = fields[7];
            latitude = Double.parseDouble(fields[8]);
            longitude = Double.parseDouble(fields[9]);
        }

        public String formatAddress() {
            return (province.equals(city) ? "" : province) + city + district + street + number;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(name, district + street + number, province, city, district,
                    new LatLonPoint(latitude, longitude));
        }

        /** Great-circle distance in metres. */
        public double distanceTo(double lat, double lng) {
            double lat1 = Math.toRadians(latitude);
            double lat2 = Math.toRadians(lat);
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(lng - longitude);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
        }
    }

    private static final List<Place> ALL = new ArrayList<>();

    static {
        for (String line : DATA.split("\n")) {
            ALL.add(new Place(line.split("\\|")));
        }
    }

    private Places() {
    }

    /** "苏州" and "苏州市" name the same city. */
    public static String normalize(String name) {
        return name == null ? "" : name.trim().replace("市", "");
    }

    public static Place nearest(final double lat, final double lng) {
        return sortedByDistance(lat, lng).get(0);
    }

    /** Places within radius metres, nearest first. */
    public static List<Place> within(double lat, double lng, double radius) {
        List<Place> result = new ArrayList<>();
        for (Place place : sortedByDistance(lat, lng)) {
            if (place.distanceTo(lat, lng) <= radius) {
                result.add(place);
            }
        }
        return result;
    }

    private static List<Place> sortedByDistance(final double lat, final double lng) {
        List<Place> sorted = new ArrayList<>(ALL);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
            }
        });
        return sorted;
    }

    /**
     * Places whose name (or else address) holds the keyword, in the given city when city is not empty.
     * A keyword that names a city alone matches that city's places.
     */
    public static List<Place> search(String keyword, String city) {
        String key = normalize(keyword);
        String cityKey = normalize(city);
        List<Place> result = new ArrayList<>();
        for (Place place : ALL) {
            if (!cityKey.isEmpty() && !normalize(place.city).contains(cityKey)
                    && !cityKey.contains(normalize(place.city))) {
                continue;
            }
            String name = normalize(place.name);
            String address = normalize(place.formatAddress());
            if (key.isEmpty() || name.contains(key) || address.contains(key) || key.equals(normalize(place.city))) {
                result.add(place);
            }
        }
        return result;
    }
}
