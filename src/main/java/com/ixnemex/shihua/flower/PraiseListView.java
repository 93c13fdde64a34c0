/*
 * Renders a praise list as a single run of text: a like icon, then each user's name as a green
 * link without underline that opens that user's MomentsActivity page. The caller sets the data
 * with setList and then calls notifyDataSetChanged, which rebuilds the whole text. A null or empty
 * list leaves the current text untouched.
 */
package com.ixnemex.shihua.flower;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;

import java.util.List;

public class PraiseListView extends AppCompatTextView {
    private Context mContext;
    private List<PraiseEntity> list;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setList(List<PraiseEntity> list) {
        this.list = list;
    }

    /**
     * Example: users A and B produce the icon, a space, " A", " , ", "B" and " ", so names are
     * comma-separated, with the extra leading space only before the first name and one trailing
     * space after the last.
     */
    public void notifyDataSetChanged() {
        if (list != null && list.size() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ss = setImageSpan();
            ssb.append(ss);
            for (int i = 0; i < list.size(); i++) {
                PraiseEntity entity = list.get(i);
                if (i == 0) {
                    ss = setClickableSpan(" " + entity.getUsername(), entity);
                    ssb.append(ss);
                } else {
                    ssb.append(setClickableSpan(entity.getUsername(), entity));
                }
                if (i != list.size() - 1) {
                    ssb.append(" , ");
                } else {
                    ssb.append(" ");
                }
            }
            setText(ssb);
            // A plain number here is read in scaled pixels, the TextView default unit.
            setTextSize(13);
            // A movement method is needed for TextView to route taps to ClickableSpans;
            // CircleMovementMethod receives the same colour value for both arguments.
            setMovementMethod(new CircleMovementMethod(0xFFCCCCCC, 0xFFCCCCCC));
        }
    }


    /**
     * The span covers the whole string, so tapping any character, including the leading space
     * added before the first name, opens MomentsActivity for that entity's author id.
     */
    public SpannableString setClickableSpan(String str, PraiseEntity item) {
        SpannableString spanStr = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                MomentsActivity.qiDongMomentsActivity(getContext(), item.getAuthorid());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF55C658);
                ds.setUnderlineText(false);
            }
        };

        spanStr.setSpan(clickableSpan, 0, spanStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * The icon replaces only the first of two spaces, which leaves the second as a visible gap
     * before the names.
     */
    private SpannableString setImageSpan() {
        SpannableString spanString = new SpannableString("  ");
        DynamicDrawableSpan span = new ImageSpan(getContext(), R.mipmap.flower_like_icon, DynamicDrawableSpan.ALIGN_BASELINE);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
