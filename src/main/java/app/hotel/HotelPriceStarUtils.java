/*
 * Converts hotel price and star selections to and from the strings used to store, show and send
 * them. A price is a pair of indexes into priceNames, where 0 through length-1 means unlimited; a
 * star choice is a comma-separated list of indexes into the star names, where a lone 0 means
 * unlimited. toggleSelection and complementSelection edit that list, and describeStarPrice with
 * its label helpers renders a summary from string resources. starCodes, buildPriceItems and
 * buildStarItems map the indexes to codes from the hotel_star_code and hotel_price_code arrays.
 */
package app.hotel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.widget.HotelStarAndPriceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.servicetype.JsonUtils;

/**
 * 住检的 价格与星级 工具类
 */
public class HotelPriceStarUtils {

    /**
     * Reads one end of a "start,end" price range, reordering and clamping the pair; for example,
     * "5,2" with 4 names gives start 2 and end 3. Empty or single-value input falls back to the
     * full range.
     */
    public static int parseIndex(String value, String[] priceNames, boolean isStartValue) {
        if (TextUtils.isEmpty(value)) {
            return isStartValue ? 0 : priceNames.length - 1;
        } else {
            String[] split = value.split(",");
            if (split.length >= 2) {
                int start = JsonUtils.parseInt(split[0]);
                int end = JsonUtils.parseInt(split[1]);
                return isStartValue ? Math.max(0, Math.min(start, end)) : Math.min(Math.max(start, end), priceNames.length - 1);
            } else {
                return isStartValue ? 0 : priceNames.length - 1;
            }
        }
    }

    @NonNull
    public static String toggleSelection(@NonNull String origin, int position, int itemSize) {
        String value;
        //若勾选不限
        if (position == 0) {
            value = position + "";
        } else {
            //若原勾选项为空或原勾选项中含0(全不选默认为不限)
            if (TextUtils.isEmpty(origin) || origin.contains("0")) {
                value = position + "";
            } else {
                //判断原勾选项中是否含拟勾选项
                int index = origin.indexOf("" + position);
                // Example with origin "1,3": toggling 2 gives "1,3,2" unless that fills every
                // item, toggling 1 gives "3", and toggling 3 trims the tail to "1".
                if (index == -1) {
                    //不含,勾选
                    value = origin + "," + position;
                    // 若全部勾选则相当于不限
                    if (isAllSelected(value, itemSize)) {
                        value = "0";
                    }
                } else {
                    if (index == 0) {
                        //取消的是第一项
                        if (origin.length() > 2) {
                            // Dropping two characters removes the first entry and its comma.
                            value = origin.substring(2);
                        } else {
                            value = "0"; //全不勾选相当于不限
                        }
                    } else if (index == origin.length() - 1) {
                        //取消最后一项
                        value = origin.substring(0, origin.length() - 2);
                    } else {
                        //取消中间项
                        value = origin.replace(position + ",", "");
                    }
                }
            }
        }
        return value;
    }

    private static boolean isAllSelected(String value, int size) {
        // Counts entries rather than distinct ones; for example, "1,2,3" with itemSize 4 counts as
        // all selected.
        String[] selectionArr = splitCsv(value);
        return selectionArr.length == size - 1; //由于有"不限"一项,排除之后相等即为全选了
    }

    /**
     * Returns null, not an empty array, for null or empty input, so callers must check before
     * reading length.
     */
    public static String[] splitCsv(@Nullable String value) {
        if (!TextUtils.isEmpty(value)) {
            return value.split(",");
        } else {
            return null;
        }
    }

    /**
     * Normalises a star selection: empty input, any 0, or as many distinct entries as there are
     * non-unlimited items all become "0"; otherwise the distinct entries are joined in HashSet
     * order with a trailing comma, so "2,2,1" lists 1 and 2 once each.
     */
    public static String complementSelection(String origin, String[] itemNames) {
        String value;
        if (TextUtils.isEmpty(origin)) {
            value = "0";
        } else if (origin.contains("0")) {
            value = "0";
        } else {
            String[] reqArr = origin.split(",");
            Set<String> reqArrSet = new HashSet<>();
            Collections.addAll(reqArrSet, reqArr);
            if (reqArrSet.size() < itemNames.length - 1) {
                StringBuilder sb = new StringBuilder();
                for (String req : reqArrSet) {
                    sb.append(req).append(",");
                }
                value = sb.toString();
            } else {
                value = "0";
            }
        }
        return value;
    }

    public static String describeStarPrice(Context cxt, HotelStarAndPriceView.StarAndPriceParams param) {
        String priceStar = "";
        // Returns an empty string when param is null or when both price and star are unlimited;
        // otherwise the price and star labels are combined.
        if (param != null && !(param.priceLeftIndex == 0 && param.priceRightIndex == param.priceNames.length - 1
                && isUnlimited(param.starIndex))) {
            String starDesc = starLabels(param.starIndex, param.starNames);
            String priceDesc = priceRangeLabel(cxt, param.priceLeftIndex, param.priceRightIndex, param.priceNames);
            // The star label stands alone when price is unlimited, becomes "price/star" when both
            // are set, and the price label stands alone when the star label is empty or unlimited.
            if (!TextUtils.isEmpty(starDesc) && !TextUtils.equals(starDesc, cxt.getString(R.string.hotel_un_limited))) {
                if (TextUtils.equals(priceDesc, cxt.getString(R.string.hotel_un_limited))) {
                    priceStar = starDesc;
                } else {
                    priceStar = priceDesc + "/" + starDesc;
                }
            } else {
                priceStar = priceDesc;
            }
        }
        return priceStar;
    }

