/*
 * Lets the user pick a photo from the album or take one with the camera, uploads it as a multipart
 * form to a remote recognition endpoint, and shows the returned candidates one per page in a
 * swipeable pager. At any moment one panel is shown: the two image views shown before a search, a
 * searching animation, a not-found message, or the result panel with name, description and page
 * counter. shiTuPost switches to the searching panel and starts the upload. Its callbacks return
 * to the UI thread to fill the items list, which the pager adapter also holds, and showResult then
 * reveals the chosen entry, whose index in pos decides what the detail row opens.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.wedgit.DrawableCenterTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FlowerIdentificationActivity extends MBaseAty {

    @Bind(R.id.iv_flower_identification)
    ImageView ivFlowerIdentification;
    @Bind(R.id.iv_flower_baidu)
    ImageView ivFlowerBaidu;
    @Bind(R.id.iv_flower_identification_finding)
    ImageView ivFlowerIdentificationFinding;
    @Bind(R.id.tv_flower_identification_num)
    TextView tvFlowerIdentificationNum;
    @Bind(R.id.vp_flower_identification)
    ViewPager vpFlowerIdentification;
    @Bind(R.id.tv_flower_identification_name)
    TextView tvFlowerIdentificationName;
    @Bind(R.id.tv_flower_identification_des)
    TextView tvFlowerIdentificationDes;
    @Bind(R.id.ll_flower_identification_detail)
    LinearLayout llFlowerIdentificationDetail;
    @Bind(R.id.ll_flower_identification_flower)
    LinearLayout llFlowerIdentificationFlower;
    @Bind(R.id.ll_flower_identification_finding)
    LinearLayout llFlowerIdentificationFinding;
    @Bind(R.id.tv_flower_identification_album)
    TextView tvFlowerIdentificationAlbum;
    @Bind(R.id.tv_flower_identification_shoot)
    DrawableCenterTextView tvFlowerIdentificationShoot;
    @Bind(R.id.ll_flower_identification_nothing)
    LinearLayout llFlowerIdentificationNothing;

    /**
     * Held so the anonymous listeners and Runnables can pass the activity as a Context without
     * qualifying this.
     */
    private FlowerIdentificationActivity self;
    /**
     * This is the same list object the adapter receives through setDatas, so clearing or filling
     * it changes the pager's data; the adapter must then be told through setDatas.
     */
    private List<FlowerIdentificationEntity> items;
    private FlowerIdentificationPagerAdapter adapter;
    /**
     * Index of the entry currently shown; only showResult sets it, and the detail row's listener
     * reads it.
     */
    private int pos = 0;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate so the bound fields are already set if the
        // base class's onCreate runs setup that touches them.
        setContentView(R.layout.activity_flower_identification);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("识花");

        imagePicker = ImagePicker.getInstance();
        // getInstance returns a shared picker, so these settings also apply to any other screen
        // that uses it without setting its own.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);

        imagePicker.setShowCamera(false);
        imagePicker.setShowOrigin(false);
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // The crop box side is four fifths of the screen width, with the division done first: a
        // 1078 px wide screen gives 1078/5 = 215, times 4 = 860 px. The same value is used for
        // width and height, so the circular crop stays round.
        int max = getResources().getDisplayMetrics().widthPixels/5*4;
        imagePicker.setFocusWidth(max);
        imagePicker.setFocusHeight(max);
        // The searching animation is loaded once here; later code only toggles the visibility of
        // its container.
        Glide.with(self).load(R.mipmap.flower_finding).asGif().into(ivFlowerIdentificationFinding);

        items = new ArrayList<>();
        // This listener replaces the one ButterKnife.bind attached in onCreate, so taps on the
        // detail row open the plant list and never reach onViewClicked. It reads items.get(pos),
        // so at least one result must be loaded.
        llFlowerIdentificationDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(self, PlantListActivity.class);
                intent.putExtra("data", items.get(pos).getName());
                intent.putExtra("data2", false);
                startActivity(intent);
            }
        });
        vpFlowerIdentification.setPageMargin(getResources().getDimensionPixelSize(R.dimen.height_25dp));
        // Three pages on each side of the current one stay alive, so small result lists are not
        // re-inflated while swiping.
        vpFlowerIdentification.setOffscreenPageLimit(3);
        adapter = new FlowerIdentificationPagerAdapter();
        vpFlowerIdentification.setAdapter(adapter);
        vpFlowerIdentification.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping updates the counter, name, description and pos for the new page.
                showResult(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
    }

    @OnClick({R.id.ll_flower_identification_detail, R.id.tv_flower_identification_album, R.id.tv_flower_identification_shoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_flower_identification_detail:
                break;
            case R.id.tv_flower_identification_album:
                // Request code 6 marks an album pick; onActivityResult treats codes 5 and 6 the
                // same way.
                startActivityForResult(new Intent(self, ImageGridActivity.class),6);
                break;
            case R.id.tv_flower_identification_shoot:
                Intent intent = new Intent(self, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                // Request code 5 marks the camera path, which opens the same picker screen with
                // the TAKE flag set.
                startActivityForResult(intent, 5);
                break;
        }
    }

    private void shiTuPost(String lujing) {

        // Switch to the searching panel before the upload starts; the result panel stays hidden
        // until showResult runs.
        llFlowerIdentificationNothing.setVisibility(View.GONE);
        llFlowerIdentificationFinding.setVisibility(View.VISIBLE);
        ivFlowerIdentification.setVisibility(View.GONE);
        ivFlowerBaidu.setVisibility(View.GONE);
        llFlowerIdentificationFlower.setVisibility(View.GONE);
        final Gson gson = new Gson();
        MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
        OkHttpClient mOkhttp = ServiceFactory.getClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The image goes in the form part named file1, with the full local path as its file name
        // and a JPEG content type set whatever the file's real format.
        builder.addFormDataPart("file1", lujing,
                RequestBody.create(MEDIA_TYPE_JPG, new File(lujing)));
        MultipartBody body = builder.build();

        // The request posts to a fixed endpoint; the client comes from ServiceFactory, so any
        // settings that client carries apply here.
        Request request = new Request.Builder()
                .url("https://m.huabaike.com/default.php/Home/Shihua/apiupload")
                .post(body)
                .build();

        final Call newCall = mOkhttp.newCall(request);
        // enqueue runs the call off the main thread and calls back there too, so every view change
        // below is wrapped in runOnUiThread.
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network or I/O failure ends on the not-found panel, the same as an
                        // empty answer.
                        llFlowerIdentificationFinding.setVisibility(View.GONE);
                        llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread because string() blocks and consumes the
                // stream; only the finished text is passed to the UI thread.
                final String rs = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "0" means nothing was recognised
                        if (!rs.equals("0")) {
                            // Any text other than "0" is treated as a JSON array of entries.
                            ivFlowerIdentification.setVisibility(View.GONE);
                            ivFlowerBaidu.setVisibility(View.GONE);
                            llFlowerIdentificationFinding.setVisibility(View.GONE);
                            List<FlowerIdentificationEntity> itemTemp;
                            try {
                                // Malformed JSON becomes null, so it falls to the not-found branch
                                // instead of crashing; a JSON null or an empty array ends there
                                // too.
                                itemTemp = gson.fromJson(rs, new TypeToken<List<FlowerIdentificationEntity>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                itemTemp = null;
                            }
                            // Old results are cleared before the check, so a failed or empty parse
                            // also empties the pager.
                            items.clear();
                            if (itemTemp != null && itemTemp.size() != 0) {
                                items.addAll(itemTemp);
                                // setDatas is still needed after filling items in place, because
                                // it is what calls notifyDataSetChanged.
                                adapter.setDatas(items);
                                // Jump to page 0 without animation and call showResult directly,
                                // because onPageSelected may not fire when the pager is already on
                                // page 0.
                                vpFlowerIdentification.setCurrentItem(0, false);
                                showResult(0);
                            } else {
                                adapter.setDatas(items);
                                llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivFlowerIdentification.setVisibility(View.GONE);
                            ivFlowerBaidu.setVisibility(View.GONE);
                            llFlowerIdentificationFinding.setVisibility(View.GONE);
                            llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Precondition: pos is a valid index into items. The method hides every other panel, shows the
     * result panel, and records pos for the detail row.
     */
    private void showResult(int pos) {
        ivFlowerIdentification.setVisibility(View.GONE);
        ivFlowerBaidu.setVisibility(View.GONE);
        llFlowerIdentificationFinding.setVisibility(View.GONE);
        llFlowerIdentificationNothing.setVisibility(View.GONE);
        llFlowerIdentificationFlower.setVisibility(View.VISIBLE);
        this.pos = pos;
        FlowerIdentificationEntity item = items.get(pos);
        // The counter is 1-based: the second of three entries shows 2/3.
        tvFlowerIdentificationNum.setText((pos + 1) + "/" + items.size());
        tvFlowerIdentificationName.setText(item.getName());
        tvFlowerIdentificationDes.setText(item.getDes());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any pick that returns no data, are ignored. For both known
        // codes only the first picked image is uploaded, which matches the picker's
        // single-selection mode.
        switch (requestCode){
            case 5:
                if (data!=null){
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        shiTuPost(images.get(0).path);
                    }
                }
                break;
            case 6:
                if (data!=null){
                    ArrayList<ImageItem> images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images1 != null && images1.size() > 0) {
                        shiTuPost(images1.get(0).path);
                    }
                }
                break;
        }
    }
}
