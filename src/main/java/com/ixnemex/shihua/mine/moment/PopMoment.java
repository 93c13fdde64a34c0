/*
 * Shows a full-screen, tinted popup of moderation switches for one other user, black_uid. The
 * switches are blacklist, mute and, for super users only, a ban toggle. Their look comes from the
 * shared MomentsActivity.speakingStatus, which setStatus reads and each successful request writes
 * back, so the popup and that activity stay in step. Each tap builds a Gson JSON body and sends it
 * through ServiceFactory, and the switches change only when the reply's status is 1. Muting is a
 * chain of two requests that ends in a PopSpeakType sheet, and the choice made there comes back
 * through setOnPopDelItemClick.
 */
package com.ixnemex.shihua.mine.moment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.DelTypeEntity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.PopSpeakType;
import com.ixnemex.shihua.utils.UtilDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopMoment extends PopupWindow implements View.OnClickListener, PopSpeakType.PopDelClickListener {

    View viewBk;
    ImageView ivPopMomentBlack;
    /**
     * The generated binder can also fill this field, but the constructor assigns it directly with
     * findViewById like the other views.
     */
    @Bind(R.id.ll_pop_moment_black)
    LinearLayout llPopMomentBlack;
    LinearLayout llPopMomentFh;
    TextView tvPopMomentFh;
    ImageView ivPopMomentSpeak;
    LinearLayout llPopMomentSpeak;
    TextView tvPopMomentCancle;

    /**
     * Started by setCloseUserPost, setSpeakingPost and the mute tap, and stopped in both onNext
     * and onError of the last request on each path; the blacklist calls do not use it.
     */
    private final LoadingDialog loadingDialog;
    private Context context;
    /**
     * The user being moderated: sent as black_uid next to the acting user's uid for the blacklist
     * calls, but as uid alone for the ban and mute calls.
     */
    private String black_uid;
    /**
     * Created on the first mute request and reused afterwards, so its listener is registered only
     * once.
     */
    private PopSpeakType popSpeakType;
    private List<DelTypeEntity> datas;

    public PopMoment(Context context, AttributeSet attrs, String black_uid) {
        super(context, attrs);
        this.context = context;
        this.black_uid = black_uid;
        // Inflated without a parent, so the root's layout params are dropped; the MATCH_PARENT
        // width and height set below size the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_moment_more, null);
        viewBk = view.findViewById(R.id.view_bk);
        ivPopMomentBlack = (ImageView) view.findViewById(R.id.iv_pop_moment_black);
        llPopMomentBlack = (LinearLayout) view.findViewById(R.id.ll_pop_moment_black);
        llPopMomentFh = (LinearLayout) view.findViewById(R.id.ll_pop_moment_fh);
        tvPopMomentFh = (TextView) view.findViewById(R.id.tv_pop_moment_fh);

        ivPopMomentSpeak = (ImageView) view.findViewById(R.id.iv_pop_moment_speak);
        llPopMomentSpeak = (LinearLayout) view.findViewById(R.id.ll_pop_moment_speak);

        tvPopMomentCancle = (TextView) view.findViewById(R.id.tv_pop_moment_cancle);

        setContentView(view);
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        //设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景颜色
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体显示状态
        this.setOutsideTouchable(true);
        //设置弹出窗体可点击（如果不设置上面的点击失效）
        this.setTouchable(true);

        // The backdrop and the cancel text both dismiss; the blacklist and mute switches react on
        // their image views, but the ban option reacts on its whole row.
        viewBk.setOnClickListener(this);
        llPopMomentFh.setOnClickListener(this);
        ivPopMomentBlack.setOnClickListener(this);
        ivPopMomentSpeak.setOnClickListener(this);
        tvPopMomentCancle.setOnClickListener(this);

        // Must run after the lookups above because it writes to those views; it draws the initial
        // states from the shared status.
        setStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bk:
                dismiss();
                break;
            case R.id.ll_pop_moment_fh:
                // isuserclose "1" means the user is banned now, so lifting the ban asks for
                // confirmation first while banning is sent at once; both use the same request, and
                // the reply carries the new flag.
                if ("1".equals(MomentsActivity.speakingStatus.getIsuserclose())) {
                    UtilDialog.showAlertDialog(context, "提示", "确定解除封禁该用户", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            setCloseUserPost();
                        }
                    });
                } else {
                    setCloseUserPost();
                }
                break;
            case R.id.iv_pop_moment_black:
                // State 0 shows the blacklist switch off, so a tap adds the user; any other state
                // removes.
                if (MomentsActivity.speakingStatus.getState() == 0) {
                    addBlackListPost();
                } else {
                    delBlackListPost();
                }
                break;
            case R.id.iv_pop_moment_speak:
                // Speaking 0 means not muted: the popup closes and the loading dialog stays up
                // across both option requests until the sheet opens or either fails. Otherwise the
                // user is unmuted at once with speaktype 0 and no stype.
                if (MomentsActivity.speakingStatus.getSpeaking() == 0) {
                    dismiss();
                    LoadingUtil.startLoading(loadingDialog);
                    getSpeakingTimePost();
                } else {
                    setSpeakingPost(0, -1);
                }
                break;
            case R.id.tv_pop_moment_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Public so it can be called again to redraw from MomentsActivity.speakingStatus; the mute row
     * shows only when setspeak is non-zero, and the ban row only when isSuper is "1".
     */
    public void setStatus() {
        if (MomentsActivity.speakingStatus.getState() == 0) {
            ivPopMomentBlack.setImageResource(R.mipmap.switch_off);
        } else {
            ivPopMomentBlack.setImageResource(R.mipmap.switch_on);
        }
        if (MomentsActivity.speakingStatus.getSetspeak() == 0) {
            llPopMomentSpeak.setVisibility(View.GONE);
        } else {
            llPopMomentSpeak.setVisibility(View.VISIBLE);
            if (MomentsActivity.speakingStatus.getSpeaking() == 0) {
                ivPopMomentSpeak.setImageResource(R.mipmap.switch_off);
            } else {
                ivPopMomentSpeak.setImageResource(R.mipmap.switch_on);
            }
        }

        if ("1".equals(MomentsActivity.speakingStatus.getIsSuper())) {
            llPopMomentFh.setVisibility(View.VISIBLE);
            if ("1".equals(MomentsActivity.speakingStatus.getIsuserclose())) {
                tvPopMomentFh.setTextColor(Color.RED);
                tvPopMomentFh.setText("已封禁，点击解除");
            } else {
                tvPopMomentFh.setTextColor(context.getResources().getColor(R.color.c66_70));
                tvPopMomentFh.setText("点击封禁用户");
            }
        } else {
            llPopMomentFh.setVisibility(View.GONE);
        }
    }

    //加入黑名单
    private void addBlackListPost() {
        // On status 1 the shared state becomes 1, so the next tap removes; the toast shows the
        // server message whatever the status.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", black_uid);
        String jString = new Gson().toJson(params);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().addBlackList(jString))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(context, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            MomentsActivity.speakingStatus.setState(1);
                            ivPopMomentBlack.setImageResource(R.mipmap.switch_on);
                        }
                    }
                });
    }

    //移除黑名单
    private void delBlackListPost() {
        // Mirror of addBlackListPost: on status 1 the shared state goes back to 0 and the switch
        // turns off.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", black_uid);
        String jString = new Gson().toJson(params);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().delBlackList(jString))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(context, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            MomentsActivity.speakingStatus.setState(0);
                            ivPopMomentBlack.setImageResource(R.mipmap.switch_off);
                        }
                    }
                });
    }

    //封禁或解禁
    private void setCloseUserPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> params = new HashMap<String, String>();
        // Only the target's uid is sent; the reply's isuserclose decides whether the label reads
        // banned or not.
        params.put("uid", black_uid);
        String jString = new Gson().toJson(params);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().setCloseUser(jString))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(context, entity.getMsg());
                        LoadingUtil.stopLoading(loadingDialog);
                        if (entity.getStatus() == 1) {
                            if ("1".equals(entity.getIsuserclose())) {
                                tvPopMomentFh.setTextColor(Color.RED);
                                tvPopMomentFh.setText("已封禁，点击解除");
                            } else {
                                tvPopMomentFh.setTextColor(context.getResources().getColor(R.color.c66_70));
                                tvPopMomentFh.setText("点击封禁用户");
                            }
                            // The label follows the returned isuserclose as it is. The cached
                            // flag is only overwritten with a non-empty value, so a missing
                            // field keeps the previous state.
                            if (!(entity.getIsuserclose() == null) && !(entity.getIsuserclose().isEmpty())) {
                                MomentsActivity.speakingStatus.setIsuserclose(entity.getIsuserclose());
                            }
                            // Dismisses only on success, so after a failed status the popup stays
                            // open for another try.
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    //设置禁言
    private void setSpeakingPost(final int speaktype, int stype) {
        LoadingUtil.startLoading(loadingDialog);
        // Object values let speaktype go out as a string or a number: unmuting sends speaktype as
        // the string "0", while speaktype 2 with stype 5 sends both as JSON numbers; stype -1
        // leaves the key out.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", black_uid);
        if (speaktype == 0) {
            params.put("speaktype", "0");
        } else {
            params.put("speaktype", speaktype);
            if (stype != -1) {
                params.put("stype", stype);
            }
        }
        String jString = new Gson().toJson(params);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().setSpeaking(jString))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(context, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            // The switch follows the requested speaktype, not a field of the
                            // reply: 0 turns it off, anything else on.
                            if (speaktype == 0) {
                                MomentsActivity.speakingStatus.setSpeaking(0);
                                ivPopMomentSpeak.setImageResource(R.mipmap.switch_off);
                            } else {
                                MomentsActivity.speakingStatus.setSpeaking(1);
                                ivPopMomentSpeak.setImageResource(R.mipmap.switch_on);
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    //获取禁言时长类型
    private void getSpeakingTimePost() {
        // First step of the mute chain: on success it leaves the loading dialog running and passes
        // the durations on.
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().speakTimeType())
                .subscribe(new ProgressSubscriber<List<SpeakTimeItemEntity>>(context) {
                    @Override
                    public void onNext(List<SpeakTimeItemEntity> entity) {
                        super.onNext(entity);
                        getSpeakingTypePost(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    //获取禁言类型
    private void getSpeakingTypePost(final List<SpeakTimeItemEntity> speakTimeItemEntities) {
        // The callback holds the durations until the types arrive, so both lists reach
        // showSpeakingTimes together.
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().speakType())
                .subscribe(new ProgressSubscriber<List<DelTypeEntity>>(context) {
                    @Override
                    public void onNext(List<DelTypeEntity> entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        showSpeakingTimes(speakTimeItemEntities, entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * Resets each list so only its first entry is checked, making the first type and the first
     * duration the defaults; an empty list leaves nothing checked. The cast needs context to be an
     * Activity, otherwise it throws ClassCastException.
     */
    private void showSpeakingTimes(List<SpeakTimeItemEntity> speakTimeItemEntities, List<DelTypeEntity> entities) {
        if (popSpeakType == null) {
            popSpeakType = new PopSpeakType(this.context);
            popSpeakType.setPopDelClickListener(this);
        }
        for (int i = 0; i < entities.size(); i++) {
            if (i == 0) {
                entities.get(i).setChecked(true);
            } else {
                entities.get(i).setChecked(false);
            }
        }
        for (int i = 0; i < speakTimeItemEntities.size(); i++) {
            if (i == 0) {
                speakTimeItemEntities.get(i).setChecked(true);
            } else {
                speakTimeItemEntities.get(i).setChecked(false);
            }
        }

        if (popSpeakType != null) {
            popSpeakType.setDatas(entities, speakTimeItemEntities);
            popSpeakType.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void setOnPopDelItemClick(View v, int speaktype, int stype) {
        setSpeakingPost(speaktype, stype);
    }
}