    private static boolean isUnlimited(@NonNull String starSelection) {
        // Unlimited means empty, or a single entry that parses to 0; a list such as "0,2" does not
        // count as unlimited.
        return TextUtils.isEmpty(starSelection) || (!starSelection.contains(",") && JsonUtils.parseInt(starSelection) == 0);
    }

    @Nullable
    private static String priceRangeLabel(@NonNull Context cxt, int priceMin, int priceMax, @Nullable String[] priceNames) {
        String priceStar = "";
        if (priceNames != null) {
            if (priceMin == 0 && priceMax == priceNames.length - 1) {
                priceStar = cxt.getString(R.string.hotel_un_limited);
            } else if (priceNames.length > priceMax) {
                if (priceMin == 0) {
                    priceStar = cxt.getString(R.string.hotel_star_price_below, priceNames[priceMax]);
                } else if (priceMax == priceNames.length - 1) {
                    priceStar = cxt.getString(R.string.hotel_star_price_up, priceNames[priceMin]);
                } else {
                    priceStar = priceNames[priceMin] + "-" + priceNames[priceMax];
                }
            }
        }
        return priceStar;
    }

    @NonNull
    private static String starLabels(String input, String[] starName) {
        String starDesc = "";
        if (!TextUtils.isEmpty(input)) {
            if (!input.contains(",")) {
                if (JsonUtils.parseInt(input) < starName.length) {
                    starDesc = stripSuffix(starName[JsonUtils.parseInt(input)]);
                }
            } else {
                for (int i = 0; i < input.split(",").length; i++) {
                    int index = JsonUtils.parseInt(splitCsv(input)[i]);
                    if (index < starName.length) {
                        if (i == 0) {
                            starDesc = stripSuffix(starName[index]);
                        } else {
                            starDesc = starDesc + "," + stripSuffix(starName[index]);
                        }
                    }
                }
            }
        }
        return starDesc;
    }

    @NonNull
    private static String stripSuffix(@NonNull String starName) {
        // Cuts at the first slash only when it sits after the second character, so a slash at
        // index 0 or 1 leaves the name whole.
        if (starName.indexOf("/") > 1) {
            return starName.substring(0, starName.indexOf("/"));
        } else {
            return starName;
        }
    }

    /**
     * 把逗号分隔的星级序号转换为 hotel_star_code 中对应的编码
     *
     * @param code 逗号分隔的星级序号
     */
    @NonNull
    public static String starCodes(@NonNull Context cxt, String code) {
        StringBuilder builder = new StringBuilder();
        int codeLen = TextUtils.isEmpty(code) ? 0 : splitCsv(code).length;
        String[] codeArr = cxt.getResources().getStringArray(R.array.hotel_star_code);
        // Each index maps to its code in hotel_star_code; out-of-range indexes and empty codes are
        // left out.
        if (!TextUtils.isEmpty(code) && codeLen > 0) {
            String[] codeArray = splitCsv(code);
            for (String codeStr : codeArray) {
                int codeIndex = JsonUtils.parseInt(codeStr);
                if (codeIndex < codeArr.length) {
                    String starCode = codeArr[codeIndex];
                    if (!TextUtils.isEmpty(starCode)) {
                        builder.append(starCode).append(",");
                    }
                }
            }
        }
        String joinedCodes = builder.toString();
        // Drops the trailing comma; for example, indexes "1,3" give codeArr[1] and codeArr[3]
        // joined by one comma.
        return TextUtils.isEmpty(joinedCodes) ? "" : joinedCodes.substring(0, joinedCodes.length() - 1);
    }

    @NonNull
    public static List<HotelRegion> buildPriceItems(Context context, HotelStarAndPriceView.StarAndPriceParams param) {
        List<HotelRegion> items = new ArrayList<>();
        // A price item is added only when the range is narrower than the full list; its code
        // concatenates the start and end codes from hotel_price_code with no separator.
        if (!(param.priceLeftIndex == 0 && param.priceRightIndex == param.priceNames.length - 1)) {
            HotelRegion price = new HotelRegion();
            price.name = "1";
            price.subtitle = priceRangeLabel(context, param.priceLeftIndex, param.priceRightIndex, param.priceNames);
            String[] priceCodes = context.getResources().getStringArray(R.array.hotel_price_code);
            price.code = priceCodes[param.priceLeftIndex] + priceCodes[param.priceRightIndex];
            items.add(price);
        }
        // Each selected star index becomes one item copied from buildStarItems; indexes outside
        // the star names are skipped.
        if (!isUnlimited(param.starIndex)) {
            for (int i = 0; i < splitCsv(param.starIndex).length; i++) {
                HotelRegion star = new HotelRegion();
                int starIndex = JsonUtils.parseInt(splitCsv(param.starIndex)[i]);
                List<HotelRegion> starItems = buildStarItems(context, param.starNames);
                if (starIndex < starItems.size()) {
                    // Star items carry name "2" and the price item carries name "1", which tells
                    // the two kinds apart in the returned list.
                    star.name = starItems.get(starIndex).name;
                    star.code = starItems.get(starIndex).code;
                    star.subtitle = starItems.get(starIndex).subtitle;
                    items.add(star);
                }
            }
        }
        return items;
    }

    public static List<HotelRegion> buildStarItems(Context context, String[] starName) {
        List<HotelRegion> items = new ArrayList<>();
        for (int i = 0; i < starName.length; i++) {
            HotelRegion star = new HotelRegion();
            star.subtitle = starName[i];
            // Reads hotel_star_code at the same index as the name, so starName must be no longer
            // than that array.
            star.code = context.getResources().getStringArray(R.array.hotel_star_code)[i];
            star.name = "2";
            items.add(star);
        }
        return items;
    }
}
