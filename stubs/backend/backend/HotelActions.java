package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hotel actions of the backend stand-in (com.gartetec.webservice.HotelHandler and its
 * hotelhandler.* requests, the hotel's red packets of RedPacketHandler), answered from
 * data-hotel.json and the stored state: favourites and viewed hotels are records("hotelFavorite" /
 * "hotelLooked", memberId) of {hotelId}; orders are the member's records("order", memberId) of
 * projectType 34 (the orders tab lists them and MainActions cancels them); picked red packets are
 * records("redPackage", memberId). Pictures are one placeholder image served under /hotel/images/.
 * The order write's cash coupons (CashCouponHandler's getactivecouponlist) are the member's
 * records("coupon", memberId) of memberCardType 1 (CommonJobsActions grants them), usable when the
 * order amount reaches their needAmount; an order made with one marks it used. Prices' paymentType
 * is the app's code (com.gartetec.hotel.HotelPayTypes): 1 paid at the hotel, 2 prepaid online.
 * An order's detail offers an invoice (billingStatus 1) until one is asked (2: shown) or the order
 * is cancelled (3); a hotel's "hasSpecialInvoice" lets a special invoice title be picked from the list.
 */
class HotelActions {

    static final String MODULE = "/HotelApi/Handler/HotelHandler.ashx";
    static final String RED_PACKET_MODULE = "/Member/Common/RedPacketHandler.ashx";
    static final String CASH_COUPON_MODULE = "/Member/Common/CashCouponHandler.ashx";
    static final String PAGES = "/hotel/pages/";

    /** Order states (com.gartetec.hybrid.project.hotel.HotelOrderStatus). */
    static final int CONFIRM = 0;
    static final int PENDING_PAYMENT = 10;
    static final int CANCELLED = 5;
    static final int REFUND = 46;

    private static final String DAY = "yyyy-MM-dd";

    /** The album's categories, categoryId 1 to 4 (com.gartetec.hotel.album). */
    private static final List<String> ALBUM_CATEGORIES = java.util.Arrays.asList("外景", "内景", "房间", "周边");

