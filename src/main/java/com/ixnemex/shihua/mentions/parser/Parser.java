/*
 * Converts HTML text to Spanned text: LinkUtil.replaceUrl first rewrites bare URLs as anchors,
 * then Html.fromHtml parses the result and hands tags it does not know to HtmlTagHandler.
 */
package com.ixnemex.shihua.mentions.parser;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.ixnemex.shihua.mentions.text.listener.ParserConverter;
import com.ixnemex.shihua.mentions.utils.LinkUtil;

/**
 * 自定义解析器
 */

public class Parser implements ParserConverter {
    /**
     * 把网页数据转换成我们可以用的数据
     * @param text 网页解析数据
     * @return 可以用的数据
     */
    @Override
    public Spanned convert(CharSequence text) {
        // Null or empty input returns an empty span without reaching the parser.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        return Html.fromHtml(LinkUtil.replaceUrl(text.toString()), null, new HtmlTagHandler());
    }
}
