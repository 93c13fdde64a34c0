/*
 * Shows a full-width share dialog anchored to the bottom of the screen, and passes a fixed image,
 * title, id and built message to ShareUtil.onlyShare. All four values are captured once in the
 * constructor, so every tap shares the same content. Unlike PopShare, it calls the six-argument
 * onlyShare and builds a web link from the id instead of a mini-program path. Every tap ends by
 * dismissing the dialog.
 */
package com.ixnemex.shihua.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;

public class PopShareShihua extends Dialog implements View.OnClickListener {
    LinearLayout llPopFlowerShareQuan;
    LinearLayout llPopFlowerShareWechat;
    LinearLayout llPopFlowerShareQq;
    LinearLayout llPopFlowerShareLink;
    TextView tvPopFlowerShareCancle;
    private View view;
    private PopFlowerShareClickListener listener;
    private Context context;
    /**
     * Appended as the query value of the shared web link.
     */
    private String id;
    private String img;
    private String title;
    /**
     * Not shared as given: it is quoted inside a fixed Chinese share sentence.
     */
    private String message;

    public PopShareShihua(Context context, int themeResId, String img, String title, String message, String id) {
        super(context, themeResId);
        this.context = context;
        this.id = id;
        this.img = img;
        this.title = title;
        this.message = message;
        view = LayoutInflater.from(context).inflate(R.layout.pop_flower_share, null);
        llPopFlowerShareQuan = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_quan);
        llPopFlowerShareWechat = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_wechat);
        llPopFlowerShareQq = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_qq);
        llPopFlowerShareLink = (LinearLayout) view.findViewById(R.id.ll_pop_flower_share_link);
        tvPopFlowerShareCancle = (TextView) view.findViewById(R.id.tv_pop_flower_share_cancle);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llPopFlowerShareQuan.setOnClickListener(this);
        llPopFlowerShareWechat.setOnClickListener(this);
        llPopFlowerShareQq.setOnClickListener(this);
        llPopFlowerShareLink.setOnClickListener(this);
        tvPopFlowerShareCancle.setOnClickListener(this);
        setContentView(view);
        // The window attributes are changed after setContentView. Width is stretched to the full
        // screen, and gravity pins the dialog to the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View view) {
        // Each button maps to the number passed first to onlyShare: link 4, QQ 1, quan 3 and
        // WeChat 2. These match the numbers PopShare uses for the same buttons.
        switch (view.getId()) {
            case R.id.ll_pop_flower_share_link:
                // The text argument is the fixed sentence with message placed between escaped
                // quotes. The last argument is a fixed web address with id joined on, so a null id
                // becomes the text null.
                ShareUtil.onlyShare(4, context, img, title, "拍照即可识花，这是我识别的\"" + message + "\",你也来试试吧~", "https://m.flowershare.example/default.php/Home/Shihua/info?id=" + id);
                break;
            case R.id.ll_pop_flower_share_qq:
                ShareUtil.onlyShare(1, context, img, title, "拍照即可识花，这是我识别的\"" + message + "\",你也来试试吧~", "https://m.flowershare.example/default.php/Home/Shihua/info?id=" + id);
                break;
            case R.id.ll_pop_flower_share_quan:
                ShareUtil.onlyShare(3, context, img, title, "拍照即可识花，这是我识别的\"" + message + "\",你也来试试吧~", "https://m.flowershare.example/default.php/Home/Shihua/info?id=" + id);
                break;
            case R.id.ll_pop_flower_share_wechat:
                ShareUtil.onlyShare(2, context, img, title, "拍照即可识花，这是我识别的\"" + message + "\",你也来试试吧~", "https://m.flowershare.example/default.php/Home/Shihua/info?id=" + id);
                break;
            // Cancel and unknown ids share nothing and only dismiss.
            default:
                break;
        }
        dismiss();
    }

    public void setPopFlowerShareClickListener(PopFlowerShareClickListener listener) {
        this.listener = listener;
    }

    public interface PopFlowerShareClickListener {
        void setOnPopFlowerShareItemClick(View v, String tid, CommunityShareEntity communityShareEntity);
    }
}
