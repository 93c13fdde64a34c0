/*
 * A full-width dialog anchored to the bottom of the screen that uploads the photo at the given
 * path for plant recognition and lets the user page through the matches. The constructor inflates
 * and wires the views, shows a searching animation and the caller's progress layout, then starts
 * shiTuPost. The asynchronous response is parsed on the UI thread into items; getGuideView builds
 * one page per item, and ItemPagerAdapter shows them in the ViewPager. The field pos is shared
 * between the page listener and onClick, so the arrows and the detail, image and share actions all
 * act on the page currently shown.
 */
package com.ixnemex.shihua.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.findflower.PicturesActivity;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationEntity;
import com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.shihua.utils.PopShareShihua;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;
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

public class PopShiHua extends Dialog implements View.OnClickListener {
    TextView tvPopShihuaIntro, tvPopShihua, tvPopSendCard, tvPopShihuaShare;
    ImageView ivPopShihuaFinding, ivPopShihuaPre, ivPopShihuaNext;
    LinearLayout llPopShihuaFinding,llPopShihuaNothing,llPopShihuaFlower;
    DrawableCenterTextView tvPopShihuaResult;
    private TextView tvPopShihuaNum;
    private TextView tvPopShihuaName;
    private TextView tvPopShihuaDes;
    private TextView tvPopShihuaMore;
    private TextView tvPopShihuaImgNum;
    private CustomRoundAngleImageView ivPopShihua;

    private Activity context;
    private String path;
    private View view;
    /**
     * Index of the page currently shown. Only onPageSelected changes it, and the arrow and item
     * clicks read it. It starts at 0 to match the first page.
     */
    private int pos = 0;
    /**
     * Results of the last parsed response. It is cleared and refilled on each response and stays
     * empty until a response with results arrives.
     */
    private List<FlowerIdentificationEntity> items;
    private ViewPager vpPopShihua;

