package com.ixnemex.shihua.mentions.text;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnemex.shihua.mentions.text.listener.ParserConverter;

/**
 * TextView that shows plain text through a ParserConverter (e.g. HTML with links) once one is
 * set; text that already carries spans is shown as given.
 */
public class MentionTextView extends TextView {

    private ParserConverter parserConverter;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParserConverter(ParserConverter parserConverter) {
        this.parserConverter = parserConverter;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (parserConverter != null && text != null && !(text instanceof Spanned)) {
            text = parserConverter.convert(text);
        }
        super.setText(text, type);
    }
}
