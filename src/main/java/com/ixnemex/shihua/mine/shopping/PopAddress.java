/*
 * Lets the user pick a three-level area in one popup. The constructor requests the sheng list, a
 * tap on a row stores that row's id and name and requests the next level, and a tap at the last
 * level hands all six values to the AreaGetListener and dismisses. The single list field is
 * refilled on each response and given to ShopAreaAdapter. The type field records which level is
 * shown, so onItemClick and the adapter both read it to pick the right id and name getters.
 * Responses arrive asynchronously, so the level changes only when a reply lands.
 */
package com.ixnemex.shihua.mine.shopping;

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

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopAddress extends PopupWindow implements RBaseAdapter.OnItemClickListener {

    private final ImageView ivPopAreaClose;
    private final TextView tvPopArea;
    private final RecyclerView rlv_pop_area;

    private final ShopAreaAdapter adapter;
    private final List<ShopAreaEntity> list;
    /**
     * type is 0 for sheng rows, 1 for shi rows and 3 for qu rows; onItemClick and ShopAreaAdapter
     * treat any value other than 0 and 1 as the qu level.
     */
    private int type = 0;
    private int shengid;
    private String shengname;
    private int shiid;
    private String shiname;
    private int quid;
    private String quname;

    private Context context;
    private AreaGetListener areaGetListener;

    public PopAddress(Context context) {
        super(context);

        this.context = context;
        list = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_address, null);
        ivPopAreaClose = (ImageView) view.findViewById(R.id.iv_pop_area_close);
        tvPopArea = (TextView) view.findViewById(R.id.tv_pop_area);
        rlv_pop_area = (RecyclerView) view.findViewById(R.id.rlv_pop_area);
        ivPopAreaClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon resets the level to 0, the stored ids to -1 and the names to
                // empty before dismissing, while a tap on the background below only dismisses and
                // keeps them.
                type = 0;
                shengid = -1;
                shengname = "";
                shiid = -1;
                shiname = "";
                quid = -1;
                quname = "";
                dismiss();
            }
        });
        rlv_pop_area.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ShopAreaAdapter(context, R.layout.item_pop_area);
        rlv_pop_area.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        //点击空白处取消窗口
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);
        //根据个人喜好设置窗口尺寸
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口背景
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //设置点击窗口外是否消失
        this.setOutsideTouchable(true);
        //激活点击事件
        this.setTouchable(true);

        //请求省份列表
        getSheng();
    }

    private void getSheng() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).shengList())
                .subscribe(new ProgressSubscriber<List<ShopAreaEntity>>(context) {
                    @Override
                    public void onNext(List<ShopAreaEntity> data) {
                        super.onNext(data);
                        // No empty check is made here, so an empty reply leaves the list empty at
                        // level 0.
                        list.clear();
                        list.addAll(data);
                        type = 0;
                        adapter.setType(type);
                        adapter.setDatas(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getShi() {
        // The body is the map serialized by Gson, for example shengid 12 gives {"shengid":12}, and
        // it is sent as one string argument to shiList.
        Map map = new HashMap();
        map.put("shengid", shengid);
        String string = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).shiList(string))
                .subscribe(new ProgressSubscriber<List<ShopAreaEntity>>(context) {
                    @Override
                    public void onNext(List<ShopAreaEntity> data) {
                        super.onNext(data);
                        // An empty or null reply returns before touching list or type, so the
                        // popup stays on the sheng rows and a further tap requests shi again.
                        if (data == null||data.size()==0) {
                            return;
                        }
                        list.clear();
                        list.addAll(data);
                        type = 1;
                        adapter.setType(type);
                        adapter.setDatas(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getQu() {
        HashMap map = new HashMap();
        map.put("shiid", shiid);
        String string = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).quList(string))
                .subscribe(new ProgressSubscriber<List<ShopAreaEntity>>(context) {
                    @Override
                    public void onNext(List<ShopAreaEntity> data) {
                        super.onNext(data);
                        // An empty or null reply is skipped the same way, leaving the shi rows and
                        // level 1 in place.
                        if (data == null||data.size()==0) {
                            return;
                        }
                        list.clear();
                        list.addAll(data);
                        type = 3;
                        adapter.setType(type);
                        adapter.setDatas(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the same list the adapter shows, so the tapped row maps to the entity
        // read here; the header text grows as levels are chosen, for example sheng A then shi B
        // shows A followed by two spaces and B.
        tvPopArea.setVisibility(View.VISIBLE);
        if (type == 0) {
            shengid = list.get(position).getShengid();
            shengname = list.get(position).getSname();
            tvPopArea.setText(shengname);
            getShi();
        } else if (type == 1) {
            shiid = list.get(position).getShiid();
            shiname = list.get(position).getMingcheng();
            tvPopArea.setText(shengname + "  " + shiname);
            getQu();
        } else {
            quid = list.get(position).getQuid();
            quname = list.get(position).getQuname();
            tvPopArea.setText(shengname + "  " + shiname + "  " + quname);
            // Without a listener the chosen area is still shown in the header but is not passed
            // on, and the popup dismisses either way.
            if (areaGetListener != null)
                areaGetListener.areaGet(shengid, shengname, shiid, shiname, quid, quname);
            dismiss();
        }
    }

    public interface AreaGetListener {
        void areaGet(int sid, String sn, int sh, String shn, int qi, String qn);
    }

    public void setAreaGetListener(AreaGetListener areaGetListener) {
        this.areaGetListener = areaGetListener;
    }
}
