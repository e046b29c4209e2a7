/*
 * Holds one shared Gson that sends int, double, float and boolean values, boxed or primitive,
 * through tolerant adapters, and routes all JSON conversion through it. Three fromJson overloads
 * log the input on a syntax error and then rethrow. The class also holds string helpers: HTML
 * entity unescaping, "1"/"0" truth strings, and parse methods that return a default instead of
 * throwing.
 */
package app.servicetype;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON序列化，反序列化，String解析
 */
@SuppressWarnings("unchecked")
public class JsonUtils {
    /**
     * Only the exact string "1" is true for isTrueString, while "0", null or empty count as false
     * for isFalseString.
     */
    public static final String TRUE_VALUE = "1";
    public static final String FALSE_VALUE = "0";

    private static final String TAG = "JsonUtils";

    /**
     * Each adapter is registered for both the primitive and the boxed class, because Gson looks up
     * int.class and Integer.class as separate types.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntegerAdapter())
            .registerTypeAdapter(Integer.class, new IntegerAdapter())
            .registerTypeAdapter(double.class, new DoubleAdapter())
            .registerTypeAdapter(Double.class, new DoubleAdapter())
            .registerTypeAdapter(float.class, new FloatAdapter())
            .registerTypeAdapter(Float.class, new FloatAdapter())
            .registerTypeAdapter(boolean.class, new BooleanAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanAdapter())
            .create();

    //---------------------------------------------------------------------------------------------------- toJsonTree

    public static JsonElement toJsonTree(Object object) {
        return gson.toJsonTree(object);
    }

    public static JsonElement toJsonTree(Object object, Type type) {
        return gson.toJsonTree(object, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Serializes to text and parses that text again with org.json.
     */
    public static JSONObject toJsonObject(Object object) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gson.toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
            // This fallback runs when the Gson output is not a JSON object; a list gives "[1,2]"
            // and a null object gives "null", and both end as an empty JSONObject.
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public static void toJson(Object src, Appendable writer) throws JsonIOException {
        gson.toJson(src, writer);
    }

    public static void toJson(Object src, Type typeOfSrc, Appendable writer) throws JsonIOException {
        gson.toJson(src, typeOfSrc, writer);
    }

    public static void toJson(Object src, Type typeOfSrc, JsonWriter writer) throws JsonIOException {
        gson.toJson(src, typeOfSrc, writer);
    }

    public static String toJson(JsonElement jsonElement) {
        return gson.toJson(jsonElement);
    }

    public static void toJson(JsonElement jsonElement, Appendable writer) throws JsonIOException {
        gson.toJson(jsonElement, writer);
    }

    public static void toJson(JsonElement jsonElement, JsonWriter writer) throws JsonIOException {
        gson.toJson(jsonElement, writer);
    }

    //------------------------------------------------------------------------------------------------- fromJson

