/*
 * Shows one plant's encyclopedia page: category rows under a header with the plant's name,
 * subject, intro, counts and background image, plus a footer of six gallery thumbnails when the
 * response has them. The plant arrives either as an id and name in the "data" and "data2" extras
 * (type 0) or, when no id is given, as the "Pname" query parameter of the launch URI (type 1).
 * Type 0 fetches the page by id from initData. Type 1 first looks the name up to get an id and
 * then fetches the same page, or opens search and closes if no id comes back. The stored response
 * drives the header, footer and adapter rows, and most click targets open other pages keyed by the
 * id or name.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.shihua.search.SearchActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 植物百科主页
 */

public class PlantIndexActivity extends MBaseAty {

    /**
     * Set by the generated view binder in onCreate; it holds the header, category rows and footer
     * supplied by PlantIndexAdapter.
     */
    @Bind(R.id.rlv_plant_index)
    RecyclerView rlvPlantIndex;

    /**
     * The activity itself, used as the Context inside the anonymous request callbacks, where this
     * would mean the subscriber.
     */
    private PlantIndexActivity self;
    /**
     * Plant id, taken from the "data" extra or, on the URI path, set only once the name lookup
     * returns one; it is sent as "pid" to the page request and to PlantTypeActivity.
     */
    private String p_id;
    private PlantIndexAdapter adapter;
    /**
     * Category rows; this same list object is handed to PlantIndexAdapter, so it is refilled in
     * place and never replaced.
     */
    private List<PlantIndexEntity.ClassBean> items;
    private LoadingDialog loadingDialog;
    /**
     * Last page response; it is null until the first one arrives, and onClick reads its counts and
     * gallery flag.
     */
    private PlantIndexEntity t_plantIndexEntity;
    private TextView tvPlantHm, tvPlantHs, tvPlantVideos, tvPlantPics, tvPlantJj;
    private LinearLayout llPlantVideo;
    private LinearLayout llPlantPic;
    private ImageView ivPlantBk;
    /**
     * Header and footer are inflated once in initWeight and only handed to the adapter after a
     * response has filled them.
     */
    private View head_view;
    private View footerView;
    private String p_name;
    private ImageView rivFooterPlantPic1, rivFooterPlantPic2, rivFooterPlantPic3, rivFooterPlantPic4, rivFooterPlantPic5, rivFooterPlantPic6;
    private RelativeLayout rlFooterPlantPic6;
    /**
     * Set to 0 when the id came in the extras and 1 when it must be looked up from the URI's plant
     * name; it decides whether initData fetches and whether getMainListPost starts the loading
     * dialog.
     */
    private int type = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Content view and binding come before super.onCreate, so rlvPlantIndex is already set for
        // everything that runs after it.
        setContentView(R.layout.activity_plant_index);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Created first: on the URI path the name lookup below starts it.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        // Extras are read first, and the URI branch below only takes over when "data" gave no id,
        // so a launch carrying both uses the extras and stays type 0.
        if (getIntent() != null) {
            p_id = getIntent().getStringExtra("data");
            p_name = getIntent().getStringExtra("data2");
            type = 0;
        }


        if (getIntent() != null) {
            if (getIntent().getData() != null) {

                // Example: a URI with Pname=rose and no "data" extra sets p_name to rose and type
                // to 1, then starts the lookup, so initData skips its own fetch.
                if (p_id == null || p_id.isEmpty()) {
                    Uri uri = getIntent().getData();
                    p_name = uri.getQueryParameter("Pname");
                    type = 1;
                    getMainListPnamePost();
                }

            }
        }

        // On the URI path the title is the Pname value, which is null if the URI lacks that
        // parameter.
        setTitle(p_name);

        // The header is inflated without a parent; it becomes an adapter row only when the
        // response handler calls setHeaderView.
        head_view = LayoutInflater.from(self).inflate(R.layout.head_plant_index, null, false);
        tvPlantHm = (TextView) head_view.findViewById(R.id.tv_plant_hm);
        tvPlantHs = (TextView) head_view.findViewById(R.id.tv_plant_hs);
        tvPlantPics = (TextView) head_view.findViewById(R.id.tv_plant_pics);
        tvPlantVideos = (TextView) head_view.findViewById(R.id.tv_plant_videos);
        tvPlantJj = (TextView) head_view.findViewById(R.id.tv_plant_jj);
        llPlantVideo = (LinearLayout) head_view.findViewById(R.id.ll_plant_video);
        llPlantPic = (LinearLayout) head_view.findViewById(R.id.ll_plant_pic);
        ivPlantBk = (ImageView) head_view.findViewById(R.id.iv_plant_bk);

