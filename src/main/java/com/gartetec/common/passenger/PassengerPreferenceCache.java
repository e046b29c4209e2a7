/*
 * Stores per-project passenger choices in app preferences: the last selected passengers as a JSON
 * list, the ticket collector's linker id, and a cached phone number. Each key is a prefix plus the
 * project id, except train selections outside booking mode zero, which use the train login number
 * and pass false instead of true as the first preferences argument. Loads return an empty list or
 * empty string when nothing is stored or the JSON cannot be parsed, and clears overwrite the value
 * with an empty string.
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetec.common.AppPreferences;
import com.gartetec.train.TrainPreferences;
import com.gartetec.webservice.linkerhandler.Linker;
import com.google.gson.reflect.TypeToken;

import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客信息缓存
 */
public class PassengerPreferenceCache extends AppPreferences {

    /** 缓存选中的乘客key */
    private static final String SELECTED_PASSENGERS_KEY = "selectedPassengers_";
    /** 取票人缓存key */
    private static final String TICKET_TAKE_PERSON_KEY = "ticketTakePerson_";
    /** 联系人缓存key */
    private static final String CACHED_PHONE_KEY = "cachedPhoneNumber_";

    protected PassengerPreferenceCache(@NonNull Context context) {
        super(context);
    }

    /**
     * @param context          context
     * @param lastSelectedList 最后一次保存选中的联系人
     * @param projectId        projectId
     */
    public static void saveSelectedPassengers(@NonNull Context context,
                                              ArrayList<Linker> lastSelectedList, int projectId) {
        // The prefix already ends in an underscore and another one is added, so projectId 7 gives
        // the key selectedPassengers__7; the load, train and clear methods build the same string
        // and must stay in step with it.
        String saveKey = SELECTED_PASSENGERS_KEY + "_" + projectId;
        final String linkerListJson = JsonUtils.toJson(lastSelectedList);
        getPreferences(context).putString(true, saveKey, linkerListJson).commit();
    }

    /**
     * @param context   context
     * @param projectId projectId
     * @return 已经保存的联系人
     */
    public static ArrayList<Linker> loadSelectedPassengers(@NonNull Context context, int projectId) {
        String saveKey = SELECTED_PASSENGERS_KEY + "_" + projectId;
        String savedLinkerListJson = getPreferences(context).getString(true, saveKey, "");
        ArrayList<Linker> result;
        // An empty string, whether never saved or written by a clear, yields a new empty list.
        if (TextUtils.isEmpty(savedLinkerListJson)) {
            result = new ArrayList<>();
        } else {
            try {
                result = JsonUtils.fromJson(savedLinkerListJson,
                        new TypeToken<ArrayList<Linker>>() {
                        }.getType());
            } catch (Exception e) {
                // Any parse failure is caught and treated as no saved selection, so corrupt stored
                // JSON reaches callers as an empty list, not as an exception.
                result = new ArrayList<>();
            }
        }
        return result;
    }

    /**
     * 读取火车票选中的联系人
     */
    public static ArrayList<Linker> loadSelectedPassengersForTrain(@NonNull Context context, int projectId) {
        String savedLinkerListJson;

        // The branch is chosen by the train buy model at the time of the call; if the model
        // changes between a save and a load, the load reads the other key and finds a different
        // list.
        if (TrainPreferences.getTrainBuyModel(context) == PassengerModeConstants.MODE_ZERO) {
            String saveKey = SELECTED_PASSENGERS_KEY + "_" + projectId;
            savedLinkerListJson = getPreferences(context).getString(true, saveKey, "");
        } else {
            // Outside mode zero the projectId argument is not used: the key becomes
            // selectedPassengers__ followed by the login number, and it is read with false as the
            // first argument.
            String saveKey = SELECTED_PASSENGERS_KEY + "_" + TrainPreferences.getLoginNo(context);
            savedLinkerListJson = getPreferences(context).getString(false, saveKey, "");
        }

        ArrayList<Linker> result;
        if (TextUtils.isEmpty(savedLinkerListJson)) {
            result = new ArrayList<>();
        } else {
            try {
                result = JsonUtils.fromJson(savedLinkerListJson,
                        new TypeToken<List<Linker>>() {
                        }.getType());
            } catch (Exception e) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    /**
     * 保存火车票选中的联系人
     */
    public static void saveSelectedPassengersForTrain(@NonNull Context context,
                                                      ArrayList<Linker> lastSelectedList, int projectId) {
        if (TrainPreferences.getTrainBuyModel(context) == PassengerModeConstants.MODE_ZERO) {
            String saveKey = SELECTED_PASSENGERS_KEY + "_" + projectId;
            final String linkerListJson = JsonUtils.toJson(lastSelectedList);
            getPreferences(context).putString(true, saveKey, linkerListJson).commit();
        } else {
             // 保存乘客
            String saveKey = SELECTED_PASSENGERS_KEY + "_" + TrainPreferences.getLoginNo(context);
            final String linkerListJson = JsonUtils.toJson(lastSelectedList);
            getPreferences(context).putString(false, saveKey, linkerListJson).commit();
        }
    }

    /**
     * 清除已选中的数据
     */
    public static void clearSelectedPassengers(@NonNull Context context, int projectId) {
        // Uses the same branch as saveSelectedPassengersForTrain, so it empties whichever key that
        // method would write under the current buy model.
        if (TrainPreferences.getTrainBuyModel(context) == PassengerModeConstants.MODE_ZERO) {
            String saveKey = SELECTED_PASSENGERS_KEY + "_" + projectId;
            getPreferences(context).putString(true, saveKey, "").commit();
        } else {
            String saveKey = SELECTED_PASSENGERS_KEY + "_" + TrainPreferences.getLoginNo(context);
            final String linkerListJson = "";
            getPreferences(context).putString(false, saveKey, linkerListJson).commit();
        }
    }

    public static void saveTicketTakePerson(@NonNull Context context, @NonNull Linker linker, int projectId) {
        String saveKey = TICKET_TAKE_PERSON_KEY + "_" + projectId;
        // Only linker.linkerId is stored, not the whole Linker, so a caller must look the loaded
        // id up in a passenger list to get the person back.
        getPreferences(context).putString(true, saveKey, linker.linkerId).commit();
    }

    /**
     * @param context   context
     * @param projectId projectId
     * @return 已经保存的取票人
     */
    public static String loadTicketTakePerson(@NonNull Context context, int projectId) {
        String saveKey = TICKET_TAKE_PERSON_KEY + "_" + projectId;
        // Returns an empty string when no collector was saved or after clearTicketTakePerson.
        return getPreferences(context).getString(true, saveKey, "");
    }

    /**
     * 清除上次取票人
     */
    public static void clearTicketTakePerson(@NonNull Context context, int projectId) {
        String saveKey = TICKET_TAKE_PERSON_KEY + "_" + projectId;
        getPreferences(context).putString(true, saveKey, "").commit();
    }

    public static String loadCachedPhoneNumber(@NonNull Context context, int projectId) {
        // Unlike the other keys, no extra underscore is added here: projectId 7 gives
        // cachedPhoneNumber_7.
        return getPreferences(context).getString(true, CACHED_PHONE_KEY + projectId, "");
    }

    public static void saveCachedPhoneNumber(@NonNull Context context, int projectId, String newValue) {
        getPreferences(context).putString(true, CACHED_PHONE_KEY + projectId, newValue).commit();
    }

}
