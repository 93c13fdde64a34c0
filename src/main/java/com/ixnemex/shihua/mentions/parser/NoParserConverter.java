/*
 * Passes text through without parsing markup, only wrapping it in a SpannableString so it
 * satisfies ParserConverter.
 */
package com.ixnemex.shihua.mentions.parser;

import android.text.SpannableString;
import android.text.Spanned;

import com.ixnemex.shihua.mentions.text.listener.ParserConverter;

public class NoParserConverter implements ParserConverter {
    @Override
    public Spanned convert(CharSequence text) {
        return new SpannableString(text);
    }
}
