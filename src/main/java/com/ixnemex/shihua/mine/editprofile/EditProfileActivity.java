/*
 * Shows the signed-in user's profile and lets each entry be changed: avatar, nickname, the
 * huahuano id, gender, city, bio and expert (daren) status. On setup it reads the cached user
 * info, fills the labels, prepares the two bottom popups and configures the image picker, then
 * asks the server for the expert status. Taps either open a popup or start a child screen under
 * request codes 5, 6 and 14 to 17. onActivityResult routes each result to a server update or a
 * plain refresh. Successful updates patch the cached user info, redraw through showUserInfo, and
 * may raise the public static flags that other screens can read.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.PopAvatar;
import com.ixnemex.shihua.utils.PopSex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the listener for both popups, so their item taps return to setOnPopSexItemClick and
 * setOnPopAvatarItemClick.
 */
public class EditProfileActivity extends MBaseAty implements PopSex.PopSexClickListener, PopAvatar.PopAvatarClickListener {
    @Bind(R.id.iv_edit_profile_back)
    ImageView ivEditProfileBack;
    @Bind(R.id.civ_edit_profile_avatar)
    ImageView civEditProfileAvatar;
    @Bind(R.id.ll_edit_profile_avatar)
    LinearLayout llEditProfileAvatar;
    @Bind(R.id.tv_edit_profile_nickname)
    TextView tvEditProfileNickname;
    @Bind(R.id.ll_edit_profile_nickname)
    LinearLayout llEditProfileNickname;
    @Bind(R.id.tv_edit_profile_huahuano)
    TextView tvEditProfileHuahuano;
    @Bind(R.id.ll_edit_profile_huahuano)
    LinearLayout llEditProfileHuahuano;
    @Bind(R.id.tv_edit_profile_sex)
    TextView tvEditProfileSex;
    @Bind(R.id.ll_edit_profile_sex)
    LinearLayout llEditProfileSex;
    @Bind(R.id.tv_edit_profile_city)
    TextView tvEditProfileCity;
    @Bind(R.id.ll_edit_profile_city)
    LinearLayout llEditProfileCity;
    @Bind(R.id.tv_edit_profile_des)
    TextView tvEditProfileDes;
    @Bind(R.id.ll_edit_profile_des)
    LinearLayout llEditProfileDes;
    @Bind(R.id.tv_edit_profile_daren)
    TextView tvEditProfileDaren;
    @Bind(R.id.ll_edit_profile_daren)
    LinearLayout llEditProfileDaren;
    /**
     * Holds this activity, so the anonymous subscribers and listeners below can pass it as a
     * Context.
     */
    private EditProfileActivity self;
    private UserInfo userInfo;
    private PopSex popSex;
    private PopAvatar popAvatar;
    /**
     * Gender code picked in the sex popup: 1 or 2. changeSex reads it, so it must be set before
     * changeSex runs.
     */
    private int sex;
    private ImagePicker imagePicker;
    /**
     * Static, so the value outlives this activity for the life of the process; this class only
     * ever sets these two flags to true, never back to false.
     */
    public static boolean CHANGE_AVATAR = false;     //是否修改了头像
    public static boolean WANSHAN = false;     //是否完善了资料
    /**
     * Stays null until getDaren succeeds, and the expert row tap checks for that.
     */
    private IsDarenEntity isDarenEntity;    //是否达人的实体类


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so anything the base class
        // runs during its own onCreate that reaches this class's overrides finds the fields ready.
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Captured once here. showUserInfo reads this field, so a later refresh shows a change
        // only if that change was made on this same object.
        userInfo = UserUtil.getUserInfo();
        showUserInfo();
        popSex = new PopSex(self);
        popSex.setPopSexClickListener(self);
        popAvatar = new PopAvatar(self);
        popAvatar.setPopAvatarClickListener(self);
        // getInstance hands back a shared picker, so the settings below stay in effect for any
        // later user of it until changed.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//显示图片的加载器
        imagePicker.setMultiMode(false);//多选，true，单选，false
        imagePicker.setShowCamera(false);//是否显示相机
        imagePicker.setShowOrigin(false);//显示原图选项
        imagePicker.setCrop(true);//是否裁剪
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状 (圆形，矩形)
        // The crop frame is a square of four fifths of the screen width, with integer division
        // done first: 1080 / 5 = 216, times 4 = 864 px. A 1082 px screen also gives 864.
        int with = getResources().getDisplayMetrics().widthPixels / 5 * 4;
        imagePicker.setFocusWidth(with);//裁剪框宽，单位像素
        imagePicker.setFocusHeight(with);//裁剪框高
        getDaren();
    }

    @OnClick({R.id.iv_edit_profile_back, R.id.ll_edit_profile_avatar, R.id.ll_edit_profile_nickname
            , R.id.ll_edit_profile_huahuano, R.id.ll_edit_profile_sex, R.id.ll_edit_profile_city,R.id.ll_edit_profile_des,R.id.ll_edit_profile_daren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_profile_back:
                finish();
                break;
            case R.id.ll_edit_profile_avatar:
                popAvatar.showAtLocation(llEditProfileAvatar, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_edit_profile_nickname:
                // The request codes used here (14 nickname, 15 huahuano, 16 bio, 17 city) are the
                // cases matched in onActivityResult.
                startActivityForResult(new Intent(self, NicknameActivity.class), 14);
                break;
            case R.id.ll_edit_profile_huahuano:
                startActivityForResult(new Intent(self, HuaHuaNoActivity.class), 15);
                break;
            case R.id.ll_edit_profile_sex:
                popSex.showAtLocation(llEditProfileSex, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_edit_profile_city:
                Intent intent = new Intent(self, ProvinceActivity.class);
                // type "0" is passed to the province screen, and the result comes back under
                // request code 17.
                intent.putExtra("type", "0");
                startActivityForResult(intent, 17);
                break;
            case R.id.ll_edit_profile_des:
                startActivityForResult(new Intent(self, DesActivity.class), 16);
                break;
            case R.id.ll_edit_profile_daren:
                // If the status has not loaded yet, the tap only starts another fetch, and the
                // user must tap again once it arrives.
                if (isDarenEntity != null) {
                    // Status -1 means the application was rejected. isok 1 lets the user apply
                    // again through the list, and any other value shows the server message
                    // instead.
                    if (isDarenEntity.getStatus() == -1) {
                        if (isDarenEntity.getIsok() == 1) {
                            startActivity(new Intent(self, DarenListActivity.class));
                        } else {
                            ToastUtil.showMessage(self, isDarenEntity.getMsg());

                        }
                    }
                    // Status 1 means approved. The expert type and name are read from the cached
                    // user info, not from isDarenEntity. Status 0, under review, matches no
                    // branch, so the tap does nothing.
                    if (isDarenEntity.getStatus() == 1) {
                        Intent intent1 = new Intent(self, DarenActivity.class);
                        intent1.putExtra("data", UserUtil.getUserInfo().getDaren());
                        intent1.putExtra("data2", UserUtil.getUserInfo().getDarenname());
                        startActivity(intent1);
                    }
                    if (isDarenEntity.getStatus() == -2) {
                        startActivity(new Intent(self, DarenListActivity.class));
                    }
                } else {
                    getDaren();

                }

                break;
            default:
                break;
        }
    }

    /**
     * 初始化个人信息
     */
    public void showUserInfo() {

        // The current time is appended as a query string, which gives Glide a new URL, and so a
        // new cache key, on every call. That makes a freshly uploaded avatar show at once instead
        // of a cached image. head_pic is shown if loading fails.
        Glide.with(self).load(userInfo.getAvatar() + "?" + System.currentTimeMillis()).error(R.mipmap.head_pic)
                .dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, true)).into(civEditProfileAvatar);
        tvEditProfileNickname.setText(userInfo.getUsername());
        tvEditProfileHuahuano.setText(userInfo.getHuahuano());
        // gender must be a numeric string, or parseInt throws. Codes 0, 1 and 2 map to the three
        // labels, and any other number leaves the label as it was.
        switch (Integer.parseInt(userInfo.getGender())) {
            case 0:
                tvEditProfileSex.setText("保密");
                break;
            case 1:
                tvEditProfileSex.setText("男");
                break;
            case 2:
                tvEditProfileSex.setText("女");
                break;
        }
        tvEditProfileCity.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity() + " ");
        tvEditProfileDes.setText(userInfo.getSightml());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A cancelled child screen still reaches these cases, where the
        // null checks on data and the plain refresh keep a cancel harmless.
        switch (requestCode) {
            // Code 5 comes from the camera path and code 6 from the album path. Both upload only
            // the first picked image, because multi-select is off.
            case 5:
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        File file = new File(images.get(0).path);
                        changeAvatarPost(file);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        File file = new File(images.get(0).path);
                        changeAvatarPost(file);
                    }
                }
                break;
            // These child screens return nothing that is read here, so the row is only redrawn
            // from the cached user info.
            case 14:      //昵称
                showUserInfo();
                break;
            case 15:      //哗哗号
                showUserInfo();
                break;
            case 16:      //个人简介
                showUserInfo();
                break;
            case 17:      //所在城市
                changeArea(data);
                break;
        }
    }

    /**
     * Sends {"uid": ...} as JSON. The reply both fills isDarenEntity, which the expert row tap
     * depends on, and sets the row label.
     */
    private void getDaren() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDaren(json)).
                subscribe(new ProgressSubscriber<IsDarenEntity>(self) {
                    @Override
                    public void onNext(IsDarenEntity responseResult) {
                        super.onNext(responseResult);
                        self.isDarenEntity = responseResult;
                        // The normal colour is applied first, and only status -1 overrides it with
                        // red. A reload after a rejection therefore drops the red again.
                        tvEditProfileDaren.setTextColor(getResources().getColor(R.color.system_color));
                        // Status -2 means never applied, -1 rejected, 0 under review, and 1
                        // approved, where the label comes from the daren code.
                        if (responseResult.getStatus() == -2) {
                            tvEditProfileDaren.setText("申请成为认证达人");
                        }
                        if (responseResult.getStatus() == -1) {
                            tvEditProfileDaren.setTextColor(getResources().getColor(R.color.praise_red));
                            tvEditProfileDaren.setText("未通过");
                        }
                        if (responseResult.getStatus() == 0) {
                            tvEditProfileDaren.setText("审核中");
                        }
                        if (responseResult.getStatus() == 1) {
                            // For example, status 1 with daren 3 shows the food expert label. A
                            // daren code outside 1 to 4 leaves the previous text.
                            if (responseResult.getDaren() == 1) {
                                tvEditProfileDaren.setText("养花达人");
                            } else if (responseResult.getDaren() == 2) {
                                tvEditProfileDaren.setText("手工达人");
                            } else if (responseResult.getDaren() == 3) {
                                tvEditProfileDaren.setText("美食达人");
                            } else if (responseResult.getDaren() == 4) {
                                tvEditProfileDaren.setText("摄影达人");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void changeArea(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            // The province screen must return an AreaEntity under "areaEntity". Names are needed
            // for the local display and ids for the request.
            final AreaEntity areaEntity = (AreaEntity) bundle.get("areaEntity");
            // If the province or city name is missing, nothing is sent, so a partial pick never
            // reaches the server.
            if (areaEntity == null || areaEntity.getSheng() == null || areaEntity.getShi() == null) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            map.put("shengid", areaEntity.getShengid());
            map.put("shiid", areaEntity.getShiid());
            String json = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeArea(json)).
                    subscribe(new ProgressSubscriber<ResultEntity>(self) {
                        @Override
                        public void onNext(ResultEntity responseResult) {
                            super.onNext(responseResult);
                            ToastUtil.showMessage(self, responseResult.getMsg());
                            // The server message is shown for every reply, but the cached province
                            // and city change only on status 1. The new names are kept from the
                            // picked entity, not read back from the reply.
                            if (responseResult.getStatus() == 1) {
                                UserUtil.getUserInfo().setResidecity(areaEntity.getShi());
                                UserUtil.getUserInfo().setResideprovince(areaEntity.getSheng());
                                IntegralEntity integralEntity = responseResult.getJf_res();
                                // Points are announced only when jf_res is present with a
                                // non-empty message, and only then is WANSHAN raised.
                                if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                                    ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                                    WANSHAN = true;
                                }
                                showUserInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    public void setOnPopSexItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_sex_man:
                sex = 1;
                changeSex();
                break;
            case R.id.tv_pop_sex_woman:
                sex = 2;
                changeSex();
                break;
        }
        // Dismisses on every tap, including taps on items that set no gender.
        popSex.dismiss();
    }

    public void changeSex() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The gender goes up as a number; on success it is stored back as a string, such as 2
        // becoming "2", which is the form showUserInfo parses.
        map.put("gender", sex);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().changeSex(json)).
                subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity responseResult) {
                        super.onNext(responseResult);
                        ToastUtil.showMessage(self, responseResult.getMsg());
                        if (responseResult.getStatus() == 1) {
                            IntegralEntity integralEntity = responseResult.getJf_res();
                            if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                                WANSHAN = true;
                            }
                            // The cache is updated only after the server reports status 1, so a
                            // failed change leaves the old label.
                            UserUtil.getUserInfo().setGender(sex + "");
                            showUserInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void setOnPopAvatarItemClick(View view) {
        // The album opens under request code 6 and the camera under 5. Both land in the same
        // upload path in onActivityResult.
        switch (view.getId()) {
            case R.id.tv_choice_pop_photo_album:
                startActivityForResult(new Intent(self, ImageGridActivity.class), 6);
                break;
            case R.id.tv_choice_pop_take_photo:
                Intent intent = new Intent(self, ImageGridActivity.class);
                // The boolean extra "TAKE" asks the picker grid to open the camera straight away.
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, 5);
                break;
        }
        popAvatar.dismiss();
    }

    /**
     * 修改头像
     *
     * @param file 文件
     */
    private void changeAvatarPost(File file) {
        // The image part is always sent as image/jpeg, whatever the picked file's format.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Builds a multipart form with two parts: "img", carrying the file under its own path as
        // the filename, and "uid", the user's id as text.
        builder.addFormDataPart("img", file.getPath(), RequestBody.create(MEDIA_TYPE_PNG, file));
        builder.addFormDataPart("uid", UserUtil.getUserInfo().getUid());
        ServiceFactory.getInstance().putImgs("PersonalInfo/uploadAvatar", builder, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String url, String data) {
                // The raw reply is parsed as a ResultEntity, and its message is shown whatever the
                // status.
                ResultEntity result = Global.getGson().fromJson(data, ResultEntity.class);
                ToastUtil.showMessage(self, result.getMsg());
                if (result.getStatus() == 1) {
                    IntegralEntity integralEntity = result.getJf_res();
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                        WANSHAN = true;
                    }
                    showUserInfo();
                    // CHANGE_AVATAR is raised only after a status 1 reply, and after the redraw
                    // that fetches the new image.
                    CHANGE_AVATAR = true;
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // A transport failure shows a fixed upload-failed message, and no flag or cached
                // field changes.
                ToastUtil.showMessage(self, "上传失败");
            }
        });
    }
}
