/*
 * A full-screen popup that holds two lists, day options drawn by SpeakTimeAdapter and types drawn
 * by DelTypeAdapter. When the submit button is pressed it reports the selected position of each
 * list. Callers fill it with setDatas and register a PopDelClickListener. Pressing submit or the
 * close icon dismisses the popup.
 */
package com.ixnemex.shihua.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.DelTypeAdapter;
import com.ixnemex.shihua.community.communitydetail.DelTypeEntity;
import com.ixnemex.shihua.mine.moment.SpeakTimeAdapter;
import com.ixnemex.shihua.mine.moment.SpeakTimeItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PopSpeakType extends PopupWindow implements View.OnClickListener {

    private Context context;
    private final RecyclerView rlvType;
    private final RecyclerView rlvDay;
    private final TextView tvDelSubmit;
    private final ImageView ivDelClose;
    private PopDelClickListener listener;
    /**
     * setDatas clears and refills this list object and itemsSpeakType, the same ones handed to the
     * adapters at construction, and then notifies both adapters.
     */
    private List<SpeakTimeItemEntity> itemsDay;
    private final SpeakTimeAdapter adapterDay;
    private List<DelTypeEntity> itemsSpeakType;
    private final DelTypeAdapter adapterType;
    private int type = 0;

    // 定义点击接口
    public interface PopDelClickListener {
        /**
         * daypostion and typeposition are the getSelectedItem values of the day and type adapters
         * at the moment submit is pressed.
         */
        public void setOnPopDelItemClick(View v, int daypostion, int typeposition);
    }

    public PopSpeakType(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View vContent = inflater.inflate(R.layout.pop_speaktype_layout, null);
        rlvType = (RecyclerView) vContent.findViewById(R.id.rlv_type);
        rlvDay = (RecyclerView) vContent.findViewById(R.id.rlv_day);
        tvDelSubmit = (TextView) vContent.findViewById(R.id.tv_del_submit);
        ivDelClose = (ImageView) vContent.findViewById(R.id.iv_del_close);
        tvDelSubmit.setOnClickListener(this);
        ivDelClose.setOnClickListener(this);

        itemsDay = new ArrayList<>();
        itemsSpeakType = new ArrayList<>();
        rlvDay.setLayoutManager(new LinearLayoutManager(context));
        adapterDay = new SpeakTimeAdapter(context, itemsDay);
        rlvDay.setAdapter(adapterDay);
        rlvType.setLayoutManager(new LinearLayoutManager(context));
        adapterType = new DelTypeAdapter(context, itemsSpeakType);
        rlvType.setAdapter(adapterType);
        this.setContentView(vContent);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    /**
     * Both arguments must be non-null, because addAll throws on null. Their contents replace the
     * previous entries entirely.
     */
    public void setDatas(List<DelTypeEntity> items_type, List<SpeakTimeItemEntity> items_day) {
        itemsDay.clear();
        itemsSpeakType.clear();
        itemsSpeakType.addAll(items_type);
        itemsDay.addAll(items_day);
        adapterDay.notifyDataSetChanged();
        adapterType.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button notifies the listener. The close icon, and any other view using
        // this listener, goes straight to dismiss.
        switch (view.getId()) {
            case R.id.tv_del_submit:
                if (listener != null) {
                    listener.setOnPopDelItemClick(view, adapterDay.getSelectedItem(), adapterType.getSelectedItem());
                }
                break;
        }
        // The popup closes after every click, whether or not a listener is set.
        dismiss();
    }

    /**
     * Passing null turns submit into a plain close.
     */
    public void setPopDelClickListener(PopDelClickListener listener) {
        this.listener = listener;
    }
}