    public static <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
        // The raw json string is logged before the exception is rethrown, so callers still see the
        // failure.
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            DebugLog.error(TAG, "fromJson: " + json);
            throw e;
        }
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            DebugLog.error(TAG, "fromJson: " + json);
            throw e;
        }
    }

    /**
     * String concatenation logs the Reader's toString, not the text it held.
     */
    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            DebugLog.error(TAG, "fromJson: " + json);
            throw e;
        }
    }

    /**
     * This overload and the ones below do no logging, so exceptions reach the caller directly.
     */
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson.fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(JsonElement json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(JsonElement json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public static LinkedTreeMap<String, Object> fromJsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the generic type at runtime. Under Gson's default
        // handling of Object values, numbers land in the map as Double, so {"a":1} gives a mapped
        // to 1.0.
        Type typeOfT = new TypeToken<LinkedTreeMap<String, Object>>() {
        }.getType();
        return gson.fromJson(json, typeOfT);
    }

    //----------------------------------------------------------------------------------------------------------------- HTML

    public static String unescapeHtml(String jsonStr) {
        // Null and empty input both return "", so callers never get null back.
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }

        // Replacements run in this order, so "&amp;quot;" becomes "&quot;", not a quote. The last
        // pattern matches two backslashes and writes one slash: a, two backslashes, b becomes
        // "a/b".
        return jsonStr
                .replaceAll("&quot;", "\"")
                .replaceAll("&amp;", "&")
                .replaceAll("&lt;", "<")
                .replace("&gt;", ">")
                .replaceAll("&nbsp;", " ")
                .replaceAll("\\\\\\\\", "/");
    }

    /**
     * Builds a Type for generic targets that have no class literal. For example,
     * newParameterizedType(List.class, String.class) stands for List<String> and can be passed to
     * fromJson(String, Type). A null owner type marks a top-level class.
     */
    public static ParameterizedType newParameterizedType(final Class<?> rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Registered for boolean and Boolean; it writes null as JSON null and any other value as a
     * plain JSON boolean.
     */
    private static class BooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public Boolean read(JsonReader in) throws IOException {
            return readBoolean(in);
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            writeBoolean(out, value);
        }

        /**
         * JSON null gives null and a JSON boolean reads as is. Otherwise Boolean.valueOf is true
         * only for "true" in any case, so "1" reads as false.
         */
        public Boolean readBoolean(JsonReader in) throws IOException {
            Boolean result = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (in.peek() == JsonToken.BOOLEAN) {
                result = in.nextBoolean();
            } else {
                String value = in.nextString();
                try {
                    result = Boolean.valueOf(value);
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
            return result;
        }

        public void writeBoolean(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }

    public static boolean isTrueString(String str) {
        return TRUE_VALUE.equals(str);
    }

    /**
     * Only 1 is true here and only 0 in isFalse, so a value such as 2 is neither true nor false.
     */
    public static boolean isTrue(int intBoolean) {
        return intBoolean == 1;
    }

    /**
     * Null or empty counts as false, so a missing field reads as false; a string such as "2"
     * passes neither this check nor isTrueString.
     */
    public static boolean isFalseString(String str) {
        return TextUtils.isEmpty(str) || FALSE_VALUE.equals(str);
    }

    public static boolean isFalse(int intBoolean) {
        return intBoolean == 0;
    }

    public static String getTrueValue() {
        return TRUE_VALUE;
    }

    public static String getFalseValue() {
        return FALSE_VALUE;
    }

    /**
     * Reads any number or string token through nextString, so both 1.5 and "1.5" give 1.5f. Text
     * that Float.valueOf rejects, such as "abc", reads as null instead of throwing.
     */
    private static class FloatAdapter extends TypeAdapter<Float> {
        @Override
        public Float read(JsonReader in) throws IOException {
            return readFloat(in);
        }

        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            writeFloat(out, value);
        }

        public Float readFloat(JsonReader in) throws IOException {
            Float result = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                try {
                    result = Float.valueOf(value);
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
            return result;
        }

        public void writeFloat(JsonWriter out, Float value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }

    /**
     * Works like FloatAdapter: 2 and "2" both give 2.0, and unparsable text such as "x" gives
     * null.
     */
    private static class DoubleAdapter extends TypeAdapter<Double> {
        @Override
        public Double read(JsonReader in) throws IOException {
            return readDouble(in);
        }

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            writeDouble(out, value);
        }

        public Double readDouble(JsonReader in) throws IOException {
            Double result = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                try {
                    result = Double.valueOf(value);
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
            return result;
        }

        public void writeDouble(JsonWriter out, Double value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }

    /**
     * 7 and "7" both give 7, but 7.5, 7.0 or "7.5" fail Integer.valueOf and read as null, as does
     * 3000000000, which is out of int range.
     */
    private static class IntegerAdapter extends TypeAdapter<Integer> {
        @Override
        public Integer read(JsonReader in) throws IOException {
            return readInteger(in);
        }

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            writeInteger(out, value);
        }

        public Integer readInteger(JsonReader in) throws IOException {
            Integer result = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                try {
                    result = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
            return result;
        }

        public void writeInteger(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }

    /**
     * Null, empty and unparsable text all give 0. For example, "12" gives 12, while "1.5", " 12"
     * with a leading space, and "2147483648" (over the int range) each give 0.
     */
    public static int parseInt(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // ignored
            result = 0;
        }

        return result;
    }

    /**
     * Returns defaultValue in the cases where the one-argument form returns 0; a string that
     * really is "0" still returns 0.
     */
    public static int parseInt(String value, int defaultValue) {
        int result = defaultValue;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // ignored
            result = defaultValue;
        }

        return result;
    }

    /**
     * Float.parseFloat accepts forms such as "1e3" and ignores surrounding whitespace; text such
     * as "abc" gives 0.
     */
    public static float parseFloat(String value) {
        float result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        try {
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            // ignored
            result = 0;
        }

        return result;
    }

    /**
     * Returns defaultValue for null, empty or unparsable text instead of 0.
     */
    public static float parseFloat(String value, float defaultValue) {
        float result = defaultValue;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        try {
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            // ignored
            result = defaultValue;
        }

        return result;
    }

    /**
     * Same rules as parseFloat, at double precision; "abc" gives 0.
     */
    public static double parseDouble(String value) {
        double result = 0;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // ignored
            result = 0;
        }

        return result;
    }

    /**
     * Returns defaultValue for null, empty or unparsable text; "2.5" still gives 2.5.
     */
    public static double parseDouble(String value, double defaultValue) {
        double result = defaultValue;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // ignored
            result = defaultValue;
        }

        return result;
    }
}
