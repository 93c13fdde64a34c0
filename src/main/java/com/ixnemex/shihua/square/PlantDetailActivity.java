/*
 * Shows one plant's detail page: it reads the plant id from the launching intent, posts it as JSON
 * to the plant index service, and fills the header and a list of category sections from the reply.
 * The reply is kept in a field, so the video and image buttons do nothing until it has arrived.
 * Section "more" links and the video button open PlantTypeActivity with a label, a type key and
 * the plant id, and the image button opens PicturesActivity. Views come from ButterKnife, whose
 * generated binder wires back, video and image clicks to onViewClicked.
 */
package com.ixnemex.shihua.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.findflower.PicturesActivity;
import com.ixnemex.shihua.knowledge.findflower.PlantIndexEntity;
import com.ixnemex.shihua.knowledge.findflower.PlantTypeActivity;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.wedgit.DropZoomScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantDetailActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous subscriber and listeners can reach it as a context
     * without a qualified this.
     */
    private PlantDetailActivity self;
    @Bind(R.id.iv_plant_detail_back)
    ImageView ivPlantDetailBack;
    @Bind(R.id.iv_plant_detail)
    ImageView ivPlantDetail;
    @Bind(R.id.tv_plant_detail_name)
    TextView tvPlantDetailName;
    @Bind(R.id.tv_plant_detail_order)
    TextView tvPlantDetailOrder;
    @Bind(R.id.tv_plant_detail_video)
    TextView tvPlantDetailVideo;
    @Bind(R.id.tv_plant_detail_img)
    TextView tvPlantDetailImg;
    @Bind(R.id.ll_plant_detail_container)
    LinearLayout llPlantDetailContainer;
    @Bind(R.id.sc)
    DropZoomScrollView sc;
    /**
     * Plant id from the intent extra "data"; sent in the request and forwarded as "data3" to
     * PlantTypeActivity.
     */
    private String pid;
    /**
     * Null until the response arrives; onViewClicked checks it before using either count.
     */
    private PlantIndexEntity t_plantIndexEntity;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the fields and self are already
        // set for anything the base class's onCreate calls on this activity.
        setContentView(R.layout.activity_plant_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        StatusBarUtil.setRootViewFitsSystemWindows(self, false);
        StatusBarUtil.setTranslucentStatus(self);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // getStringExtra gives null when the extra is missing, and the request is still sent with
        // that value.
        pid = getIntent().getStringExtra("data");
        getMainListPost();
    }

    /**
     * 加载植物详情，并为每个有内容的分类生成一项
     */
    private void getMainListPost() {
        // The dialog started here is stopped in onNext or onError.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().
                plantIndex(json)).subscribe(new ProgressSubscriber<PlantIndexEntity>(self) {
            @Override
            public void onNext(PlantIndexEntity plantIndexEntity) {
                super.onNext(plantIndexEntity);
                // Back may have closed the page while the request was out, and Glide refuses to
                // load into a destroyed activity.
                if (self.isDestroyed()) {
                    return;
                }
                LoadingUtil.stopLoading(loadingDialog);
                // Kept for onViewClicked, which reads the counts and image flag from it.
                self.t_plantIndexEntity = plantIndexEntity;
                tvPlantDetailName.setText(t_plantIndexEntity.getPname());
                tvPlantDetailOrder.setText(plantIndexEntity.getSubject());
                // Counts go into full-width parentheses: an image count of 12 gives "图片（12）", and
                // a video count of 3 gives "（视频3）".
                tvPlantDetailImg.setText("图片"+"（"+ plantIndexEntity.getImgs_count()+"）");
                tvPlantDetailVideo.setText("（视频"+ plantIndexEntity.getVideos_count()+"）");
                Glide.with(self).load(plantIndexEntity.getPlantpic()).centerCrop().dontAnimate().into(ivPlantDetail);
                // The section list is cleared and rebuilt only when the reply has at least one
                // category; with none, the container keeps what it had and no intro section is
                // added.
                if (plantIndexEntity.getClassX() != null && plantIndexEntity.getClassX().size() > 0) {
                    llPlantDetailContainer.removeAllViews();
                    List<PlantIndexEntity.ClassBean> list = plantIndexEntity.getClassX();
                    // A synthetic "简介" entry holding the intro text goes in at index 0, so a reply
                    // with 3 categories yields 4 entries with the intro first.
                    PlantIndexEntity.ClassBean bean = new PlantIndexEntity.ClassBean();
                    bean.setName("简介");
                    bean.setDes(plantIndexEntity.getIntro());
                    list.add(0,bean);
                    for (int i = 0; i < list.size(); i++) {
                        // Inflated with attachToRoot false, so an item skipped below is never
                        // attached and leaves no empty row.
                        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_plant_detail, llPlantDetailContainer, false);
                        final TextView tvTitle = (TextView) viewGroup.findViewById(R.id.tv_plant_detail_item_title);
                        LinearLayout llMore = (LinearLayout) viewGroup.findViewById(R.id.ll_plant_detail_item_more);
                        TextView tvDes = (TextView) viewGroup.findViewById(R.id.tv_plant_detail_item_des);
                        // Entries with a null or empty description are skipped, so a category with
                        // no text gets no section.
                        if(list.get(i).getDes()==null){
                            continue;
                        }
                        if("".equals(list.get(i).getDes())){
                            continue;
                        }
                        final String name = list.get(i).getName();
                        tvTitle.setText(list.get(i).getName());
                        tvDes.setText(list.get(i).getDes());
                        // Index 0 is always the synthetic intro, which hides its "more" link; if
                        // the intro is empty it is skipped, and no other entry is at index 0.
                        if(i==0){
                            llMore.setVisibility(View.GONE);
                        }else{
                            llMore.setVisibility(View.VISIBLE);
                        }
                        // The section name decides the type key: "视频" maps to "video", "养护" to
                        // "yanghu", "技巧" to "jiqiao", "诊疗" to "zhenliao" and "家居" to "jiaju"; any
                        // other name makes the click do nothing.
                        llMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if("视频".equals(name)){
                                    jump(name, "video");
                                }
                                if("养护".equals(name)){
                                    jump(name, "yanghu");
                                }

                                if("技巧".equals(name)){
                                    jump(name, "jiqiao");
                                }

                                if("诊疗".equals(name)){
                                    jump(name, "zhenliao");
                                }

                                if("家居".equals(name)){
                                    jump(name, "jiaju");
                                }
                            }
                        });
                        llPlantDetailContainer.addView(viewGroup);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stops the dialog on failure; the page keeps its current views and
                // t_plantIndexEntity stays as it was.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    /**
     * Opens PlantTypeActivity with the section label as "data", the type key as "data2" and the
     * current plant id as "data3", the same extras the video button sends.
     */
    private void jump(String data, String data2) {
        Intent intent = new Intent(self, PlantTypeActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data2", data2);
        intent.putExtra("data3", pid);
        self.startActivity(intent);
    }

    @OnClick({R.id.iv_plant_detail_back, R.id.tv_plant_detail_video, R.id.tv_plant_detail_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plant_detail_back:
                finish();
                break;
            case R.id.tv_plant_detail_video:
                // A tap before the response arrives is ignored.
                if(t_plantIndexEntity == null){
                    break;
                }
                // The count is compared with the string "0", so only an exact "0" shows the toast;
                // any other value, null included, opens the list.
                if("0".equals(t_plantIndexEntity.getVideos_count())){
                    ToastUtil.showMessage(self, "暂无视频");
                }else{
                    Intent intent = new Intent(self, PlantTypeActivity.class);
                    intent.putExtra("data", "视频");
                    intent.putExtra("data2", "video");
                    intent.putExtra("data3", pid);
                    self.startActivity(intent);
                }
                break;
            case R.id.tv_plant_detail_img:
                if(t_plantIndexEntity == null){
                    break;
                }
                if("0".equals(t_plantIndexEntity.getImgs_count())){
                    ToastUtil.showMessage(self, "暂无图片");
                }else{
                    Intent intent = new Intent(self, PicturesActivity.class);
                    // The image page gets the reply's image flag rather than the plant id.
                    intent.putExtra("data",t_plantIndexEntity.getImgflag());
                    self.startActivity(intent);
                }
                break;
        }
    }
}
