/*
 * Common contract for turning raw text into Spanned text for display.
 */
package com.ixnemex.shihua.mentions.text.listener;

import android.text.Spanned;

public interface ParserConverter {

    Spanned convert(CharSequence text);
}
