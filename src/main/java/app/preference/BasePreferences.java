package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * 参考{@link android.content.SharedPreferences}后的SharedPrefrences，支持多账号保存和操作
 *
 */
public abstract class BasePreferences {
    private static final String TAG = "preferences";

    protected Context mContext;

    /**
     * Holds the application context so an instance never keeps an Activity alive.
     */
    protected BasePreferences(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Every instance, whatever the subclass, reads and writes the one default preferences file, so
     * values for different users stay apart only through the key suffix.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 获得全部的设置
     */
    public static Map<String, ?> getAll(Context context) {
        return getPreferences(context).getAll();
    }

    /**
     * With isolation, the flag is appended after a dash: key "token" with flag "42" becomes
     * "token-42". If isolation is asked for but the flag is empty, an error is logged and the
     * plain key is returned, so reads then see the shared, unsuffixed value.
     */
    private String getPreferenceKey(boolean isolate, String key) {
        if (isolate) {
            String isolateFlag = getIsolatedFlag(mContext);
            if (TextUtils.isEmpty(isolateFlag)) {
                Log.e(TAG, "need isolate user but isolate flag is empty");
            } else {
                key += "-" + isolateFlag;
            }
        }
        return key;
    }

    public String getString(boolean isolate, String key, @Nullable String defValue) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).getString(key, defValue);
    }

    public Set<String> getStringSet(boolean isolate, String key, @Nullable Set<String> defValues) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).getStringSet(key, defValues);
    }

    public int getInt(boolean isolate, String key, int defValue) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).getInt(key, defValue);
    }

    public long getLong(boolean isolate, String key, long defValue) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).getLong(key, defValue);
    }

    public float getFloat(boolean isolate, String key, float defValue) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).getFloat(key, defValue);
    }

    public boolean getBoolean(boolean isolate, String key, boolean defValue) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).getBoolean(key, defValue);
    }

    public boolean contains(boolean isolate, String key) {
        key = getPreferenceKey(isolate, key);
        return getPreferences(mContext).contains(key);
    }

    private SharedPreferences.Editor edit() {
        return getPreferences(mContext).edit();
    }

    /**
     * Listeners receive the stored key, which includes any isolation suffix.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(mContext).registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(mContext).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * An isolated write with an empty flag returns an editor with nothing staged, so the value is
     * dropped rather than written under the shared key. Callers must still call apply or commit on
     * the returned editor.
     */
    public SharedPreferences.Editor putString(boolean isolate, String key, @Nullable String value) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().putString(key, value);
    }

    public SharedPreferences.Editor putStringSet(boolean isolate, String key, @Nullable Set<String> values) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().putStringSet(key, values);
    }

    public SharedPreferences.Editor putInt(boolean isolate, String key, int value) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().putInt(key, value);
    }

    public SharedPreferences.Editor putLong(boolean isolate, String key, long value) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().putLong(key, value);
    }

    public SharedPreferences.Editor putFloat(boolean isolate, String key, float value) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().putFloat(key, value);
    }

    public SharedPreferences.Editor putBoolean(boolean isolate, String key, boolean value) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().putBoolean(key, value);
    }

    public SharedPreferences.Editor remove(boolean isolate, String key) {
        key = getPreferenceKey(isolate, key);
        String isolateFlag = getIsolatedFlag(mContext);
        if (isolate && TextUtils.isEmpty(isolateFlag)) {
            return edit();
        }
        return edit().remove(key);
    }

    /**
     * Clears the whole default file, including every user's suffixed keys and keys written outside
     * this class.
     */
    public SharedPreferences.Editor clear() {
        return edit().clear();
    }

    /**
     * 获得用户区分标识
     */
    protected abstract String getIsolatedFlag(Context context);
}
