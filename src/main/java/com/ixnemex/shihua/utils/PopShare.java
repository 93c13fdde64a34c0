/*
 * Shows a full-screen share sheet with four target buttons plus cancel, and sends the chosen
 * content to ShareUtil.onlyShare. The constructor fixes a page type (1, 2 or 3). That type selects
 * both the mini-program path built on each tap and the entity that supplies the image, title, text
 * and URL. Types 1 and 3 read a CommunityShareEntity set through setInfo, and type 2 reads a
 * KnowledgeShareEntity set through setKnowledgeInfo, so the matching setter must run before any
 * share button is tapped. Every tap ends by dismissing the popup, whether it shared or cancelled.
 */
package com.ixnemex.shihua.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeShareEntity;

public class PopShare extends PopupWindow implements View.OnClickListener {
    /**
     * These are the share buttons; onClick routes each one by its view id.
     */
    LinearLayout llPopFlowerShareQuan;
    LinearLayout llPopFlowerShareWechat;
    LinearLayout llPopFlowerShareQq;
    LinearLayout llPopFlowerShareLink;
    TextView tvPopFlowerShareCancle;
    private View view;
    private PopFlowerShareClickListener listener;
    private Context context;
    /**
     * Holds the id of the shared post or article. Both setters overwrite it, so the last call
     * wins.
     */
    private String tid;
    private CommunityShareEntity communityShareEntity;
    private KnowledgeShareEntity shareEntity;
    /**
     * Page type from the constructor; only 1, 2 and 3 lead to a share call.
     */
    private int type;
    /**
     * Read only for type 2, where it picks the cont_type value in the path.
     */
    private boolean is_atlas;

    public PopShare(Context context, int pageType) {
        super(context);
        this.context = context;
        this.type = pageType;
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
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * Prepares content for types 1 and 3. The entity is read on every share tap, so it must be
     * non-null by then.
     */
    public void setInfo(String tid, CommunityShareEntity communityShareEntity) {
        this.tid = tid;
        this.communityShareEntity = communityShareEntity;
    }

    /**
     * Prepares content for type 2. If is_atlas is true the path gets cont_type=2, and if false it
     * gets cont_type=0.
     */
    public void setKnowledgeInfo(boolean is_atlas, String tid, KnowledgeShareEntity shareEntity) {
        this.is_atlas = is_atlas;
        this.tid = tid;
        this.shareEntity = shareEntity;
    }

    @Override
    public void onClick(View view) {
        // Mini-program page path of the shared content
        String Id = "";
        // For example, type 2 with is_atlas false and tid "58" gives
        // pages/article-detail/article-detail?articleid=58&cont_type=0. A null tid is joined in as
        // the text null. For a type outside 1 to 3, Id stays empty and no branch below shares
        // anything.
        if (1 == type) {
            Id = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        } else if (2 == type) {
            if (is_atlas) {
                Id = "pages/article-detail/article-detail?articleid=" + tid + "&cont_type=2";
            } else {
                Id = "pages/article-detail/article-detail?articleid=" + tid + "&cont_type=0";
            }
        } else if (3 == type) {
            Id = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
        }
        // The third argument to onlyShare depends only on the button: 4 for link, 1 for QQ, 3 for
        // quan and 2 for WeChat. Every page type uses the same value for a given button.
        switch (view.getId()) {
            case R.id.ll_pop_flower_share_link:
                if (1 == type) {
                    // Types 1 and 3 pass the same community fields. They differ only in the
                    // leading type argument and in the path built above.
                    ShareUtil.onlyShare(1, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                } else if (2 == type) {
                    // Knowledge content puts picture name, title and intro text into the slots
                    // that the community branch fills with attachment, subject and message.
                    ShareUtil.onlyShare(2, tid, 4, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), Id);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 4, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                }
                break;
            case R.id.ll_pop_flower_share_qq:
                if (1 == type) {
                    ShareUtil.onlyShare(1, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                } else if (2 == type) {
                    ShareUtil.onlyShare(2, tid, 1, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), Id);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 1, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                }
                break;
            case R.id.ll_pop_flower_share_quan:
                if (1 == type) {
                    ShareUtil.onlyShare(1, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                } else if (2 == type) {
                    ShareUtil.onlyShare(2, tid, 3, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), Id);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 3, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                }
                break;
            case R.id.ll_pop_flower_share_wechat:
                if (1 == type) {
                    ShareUtil.onlyShare(1, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                } else if (2 == type) {
                    ShareUtil.onlyShare(2, tid, 2, context, shareEntity.getMt_picname(), shareEntity.getTitle(), shareEntity.getGalintro(), shareEntity.getUrl_path(), Id);
                } else if (3 == type) {
                    ShareUtil.onlyShare(3, tid, 2, context, communityShareEntity.getAttachment(), communityShareEntity.getSubject(), communityShareEntity.getMessage(), communityShareEntity.getUrl_path(), Id);
                }
                break;
            // The cancel text and any other id land here, so they only dismiss.
            default:
                break;
        }
        // This runs after every tap, so the sheet closes whether or not a share call was made.
        dismiss();
    }

    public void setPopFlowerShareClickListener(PopFlowerShareClickListener listener) {
        this.listener = listener;
    }

    public interface PopFlowerShareClickListener {
        void setOnPopFlowerShareItemClick(View v, String tid, CommunityShareEntity communityShareEntity);
    }
}
