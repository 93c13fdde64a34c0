/*
 * Shows post text with links for #topic# tokens and folds it to MAX_LINES lines, telling a
 * Callback which state applies. setText builds the spanned content and stores the expanded flag
 * and the callback. apply measures that content at the view's inner width and sets the line limit.
 * apply needs a width, so before the first layout setText defers it to a posted Runnable;
 * setChanged reuses the stored content.
 */
package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.flower.topic.TopicEntity;
import com.ixnemex.shihua.utils.topic.MyClickableSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post text that folds to MAX_LINES lines (全文/收起 is the caller's button, driven by the
 * Callback) and shows each #topic# that names one of the post's topics as a link to that topic.
 */
public class ExpandTextView extends TextView {

    private static final int MAX_LINES = 6;
    /**
     * Matches # around one or more CJK ideographs or word characters, such as #春天# or #rose_1#; a
     * space or punctuation ends the match.
     */
    private static final Pattern TOPIC = Pattern.compile("#[\u4e00-\u9fa5\\w]+#");

    private CharSequence content = "";
    private boolean expanded;
    private Callback callback;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text with its topic links, folded unless expanded. The callback hears onLoss when the
     * whole text fits in MAX_LINES, else onExpand or onCollapse for the state shown.
     */
    public void setText(String text, List<TopicEntity> topics, boolean expanded, Callback callback) {
        this.content = withTopics(text, topics);
        this.expanded = expanded;
        this.callback = callback;
        setText(content);
        if (getWidth() > 0) {
            apply();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    apply();
                }
            });
        }
    }

    /**
     * Shows the same text expanded or folded.
     */
    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        apply();
    }

    private void apply() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        // A separate StaticLayout counts the full text's lines with the view's paint and spacing,
        // because the view's own layout may already be cut to MAX_LINES.
        StaticLayout layout = new StaticLayout(content, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Text of at most MAX_LINES lines is never folded and reports onLoss, whatever the
        // expanded flag says.
        if (layout.getLineCount() <= MAX_LINES) {
            setMaxLines(Integer.MAX_VALUE);
            if (callback != null) {
                callback.onLoss();
            }
        } else if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            if (callback != null) {
                callback.onExpand();
            }
        } else {
            setMaxLines(MAX_LINES);
            setEllipsize(android.text.TextUtils.TruncateAt.END);
            if (callback != null) {
                callback.onCollapse();
            }
        }
    }

    private CharSequence withTopics(String text, List<TopicEntity> topics) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (topics == null || topics.isEmpty()) {
            return s;
        }
        Matcher matcher = TOPIC.matcher(s);
        while (matcher.find()) {
            final String name = matcher.group();
            for (final TopicEntity topic : topics) {
                // A token links only when the whole token, hashes included, equals a topic's name
                // and that topic has an id. The first such topic wins, and any later topics with
                // the same name are skipped.
                if (name.equals(topic.getName()) && topic.getId() != null) {
                    s.setSpan(new MyClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), TopicActivity.class);
                            // data carries the topic id, and data2 carries the matched token with
                            // its hashes.
                            intent.putExtra("data", topic.getId());
                            intent.putExtra("data2", name);
                            getContext().startActivity(intent);
                        }
                    }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The spans receive clicks only through a movement method, and it is set only
                    // once some token has been linked.
                    setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
            }
        }
        return s;
    }

    public interface Callback {
        void onExpand();

        void onCollapse();

        void onLoss();
    }
}
