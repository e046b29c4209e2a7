/*
 * Replaces configured words in web page text with substitute strings from app resources. A null or
 * empty input becomes an empty string. Otherwise each keyword in a small map is replaced
 * everywhere in the text.
 */
package hybrid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetec.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Web页面文字内容替换管理类
 */
public class WordReplacer {

    /**
     * 需要在本地替换的文字内容
     */
    public static String replaceIgnoredWords(@NonNull final Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            // Rebuilt on each call so the strings follow the Context's current locale resources.
            // It has one entry, mapping the ignored-words string to the payment activity title.
            Map<String, String> ignoredWordsMap = new HashMap<String, String>() {{
                put(context.getString(R.string.tc_ignore_words), context.getString(R.string.payment_activity_title));
            }};
            for (String keyword : ignoredWordsMap.keySet()) {
                // String.replace is literal, not a regex, and replaces every occurrence.
                content = content.replace(keyword, ignoredWordsMap.get(keyword));
            }
        }
        return content;
    }
}
