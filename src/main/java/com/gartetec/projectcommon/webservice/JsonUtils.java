package com.gartetec.projectcommon.webservice;

import android.text.TextUtils;

import com.gartetec.androidcommon.utils.LogUtils;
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
 * Wraps one shared Gson with lenient number and boolean readers, plus parse helpers that fall back
 * to a default instead of throwing.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    /**
     * Flags are exchanged as the strings "1" and "0". isTrue and isFalse match only these exact
     * strings.
     */
    public final static String TRUE = "1";
    public final static String FALSE = "0";
    /**
     * Gson looks up int and Integer as separate types. Without the primitive entries, int, double,
     * float and boolean fields would skip the lenient adapters below.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .create();

    public static JsonElement toJsonTree(Object src) {
        return gson.toJsonTree(src);
    }

    public static JsonElement toJsonTree(Object src, Type typeOfSrc) {
        return gson.toJsonTree(src, typeOfSrc);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Goes through a JSON string into org.json. If src serializes to null, an array or a bare
     * value, the JSONObject constructor rejects it and an empty object is returned instead.
     */
    public static JSONObject toJsonObject(Object src) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gson.toJson(src));
        } catch (JSONException e) {
            e.printStackTrace();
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

    /**
     * This method serializes the specified object, including those of generic
     * types, into its equivalent JSON representation and writes it to writer.
     *
     * @param src       the object for which JSON representation is to be created
     * @param typeOfSrc the specific genericized type of src
     * @param writer    Writer to which the Json representation needs to be written
     * @throws JsonIOException if there was a problem writing to the writer
     */
    public static void toJson(Object src, Type typeOfSrc, JsonWriter writer) throws JsonIOException {
        gson.toJson(src, typeOfSrc, writer);
    }

    /**
     * This method writes the specified Json object into its equivalent JSON
     * representation.
     *
     * @param jsonElement the root of the Json element tree to serialize
     * @return Json representation of {@code jsonElement}
     */
    public static String toJson(JsonElement jsonElement) {
        return gson.toJson(jsonElement);
    }

    /**
     * This method writes the specified Json object (tree) into its equivalent
     * representation.
     *
     * @param jsonElement the root of the Json element tree to serialize
     * @param writer      Appendable to write to.
     * @throws JsonIOException if there was a problem writing to the Appendable
     */
    public static void toJson(JsonElement jsonElement, Appendable writer) throws JsonIOException {
        gson.toJson(jsonElement, writer);
    }

    /**
     * This method writes the specified Json object (tree) into its equivalent
     * representation. This method uses the Json writing options of writer.
     *
     * @param jsonElement the root of the Json element tree to serialize
     * @param writer      JsonWriter to write to.
     * @throws JsonIOException if there was a problem writing to the writer
     */
    public static void toJson(JsonElement jsonElement, JsonWriter writer) throws JsonIOException {
        gson.toJson(jsonElement, writer);
    }

    /**
     * This method deserializes the specified Json into an object of the
     * specified class. It is not suitable to use if the specified class is a
     * generic type since it will not have the generic type information because
     * of the Type Erasure feature of Java. If the object is of
     * generic type, use {@link #fromJson(String, Type)} instead.
     * The json is logged when it cannot be parsed.
     *
     * @param <T>      the type of the desired object
     * @param json     the string from which the object is to be deserialized
     * @param classOfT the class of T
     * @return an object of type T from the string. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *                             classOfT
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        // The raw text is logged before rethrowing, so the failing payload appears in the log; the
        // caller still gets the exception.
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, "fromJson: " + json);
            throw e;
        }
    }

    /**
     * This method deserializes the specified Json into an object of the
     * specified type. This method is useful if the specified object is a
     * generic type. For non-generic objects, use
     * {@link #fromJson(String, Class)} instead.
     * The json is logged when it cannot be parsed.
     *
     * @param <T>     the type of the desired object
     * @param json    the string from which the object is to be deserialized
     * @param typeOfT The specific genericized type of src. You can obtain this
     *                type by using the  type token. For example, to get the type for
     *                Collection&lt;Foo&gt;, you should use: <pre>
     *                Type typeOfT = new TypeToken&lt;Collection&lt;Foo&gt;&gt;(){}.getType();
     *                </pre>
     * @return an object of type T from the string. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonSyntaxException if json is not a valid representation for an object of type typeOfT
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, "fromJson: " + json);
            throw e;
        }
    }

    /**
     * This method deserializes the Json read from the specified reader into an
     * object of the specified class. It is not suitable to use if the specified
     * class is a generic type since it will not have the generic type
     * information because of the Type Erasure feature of Java. If the object is of
     * generic type, use {@link #fromJson(Reader, Type)} instead.
     *
     * @param <T>      the type of the desired object
     * @param json     the reader producing the Json from which the object is to be
     *                 deserialized.
     * @param classOfT the class of T
     * @return an object of type T from the string. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *                             classOfT
     */
    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, "fromJson: " + json);
            throw e;
        }
    }

    /**
     * This method deserializes the Json read from the specified reader into an
     * object of the specified type. This method is useful if the specified
     * object is a generic type. For non-generic objects, use
     * {@link #fromJson(Reader, Class)} instead. If you have the Json in a
     * {@link String} form instead of a {@link Reader}, use
     * {@link #fromJson(String, Type)} instead.
     *
     * @param <T>     the type of the desired object
     * @param json    the reader producing Json from which the object is to be
     *                deserialized
     * @param typeOfT The specific genericized type of src. You can obtain
     *                this type by using the  type token. For example,
     *                to get the type for Collection&lt;Foo&gt;, you should use:
     *                <pre>
     *                Type typeOfT = new TypeToken&lt;Collection&lt;Foo&gt;&gt;(){}.getType();
     *                </pre>
     * @return an object of type T from the json. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object
     *                             of type typeOfT
     */
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException,
            JsonSyntaxException {
        // Unlike the overloads above, parse failures here propagate without being logged.
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Reads the next JSON value from `reader` and convert it to an object
     * of type `typeOfT`. Returns null if the `reader` is at EOF.
     * Since Type is not parameterized by T, this method is type unsafe and
     * should be used carefully
     *
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object
     *                             of type typeOfT
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson.fromJson(reader, typeOfT);
    }

    /**
     * This method deserializes the specified Json into an object of the
     * specified class. It is not suitable to use if the specified class is a
     * generic type since it will not have the generic type information because
     * of the Type Erasure feature of Java. If the object is of
     * generic type, use {@link #fromJson(JsonElement, Type)} instead.
     *
     * @param <T>      the type of the desired object
     * @param json     the root of the parse tree of {@link JsonElement}s from which
     *                 the object is to be deserialized
     * @param classOfT The class of T
     * @return an object of type T from the json
     * @throws JsonSyntaxException if json is not a valid representation for an object
     *                             of type classOfT
     */
    public static <T> T fromJson(JsonElement json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * This method deserializes the specified Json into an object of the
     * specified type. This method is useful if the specified object is a
     * generic type. For non-generic objects, use
     * {@link #fromJson(JsonElement, Class)} instead.
     *
     * @param <T>     the type of the desired object
     * @param json    the root of the parse tree of {@link JsonElement}s from which
     *                the object is to be deserialized
     * @param typeOfT The specific genericized type of src. You can obtain
     *                this type by using the  type token. For example,
     *                to get the type for Collection&lt;Foo&gt;, you should use:
     *                <pre>
     *                Type typeOfT = new TypeToken&lt;Collection&lt;Foo&gt;&gt;(){}.getType();
     *                </pre>
     * @return an object of type T from the json
     * @throws JsonSyntaxException if json is not a valid representation for an object
     *                             of type typeOfT
     */
    public static <T> T fromJson(JsonElement json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * With no custom Object adapter, Gson's defaults apply: nested objects become LinkedTreeMap
     * and every number becomes Double. For example, {"a":1} maps "a" to 1.0.
     */
    public static LinkedTreeMap<String, Object> toHashMap(String response) {
        Type type = new TypeToken<LinkedTreeMap<String, Object>>() {
        }.getType();
        return gson.fromJson(response, type);
    }

    /**
     * Order matters. &amp; is decoded before &lt;, so "&amp;lt;" ends as "<". The last pattern is
     * a regex for two literal backslashes, which become one "/". Null or empty input gives "".
     */
    public static String unescape(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input.replaceAll("&quot;", "\"").replaceAll("&amp;", "&").replaceAll("&lt;", "<").replace("&gt;", ">").replaceAll("&nbsp;", " ").replaceAll("\\\\\\\\", "/");
    }

    /**
     * Builds a generic type at runtime for Gson; buildType(List.class, Foo.class) stands for
     * List<Foo>. The owner type is always null, which fits top-level raw classes.
     */
    public static ParameterizedType buildType(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return raw;
            }
        };
    }

    /**
     * Only the exact string "1" is true; "true", " 1" and null all give false.
     */
    public static boolean isTrue(String s) {
        return TRUE.equals(s);
    }

    public static boolean isTrue(int i) {
        return i == 1;
    }

    /**
     * Only "0" is false, so a value such as "2" or null is neither true nor false.
     */
    public static boolean isFalse(String s) {
        return FALSE.equals(s);
    }

    public static boolean isFalse(int i) {
        return i == 0;
    }

    public static String getTrue() {
        return TRUE;
    }

    public static String getFalse() {
        return FALSE;
    }

    /**
     * Null, empty, non-numeric and out-of-range text all give 0, which cannot be told apart from a
     * real 0. Examples: "12a" and "3000000000" both return 0.
     */
    public static int parseInt(String s) {
        int result = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                result = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * On bad input the passed defaultValue is returned unchanged; the parameter doubles as the
     * result.
     */
    public static int parseInt(String s, int defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                defaultValue = Integer.parseInt(s);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    /**
     * Float.parseFloat trims whitespace and accepts forms such as "1e3", "1.5f" and "NaN". Other
     * unparsable text gives 0.
     */
    public static float parseFloat(String s) {
        float result = 0f;
        if (!TextUtils.isEmpty(s)) {
            try {
                result = Float.parseFloat(s);
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    public static float parseFloat(String s, float defaultValue) {
        if (!TextUtils.isEmpty(s)) {
            try {
                defaultValue = Float.parseFloat(s);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    /**
     * nextString accepts both a JSON number and a JSON string, so 5 and "5" both read as 5.
     * Unparsable text such as "", "1.5" or "3000000000" yields null instead of an exception. A
     * primitive int field then keeps its initialized value. An object or array token makes
     * nextString throw.
     */
    private static class IntTypeAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            Integer value = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String stringValue = in.nextString();
                try {
                    value = Integer.valueOf(stringValue);
                } catch (NumberFormatException ignored) {
                }
            }
            return value;
        }
    }

    /**
     * Same lenient reading as IntTypeAdapter. Double.valueOf also accepts "1e3", "NaN" and
     * "Infinity".
     */
    private static class DoubleTypeAdapter extends TypeAdapter<Double> {
        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            Double value = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String stringValue = in.nextString();
                try {
                    value = Double.valueOf(stringValue);
                } catch (NumberFormatException ignored) {
                }
            }
            return value;
        }
    }

    /**
     * Same lenient reading as IntTypeAdapter. Values beyond float range, such as "1e40", become
     * Infinity rather than null.
     */
    private static class FloatTypeAdapter extends TypeAdapter<Float> {
        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Float read(JsonReader in) throws IOException {
            Float value = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String stringValue = in.nextString();
                try {
                    value = Float.valueOf(stringValue);
                } catch (NumberFormatException ignored) {
                }
            }
            return value;
        }
    }

    /**
     * A JSON boolean reads as is. Otherwise Boolean.valueOf gives true only for "true" in any
     * letter case. Anything else, including "1", reads as false, never as null.
     */
    private static class BooleanTypeAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {

            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {

            Boolean value = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (in.peek() == JsonToken.BOOLEAN) {
                value = in.nextBoolean();
            } else {
                String stringValue = in.nextString();
                try {
                    value = Boolean.valueOf(stringValue);
                } catch (NumberFormatException ignored) {
                }
            }
            return value;
        }
    }
}
