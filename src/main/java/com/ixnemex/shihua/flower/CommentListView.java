/*
 * setDatas throws away all rows and builds one TextView per comment, so each row's handlers
 * capture a fixed index that stays valid until the next setDatas. Each row gets its own
 * CircleMovementMethod. A tap on a name span opens that user's moments, and the row's
 * OnClickListener asks the same method whether the tap missed every name before reporting the
 * index.
 */
package com.ixnemex.shihua.flower;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;

import java.util.List;

/**
 * The preview comments under a flower post, one line each: "author: message", or
 * "author 回复 repauthor: message" for a reply. Names open the user's moments; a tap elsewhere on a
 * line reports its index to OnItemClickListener, a long press to OnItemLongClickListener.
 */
public class CommentListView extends LinearLayout {
    /**
     * Kept only so getView can read the entry at each index; the list itself is held, not copied.
     */
    private List<FlowerCommentEntity> datas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<FlowerCommentEntity> datas) {
        this.datas = datas;
        removeAllViews();
        // A null list leaves the view empty, and an empty list does the same by skipping the loop.
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            addView(getView(i));
        }
    }

    private View getView(final int index) {
        FlowerCommentEntity item = datas.get(index);
        TextView textView = new TextView(getContext());
        textView.setTextSize(13);
        textView.setTextColor(getResources().getColor(R.color.word_black));
        // setPadding takes pixels, so this gives 4 px above and below each line, while
        // setTextSize(13) is in sp.
        textView.setPadding(0, 4, 0, 4);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nameSpan(item.getAuthor(), item.getAuthorid()));
        // A null or empty repauthor means a plain comment, "author：message"; otherwise the line
        // becomes "author 回复 repauthor：message", with both names tappable.
        if (item.getRepauthor() != null && !item.getRepauthor().isEmpty()) {
            builder.append(" 回复 ");
            builder.append(nameSpan(item.getRepauthor(), item.getRepauthorid()));
        }
        builder.append("：").append(item.getMessage());
        textView.setText(builder);
        // Uses the same gray for a press on the whole line and for a press on a name.
        final CircleMovementMethod method = new CircleMovementMethod(0xFFCCCCCC, 0xFFCCCCCC);
        textView.setMovementMethod(method);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a name has already opened that user; only other taps count.
                if (method.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(index);
                }
                // Returning true consumes the long press, so the click listener doesn't also fire
                // for it.
                return true;
            }
        });
        return textView;
    }

    private SpannableString nameSpan(String name, final String uid) {
        // A null name becomes an empty span, so that name can't be tapped but the line is still
        // built.
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // uid is passed on exactly as captured, including when it is null.
                MomentsActivity.qiDongMomentsActivity(getContext(), uid);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF55C658);
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int index);
    }
}
