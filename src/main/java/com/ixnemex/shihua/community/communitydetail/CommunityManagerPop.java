/*
 * Full-screen popup of post management actions. It shows or hides rows by the caller's permission
 * level, marks the current font size, and turns each tap into a numeric action code sent to one
 * ManagerListener. The constructor inflates the layout, sends every control's clicks to this
 * class's onClick, and applies the initial size highlight and the level-based visibility;
 * setVisible can later override the edit row. The listener decides what each code does. For the
 * switch-style taps the popup stays open, and setCommunityManagerStatus redraws the Sel, Addj and
 * collect switch icons, but only while the popup is showing.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnemex.shihua.R;

/**
 * 帖子管理的POP
 */
public class CommunityManagerPop extends PopupWindow implements View.OnClickListener {

    private final ImageView ivWidthLarge;
    /**
     * Last entity passed to setCommunityManagerStatus. It is stored even when the popup is hidden,
     * but it is only read within that same call.
     */
    private CommunityManagerStatusEntity communityStatusEntity;
    private Context context;
    private ImageView ivPopCommnuitySel;
    private ImageView ivPopCommnuityAddj;
    //编辑
    private LinearLayout llPopCommnuityEdit;
    private final LinearLayout llPopCommnuityHomepage;
    private final LinearLayout llPopCommnuityCollect;
    private final ImageView ivPopCommnuityCollect;
    private final LinearLayout llPopCommnuityReport;
    //字体大小
    private final RelativeLayout rlPopCommnuitySize;
    private final TextView tvPopCommnuitySmall;
    private final TextView tvPopCommnuityMiddle;
    private final TextView tvPopCommnuityLarge;
    /**
     * Permission level from the constructor: 0 hides the manager rows, 1 allows edit and delete,
     * and 2 or 3 shows everything. setVisible reads it again later.
     */
    private int level;
    //加精
    private LinearLayout llPopCommnuityAddj;
    //推荐
    private LinearLayout llPopCommnuitySel;
    //转移到其他板块
    private LinearLayout llPopCommnuityTransfer;
    private TextView tvPopCommnuityDel;
    private TextView tvPopCommnuityCancel;
    /**
     * View found by R.id.view; tapping it dismisses the popup, provided a listener is set.
     */
    private final View viewById;

    /**
     * Type codes: 1 Sel, 2 Addj, 3 transfer, 4 homepage, 5 collect, 6 report, 7, 8 and 9 for the
     * small, middle and large sizes, 10 delete, 11 edit. v is the control that was tapped.
     */
    interface ManagerListener {
        //管理列表的点击事件
        void onManagerClick(View v, int type);
    }

    /**
     * Only one listener is held, and a later setter call replaces it; while it is null, onClick
     * ignores every tap.
     */
    private ManagerListener managerListener;


    public void setOnManagerClickListener(ManagerListener managerListener) {
        this.managerListener = managerListener;
    }

    /**
     * Redraws the three switch icons: status 1 turns the collect switch on and any other value
     * turns it off, while digest == 1 and ishot == 1 turn the Addj and Sel switches on. If the
     * popup is not showing, nothing is drawn. A null entity still sets the collect icon but leaves
     * Addj and Sel as they were. Example: status 0 with digest 1 and ishot 0 gives collect off,
     * Addj on, Sel off.
     */
    public void setCommunityManagerStatus(int status, CommunityManagerStatusEntity entity) {
        this.communityStatusEntity = entity;
        if (isShowing()) {
            if (status == 1) {
                this.ivPopCommnuityCollect.setImageResource(R.mipmap.switch_on);
            } else {
                this.ivPopCommnuityCollect.setImageResource(R.mipmap.switch_off);
            }

            if (communityStatusEntity != null) {
                if (communityStatusEntity.getDigest() == 1) {
                    ivPopCommnuityAddj.setImageResource(R.mipmap.switch_on);
                } else {
                    ivPopCommnuityAddj.setImageResource(R.mipmap.switch_off);
                }

                if (communityStatusEntity.getIshot() == 1) {
                    ivPopCommnuitySel.setImageResource(R.mipmap.switch_on);
                } else {
                    ivPopCommnuitySel.setImageResource(R.mipmap.switch_off);
                }
            }
        }
    }