        LinearLayout llPlantTop1 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_1);
        LinearLayout llPlantTop2 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_2);
        LinearLayout llPlantTop3 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_3);
        LinearLayout llPlantTop4 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_4);
        LinearLayout llPlantTop5 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_5);
        LinearLayout llPlantTop6 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_6);
        LinearLayout llPlantTop7 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_7);
        LinearLayout llPlantTop8 = (LinearLayout) head_view.findViewById(R.id.ll_plant_top_8);
        // The activity handles every header and footer click itself in onClick, switching on the
        // view id.
        llPlantVideo.setOnClickListener(this);
        llPlantPic.setOnClickListener(this);
        llPlantTop1.setOnClickListener(this);
        llPlantTop2.setOnClickListener(this);
        llPlantTop3.setOnClickListener(this);
        llPlantTop4.setOnClickListener(this);
        llPlantTop5.setOnClickListener(this);
        llPlantTop6.setOnClickListener(this);
        llPlantTop7.setOnClickListener(this);
        llPlantTop8.setOnClickListener(this);

        // Of the footer views, only the sixth thumbnail's container takes clicks, and it opens the
        // full gallery.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_plant_view, null, false);
        rivFooterPlantPic1 = (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic1);
        rivFooterPlantPic2 = (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic2);
        rivFooterPlantPic3 = (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic3);
        rivFooterPlantPic4 = (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic4);
        rivFooterPlantPic5 = (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic5);
        rivFooterPlantPic6 = (ImageView) footerView.findViewById(R.id.riv_footer_plant_pic6);
        rlFooterPlantPic6 = (RelativeLayout) footerView.findViewById(R.id.rl_footer_plant_pic6);
        rlFooterPlantPic6.setOnClickListener(this);

        items = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvPlantIndex.setLayoutManager(layoutManager);
        // On the URI path p_id is still null here; the lookup callback passes the real id on
        // through setPid.
        adapter = new PlantIndexAdapter(this, items, p_id);
        rlvPlantIndex.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        // Type 1 pages are fetched from getMainListPnamePost once an id is known, so only type 0
        // fetches here.
        if (type == 0) {
            getMainListPost();
        }
    }

    /**
     * Turns the plant name into an id: the name goes out as {"keyword": name}, and a non-empty pid
     * in the reply chains into getMainListPost while the loading dialog is still showing.
     */
    private void getMainListPnamePost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", p_name);
        String params_s = new Gson().toJson(params);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().plantIndexPname(params_s))
                .subscribe(new ProgressSubscriber<PlantEntity>(self) {
            @Override
            public void onNext(PlantEntity plantEntity) {
                super.onNext(plantEntity);
                if (plantEntity.getPid() != null && !plantEntity.getPid().isEmpty()) {
                    p_id = plantEntity.getPid();
                    adapter.setPid(p_id);
                    // Type is 1 on this path, so getMainListPost leaves the running dialog alone
                    // and its own callbacks stop it.
                    getMainListPost();
                } else {
                    // With no id for the name there is nothing to show, so loading stops, search
                    // opens with "data" set to 0 and this page closes.
                    LoadingUtil.stopLoading(loadingDialog);
                    Intent intent = new Intent(self, SearchActivity.class);
                    intent.putExtra("data", 0);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup is handled the same way as one that returns no id.
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                Intent intent = new Intent(self, SearchActivity.class);
                intent.putExtra("data", 0);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fetches the page for p_id, sent as {"pid": id}, and on success fills the header, footer and
     * rows in one pass.
     */
    private void getMainListPost() {
        // On the URI path the lookup has already started the dialog, so it is started here only
        // for type 0; onNext or onError stops it in both cases.
        if (type == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pid", p_id);
        String params_s = new Gson().toJson(params);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().plantIndex(params_s))
                .subscribe(new ProgressSubscriber<PlantIndexEntity>(self) {
            @Override
            public void onNext(final PlantIndexEntity plantIndexEntity) {
                super.onNext(plantIndexEntity);
                // Back may have closed the page while the request was out, and Glide refuses to
                // load into a destroyed activity.
                if (self.isDestroyed()) {
                    return;
                }
                LoadingUtil.stopLoading(loadingDialog);

                // Stored before the views are filled, so onClick reads its counts and gallery flag
                // from this response.
                self.t_plantIndexEntity = plantIndexEntity;

                tvPlantHm.setText(t_plantIndexEntity.getPname());
                tvPlantHs.setText(plantIndexEntity.getSubject());
                tvPlantJj.setText(plantIndexEntity.getIntro());
                // Counts are wrapped in full-width parentheses; for example, a count of 12 shows
                // as （12）.
                tvPlantPics.setText("（" + plantIndexEntity.getImgs_count() + "）");
                tvPlantVideos.setText("（" + plantIndexEntity.getVideos_count() + "）");

                Glide.with(self).load(plantIndexEntity.getPlantpic()).dontAnimate().into(ivPlantBk);
                // Attaching the header makes it row 0 and moves each category row down by one
                // position.
                adapter.setHeaderView(head_view);

//              底部图片
                List<String> list = plantIndexEntity.getTuku();
                // The footer is attached only when the gallery has exactly six images, one per
                // thumbnail; with a null list or any other count it is not attached here.
                if (list != null && list.size() == 6) {

                    // Each thumbnail is center-cropped and then given rounded corners of radius 5,
                    // with a placeholder shown until the image loads.
                    Glide.with(self).load(list.get(0)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 5)).into(rivFooterPlantPic1);
                    Glide.with(self).load(list.get(1)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 5)).into(rivFooterPlantPic2);
                    Glide.with(self).load(list.get(2)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 5)).into(rivFooterPlantPic3);
                    Glide.with(self).load(list.get(3)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 5)).into(rivFooterPlantPic4);
                    Glide.with(self).load(list.get(4)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 5)).into(rivFooterPlantPic5);
                    Glide.with(self).load(list.get(5)).placeholder(R.mipmap.placeholder).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 5)).into(rivFooterPlantPic6);

                    adapter.setFooterView(footerView);
                }

//              植物 分类
                List<PlantIndexEntity.ClassBean> classX = plantIndexEntity.getClassX();
                // The list is cleared and refilled in place because the adapter holds this same
                // object; a null class list leaves the previous rows in place.
                if (items != null && classX != null) {
                    items.clear();
                    items.addAll(classX);
                }

//              先加入头部显示，下一步刷新子目录
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the dialog is stopped, and the page keeps whatever it showed
                // before.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Video and picture entries compare the count with the text "0" and show a toast instead
        // of opening an empty page.
        switch (v.getId()) {

            // 视频
            case R.id.ll_plant_video:
                if ("0".equals(t_plantIndexEntity.getVideos_count())) {
                    ToastUtil.showMessage(this, "暂无视频");
                } else {
                    jump("视频", "video");
                }
                break;
            // 图集
            case R.id.ll_plant_pic:
                if ("0".equals(t_plantIndexEntity.getImgs_count())) {
                    ToastUtil.showMessage(this, "暂无图片");
                } else {
                    Intent intent = new Intent(this, PicturesActivity.class);
                    intent.putExtra("data", t_plantIndexEntity.getImgflag());
                    startActivity(intent);
                }
                break;
            //鉴别
            case R.id.ll_plant_top_1:
                Intent intent = new Intent(this, PlantListActivity.class);
                intent.putExtra("data", p_name);
                intent.putExtra("data2", true);
                startActivity(intent);
                break;
            //养护
            case R.id.ll_plant_top_2:
                jump("养护", "yanghu");
                break;
            //技巧
            case R.id.ll_plant_top_3:
                jump("技巧", "jiqiao");
                break;
            //诊疗
            case R.id.ll_plant_top_4:
                jump("诊疗", "zhenliao");
                break;

            //图片
            case R.id.ll_plant_top_5:
                if ("0".equals(t_plantIndexEntity.getImgs_count())) {
                    ToastUtil.showMessage(this, "暂无图片");
                } else {

                    Intent intent5 = new Intent(this, PicturesActivity.class);
                    intent5.putExtra("data", t_plantIndexEntity.getImgflag());
                    startActivity(intent5);
                }
                break;
            //视频
            case R.id.ll_plant_top_6:
                if ("0".equals(t_plantIndexEntity.getVideos_count())) {
                    ToastUtil.showMessage(this, "暂无视频");
                } else {
                    jump("视频", "video");
                }
                break;

            //互动
            case R.id.ll_plant_top_7:
                // The community page is keyed by the plant name, not by the id.
                Intent intent7 = new Intent(this, CommunityActivity.class);
                intent7.putExtra("data", p_name);
                startActivity(intent7);
                break;
            //家居
            case R.id.ll_plant_top_8:
                jump("家居", "jiaju");
                break;
            case R.id.rl_footer_plant_pic6:
                if ("0".equals(t_plantIndexEntity.getImgs_count())) {
                    ToastUtil.showMessage(this, "暂无更多图片");
                } else {
                    Intent intent6 = new Intent(this, PicturesActivity.class);
                    intent6.putExtra("data", t_plantIndexEntity.getImgflag());
                    startActivity(intent6);

                }
                break;
        }
    }

    /**
     * Opens PlantTypeActivity with a display title, a section flag and the plant id;
     * PlantIndexAdapter's own jump sends the same three extras for its "more" links.
     */
    private void jump(String title, String flag) {
        Intent intentVideo = new Intent(this, PlantTypeActivity.class);
        intentVideo.putExtra("data", title);
        intentVideo.putExtra("data2", flag);
        intentVideo.putExtra("data3", p_id);
        startActivity(intentVideo);
    }
}
