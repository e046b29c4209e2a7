/*
 * Gives the hybrid environment picker two fixed menus, developer hosts and module paths, each
 * mapping a key to a display label in insertion order. The current host and path choices are kept
 * in hybrid preferences. Because every read and write goes straight to preferences, separate
 * instances share the same selection. Integer codes for the modules are exposed as public
 * constants.
 */
package app.settings;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.core.HybridConfig;
import com.gartetec.hybrid.project.HybridPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 环境设定
 */
public class DevSettings extends HybridConfig {

    /**
     * Used only for preference reads and writes.
     */
    private Context context;

    public DevSettings(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public Map<String, String> getHostMap() {
        // LinkedHashMap keeps insertion order, so the menu lists entries in the order they are
        // written here. A new map is built on every call, so changes made by a caller are not
        // kept.
        return new LinkedHashMap<String, String>() {{
            put("release", "即将发布");
            put("zhangsan", "张三");
            put("zhaoliu", "赵六");
            put("sunqi", "孙七");
            put("zhouba", "周八");
            put("wujiu", "吴九");
            put("zhengshi", "郑十");
            put("fengyi", "冯一");
            put("heer", "何二");
            put("maosi", "毛四");
        }};
    }

    @Override
    @NonNull
    public Map<String, String> getPathMap() {
        // Uses the same insertion ordering and per-call construction as getHostMap.
        return new LinkedHashMap<String, String>() {{
            put("PublicAssets", "公共库");
            put("ShuttleBus", "定制巴士");
            put("OfficialCar", "公务用车");
            put("AirportCharteredBus", "机场包车");
            put("VipCenter", "会员中心");
            put("CustomCharteredBus", "定制包车");
            put("TravelTraffic", "景区直通车");
            put("OPCharteredBus", "OP包车");
            put("ExpressBus", "定制快车");
            put("CarPooling", "城际拼车");
            put("MemberLevel", "会员等级");
            put("MemberLevel", "会员等级");
            put("AirportBus", "机场巴士");
        }};
    }


    @Override
    public String getCurrentHost() {
        // Returns the value most recently stored by setHost, from any instance.
        return HybridPreferences.getSelectedHybridDeveloper(context);
    }

    @Override
    public void setHost(String host) {
        // The value is persisted so that later instances see it through getCurrentHost.
        HybridPreferences.setSelectedHybridDeveloper(context, host);
    }

    @Override
    public String getCurrentPath() {
        // Reads the value stored by setPath.
        return HybridPreferences.getSelectedHybridModule(context);
    }

    @Override
    public void setPath(String path) {
        // The value is persisted so that later instances see it through getCurrentPath.
        HybridPreferences.setSelectedHybridModule(context, path);
    }

    /**
     * These module codes use the same names as the getPathMap keys but are not in key order or
     * ascending order, so look them up by name, not by position.
     */
    public static final int codePublicAssets = 236; // 公共库
    public static final int codeShuttleBus = 238; // 定制巴士
    public static final int codeOfficialCar = 235; // 公务用车
    public static final int codeAirportCharteredBus = 237; // 机场包车
    public static final int codeVipCenter = 239; // 会员中心
    public static final int codeCustomCharteredBus = 159; // 定制包车
    public static final int codeTravelTraffic = 212; // 景区直通车
    public static final int codeOpCharteredBus = 160; // OP包车
    public static final int codeExpressBus = 240;   // 定制快车
    public static final int codeCarPooling = 170; // 城际拼车
    public static final int codeMemberLevel = 234; // 会员等级
}
