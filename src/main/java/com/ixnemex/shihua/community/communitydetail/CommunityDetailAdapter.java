/*
 * Feeds a RecyclerView of comments on a community post, with an optional header row in front of
 * the list items. getItemViewType maps each position to a view type: 101 for the header, otherwise
 * the entity's own type. onCreateViewHolder turns 102 into a comment row and 103 into an
 * empty-state row, and onBindViewHolder fills each row from the entity found through
 * getRealPosition. User actions on a comment row are not handled here; they are passed with the
 * item index to listeners the host sets beforehand, for praise, reply, delete, long press and
 * image tap. The host also sets the header, which shifts row indexes, and the level, which decides
 * where the delete control appears.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityImgEntity;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.wedgit.font.TextViewFont;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailAdapter extends RecyclerView.Adapter {
    /**
     * The constructor keeps the caller's list by reference, so later changes to it reach the rows
     * once the adapter is notified.
     */
    private List<CommunityDetailEntity> items;
    private Context context;
    private View headerView;
    /**
     * Only compared with 2 and 3 in onBindViewHolder; either value shows the delete control on
     * every comment row, while the default 0 leaves it to the author match alone.
     */
    private int level;
    private CommunityReplyListener replyListener;
    private CommunityPraiseListener praiseListener;
    private CommunityDelListener delListener;
    private ShowDialogListener showDialogListener;

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    public void setPraiseListener(CommunityPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setReplyListener(CommunityReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setDelListener(CommunityDelListener delListener) {
        this.delListener = delListener;
    }

    public CommunityDetailAdapter(Context context, List<CommunityDetailEntity> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Receives the full URL list of one comment's images and the index of the image tapped in it.
     */
    public interface ShowDialogListener {
        void setOnShowDialogListener(ArrayList<String> list, int i);
    }

    private OnLongItemClickListener mLongItemClickListener;

    public void setOnLongItemClickListener(OnLongItemClickListener longItemClickListener) {
        this.mLongItemClickListener = longItemClickListener;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(View v, int postion);
    }

    public interface CommunityPraiseListener {
        void onPraiseListener(LottieAnimationView view, int pos);
    }

    public interface CommunityReplyListener {
        void onReplyListener(View view, int pos);
    }

    public interface CommunityDelListener {
        void onDelListener(View view, int pos);
    }

    /**
     * notifyItemInserted(0) reports a new row at position 0, so RecyclerView's count agrees with
     * getItemCount, which now adds one. Every item row moves down by one position, which
     * getRealPosition undoes.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Read only while binding, so rows already on screen keep their delete visibility until they
     * are bound again.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * With a header, position 0 is the header and item i sits at position i+1, so position 4 reads
     * items.get(3).getType(). Without a header, positions and item indexes match.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 101;
        } else {
            if (headerView != null) {
                return items.get(position - 1).getType();
            } else {
                return items.get(position).getType();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 101:
                return new HeadHolder(headerView);
            case 102:
                View presentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_comment_reply, parent, false);
                return new CommunityReplyViewHolder(presentView);
            case 103:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
                return new NoContentViewHolder(contentView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int mPosition) {
        // The header has no data to bind, and returning here also keeps items.get from being
        // called with index -1.
        if (holder instanceof HeadHolder) {
            return;
        }
        // pos is fixed at bind time and every listener below reports that value. If items are
        // inserted or removed, a row keeps its old index until it is bound again.
        final int pos = getRealPosition(holder);
        final CommunityDetailEntity item = items.get(pos);
        if (holder instanceof CommunityReplyViewHolder) {
            // Appending "?" plus the current time gives a different URL on each bind: a.png
            // becomes a.png?<millis>. Glide therefore does not reuse a cached image and reloads
            // the avatar every time. CenterCrop runs before the round transform, so the rounded
            // image fills the view.
            Glide.with(context).load(item.getAvatar() + "?" + System.currentTimeMillis())
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(((CommunityReplyViewHolder) holder).civCommunityDetailAvatar);
            // The admin flag takes precedence over the daren flag. Each branch sets visibility
            // explicitly, because a recycled holder may still show the badge of the row it
            // displayed before.
            if (item.getIsadmin() == 0) {
                //不是管理，再判断是不是达人
                if (item.getDaren() == 0) {
                    //不是达人
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setVisibility(View.GONE);
                } else {
                    //是达人
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setVisibility(View.VISIBLE);
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                //是管理
                ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setVisibility(View.VISIBLE);
                ((CommunityReplyViewHolder) holder).ivCommunityDetailAdmin.setImageResource(R.mipmap.icon_admin);
            }
            ((CommunityReplyViewHolder) holder).tvCommunityDetailName.setText(item.getAuthor());
            ((CommunityReplyViewHolder) holder).tvCommunityDetailFloor.setText(item.getPosition());
            ((CommunityReplyViewHolder) holder).tvCommunityDetailCon.setText(item.getMessage());

            ((CommunityReplyViewHolder) holder).civCommunityDetailAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            ((CommunityReplyViewHolder) holder).tvCommunityDetailName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            // The delete control shows for level 2 or 3, or when UserUtil's current user id equals
            // the item's author id. Its click reaches delListener only if one has been set.
            // Setting GONE in the other branch hides a control left visible by a recycled row.
            if (level == 2 || level == 3 || UserUtil.getUserID().equals(item.getAuthorid())) {
                ((CommunityReplyViewHolder) holder).tvCommunityDetailDel.setVisibility(View.VISIBLE);
                ((CommunityReplyViewHolder) holder).tvCommunityDetailDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delListener != null) {
                            delListener.onDelListener(view, pos);
                        }
                    }
                });
            } else {
                ((CommunityReplyViewHolder) holder).tvCommunityDetailDel.setVisibility(View.GONE);
            }
            // A null list and an empty list both hide the image strip.
            if (item.getImg() != null && item.getImg().size() != 0) {
                ((CommunityReplyViewHolder) holder).rlvCommunityDetail.setVisibility(View.VISIBLE);
                // Declared final so the click listener below can pass it on. Every bind builds a
                // fresh list, layout manager and adapter for the comment. With three images and
                // the second one tapped, showDialogListener gets this list and index 1.
                final ArrayList<String> imgUrls = new ArrayList<>();
                List<CommunityImgEntity> imgs = item.getImg();
                for (int i = 0; i < imgs.size(); i++) {
                    imgUrls.add(imgs.get(i).getAttachment());
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                ((CommunityReplyViewHolder) holder).rlvCommunityDetail.setLayoutManager(layoutManager);
                CommunityDetailCommentImgAdapter recyclerView = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                ((CommunityReplyViewHolder) holder).rlvCommunityDetail.setAdapter(recyclerView);
                recyclerView.setDatas(imgUrls);
                recyclerView.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        showDialogListener.setOnShowDialogListener(imgUrls, postion);
                    }
                });
            } else {
                ((CommunityReplyViewHolder) holder).rlvCommunityDetail.setVisibility(View.GONE);
            }
            // The reply block appears only when repdata is present, and its picture only when the
            // reply's getImg is not null.
            if (item.getRepdata() == null) {
                ((CommunityReplyViewHolder) holder).llCommunityDetailReply.setVisibility(View.GONE);
            } else {
                CommunityReplyEntity reply = item.getRepdata();
                ((CommunityReplyViewHolder) holder).llCommunityDetailReply.setVisibility(View.VISIBLE);
                ((CommunityReplyViewHolder) holder).tvCommunityDetailReplyTime.setText(reply.getPubtime());
                ((CommunityReplyViewHolder) holder).tvCommunityDetailReplyCon.setText(reply.getPubmsg());
                if (reply.getImg() != null) {
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailReplyPics.setVisibility(View.VISIBLE);
                    Glide.with(context).load(reply.getImg()).into(((CommunityReplyViewHolder) holder).ivCommunityDetailReplyPics);
                } else {
                    ((CommunityReplyViewHolder) holder).ivCommunityDetailReplyPics.setVisibility(View.GONE);
                }
            }
            ((CommunityReplyViewHolder) holder).tvCommunityDetailTime.setText(item.getDateline());
            ((CommunityReplyViewHolder) holder).tvCommunityDetailPraiseNum.setText(item.getRecommend_add() + "");
            // A likestatus of 1 loads the cancel animation; any other value loads the praise
            // animation. Progress 0 starts either one at its first frame on every bind, instead of
            // wherever the recycled view's progress was left.
            if (item.getLikestatus() == 1) {
                ((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon.setAnimation("praise_cancle.json");
                ((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon.setProgress(0);
            } else {
                ((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon.setAnimation("praise.json");
                ((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon.setProgress(0);
            }
            ((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the listener the animation view itself along with the index.
                    praiseListener.onPraiseListener(((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon, pos);
                }
            });
            ((CommunityReplyViewHolder) holder).llCommunityDetailReplyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both Global checks must return true before the reply listener runs. With &&
                    // the second check is not evaluated when the first returns false.
                    if ((Global.onCloseUser(context)) && Global.onNotSpeak(context)) {
                        replyListener.onReplyListener(view, pos);
                    }
                }
            });
            ((CommunityReplyViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mLongItemClickListener != null) {
                        mLongItemClickListener.onLongItemClick(view, pos);
                    }
                    // Returning true consumes the long press even when no listener is set, so the
                    // same touch is never also handled as a click on the row.
                    return true;
                }
            });
        } else if (holder instanceof NoContentViewHolder) {
            ((NoContentViewHolder) holder).tv_no_content_des.setText("快来发表你的看法");
            ((NoContentViewHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a holder to its index in items by taking its layout position and subtracting one when a
     * header is present. With a header, layout position 3 gives index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row: 5 items plus a header gives 6 rows.
        return headerView == null ? items.size() : items.size() + 1;
    }


    /**
     * Finds all its child views once in the constructor, so binding does not search the layout
     * again. Its itemView field holds the same view that is passed to super.
     */
    class CommunityReplyViewHolder extends RecyclerView.ViewHolder {
        ImageView civCommunityDetailAvatar;
        ImageView ivCommunityDetailAdmin;
        TextView tvCommunityDetailName;
        ImageView ivCommunityDetailRank;
        TextView tvCommunityDetailDel;
        TextView tvCommunityDetailFloor;
        TextView tvCommunityDetailCon;
        RecyclerView rlvCommunityDetail;
        TextView tvCommunityDetailReplyTime;
        TextView tvCommunityDetailReplyCon;
        ImageView ivCommunityDetailReplyPics;
        LinearLayout llCommunityDetailReply;
        TextView tvCommunityDetailTime;
        LottieAnimationView ivCommunityDetailPraiseIcon;
        TextViewFont tvCommunityDetailPraiseNum;
        LottieAnimationView ivCommunityDetailReplyIcon;
        TextView tvCommunityDetailReplyIcon;
        LinearLayout llCommunityDetailReplyIcon;
        View itemView;

        public CommunityReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            civCommunityDetailAvatar = (ImageView) itemView.findViewById(R.id.civ_community_detail_avatar);
            ivCommunityDetailAdmin = (ImageView) itemView.findViewById(R.id.iv_community_detail_admin);
            tvCommunityDetailName = (TextView) itemView.findViewById(R.id.tv_community_detail_name);
            ivCommunityDetailRank = (ImageView) itemView.findViewById(R.id.iv_community_detail_rank);
            tvCommunityDetailDel = (TextView) itemView.findViewById(R.id.tv_community_detail_del);
            tvCommunityDetailFloor = (TextView) itemView.findViewById(R.id.tv_community_detail_floor);
            tvCommunityDetailCon = (TextView) itemView.findViewById(R.id.tv_community_detail_con);
            rlvCommunityDetail = (RecyclerView) itemView.findViewById(R.id.rlv_community_detail);
            tvCommunityDetailReplyTime = (TextView) itemView.findViewById(R.id.tv_community_detail_reply_time);
            tvCommunityDetailReplyCon = (TextView) itemView.findViewById(R.id.tv_community_detail_reply_con);
            ivCommunityDetailReplyPics = (ImageView) itemView.findViewById(R.id.iv_community_detail_reply_pics);
            llCommunityDetailReply = (LinearLayout) itemView.findViewById(R.id.ll_community_detail_reply);
            tvCommunityDetailTime = (TextView) itemView.findViewById(R.id.tv_community_detail_time);
            ivCommunityDetailPraiseIcon = (LottieAnimationView) itemView.findViewById(R.id.iv_community_detail_praise_icon);
            tvCommunityDetailPraiseNum = (TextViewFont) itemView.findViewById(R.id.tv_community_detail_praise_num);
            ivCommunityDetailReplyIcon = (LottieAnimationView) itemView.findViewById(R.id.iv_community_detail_reply_icon);
            tvCommunityDetailReplyIcon = (TextView) itemView.findViewById(R.id.tv_community_detail_reply_icon);
            llCommunityDetailReplyIcon = (LinearLayout) itemView.findViewById(R.id.ll_community_detail_reply_icon);
        }
    }
    /**
     * Holder for the empty-state layout. Binding sets its fixed prompt text and makes the
     * container visible.
     */
    class NoContentViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_no_content;
        TextView tv_no_content_des;

        public NoContentViewHolder(View view) {
            super(view);
            ll_no_content = (LinearLayout) view.findViewById(R.id.ll_no_content);
            tv_no_content_des = (TextView) view.findViewById(R.id.tv_no_content_des);
        }
    }
    /**
     * Wraps headerView as it is; onBindViewHolder writes nothing into it.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }
}