    /**
     * level picks which manager rows show, and size (15, 17 or 18) picks which font button starts
     * highlighted. Any other size leaves the three buttons as the layout defines them, and a level
     * outside 0 to 3 leaves row visibility as inflated.
     */
    public CommunityManagerPop(Context context, AttributeSet attrs, int level, int size, String pageNum) {
        super(context, attrs);
        this.context = context;
        this.level = level;

        // Inflated with a null root, so the layout root's own layout params are not applied; the
        // popup's size is set explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_community_manager, null);
        llPopCommnuitySel = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_sel);
        ivPopCommnuitySel = (ImageView) view.findViewById(R.id.iv_pop_commnuity_sel);
        llPopCommnuityAddj = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_addj);
        ivPopCommnuityAddj = (ImageView) view.findViewById(R.id.iv_pop_commnuity_addj);
        llPopCommnuityTransfer = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_transfer);
        llPopCommnuityEdit = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_edit);
        llPopCommnuityHomepage = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_homepage);
        llPopCommnuityCollect = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_collect);
        ivPopCommnuityCollect = (ImageView) view.findViewById(R.id.iv_pop_commnuity_collect);
        llPopCommnuityReport = (LinearLayout) view.findViewById(R.id.ll_pop_commnuity_report);
        rlPopCommnuitySize = (RelativeLayout) view.findViewById(R.id.rl_pop_commnuity_size);

        tvPopCommnuitySmall = (TextView) view.findViewById(R.id.tv_pop_commnuity_small);
        tvPopCommnuityMiddle = (TextView) view.findViewById(R.id.tv_pop_commnuity_middle);
        tvPopCommnuityLarge = (TextView) view.findViewById(R.id.tv_pop_commnuity_large);
        ivWidthLarge = (ImageView) view.findViewById(R.id.iv_width_line);

        tvPopCommnuityDel = (TextView) view.findViewById(R.id.tv_pop_commnuity_del);
        tvPopCommnuityCancel = (TextView) view.findViewById(R.id.tv_pop_commnuity_cancel);
        viewById = view.findViewById(R.id.view);

        setContentView(view);
        // Fills the whole window over a translucent black backdrop (alpha 0x30 out of 0xFF), so
        // the screen underneath stays faintly visible.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
        //点击事件
        ivPopCommnuitySel.setOnClickListener(this);
        // Every control shares onClick, which dispatches on the view id. The Sel, Addj and collect
        // entries register their icon views rather than the surrounding rows, so only the icons
        // react to taps.
        ivPopCommnuityAddj.setOnClickListener(this);
        tvPopCommnuityDel.setOnClickListener(this);
        tvPopCommnuityCancel.setOnClickListener(this);
        llPopCommnuityTransfer.setOnClickListener(this);
        llPopCommnuityEdit.setOnClickListener(this);
        llPopCommnuityHomepage.setOnClickListener(this);
        ivPopCommnuityCollect.setOnClickListener(this);
        llPopCommnuityReport.setOnClickListener(this);
        tvPopCommnuitySmall.setOnClickListener(this);
        tvPopCommnuityMiddle.setOnClickListener(this);
        tvPopCommnuityLarge.setOnClickListener(this);

        // This view does nothing but dismiss.
        viewById.setOnClickListener(this);
        //设置初始值
        if (size == 15) {
            // Exactly one size button is highlighted, with white text on the green oval; the other
            // two get black text and background resource 0, which clears their background. 15
            // marks small, 17 middle and 18 large, and onClick repeats the same styling when the
            // user picks a size.
            tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_white));
            tvPopCommnuitySmall.setBackgroundResource(R.drawable.bg_oval_green_50);

            tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityMiddle.setBackgroundResource(0);

            tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityLarge.setBackgroundResource(0);
        } else if (size == 17) {
            tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_white));
            tvPopCommnuityMiddle.setBackgroundResource(R.drawable.bg_oval_green_50);

            tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuitySmall.setBackgroundResource(0);

            tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityLarge.setBackgroundResource(0);

        } else if (size == 18) {
            tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuityMiddle.setBackgroundResource(0);

            tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
            tvPopCommnuitySmall.setBackgroundResource(0);

            tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_white));
            tvPopCommnuityLarge.setBackgroundResource(R.drawable.bg_oval_green_50);
        }
        //根据level显示对应的管理项
        switch (level) {
            // Level 0 hides Sel, Addj, transfer, edit, delete and the ivWidthLarge image, and
            // leaves the rows never touched here (homepage, collect, report, sizes) as the layout
            // defines them. Level 1 shows edit and delete only. Levels 2 and 3 share one branch
            // and show everything. Example: level 1 gives edit and delete but no Sel, Addj or
            // transfer.
            case 0:
                llPopCommnuitySel.setVisibility(View.GONE);
                llPopCommnuityAddj.setVisibility(View.GONE);
                llPopCommnuityTransfer.setVisibility(View.GONE);
                llPopCommnuityEdit.setVisibility(View.GONE);
                tvPopCommnuityDel.setVisibility(View.GONE);
                ivWidthLarge.setVisibility(View.GONE);
                break;
            case 1:
                llPopCommnuitySel.setVisibility(View.GONE);
                llPopCommnuityAddj.setVisibility(View.GONE);
                llPopCommnuityTransfer.setVisibility(View.GONE);
                tvPopCommnuityDel.setVisibility(View.VISIBLE);
                llPopCommnuityEdit.setVisibility(View.VISIBLE);
                ivWidthLarge.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                llPopCommnuitySel.setVisibility(View.VISIBLE);
                llPopCommnuityAddj.setVisibility(View.VISIBLE);
                llPopCommnuityTransfer.setVisibility(View.VISIBLE);
                llPopCommnuityEdit.setVisibility(View.VISIBLE);
                tvPopCommnuityDel.setVisibility(View.VISIBLE);
                ivWidthLarge.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, every tap is ignored, so even cancel and R.id.view do not dismiss
        // until setOnManagerClickListener has been called.
        if (managerListener != null) {
            switch (v.getId()) {
                // Sel, Addj, homepage and collect report without dismissing. The popup therefore
                // stays up, and setCommunityManagerStatus, which only draws while showing, can
                // refresh their switch icons.
                case R.id.iv_pop_commnuity_sel:
                    //推荐
                    managerListener.onManagerClick(ivPopCommnuitySel, 1);
                    break;
                case R.id.iv_pop_commnuity_addj:
                    //加精
                    managerListener.onManagerClick(ivPopCommnuityAddj, 2);
                    break;
                // Transfer, report, edit and delete dismiss before calling the listener, so the
                // listener runs with the popup already closed.
                case R.id.ll_pop_commnuity_transfer:
                    //转移到其他板块：
                    dismiss();
                    managerListener.onManagerClick(llPopCommnuityTransfer, 3);
                    break;

                case R.id.ll_pop_commnuity_homepage:
                    managerListener.onManagerClick(llPopCommnuityHomepage, 4);
                    break;
                case R.id.iv_pop_commnuity_collect:
                    //收藏
                    managerListener.onManagerClick(ivPopCommnuityCollect, 5);
                    break;
                case R.id.ll_pop_commnuity_report:
                    //举报
                    dismiss();
                    managerListener.onManagerClick(llPopCommnuityReport, 6);
                    break;
                case R.id.ll_pop_commnuity_edit:
                    //编辑
                    dismiss();
                    managerListener.onManagerClick(llPopCommnuityEdit, 11);
                    break;
                // Size taps restyle the three buttons here before reporting, so the highlight
                // moves at once while the listener receives only code 7, 8 or 9 and the popup
                // stays open.
                case R.id.tv_pop_commnuity_small:
                    //字体大小
                    tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvPopCommnuitySmall.setBackgroundResource(R.drawable.bg_oval_green_50);

                    tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityMiddle.setBackgroundResource(0);

                    tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityLarge.setBackgroundResource(0);
                    managerListener.onManagerClick(tvPopCommnuitySmall, 7);
                    break;
                case R.id.tv_pop_commnuity_middle:
                    //字体大小
                    tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvPopCommnuityMiddle.setBackgroundResource(R.drawable.bg_oval_green_50);

                    tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuitySmall.setBackgroundResource(0);

                    tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityLarge.setBackgroundResource(0);
                    managerListener.onManagerClick(tvPopCommnuityMiddle, 8);
                    break;
                case R.id.tv_pop_commnuity_large:
                    //字体大小
                    tvPopCommnuityMiddle.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuityMiddle.setBackgroundResource(0);

                    tvPopCommnuitySmall.setTextColor(context.getResources().getColor(R.color.word_black));
                    tvPopCommnuitySmall.setBackgroundResource(0);

                    tvPopCommnuityLarge.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvPopCommnuityLarge.setBackgroundResource(R.drawable.bg_oval_green_50);
                    managerListener.onManagerClick(tvPopCommnuityLarge, 9);
                    break;
                // The constructor hides this control at level 0, so code 10 comes only from the
                // other levels.
                case R.id.tv_pop_commnuity_del:
                    //删除帖子
                    dismiss();
                    managerListener.onManagerClick(tvPopCommnuityDel, 10);
                    break;
                case R.id.tv_pop_commnuity_cancel:
                    //取消
                    dismiss();
                    break;
                // Cancel and this view close the popup without notifying the listener.
                case R.id.view:
                    dismiss();
                    break;
            }
        }
    }

    //根据有无编辑权限显示编辑项
    public void setVisible(boolean isvisible) {
        // The edit row ends up visible only when isvisible is true and level is not 0, which
        // overrides the constructor's choice. Example: level 2 with false hides edit, and level 0
        // with true still hides it. Other rows are left untouched.
        if (isvisible) {
            //表示有修改权限
            if (level == 0) {
                this.llPopCommnuityEdit.setVisibility(View.GONE);
            } else {
                this.llPopCommnuityEdit.setVisibility(View.VISIBLE);
            }
        } else {
            this.llPopCommnuityEdit.setVisibility(View.GONE);
        }
    }
}
