/*
 * Turns an image URL into a WebP URL and can insert a size suffix before a trailing .png or .jpg
 * extension. The public method maps an empty URL to an empty string and otherwise passes it to the
 * builder. The builder matches the extension without regard to case and appends ".webp" in both of
 * its branches.
 */
package app.hotel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片地址转换类；为图片地址增加指定的尺寸后缀，并转换为WEBP地址
 */

public class ImageUrlHelper {

    /**
     * These suffixes are meant to be passed as the suffix argument; the builder inserts the chosen
     * one just before the extension.
     */
    public static final String SUFFIX_100x100 = "_100x100_00";
    public static final String SUFFIX_150x150 = "_150x150_00";
    public static final String SUFFIX_250x250 = "_250x250_00";
    public static final String SUFFIX_375x235 = "_375x235_00";
    public static final String SUFFIX_175x110 = "_175x110_00";

    private static final String WEBP_EXTENSION = ".webp";

    // image extension list
    private static final String IMAGE_EXTENSION_PATTERN = "(\\.(?:png|jpg))$";

    /**
     * 将图片地址转换成webp地址
     *
     * @param url    图片链接
     * @param suffix 期望的图片大小：后缀
     * @return String webp图片链接
     */
    @NonNull
    public static String getWebpUrl(@NonNull String url, String suffix) {
        return TextUtils.isEmpty(url) ? "" : buildWebpUrl(url, suffix);
    }

    @NonNull
    private static String buildWebpUrl(@NonNull String url, String suffix) {
        String webpUrl;
        // The pattern is anchored with $, so the extension must end the string: "a.jpg?x=1" does
        // not match.
        Pattern pattern = Pattern.compile(IMAGE_EXTENSION_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find() && matcher.groupCount() == 1) {
            // groupCount() is 1 here, so this is group 0: the whole matched extension
            String extension = matcher.group(matcher.groupCount() - 1);
            webpUrl = url.substring(0, matcher.start()) + suffix + extension;
            webpUrl += WEBP_EXTENSION;
        } else {
            // Without a matching extension no suffix is added: "a.gif" becomes "a.gif.webp", and
            // "a.jpg?x=1" becomes "a.jpg?x=1.webp".
            webpUrl = url + WEBP_EXTENSION;
        }
        return webpUrl;
    }

}