    /**
     * rlPro is the caller's progress layout. It is shown here and hidden again in every branch of
     * the upload callbacks. The upload starts as the last step of construction.
     */
    public PopShiHua(Activity context, int themeResId, String path, final RelativeLayout rlPro) {
        super(context, themeResId);
        this.context = context;
        this.path = path;
        view = LayoutInflater.from(context).inflate(R.layout.pop_shihua, null, false);
        tvPopShihuaIntro = (TextView) view.findViewById(R.id.tv_pop_shihua_intro);
        ivPopShihuaFinding = (ImageView) view.findViewById(R.id.iv_pop_shihua_finding);
        llPopShihuaFinding = (LinearLayout) view.findViewById(R.id.ll_pop_shihua_finding);
        tvPopShihua = (TextView) view.findViewById(R.id.tv_pop_shihua);
        tvPopSendCard = (TextView) view.findViewById(R.id.tv_pop_send_card);
        llPopShihuaNothing = (LinearLayout) view.findViewById(R.id.ll_pop_shihua_nothing);
        tvPopShihuaResult = (DrawableCenterTextView) view.findViewById(R.id.tv_pop_shihua_result);
        tvPopShihuaShare = (TextView) view.findViewById(R.id.tv_pop_shihua_share);
        llPopShihuaFlower = (LinearLayout) view.findViewById(R.id.ll_pop_shihua_flower);
        ivPopShihuaNext = (ImageView) view.findViewById(R.id.iv_pop_shihua_next);
        ivPopShihuaPre = (ImageView) view.findViewById(R.id.iv_pop_shihua_pre);
        vpPopShihua = (ViewPager) view.findViewById(R.id.vp_pop_shihua);
        // The first page is shown initially, so there is no earlier page to go back to.
        ivPopShihuaPre.setVisibility(View.GONE);
        tvPopShihua.setOnClickListener(this);
        tvPopShihuaResult.setOnClickListener(this);
        tvPopSendCard.setOnClickListener(this);
        tvPopShihuaShare.setOnClickListener(this);
        ivPopShihuaNext.setOnClickListener(this);
        ivPopShihuaPre.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填满
        getWindow().setAttributes(p);     //设置生效
        // Together with the match-parent width above, this makes the dialog span the screen width
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        items = new ArrayList<>();
        // Initial state: only the searching panel is visible. The intro is INVISIBLE rather than
        // GONE, so it keeps its space until the result count is known.
        rlPro.setVisibility(View.VISIBLE);
        llPopShihuaFinding.setVisibility(View.VISIBLE);
        llPopShihuaNothing.setVisibility(View.GONE);
        llPopShihuaFlower.setVisibility(View.GONE);
        tvPopShihuaIntro.setVisibility(View.INVISIBLE);
        // Glide plays the bundled GIF resource as an animation while the upload runs.
        Glide.with(context).load(R.mipmap.flower_finding).asGif().into(ivPopShihuaFinding);
        vpPopShihua.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Worked example with 3 items: page 0 hides Previous and shows Next, page 1 shows
                // both, and page 2 shows Previous and hides Next. With 1 item, pos 0 equals
                // size-1, so both arrows are hidden.
                pos=position;
                if (pos==0){
                    ivPopShihuaPre.setVisibility(View.GONE);
                } else{
                    ivPopShihuaPre.setVisibility(View.VISIBLE);
                }
                if (pos==items.size()-1){
                    ivPopShihuaNext.setVisibility(View.GONE);
                } else{
                    ivPopShihuaNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The list must exist before shiTuPost, whose response handler fills it. As a final field
        // it can only be assigned in the constructor.
        mlist=new ArrayList<View>();
        shiTuPost(path, rlPro);
    }
    /**
     * Page views kept in the same order as items, one per result, and handed to ItemPagerAdapter.
     */
    private final List<View> mlist;
    /**
     * Inflates the page for the result at position and returns null when items is empty. Each call
     * reassigns the tvPopShihua* and ivPopShihua fields, so after the build loop they refer to the
     * last page's views. Clicks are therefore resolved through pos, not through these fields.
     */
    private View getGuideView(final int position,FlowerIdentificationEntity flowerIdentificationEntity) {
        View layout = null;
        if (items != null && items.size() > 0) {
            layout = LayoutInflater.from(context).inflate(R.layout.pop_item_plant,null);
            tvPopShihuaNum = (TextView) layout.findViewById(R.id.tv_pop_shihua_num);
            tvPopShihuaName = (TextView) layout.findViewById(R.id.tv_pop_shihua_name);
            tvPopShihuaDes = (TextView) layout.findViewById(R.id.tv_pop_shihua_des);
            tvPopShihuaMore = (TextView) layout.findViewById(R.id.tv_pop_shihua_more);
            tvPopShihuaImgNum = (TextView) layout.findViewById(R.id.tv_pop_shihua_img_num);
            ivPopShihua = (CustomRoundAngleImageView) layout.findViewById(R.id.iv_pop_shihua);
            tvPopShihuaMore.setOnClickListener(this);
            ivPopShihua.setOnClickListener(this);
            // The image is center-cropped with no fade-in into the rounded image view.
            Glide.with(context).load(flowerIdentificationEntity.getImageUrl()).dontAnimate().centerCrop().into(ivPopShihua);
            // The counter is 1-based: position 1 of 3 items shows "2/3".
            tvPopShihuaNum.setText((position+1) + "/" + items.size());
            tvPopShihuaName.setText(flowerIdentificationEntity.getName());
            tvPopShihuaDes.setText(flowerIdentificationEntity.getDes());
            // The image-count badge appears only when imgs_count is non-empty and parses to a
            // positive number. "12" shows 12, while "0", empty or null hide it.
            if (flowerIdentificationEntity!=null&&flowerIdentificationEntity.getImgs_count()!=null&&!flowerIdentificationEntity.getImgs_count().isEmpty()) {
                int imgNum = Integer.parseInt(flowerIdentificationEntity.getImgs_count());
                if (imgNum > 0) {
                    tvPopShihuaImgNum.setVisibility(View.VISIBLE);
                    tvPopShihuaImgNum.setText(imgNum + "");
                } else {
                    tvPopShihuaImgNum.setVisibility(View.GONE);
                }
            }else {
                tvPopShihuaImgNum.setVisibility(View.GONE);
            }
        }
        return layout;
    }
    /**
     * Builds a multipart form with a single part named "file1", using the path as the file name
     * and the file's bytes as content, and posts it asynchronously through the client from
     * ServiceFactory. OkHttp runs the callbacks off the main thread, so every view change is
     * posted with runOnUiThread.
     */
    private void shiTuPost(String path, RelativeLayout rlPro) {
        Gson gson = new Gson();
        // The file part is always sent with the image/jpeg media type, whatever the file actually
        // holds.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        OkHttpClient client = ServiceFactory.getClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file1", path,
                RequestBody.create(MEDIA_TYPE_PNG, new File(path)));
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://m.plantwiki.example/default.php/Home/Shihua/apiupload")
                .post(requestBody)
                .build();
        // enqueue returns at once, so the constructor finishes and the dialog can be shown before
        // any result exists.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the searching panel is swapped for the no-result panel and
                // the progress layout is hidden.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llPopShihuaFinding.setVisibility(View.GONE);
                        llPopShihuaNothing.setVisibility(View.VISIBLE);
                        rlPro.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread because string() performs
                // blocking I/O. The text is captured in a final variable for use inside the
                // Runnable.
                final String rs = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the server answers "0" when nothing was recognised
                        if (!rs.equals("0")) {
                            llPopShihuaFinding.setVisibility(View.GONE);
                            List<FlowerIdentificationEntity> results;
                            // The text is parsed as a JSON array of entities. Malformed JSON sets
                            // results to null and shows the no-result panel.
                            try {
                                results = gson.fromJson(rs, new TypeToken<List<FlowerIdentificationEntity>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                results = null;
                                llPopShihuaNothing.setVisibility(View.VISIBLE);
                            }
                            // Clearing first makes a repeated response replace the results instead
                            // of appending to them.
                            items.clear();
                            // An empty array "[]" parses to an empty list, which takes the else
                            // branch: the intro stays hidden and the no-result panel is shown,
                            // just as for null.
                            if(results != null && results.size()>0) {
                                tvPopShihuaIntro.setVisibility(View.VISIBLE);
                                tvPopShihuaIntro.setText("识别到"+results.size()+"个可能的结果");
                            }else {
                                tvPopShihuaIntro.setVisibility(View.INVISIBLE);
                                llPopShihuaNothing.setVisibility(View.VISIBLE);
                            }
                            if (results != null && results.size() != 0) {
                                items.addAll(results);
                                llPopShihuaFlower.setVisibility(View.VISIBLE);
                                // Rebuilding from an empty list keeps the pages one-to-one with
                                // items, in the same order.
                                mlist.clear();
                                for (int i = 0; i < items.size(); i++) {
                                    mlist.add(getGuideView(i,items.get(i)));
                                }
                                vpPopShihua.setAdapter(new ItemPagerAdapter(mlist));
                                // Sets the Next arrow for the first page: it is visible only when
                                // there is more than one result.
                                ivPopShihuaNext.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            llPopShihuaFinding.setVisibility(View.GONE);
                            llPopShihuaNothing.setVisibility(View.VISIBLE);
                        }
                        // The progress layout is hidden for every response outcome, including "0"
                        // and unparsable text.
                        rlPro.setVisibility(View.GONE);
                    }
                });

            }

        });
    }

    /**
     * The retry and result buttons both notify the optional callback and then close the dialog.
     * The arrows move by one page, and pos then follows through onPageSelected. The remaining
     * cases act on items.get(pos).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_shihua:
                if (onContinueCallback!=null){
                    onContinueCallback.onContinue();
                }
                dismiss();
                break;
            case R.id.tv_pop_shihua_result:
                if (onContinueCallback!=null){
                    onContinueCallback.onContinue();
                }
                dismiss();
                break;
            case R.id.tv_pop_send_card:
                dismiss();
                // The flag is stored under this key before the host activity is finished and
                // replaced by MainActivity.
                SPHelper.saveBoolean(context,"integral_fragment_flower",true);
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                context.finish();
                break;
            case R.id.iv_pop_shihua_pre:
                // ViewPager clamps the requested index to the adapter's range, so pos-1 on page 0
                // stays on page 0.
                vpPopShihua.setCurrentItem(pos-1);
                break;
            case R.id.iv_pop_shihua_next:
                vpPopShihua.setCurrentItem(pos+1);
                break;
            case R.id.tv_pop_shihua_more:
                // A non-empty pid opens the detail screen. Otherwise a non-empty name opens the
                // plant list with data2 set to false. If both are empty, nothing happens.
                FlowerIdentificationEntity readDatas = items.get(pos);
                if (readDatas!=null) {
                    if (readDatas.getPid()!=null&&!readDatas.getPid().isEmpty()) {
                        Intent intent_flower_detail = new Intent(context, PlantDetailActivity.class);
                        intent_flower_detail.putExtra("data", items.get(pos).getPid());
                        context.startActivity(intent_flower_detail);
                    }else if (readDatas.getName()!=null&&!readDatas.getName().isEmpty()) {
                        Intent intent_flower_detail = new Intent(context, PlantListActivity.class);
                        intent_flower_detail.putExtra("data", items.get(pos).getName());
                        intent_flower_detail.putExtra("data2", false);
                        context.startActivity(intent_flower_detail);
                    }
                }
                break;
            case R.id.iv_pop_shihua:
                FlowerIdentificationEntity readData2 = items.get(pos);
                // A positive imgs_count opens the gallery keyed by pinyin. A count of zero or
                // less, or an empty or missing count, shows just this result's image in a preview
                // dialog starting at index 0.
                if (readData2 != null&&readData2.getImgs_count()!=null&&!readData2.getImgs_count().isEmpty()) {
                    int num = Integer.parseInt(readData2.getImgs_count());
                    if (num > 0) {
                        Intent intent_flower = new Intent(context, PicturesActivity.class);
                        intent_flower.putExtra("data", readData2.getPinyin());
                        context.startActivity(intent_flower);
                    }else {
                        List<String> list = new ArrayList<>();
                        list.add(readData2.getImageUrl());
                        new PreviewPicturesDialog(context, R.style.dialog_preview, list, 0).show();
                    }
                }else {
                    List<String> list = new ArrayList<>();
                    list.add(readData2.getImageUrl());
                    new PreviewPicturesDialog(context, R.style.dialog_preview, list, 0).show();
                }
                break;
            case R.id.tv_pop_shihua_share:
                FlowerIdentificationEntity readData = items.get(pos);
                // The share dialog receives the image URL, an empty string, the name and the id of
                // the current result.
                PopShareShihua popShare = new PopShareShihua(context, R.style.dialog, readData.getImageUrl(), "", readData.getName(), readData.getId());
                popShare.show();
                break;
        }
    }
    /**
     * Optional callback. While it is null, the retry buttons only dismiss the dialog.
     */
    private OnContinueCallback onContinueCallback;
    public void setOnContinueCallback(OnContinueCallback onContinueCallback){
        this.onContinueCallback=onContinueCallback;
    }
    public interface OnContinueCallback{
        void onContinue();
    }
    /**
     * Serves the prebuilt page views. instantiateItem adds the stored view and returns that same
     * view as the page key, so the identity test in isViewFromObject matches it. destroyItem
     * removes that same view again. The list is kept by reference, not copied.
     */
    private static class ItemPagerAdapter extends PagerAdapter {
        private List<View> mViewList;
        public ItemPagerAdapter(List list) {
            mViewList = list;
        }
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
