package com.ixnemex.shihua.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Marks the searched text inside a name.
 */
public class CharacterParser {

    private static CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * The name with every occurrence of filter (ignoring case) in green.
     */
    public CharSequence getColoredName(String filter, String name) {
        if (name == null) {
            return "";
        }
        SpannableString s = new SpannableString(name);
        if (filter == null || filter.isEmpty()) {
            return s;
        }
        String lower = name.toLowerCase();
        String f = filter.toLowerCase();
        int i = lower.indexOf(f);
        while (i >= 0) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#55C658")), i, i + f.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = lower.indexOf(f, i + f.length());
        }
        return s;
    }
}
