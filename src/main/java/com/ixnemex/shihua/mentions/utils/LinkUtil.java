package com.ixnemex.shihua.mentions.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.util.Linkify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 链接操作类
 */

public class LinkUtil {
    /**
     * Needs one to five dotted labels ending in one of the listed top-level domains. The query
     * part expects pairs already joined by "&amp;", which is the escaped form that HTML text
     * carries.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("((http|https|ftp|ftps|rtsp):\\/\\/)?([a-zA-Z0-9-]+\\.){1,5}(com|cn|net|org|hk|tw)((\\/(\\w|-)+(\\.([a-zA-Z]+))?)+)?(\\/)?(\\??([\\.%:a-zA-Z0-9_-]+=[#\\.%:a-zA-Z0-9_-]+(&amp;)?)+)?");

    /**
     * The matcher scans the original string and the result is built separately, so later matches
     * do not shift. Each match is swapped in place for an anchor that shows "网页链接".
     */
    public static String replaceUrl(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        String url;
        while (matcher.find()) {
            url = makeUrl(matcher.group(0), new String[]{
                    "http://", "https://", "rtsp://"}, matcher, null);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(
                    "<a href='" + url + "' style=\"text-decoration:none;\">网页链接</a>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static final String makeUrl(@NonNull String url, @NonNull String[] prefixes,
                                        Matcher m, @Nullable Linkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }
        boolean hasPrefix = false;
        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;
                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }
                break;
            }
        }
        // The first prefix is the default; an empty prefix array leaves the URL unchanged.
        return hasPrefix || prefixes.length <= 0 ? url : prefixes[0] + url;
    }
}