    static void register(BackendServer server, final Store store) {
        final String pictures = server.getHost() + "/hotel/images/";
        server.serveFiles("/hotel/images/", path -> {
            try {
                return Files.readAllBytes(new File(new File(System.getProperty("backend.data",
                        "stubs/backend/data.json")).getAbsoluteFile().getParentFile(), "hotel-picture.png").toPath());
            } catch (IOException e) {
                return null;
            }
        });
        // a hotel's own page, the link its detail shares
        server.serveFiles(PAGES, path -> {
            JsonObject hotel = first(store, "hotelId", path.substring(PAGES.length()).replace(".html", ""));
            return hotel == null ? null : ("<html><body><h1>" + str(hotel, "hotelName") + "</h1><p>" + str(hotel, "address")
                    + "</p><p>" + str(hotel, "shortIntro") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });
        server.register(MODULE, "gethotcitylist", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : store.dataList("hotelHotCities")) {
                JsonObject hotel = first(store, "cityId", id.getAsString());
                JsonObject city = new JsonObject();
                city.addProperty("cityId", id.getAsString());
                city.addProperty("cityName", hotel == null ? "" : hotel.get("cityName").getAsString());
                list.add(city);
            }
            JsonObject body = new JsonObject();
            body.add("hotCityList", list);
            return body;
        });
        server.register(MODULE, "getreckeyword", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("hotelKeywords")) {
                JsonObject keyword = e.getAsJsonObject().deepCopy();
                if (keyword.get("cityId").getAsString().equals(call.str("cityId"))) {
                    keyword.addProperty("kwIcon", pictures + "keyword-" + keyword.get("keyWord").getAsString() + ".png");
                    list.add(keyword);
                }
            }
            JsonObject body = new JsonObject();
            body.add("recommendKeyWords", list);
            return body;
        });
        server.register(MODULE, "getautocompletion", call -> {
            String word = call.str("keyWord").trim();
            // the city list searches every city ("0")
            String cityId = "0".equals(call.str("cityId")) ? "" : call.str("cityId");
            JsonArray list = new JsonArray();
            if (!word.isEmpty()) {
                for (JsonObject hotel : hotels(store)) {
                    if ((cityId.isEmpty() || cityId.equals(str(hotel, "cityId"))) && str(hotel, "hotelName").contains(word)) {
                        list.add(completion(hotel, str(hotel, "hotelName"), "hotel", "1", "酒店", str(hotel, "hotelId"), hotel));
                    }
                }
                List<String> sections = new ArrayList<>();
                for (JsonObject hotel : hotels(store)) {
                    if ((cityId.isEmpty() || cityId.equals(str(hotel, "cityId"))) && str(hotel, "sectionName").contains(word)
                            && !sections.contains(str(hotel, "sectionId"))) {
                        sections.add(str(hotel, "sectionId"));
                        JsonObject section = completion(hotel, str(hotel, "sectionName"), "section", "2", "商圈", str(hotel, "sectionId"), hotel);
                        section.addProperty("sectionId", "");
                        list.add(section);
                    }
                }
                for (JsonElement e : store.dataList("hotelPois")) {
                    JsonObject poi = e.getAsJsonObject();
                    if ((cityId.isEmpty() || cityId.equals(str(poi, "cityId"))) && str(poi, "name").contains(word)) {
                        JsonObject inCity = first(store, "cityId", str(poi, "cityId"));
                        JsonObject item = completion(inCity, str(poi, "name"), "poi", "1", str(poi, "category"), str(poi, "poiId"), poi);
                        item.addProperty("sectionId", str(poi, "sectionId"));
                        list.add(item);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("autoCompletionList", list);
            return body;
        });
        server.register(MODULE, "gethotelpoi", call -> {
            List<String> categories = new ArrayList<>();
            JsonArray groups = new JsonArray();
            for (JsonElement e : store.dataList("hotelPois")) {
                JsonObject poi = e.getAsJsonObject();
                if (!str(poi, "cityId").equals(call.str("cityId"))) {
                    continue;
                }
                String category = str(poi, "category");
                if (!categories.contains(category)) {
                    categories.add(category);
                    JsonObject group = new JsonObject();
                    group.addProperty("categoryId", String.valueOf(categories.size()));
                    group.addProperty("categoryName", category);
                    group.add("pOIInfoList", new JsonArray());
                    groups.add(group);
                }
                JsonObject info = poi.deepCopy();
                info.remove("category");
                info.remove("subCategory");
                JsonObject hotel = first(store, "cityId", str(poi, "cityId"));
                info.addProperty("cityName", hotel == null ? "" : str(hotel, "cityName"));
                info.addProperty("provinceId", hotel == null ? "" : str(hotel, "provinceId"));
                info.addProperty("provinceName", hotel == null ? "" : str(hotel, "provinceName"));
                JsonObject group = groups.get(categories.indexOf(category)).getAsJsonObject();
                if (str(poi, "subCategory").isEmpty()) {
                    group.getAsJsonArray("pOIInfoList").add(info);
                } else {
                    // a category with sub-categories lists them in pOIList ("more" on the keyword page)
                    if (!group.has("pOIList")) {
                        group.add("pOIList", new JsonArray());
                    }
                    JsonObject sub = null;
                    for (JsonElement e2 : group.getAsJsonArray("pOIList")) {
                        if (str(e2.getAsJsonObject(), "categoryName").equals(str(poi, "subCategory"))) {
                            sub = e2.getAsJsonObject();
                        }
                    }
                    if (sub == null) {
                        sub = new JsonObject();
                        sub.addProperty("categoryId", group.get("categoryId").getAsString() + "-" + (group.getAsJsonArray("pOIList").size() + 1));
                        sub.addProperty("categoryName", str(poi, "subCategory"));
                        sub.add("pOIInfoList", new JsonArray());
                        group.getAsJsonArray("pOIList").add(sub);
                    }
                    sub.getAsJsonArray("pOIInfoList").add(info);
                    group.getAsJsonArray("pOIInfoList").add(info);
                }
            }
            JsonObject body = new JsonObject();
            body.add("pOIList", groups);
            return body;
        });
        server.register(MODULE, "getfiltercondition", call -> {
            JsonArray filters = new JsonArray();
            JsonObject chain = new JsonObject();
            for (JsonElement e : store.dataList("hotelFilters")) {
                JsonObject data = e.getAsJsonObject();
                JsonObject filter = filter(str(data, "categoryId"), str(data, "categoryName"), "0", data.getAsJsonArray("values"));
                filters.add(filter);
                if ("品牌".equals(str(data, "categoryName"))) {
                    chain.addProperty("categoryId", str(data, "categoryId"));
                    chain.addProperty("categoryName", str(data, "categoryName"));
                    JsonArray chains = new JsonArray();
                    chains.add(filter);
                    chain.add("chains", chains);
                }
            }
            JsonArray distances = new JsonArray();
            for (String meters : new String[]{"1000", "3000", "5000"}) {
                JsonArray option = new JsonArray();
                option.add(meters);
                option.add(Integer.parseInt(meters) / 1000 + "公里内");
                distances.add(option);
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.add("filterList", filters);
            body.add("topFilter", filters.size() > 0 ? filters.get(0) : new JsonObject());
            body.add("distanceFilter", filter("2", "距离", "1", distances));
            body.add("chainFilter", chain);
            return body;
        });
        server.register(MODULE, "gethotellist", call -> {
            List<JsonObject> found = new ArrayList<>();
            int min = call.integer("priceMin", 0);
            int max = call.integer("priceMax", 99999);
            String classIds = "," + call.str("classId") + ",";
            String words = call.str("keywords");
            // the request's position (BD-09, as the app sends it) in the hotels' coordinates; none when 0
            double lat = call.body.has("lat") ? call.body.get("lat").getAsDouble() : 0;
            double lon = call.body.has("lon") ? call.body.get("lon").getAsDouble() : 0;
            double[] at = lat == 0 || lon == 0 ? null : fromBd09(lat, lon);
            Map<JsonObject, Double> km = new HashMap<>();
            for (JsonObject hotel : hotels(store)) {
                km.put(hotel, at == null ? -1
                        : BusActions.distanceKm(at[0], at[1], hotel.get("lat").getAsDouble(), hotel.get("lon").getAsDouble()));
                int price = lowestPrice(hotel);
                boolean matches = str(hotel, "cityId").equals(call.str("cityId"))
                        && (call.str("sectionId").isEmpty() || call.str("sectionId").equals(str(hotel, "sectionId")))
                        && ("".equals(call.str("classId")) || classIds.contains("," + str(hotel, "classId") + ","))
                        && price >= min && price <= max
                        && (words.isEmpty() || str(hotel, "hotelName").contains(words)
                        || str(hotel, "sectionName").contains(words) || str(hotel, "businessName").contains(words)
                        || near(store, call, hotel))
                        && !("," + call.str("removeIds") + ",").contains("," + str(hotel, "hotelId") + ",")
                        && matchesFilters(hotel, call.body.getAsJsonArray("filterList"), km.get(hotel));
                if (matches) {
                    found.add(hotel);
                }
            }
            Comparator<JsonObject> byPrice = Comparator.comparingInt(HotelActions::lowestPrice);
            switch (call.str("sort")) {
                case "1":
                    found.sort(Comparator.comparingDouble((JsonObject h) -> Double.parseDouble(str(h, "cmtScore"))).reversed());
                    break;
                case "3":
                    found.sort(byPrice);
                    break;
                case "4":
                    found.sort(byPrice.reversed());
                    break;
                case "2":
                    found.sort(Comparator.comparingDouble(km::get));
                    break;
                default:
            }
            int pageSize = Math.max(1, call.integer("pageSize", 20));
            int pageIndex = Math.max(1, call.integer("pageIndex", 1));
            JsonArray page = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
                JsonObject hotel = found.get(i);
                JsonObject item = new JsonObject();
                for (String name : new String[]{"hotelId", "hotelName", "businessName", "cmtScore", "cmtLabel", "classId", "className", "cityName"}) {
                    item.addProperty(name, str(hotel, name));
                }
                item.addProperty("businessId", str(hotel, "sectionId"));
                item.addProperty("ttrade", str(hotel, "sectionName"));
                item.addProperty("hotelImage", pictures + str(hotel, "hotelId") + "-0.png");
                item.addProperty("lowestPrice", String.valueOf(lowestPrice(hotel)));
                item.addProperty("cmtNum", String.valueOf(hotel.getAsJsonArray("comments").size()));
                item.addProperty("distance", at == null ? "" : String.format(Locale.ROOT, "%.1f公里", km.get(hotel)));
                page.add(item);
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("pageIndex", String.valueOf(pageIndex));
            body.addProperty("pageSize", String.valueOf(pageSize));
            body.addProperty("totalPage", String.valueOf(Math.max(1, (found.size() + pageSize - 1) / pageSize)));
            body.addProperty("totalCount", String.valueOf(found.size()));
            body.add("HotelList", page);
            return body;
        });
        server.register(MODULE, "gettrainnearhotel", call -> {
            // the train order detail's picks: the best-rated hotel of the city each station is in
            // (a station's name begins with its city), "2" at the departure, "1" at the arrival
            JsonArray nearby = new JsonArray();
            String[][] ends = {{"2", call.str("depStation"), call.str("depDate")}, {"1", call.str("desStation"), call.str("desDate")}};
            for (String[] end : ends) {
                JsonObject best = null;
                for (JsonObject hotel : hotels(store)) {
                    if (!end[1].isEmpty() && end[1].startsWith(str(hotel, "cityName"))
                            && (best == null || str(hotel, "cmtScore").compareTo(str(best, "cmtScore")) > 0)) {
                        best = hotel;
                    }
                }
                if (best != null) {
                    JsonArray list = new JsonArray();
                    JsonObject item = new JsonObject();
                    for (String name : new String[]{"hotelId", "hotelName", "cmtScore", "cmtLabel"}) {
                        item.addProperty(name, str(best, name));
                    }
                    item.addProperty("cmtScorems", str(best, "cmtLabel"));
                    item.addProperty("distance", str(best, "address"));
                    item.addProperty("lowestPrice", String.valueOf(lowestPrice(best)));
                    item.addProperty("hotelImage", pictures + str(best, "hotelId") + "-0.png");
                    list.add(item);
                    JsonObject group = new JsonObject();
                    group.addProperty("type", end[0]);
                    group.addProperty("link", "cbdbusbutler://GTPHotel/Detail?resourceId=" + str(best, "hotelId")
                            + "&checkInDate=" + end[2]);
                    group.add("hotelList", list);
                    nearby.add(group);
                }
            }
            JsonObject body = new JsonObject();
            body.add("nearbyList", nearby);
            return body;
        });
        server.register(MODULE, "gethoteldetail", call -> {
            JsonObject hotel = hotel(store, call.str("resourceId"));
            String memberId = call.str("memberId");
            JsonObject body = new JsonObject();
            for (String name : new String[]{"address", "phone", "cmtScore", "cmtLabel", "cityId", "cityName", "sectionId",
                    "sectionName", "shortIntro", "arrivalAndDeparture", "childDescription", "petDescription", "creditCardsName"}) {
                body.addProperty(name, str(hotel, name));
            }
            body.addProperty("isSuccess", "1");
            body.addProperty("resourceId", str(hotel, "hotelId"));
            body.addProperty("resourceName", str(hotel, "hotelName"));
            body.addProperty("lat", hotel.get("lat").getAsDouble());
            body.addProperty("lon", hotel.get("lon").getAsDouble());
            body.addProperty("gradeId", str(hotel, "classId"));
            body.addProperty("gradeName", str(hotel, "className"));
            body.addProperty("cmtNum", String.valueOf(hotel.getAsJsonArray("comments").size()));
            body.addProperty("isActive", "1");
            JsonArray images = new JsonArray();
            for (JsonObject image : images(hotel, pictures)) {
                images.add(str(image, "imageUrl"));
            }
            body.addProperty("imageUrl", images.size() > 0 ? images.get(0).getAsString() : "");
            body.addProperty("imageCount", String.valueOf(images.size()));
            body.add("resourceImage", images);
            JsonArray categories = new JsonArray();
            for (JsonElement e : hotel.getAsJsonArray("facilities")) {
                JsonObject category = new JsonObject();
                category.addProperty("CategoryName", str(e.getAsJsonObject(), "category"));
                JsonArray services = new JsonArray();
                boolean usual = categories.size() == 0;
                for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject service = new JsonObject();
                    service.addProperty("facilityServicesName", item.getAsString());
                    service.addProperty("facilityServicesImageUrl", "facility.png");
                    service.addProperty("isUsual", usual ? "1" : "0");
                    services.add(service);
                }
                category.add("facilityServices", services);
                categories.add(category);
            }
            body.add("facilityCategorys", categories);
            body.addProperty("facilityBaseUrl", pictures);
            JsonObject share = new JsonObject();
            share.addProperty("shTitle", str(hotel, "hotelName"));
            share.addProperty("shContent", str(hotel, "shortIntro"));
            share.addProperty("shLink", server.getHost() + PAGES + str(hotel, "hotelId") + ".html");
            body.add("share", share);
            body.addProperty("isFollow", indexOf(store.records("hotelFavorite", memberId), hotel) >= 0 ? "1" : "0");
            if (!memberId.isEmpty()) {
                synchronized (store) {
                    List<JsonObject> looked = store.records("hotelLooked", memberId);
                    int at = indexOf(looked, hotel);
                    if (at >= 0) {
                        looked.remove(at);
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("hotelId", str(hotel, "hotelId"));
                    looked.add(0, record);
                }
            }
            return body;
        });
        server.register(MODULE, "getroomlist", call -> {
            JsonObject hotel = hotel(store, call.str("resourceId"));
            int nights = nights(call.str("startDate"), call.str("endDate"));
            JsonArray rooms = new JsonArray();
            for (JsonElement e : hotel.getAsJsonArray("rooms")) {
                JsonObject data = e.getAsJsonObject();
                boolean soldOut = data.get("stock").getAsInt() <= 0;
                JsonObject room = new JsonObject();
                room.addProperty("resourceProductId", str(data, "productId"));
                room.addProperty("resourceProductName", str(data, "name"));
                room.addProperty("bedTypeName", str(data, "bedTypeName"));
                room.addProperty("bedSize", str(data, "bedTypeName"));
                room.addProperty("roomSize", str(data, "roomSize"));
                room.addProperty("isSellOut", soldOut ? "1" : "0");
                room.addProperty("resourceProductImage", pictures + str(data, "productId") + ".png");
                int min = Integer.MAX_VALUE;
                JsonArray prices = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("prices")) {
                    JsonObject price = p.getAsJsonObject();
                    min = Math.min(min, Integer.parseInt(str(price, "price")));
                    JsonObject item = new JsonObject();
                    item.addProperty("productUniqueId", str(price, "uniqueId"));
                    item.addProperty("productUniquePriceName", str(price, "name"));
                    item.addProperty("breakfast", str(price, "breakfast"));
                    item.addProperty("breakfastCount", str(price, "breakfast").contains("双") ? "2" : str(price, "breakfast").contains("单") ? "1" : "0");
                    item.addProperty("hasWindows", str(price, "hasWindows"));
                    item.addProperty("cancelType", price.get("cancelType").getAsInt());
                    item.addProperty("cancelTitle", str(price, "cancelTitle"));
                    item.addProperty("paymentType", price.get("paymentType").getAsInt());
                    item.addProperty("price", str(price, "price"));
                    item.addProperty("isFull", soldOut || nights <= 0 ? "1" : "0");
                    item.addProperty("isSellOut", soldOut ? "1" : "0");
                    JsonArray filterIds = new JsonArray();
                    filterIds.add("1");
                    if ("有窗".equals(str(price, "hasWindows"))) {
                        filterIds.add("2");
                    }
                    if (!"无早".equals(str(price, "breakfast"))) {
                        filterIds.add("3");
                    }
                    item.add("filterIds", filterIds);
                    prices.add(item);
                }
                room.addProperty("minPrice", String.valueOf(min));
                room.add("priceList", prices);
                rooms.add(room);
            }
            JsonObject body = new JsonObject();
            body.add("roomList", rooms);
            return body;
        });
        server.register(MODULE, "getcommentslist", call -> {
            JsonObject hotel = hotel(store, call.str("resourceId"));
            JsonArray comments = hotel.getAsJsonArray("comments");
            JsonArray labels = new JsonArray();
            double total = 0;
            for (JsonElement l : store.dataList("hotelCommentLabels")) {
                JsonObject label = l.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement c : comments) {
                    count += str(c.getAsJsonObject(), "labId").equals(str(label, "labId")) ? 1 : 0;
                }
                label.addProperty("labNum", count);
                labels.add(label);
            }
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement c : comments) {
                total += Double.parseDouble(str(c.getAsJsonObject(), "rating"));
                if (call.str("labId").isEmpty() || call.str("labId").equals(str(c.getAsJsonObject(), "labId"))) {
                    chosen.add(c.getAsJsonObject());
                }
            }
            int pageSize = Math.max(1, call.integer("pageSize", 20));
            int pageIndex = Math.max(1, call.integer("pageIndex", 1));
            JsonArray page = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(chosen.size(), pageIndex * pageSize); i++) {
                JsonObject item = chosen.get(i).deepCopy();
                item.addProperty("state", 1);
                item.addProperty("isCtrip", "0");
                item.addProperty("userAvatar", pictures + "avatar.png");
                page.add(item);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("page", pageIndex);
            pageInfo.addProperty("pageSize", pageSize);
            pageInfo.addProperty("totalPage", Math.max(1, (chosen.size() + pageSize - 1) / pageSize));
            pageInfo.addProperty("totalCount", chosen.size());
            JsonObject body = new JsonObject();
            body.addProperty("score", str(hotel, "cmtScore"));
            body.addProperty("scorems", str(hotel, "cmtLabel"));
            body.addProperty("serveScore", comments.size() == 0 ? "" : String.format(Locale.US, "%.1f", total / comments.size()));
            body.add("lab", labels);
            body.add("pageinfo", pageInfo);
            body.add("dpList", page);
            return body;
        });
        server.register(MODULE, "getimagelist", call -> {
            JsonObject hotel = hotel(store, call.str("resourceId"));
            JsonArray categories = new JsonArray();
            for (JsonObject image : images(hotel, pictures)) {
                String name = str(image, "imageLabel");
                JsonObject category = null;
                for (JsonElement c : categories) {
                    if (str(c.getAsJsonObject(), "categoryName").equals(name)) {
                        category = c.getAsJsonObject();
                    }
                }
                if (category == null) {
                    category = new JsonObject();
                    category.addProperty("categoryId", String.valueOf(ALBUM_CATEGORIES.indexOf(name) + 1));
                    category.addProperty("categoryName", name);
                    category.add("resourceImage", new JsonArray());
                    categories.add(category);
                }
                category.getAsJsonArray("resourceImage").add(image);
            }
            JsonObject body = new JsonObject();
            body.add("categoryList", categories);
            return body;
        });
        server.register(MODULE, "hotelpolicydetail", call -> {
            JsonObject hotel = hotel(store, call.str("resourceId"));
            JsonObject room = room(hotel, call.str("productId"));
            JsonObject price = price(room, call.str("productUniqueId"));
            JsonArray info = new JsonArray();
            info.add(keyValue("infoKey", "床型", "infoValue", str(room, "bedTypeName")));
            info.add(keyValue("infoKey", "面积", "infoValue", str(room, "roomSize") + "㎡"));
            info.add(keyValue("infoKey", "早餐", "infoValue", str(price, "breakfast")));
            info.add(keyValue("infoKey", "窗户", "infoValue", str(price, "hasWindows")));
            JsonArray images = new JsonArray();
            images.add(keyValue("imageName", str(room, "name"), "imageUrl", pictures + str(room, "productId") + ".png"));
            JsonObject body = new JsonObject();
            body.add("roomInfo", info);
            body.add("roomImage", images);
            body.addProperty("remark", str(hotel, "arrivalAndDeparture"));
            body.addProperty("ifBooking", room.get("stock").getAsInt() > 0 ? "1" : "0");
            body.add("facilityServices", new JsonArray());
            body.addProperty("price", Float.parseFloat(str(price, "price")));
            body.addProperty("cancelType", price.get("cancelType").getAsInt());
            body.addProperty("cancelTitle", str(price, "cancelTitle"));
            body.addProperty("cancelContent", str(price, "cancelTitle"));
            body.addProperty("productName", str(room, "name"));
            body.addProperty("facilityBaseUrl", pictures);
            return body;
        });
        server.register(MODULE, "operatemyfollowhotel", call -> {
            String memberId = memberId(store, call);
            String kind = call.integer("type", 1) == 2 ? "hotelLooked" : "hotelFavorite";
            synchronized (store) {
                List<JsonObject> records = store.records(kind, memberId);
                switch (call.integer("operation", 1)) {
                    case 1:
                        JsonObject hotel = hotel(store, call.str("hotelId"));
                        if (indexOf(records, hotel) < 0) {
                            JsonObject record = new JsonObject();
                            record.addProperty("hotelId", str(hotel, "hotelId"));
                            records.add(0, record);
                        }
                        break;
                    case 2:
                        for (String id : call.str("hotelId").split(",")) {
                            records.removeIf(r -> str(r, "hotelId").equals(id));
                        }
                        break;
                    default:
                        records.clear();
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("message", "操作成功");
            return body;
        });
        server.register(MODULE, "getmyfollowhotel", call -> {
            String memberId = memberId(store, call);
            String kind = "2".equals(call.str("type")) ? "hotelLooked" : "hotelFavorite";
            JsonArray follows = new JsonArray();
            List<JsonObject> records;
            synchronized (store) {
                records = new ArrayList<>(store.records(kind, memberId));
            }
            for (JsonObject record : records) {
                JsonObject hotel = hotel(store, str(record, "hotelId"));
                JsonObject follow = null;
                for (JsonElement f : follows) {
                    if (str(f.getAsJsonObject(), "title").equals(str(hotel, "cityName"))) {
                        follow = f.getAsJsonObject();
                    }
                }
                if (follow == null) {
                    follow = new JsonObject();
                    follow.addProperty("title", str(hotel, "cityName"));
                    follow.add("HotelList", new JsonArray());
                    follows.add(follow);
                }
                JsonObject item = new JsonObject();
                for (String name : new String[]{"cityName", "hotelId", "hotelName", "cmtLabel", "cmtScore", "businessName"}) {
                    item.addProperty(name, str(hotel, name));
                }
                item.addProperty("lowestPrice", String.valueOf(lowestPrice(hotel)));
                item.addProperty("hotelImage", pictures + str(hotel, "hotelId") + "-0.png");
                follow.getAsJsonArray("HotelList").add(item);
            }
            JsonObject body = new JsonObject();
            body.add("follows", follows);
            return body;
        });
        server.register(MODULE, "getcreateorderinfo", call -> {
            JsonObject hotel = hotel(store, call.str("resourceId"));
            JsonObject room = room(hotel, call.str("productId"));
            JsonObject price = price(room, call.str("productUniqueId"));
            JsonArray details = new JsonArray();
            for (String day : days(call.str("startTime"), call.str("endTime"))) {
                JsonObject item = new JsonObject();
                item.addProperty("useDate", day);
                item.addProperty("price", str(price, "price"));
                item.addProperty("breakfastName", str(price, "breakfast"));
                details.add(item);
            }
            if (details.size() == 0) {
                throw new BackendServer.Fault("1", "入住日期有误");
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("resourceName", str(hotel, "hotelName"));
            body.addProperty("resourceProductId", str(room, "productId"));
            body.addProperty("resourceProductName", str(room, "name"));
            body.add("priceDetailList", details);
            body.addProperty("billingType", "1");
            body.addProperty("bedTypeName", str(room, "bedTypeName"));
            body.addProperty("cancelContent", str(price, "cancelTitle"));
            body.addProperty("cancelType", price.get("cancelType").getAsInt());
            body.addProperty("paymentType", price.get("paymentType").getAsInt());
            body.addProperty("considerations", str(hotel, "arrivalAndDeparture"));
            body.addProperty("hasBroadband", "1");
            body.addProperty("arrivalTime", "18,20,22,24,26");
            body.addProperty("cityName", str(hotel, "cityName"));
            body.addProperty("hasSpecialInvoice", "1".equals(str(hotel, "hasSpecialInvoice")) ? "1" : "0");
            body.addProperty("surplusRooms", String.valueOf(room.get("stock").getAsInt()));
            return body;
        });
        server.register(MODULE, "bookablecheck", call -> {
            JsonObject room = room(hotel(store, call.str("resourceId")), call.str("productId"));
            price(room, call.str("productUniqueId"));
            boolean can = call.integer("bookingCount", 1) <= room.get("stock").getAsInt()
                    && !days(call.str("comeDate"), call.str("leaveDate")).isEmpty();
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("canBooking", can ? "1" : "0");
            return body;
        });
        server.register(MODULE, "inventoryckeck", call -> {
            JsonObject room = room(hotel(store, call.str("resourceId")), call.str("productId"));
            JsonObject price = price(room, call.str("productUniqueId"));
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", room.get("stock").getAsInt() > 0 ? "1" : "0");
            body.addProperty("price", str(price, "price"));
            body.addProperty("sale", room.get("stock").getAsInt() > 0 ? "1" : "0");
            return body;
        });
        server.register(MODULE, "createhotelorder", call -> {
            String memberId = memberId(store, call);
            JsonObject hotel = hotel(store, call.str("resourceId"));
            JsonObject room = room(hotel, call.str("productId"));
            JsonObject price = price(room, call.str("productUniqueId"));
            int count = call.integer("bookCount", 1);
            JsonArray guests = call.body.getAsJsonArray("guests");
            if (guests == null || guests.size() < count) {
                throw new BackendServer.Fault("1", "请填写入住人");
            }
            for (JsonElement g : guests) {
                if (str(g.getAsJsonObject(), "name").trim().isEmpty()) {
                    throw new BackendServer.Fault("1", "请填写入住人姓名");
                }
            }
            if (!call.str("linkMobile").matches("1\\d{10}")) {
                throw new BackendServer.Fault("1", "请填写正确的手机号");
            }
            JsonArray useDetails = call.body.getAsJsonArray("useDetails");
            if (useDetails == null || useDetails.size() == 0) {
                throw new BackendServer.Fault("1", "入住日期有误");
            }
            synchronized (store) {
                if (count > room.get("stock").getAsInt()) {
                    throw new BackendServer.Fault("1", "房间库存不足");
                }
                room.addProperty("stock", room.get("stock").getAsInt() - count);
            }
            float hotelAmount = Float.parseFloat(str(price, "price")) * count * useDetails.size();
            float coupon = parse(call.str("couponAmount")) + parse(call.str("cashCouponAmount"));
            if (!call.str("cashCouponCode").isEmpty()) {
                // the picked cash coupon is used up by the order
                for (JsonObject card : store.records("coupon", memberId)) {
                    if (str(card, "cardCode").equals(call.str("cashCouponCode"))) {
                        card.addProperty("isUsed", 1);
                    }
                }
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            JsonObject order = new JsonObject();
            List<JsonObject> orders = store.records("order", memberId);
            String serialId = "HO" + memberId + String.format(Locale.US, "%04d", orders.size() + 1);
            boolean online = price.get("paymentType").getAsInt() == 2;
            order.addProperty("orderSerialId", serialId);
            order.addProperty("orderId", serialId);
            order.addProperty("projectType", "34");
            order.addProperty("orderState", online ? PENDING_PAYMENT : CONFIRM);
            order.addProperty("createTime", now);
            order.addProperty("paymentType", price.get("paymentType").getAsInt());
            order.addProperty("resourceId", str(hotel, "hotelId"));
            order.addProperty("resourceName", str(hotel, "hotelName"));
            order.addProperty("address", str(hotel, "address"));
            order.addProperty("phone", str(hotel, "phone"));
            order.addProperty("cityName", str(hotel, "cityName"));
            order.addProperty("lat", hotel.get("lat").getAsDouble());
            order.addProperty("lon", hotel.get("lon").getAsDouble());
            order.addProperty("productId", str(room, "productId"));
            order.addProperty("productUniqueId", str(price, "uniqueId"));
            order.addProperty("resourceProductName", str(room, "name"));
            order.addProperty("breakfastName", str(price, "breakfast"));
            order.addProperty("cancelDesp", str(price, "cancelTitle"));
            order.addProperty("bookCount", count);
            order.addProperty("hotelAmount", hotelAmount);
            order.addProperty("couponAmount", coupon);
            order.addProperty("couponCostAmount", coupon);
            order.addProperty("amount", Math.max(0, hotelAmount - coupon));
            order.addProperty("totalAmount", String.format(Locale.US, "%.2f", Math.max(0, hotelAmount - coupon)));
            order.addProperty("checkInDate", str(useDetails.get(0).getAsJsonObject(), "useDate"));
            order.addProperty("dptDateTime", str(useDetails.get(0).getAsJsonObject(), "useDate") + " 14:00:00");
            order.addProperty("checkOutDate", addDays(str(useDetails.get(useDetails.size() - 1).getAsJsonObject(), "useDate"), 1));
            order.addProperty("arrivalTime", call.str("arrivalTime"));
            order.addProperty("linkManName", str(guests.get(0).getAsJsonObject(), "name"));
            order.addProperty("linkManMobile", call.str("linkMobile"));
            order.addProperty("billingType", call.str("billingType"));
            order.addProperty("invoiceTitle", call.str("invoiceTitle"));
            order.addProperty("mailName", call.str("mailName"));
            order.addProperty("mailPhone", call.str("mailPhone"));
            order.addProperty("mailAddress", call.str("mailAddress"));
            order.addProperty("createDate", now);
            JsonArray passengers = new JsonArray();
            for (JsonElement g : guests) {
                passengers.add(keyValue("name", str(g.getAsJsonObject(), "name"), "mobile", str(g.getAsJsonObject(), "mobile")));
            }
            order.add("travlePassengerInfo", passengers);
            JsonArray useDates = new JsonArray();
            for (JsonElement d : useDetails) {
                useDates.add(keyValue("useDate", str(d.getAsJsonObject(), "useDate"), "checkPrice", str(price, "price")));
            }
            order.add("resourceUseDateDetail", useDates);
            order.addProperty("payExpireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
            orders.add(order);
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("serialId", serialId);
            body.addProperty("payExpireDate", str(order, "payExpireDate"));
            body.addProperty("serverTime", now);
            // online payment goes on to the pay counter (2), payment at the hotel to the created page (1)
            body.addProperty("bookingStyle", online ? 2 : 1);
            body.add("orderPayDetail", payDetail(order));
            return body;
        });
        server.register(MODULE, "hotelapiorderdetail", call -> {
            JsonObject order = order(store, call, "orderSerialId");
            JsonObject body = order.deepCopy();
            int state = order.get("orderState").getAsInt();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            boolean pending = state == PENDING_PAYMENT && str(order, "payExpireDate").compareTo(now) > 0;
            body.addProperty("orderStateName", state == PENDING_PAYMENT ? "待支付" : state == CANCELLED ? "已取消"
                    : state == REFUND ? "已退款" : state == CONFIRM ? "已确认" : "预定成功");
            body.addProperty("showState", str(body, "orderStateName"));
            body.addProperty("ifCanPay", pending ? "1" : "0");
            body.addProperty("ifCanCancel", pending || state == CONFIRM ? "1" : "0");
            body.addProperty("ifCanApplyRefund", "0");
            body.addProperty("ifCanContinue", "0");
            body.addProperty("isCanDelete", state == CANCELLED ? "1" : "0");
            body.addProperty("hasSpecialInvoice", "1".equals(str(hotel(store, str(order, "resourceId")), "hasSpecialInvoice")) ? "1" : "0");
            // the invoice: asked for (at booking or later) 2 shows it, else 1 offers to ask, none for a cancelled order (3)
            body.addProperty("billingStatus", "1".equals(str(order, "billingType")) ? "2" : state == CANCELLED ? "3" : "1");
            body.addProperty("serverTime", now);
            body.add("orderPayDetail", payDetail(order));
            return body;
        });
        server.register(MODULE, "orderrefund", call -> {
            JsonObject order = order(store, call, "orderSerialId");
            if (order.get("orderState").getAsInt() == CANCELLED || order.get("orderState").getAsInt() == PENDING_PAYMENT) {
                throw new BackendServer.Fault("1", "该订单不能退款");
            }
            order.addProperty("orderState", REFUND);
            return null;
        });
        server.register(MODULE, "getdealprogress", call -> {
            JsonObject order = order(store, call, "serialId");
            JsonObject body = new JsonObject();
            body.addProperty("title", str(order, "resourceName"));
            body.addProperty("refoundAmount", order.get("orderState").getAsInt() == REFUND ? str(order, "amount") : "0");
            body.addProperty("dedAmount", "0");
            body.add("progressItems", new JsonArray());
            return body;
        });
        server.register(MODULE, "applybilling", call -> {
            JsonObject order = order(store, call, "OrderSerialId");
            if ("1".equals(str(order, "billingType")) || order.get("orderState").getAsInt() == CANCELLED) {
                throw new BackendServer.Fault("1", "该订单不能申请发票");
            }
            order.addProperty("billingType", "1");
            order.addProperty("invoiceTitle", call.required("invoiceTitle", "请填写发票抬头"));
            order.addProperty("mailName", call.required("mailName", "请填写收件人"));
            order.addProperty("mailAddress", call.required("mailAddress", "请填写邮寄地址"));
            order.addProperty("mailPhone", call.str("mailPhone"));
            return null;
        });
        server.register(MODULE, "paybookablecheck", call -> {
            JsonObject order = order(store, call, "orderSerialId");
            boolean can = order.get("orderState").getAsInt() == PENDING_PAYMENT;
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("canBooking", can ? "1" : "0");
            body.addProperty("displayMsg", can ? "" : "订单已不能支付");
            return body;
        });
        server.register(RED_PACKET_MODULE, "activitypackagelist", call -> {
            String memberId = memberId(store, call);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("hotelRedPackets")) {
                JsonObject packet = e.getAsJsonObject().deepCopy();
                boolean picked = indexOf(store.records("redPackage", memberId), "batchCode", str(packet, "batchCode")) >= 0;
                if (!picked) {
                    packet.addProperty("projectType", 34);
                    packet.addProperty("ruleNo", str(packet, "batchCode"));
                    list.add(packet);
                }
            }
            JsonObject body = new JsonObject();
            body.add("redPacketList", list);
            return body;
        });
        server.register(RED_PACKET_MODULE, "sendcombinatepackage", call -> {
            String memberId = memberId(store, call);
            float amount = 0;
            synchronized (store) {
                List<JsonObject> picked = store.records("redPackage", memberId);
                for (String code : call.str("batchCodes").split(",")) {
                    for (JsonElement e : store.dataList("hotelRedPackets")) {
                        JsonObject packet = e.getAsJsonObject();
                        if (!code.isEmpty() && str(packet, "batchCode").equals(code) && indexOf(picked, "batchCode", code) < 0) {
                            JsonObject record = packet.deepCopy();
                            record.addProperty("couponCode", code + memberId);
                            record.addProperty("couponName", str(packet, "couponname"));
                            record.addProperty("projectType", 34);
                            record.addProperty("isUsed", 0);
                            picked.add(record);
                            amount += parse(str(packet, "couponAmount"));
                        }
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("isSendSuccess", amount > 0 ? "1" : "0");
            body.addProperty("description", amount > 0 ? "红包已放入您的账户" : "红包已领取过");
            body.addProperty("couponAmount", String.format(Locale.US, "%.0f", amount));
            return body;
        });
        server.register(RED_PACKET_MODULE, "getdiscount", call -> {
            float amount = 0;
            for (JsonObject packet : redPackets(store, call)) {
                amount += parse(str(packet, "couponAmount"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("couponAmount", String.format(Locale.US, "%.0f", amount));
            return body;
        });
        server.register(RED_PACKET_MODULE, "getdiscountlist", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject packet : redPackets(store, call)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", str(packet, "couponname"));
                item.addProperty("deductibleAmount", str(packet, "couponAmount"));
                item.addProperty("batchLabel", str(packet, "batchCode"));
                item.addProperty("discountType", 2);
                item.addProperty("startDate", str(packet, "startDate"));
                item.addProperty("endDate", str(packet, "overdueDate"));
                item.addProperty("needAmount", str(packet, "minOrderAmount"));
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("discounts", list);
            return body;
        });
        server.register(CASH_COUPON_MODULE, "getactivecouponlist", call -> {
            // the member's cash coupons (records("coupon"), memberCardType 1) usable today; canUse
            // when the order amount reaches the coupon's needAmount (0: no limit); usable ones first
            float amount = parse(call.str("orderAmount"));
            String today = new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
            List<JsonObject> usable = new ArrayList<>();
            List<JsonObject> other = new ArrayList<>();
            synchronized (store) {
                for (JsonObject card : store.records("coupon", memberId(store, call))) {
                    if (!"1".equals(str(card, "memberCardType")) || !"0".equals(str(card, "isUsed"))
                            || str(card, "overdueDate").compareTo(today) < 0 || str(card, "startDate").compareTo(today) > 0) {
                        continue;
                    }
                    boolean canUse = amount >= parse(str(card, "needAmount"));
                    JsonObject item = new JsonObject();
                    item.addProperty("couponNo", str(card, "cardCode"));
                    item.addProperty("ccName", str(card, "cardName"));
                    item.addProperty("ccType", "0");
                    item.addProperty("startDate", str(card, "startDate"));
                    item.addProperty("endDate", str(card, "overdueDate"));
                    item.addProperty("deductibleAmount", str(card, "deductibleAmount"));
                    item.addProperty("needAmount", str(card, "needAmount"));
                    item.addProperty("isRedPgt", str(card, "isRedPgt"));
                    item.addProperty("lowPriceType", str(card, "lowPriceType"));
                    item.addProperty("canUse", canUse ? "1" : "0");
                    (canUse ? usable : other).add(item);
                }
            }
            usable.addAll(other);
            int size = Math.max(1, call.integer("pageSize", 20));
            int index = Math.max(1, call.integer("pageIndex", 1));
            JsonArray list = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(usable.size(), index * size); i++) {
                list.add(usable.get(i));
            }
            JsonObject info = new JsonObject();
            info.addProperty("pageIndex", index);
            info.addProperty("pageSize", size);
            info.addProperty("pageCount", (usable.size() + size - 1) / size);
            info.addProperty("totalCount", usable.size());
            JsonObject body = new JsonObject();
            body.add("pageInfo", info);
            body.add("cashCouponList", list);
            return body;
        });
    }

    // ---- data

    private static List<JsonObject> hotels(Store store) {
        List<JsonObject> hotels = new ArrayList<>();
        for (JsonElement e : store.dataList("hotels")) {
            hotels.add(e.getAsJsonObject());
        }
        return hotels;
    }

    private static JsonObject first(Store store, String name, String value) {
        for (JsonObject hotel : hotels(store)) {
            if (str(hotel, name).equals(value)) {
                return hotel;
            }
        }
        return null;
    }

    private static JsonObject hotel(Store store, String hotelId) {
        JsonObject hotel = first(store, "hotelId", hotelId);
        if (hotel == null) {
            throw new BackendServer.Fault("1", "酒店不存在");
        }
        return hotel;
    }

    private static JsonObject room(JsonObject hotel, String productId) {
        for (JsonElement e : hotel.getAsJsonArray("rooms")) {
            if (str(e.getAsJsonObject(), "productId").equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "房型不存在");
    }

    private static JsonObject price(JsonObject room, String uniqueId) {
        for (JsonElement e : room.getAsJsonArray("prices")) {
            if (str(e.getAsJsonObject(), "uniqueId").equals(uniqueId)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "价格计划不存在");
    }

    private static int lowestPrice(JsonObject hotel) {
        int min = Integer.MAX_VALUE;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("prices")) {
                min = Math.min(min, Integer.parseInt(str(p.getAsJsonObject(), "price")));
            }
        }
        return min;
    }

    /** The hotel's pictures: per category of its data, "count" pictures, then one per room. */
    private static List<JsonObject> images(JsonObject hotel, String pictures) {
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : hotel.getAsJsonArray("images")) {
            JsonObject category = e.getAsJsonObject();
            for (int i = 0; i < category.get("count").getAsInt(); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("sort", String.valueOf(images.size()));
                image.addProperty("imageUrl", pictures + str(hotel, "hotelId") + "-" + images.size() + ".png");
                image.addProperty("imageLabel", str(category, "category"));
                image.addProperty("imageName", str(hotel, "hotelName") + str(category, "category") + (i + 1));
                image.addProperty("isDefault", images.isEmpty() ? "1" : "0");
                images.add(image);
            }
        }
        return images;
    }

    /** Whether the hotel has the filters' tags and brands and lies within their distance (metres; km -1: no position). */
    private static boolean matchesFilters(JsonObject hotel, JsonArray filters, double km) {
        if (filters == null) {
            return true;
        }
        for (JsonElement e : filters) {
            String value = str(e.getAsJsonObject(), "filterValue");
            switch (str(e.getAsJsonObject(), "categoryId")) {
                case "5":
                    if (!hotel.getAsJsonArray("tags").toString().contains("\"" + value + "\"")) {
                        return false;
                    }
                    break;
                case "6":
                    if (!("," + value + ",").contains("," + str(hotel, "brand") + ",")) {
                        return false;
                    }
                    break;
                case "2":
                    if (km >= 0 && parse(value) > 0 && km * 1000 > parse(value)) {
                        return false;
                    }
                    break;
                default:
            }
        }
        return true;
    }

    /** A BD-09 point (CoordinateConverter.toBd09 of the app) back in GCJ-02, the hotels' coordinates: {lat, lon}. */
    private static double[] fromBd09(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /** Whether the hotel is within 5 km of the request's point (a POI keyword). */
    private static boolean near(Store store, BackendServer.Call call, JsonObject hotel) {
        for (JsonElement e : store.dataList("hotelPois")) {
            JsonObject poi = e.getAsJsonObject();
            if (str(poi, "poiId").equals(call.str("poiId"))) {
                double dLat = (poi.get("lat").getAsDouble() - hotel.get("lat").getAsDouble()) * 111;
                double dLon = (poi.get("lon").getAsDouble() - hotel.get("lon").getAsDouble()) * 111
                        * Math.cos(Math.toRadians(hotel.get("lat").getAsDouble()));
                return Math.sqrt(dLat * dLat + dLon * dLon) <= 5;
            }
        }
        return false;
    }

    private static JsonObject completion(JsonObject place, String name, String bizType, String bizTypeId,
                                         String bizTypeName, String resourceId, JsonObject at) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("bizType", bizType);
        item.addProperty("bizTypeId", bizTypeId);
        item.addProperty("bizTypeName", bizTypeName);
        item.addProperty("resourceId", resourceId);
        item.addProperty("lat", at.get("lat").getAsDouble());
        item.addProperty("lon", at.get("lon").getAsDouble());
        item.addProperty("cityId", place == null ? "" : str(place, "cityId"));
        item.addProperty("cityName", place == null ? "" : str(place, "cityName"));
        item.addProperty("provinceId", place == null ? "" : str(place, "provinceId"));
        item.addProperty("provinceName", place == null ? "" : str(place, "provinceName"));
        item.addProperty("sectionId", place == null ? "" : str(place, "sectionId"));
        item.addProperty("sectionName", place == null ? "" : str(place, "sectionName"));
        return item;
    }

    private static JsonObject filter(String categoryId, String categoryName, String ifRadio, JsonArray values) {
        JsonObject filter = new JsonObject();
        filter.addProperty("categoryId", categoryId);
        filter.addProperty("categoryName", categoryName);
        filter.addProperty("ifRadio", ifRadio);
        JsonArray infos = new JsonArray();
        for (JsonElement v : values) {
            JsonObject info = new JsonObject();
            info.addProperty("value", v.getAsJsonArray().get(0).getAsString());
            info.addProperty("content", v.getAsJsonArray().get(1).getAsString());
            info.addProperty("ifSelected", "0");
            infos.add(info);
        }
        filter.add("filterInfoList", infos);
        return filter;
    }

    // ---- members and orders

    private static String memberId(Store store, BackendServer.Call call) {
        return MemberActions.member(store, call).info.get("memberId").getAsString();
    }

    private static JsonObject order(Store store, BackendServer.Call call, String serialField) {
        String serialId = call.str(serialField);
        synchronized (store) {
            for (JsonObject order : store.records("order", memberId(store, call))) {
                if ("34".equals(str(order, "projectType")) && str(order, "orderSerialId").equals(serialId)) {
                    return order;
                }
            }
        }
        throw new BackendServer.Fault("1", "订单不存在");
    }

    private static JsonArray payDetail(JsonObject order) {
        JsonArray detail = new JsonArray();
        detail.add(keyValue("key", "房费", "value", "¥" + str(order, "hotelAmount")));
        detail.add(keyValue("key", "优惠", "value", "-¥" + str(order, "couponAmount")));
        detail.add(keyValue("key", "应付", "value", "¥" + str(order, "amount")));
        return detail;
    }

    private static List<JsonObject> redPackets(Store store, BackendServer.Call call) {
        if (call.integer("projectType", 34) != 34) {
            return new ArrayList<>();
        }
        List<JsonObject> packets = new ArrayList<>();
        synchronized (store) {
            for (JsonObject packet : store.records("redPackage", memberId(store, call))) {
                if ("34".equals(str(packet, "projectType")) && "0".equals(str(packet, "isUsed"))) {
                    packets.add(packet);
                }
            }
        }
        return packets;
    }

    // ---- helpers

    private static int indexOf(List<JsonObject> records, JsonObject hotel) {
        return indexOf(records, "hotelId", str(hotel, "hotelId"));
    }

    private static int indexOf(List<JsonObject> records, String name, String value) {
        synchronized (records) {
            for (int i = 0; i < records.size(); i++) {
                if (str(records.get(i), name).equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static JsonObject keyValue(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static float parse(String s) {
        try {
            return s.isEmpty() ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            throw new BackendServer.Fault("1", "金额格式错误");
        }
    }

    /** The nights from start to end (dates yyyy-MM-dd...), each as yyyy-MM-dd; empty when end is not after start. */
    private static List<String> days(String start, String end) {
        List<String> days = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(start.length() > 10 ? start.substring(0, 10) : start));
            Date last = format.parse(end.length() > 10 ? end.substring(0, 10) : end);
            while (day.getTime().before(last) && days.size() < 60) {
                days.add(format.format(day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            throw new BackendServer.Fault("1", "日期格式错误");
        }
        return days;
    }

    private static int nights(String start, String end) {
        return start.isEmpty() || end.isEmpty() ? 1 : days(start, end).size();
    }

    private static String addDays(String day, int n) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(day));
            calendar.add(Calendar.DAY_OF_MONTH, n);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            throw new BackendServer.Fault("1", "日期格式错误");
        }
    }
}
