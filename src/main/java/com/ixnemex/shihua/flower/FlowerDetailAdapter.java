/*
 * Feeds a RecyclerView with an optional header view followed by FlowerCommentEntity rows. Each row
 * is drawn as a comment, a praise row or an empty-state row, chosen by the entity's own type.
 * getItemViewType, getItemCount and getRealPosition all shift by one while a header is set, so
 * adapter positions and list indexes stay in step. Binding loads avatars through Glide, shows a
 * rank badge from the isadmin and daren flags, and opens MomentsActivity.qiDongMomentsActivity
 * when a name or avatar is tapped. Reply and delete taps go, with the list index, to listeners the
 * host registers through setReplyListener and setOnCommentDelClickListener. The list is stored as
 * passed, not copied, so the caller's later changes to it appear once the adapter is notified.
 */
package com.ixnemex.shihua.flower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;

import java.util.List;

public class FlowerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows: index 0 here is adapter position 1 when a header is set, and adapter position
     * 0 otherwise.
     */
    private List<FlowerCommentEntity> items;
    /**
     * Optional header shown at adapter position 0; while it is null, every adapter position maps
     * directly onto items.
     */
    private View headerView;
    /**
     * Used for the Glide loads and to start MomentsActivity; the comment branch skips its avatar
     * load when this is null.
     */
    private Context context;

    public FlowerDetailAdapter(Context context, List<FlowerCommentEntity> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Must be set before a reply icon in a comment row is tapped, because that click handler calls
     * the listener without a null check.
     */
    public void setReplyListener(FlowerReplyListener listener) {
        this.listener = listener;
    }

    private FlowerReplyListener listener;

    public interface FlowerReplyListener {
        void onFlowerReplyListener(View view, int pos);
    }

    /**
     * Reports one insertion at position 0, which matches the one extra slot getItemCount returns
     * once a header is present.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setOnCommentDelClickListener(CommentDelClickListener mCommentDelClickListener) {
        this.mCommentDelClickListener = mCommentDelClickListener;
    }

    private CommentDelClickListener mCommentDelClickListener;

    public interface CommentDelClickListener {
        void onCommentDelClick(View view, int pos);
    }

    /**
     * Returns 101 for the header slot and otherwise the entity's own type, which
     * onCreateViewHolder expects to be 102 (comment), 103 (praise) or 104 (empty state). Example:
     * with a header, position 3 reads items.get(2).getType().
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

    /**
     * The header holder wraps the stored header view itself, while each of the other three types
     * inflates a fresh layout for every holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            return new HeadHolder(headerView);
        } else if (viewType == 102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_detail_comment, parent, false);
            return new CommentHolder(view);
        } else if (viewType == 103) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_detail_praise, parent, false);
            return new PraiseHolder(view);
        } else if (viewType == 104) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
            return new NoContentHolder(view);
        }
        return null;
    }

    /**
     * Turns a holder's layout position into an index in items by subtracting one when a header is
     * present, e.g. layout position 1 with a header gives index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    /**
     * Header rows need no binding; every other holder is filled from items at the index
     * getRealPosition returns.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            return;
        }
        // pos is captured at bind time and handed to the reply and delete listeners, so they
        // receive an index into items, not an adapter position.
        final int pos = getRealPosition(holder);
        final FlowerCommentEntity item = items.get(pos);
        if (holder instanceof CommentHolder) {
            if (context != null) {
                // Loads the avatar with no disk caching, shows head_pic as both placeholder and
                // error image, and center-crops it before GlideRoundTransform runs.
                Glide.with(context).load(item.getAvatar()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).transform(new CenterCrop(context), new GlideRoundTransform(context, true)).dontAnimate().into(((CommentHolder) holder).civ_item_flower_detail_comment_avatar);
            }
            // Badge rule: any isadmin other than "0", null included, shows the admin icon; when
            // isadmin is "0", a daren of "0" hides the badge and any other daren value, null
            // included, shows the daren icon.
            if ("0".equals(item.getIsadmin())) {
                if ("0".equals(item.getDaren())) {
                    //普通用户，显示隐藏
                    ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setVisibility(View.GONE);
                } else {
                    //达人显示
                    ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setVisibility(View.VISIBLE);
                    ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setImageResource(R.mipmap.icon_daren);

                }
            } else {
                //管理员显示
                ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setVisibility(View.VISIBLE);
                ((CommentHolder) holder).iv_item_flower_detail_comment_rank.setImageResource(R.mipmap.icon_admin);
            }
            ((CommentHolder) holder).tv_item_flower_detail_commentname.setText(item.getAuthor());
            // Both branches set visibility explicitly because recycled rows would otherwise keep
            // the reply name left by a previous item.
            if (item.getRepauthor() != null && !item.getRepauthor().isEmpty()) {
                ((CommentHolder) holder).tv_item_flower_detail_comment_reply.setVisibility(View.VISIBLE);
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setVisibility(View.VISIBLE);
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setText(item.getRepauthor());
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the replied-to name opens MomentsActivity for the reply author's
                        // id rather than the comment author's.
                        MomentsActivity.qiDongMomentsActivity(context, item.getRepauthorid());
                    }
                });
            } else {
                ((CommentHolder) holder).tv_item_flower_detail_comment_reply.setVisibility(View.GONE);
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setVisibility(View.GONE);
            }
            ((CommentHolder) holder).tv_item_flower_detail_comment_time.setText(item.getDateline());
            ((CommentHolder) holder).tv_item_flower_detail_comment_con.setText(item.getMessage());
            ((CommentHolder) holder).civ_item_flower_detail_comment_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar and the author name both open MomentsActivity for the comment
                    // author's id.
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            ((CommentHolder) holder).tv_item_flower_detail_commentname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            ((CommentHolder) holder).iv_item_flower_detail_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply tap is forwarded only when both Global checks return true for this
                    // context.
                    if (Global.onCloseUser(context) && Global.onNotSpeak(context)) {
                        listener.onFlowerReplyListener(v, pos);
                    }
                }
            });
            // The delete text shows only when isdel is exactly "1". Both branches set visibility
            // so a recycled row does not keep the previous item's state.
            if ("1".equals(item.getIsdel())) {
                ((CommentHolder) holder).tv_item_flower_detail_comment_del.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolder) holder).tv_item_flower_detail_comment_del.setVisibility(View.GONE);
            }
            ((CommentHolder) holder).tv_item_flower_detail_comment_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is reported only if a listener was registered; otherwise the tap
                    // does nothing.
                    if (mCommentDelClickListener != null) {
                        mCommentDelClickListener.onCommentDelClick(v, pos);
                    }
                }
            });
        } else if (holder instanceof PraiseHolder) {
            ((PraiseHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on a praise row opens MomentsActivity for that user's
                    // author id.
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            // Unlike the comment avatar, this load keeps Glide's default caching and sets no
            // placeholder or error image.
            Glide.with(context).load(item.getAvatar()).transform(new CenterCrop(context), new GlideRoundTransform(context, true)).dontAnimate().into(((PraiseHolder) holder).civ_item_flower_detail_praise_avatar);
            // Same badge rule as comment rows: the admin icon unless isadmin is "0", then the
            // daren icon unless daren is also "0".
            if ("0".equals(item.getIsadmin())) {
                if ("0".equals(item.getDaren())) {
                    //普通用户，显示隐藏
                    ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setVisibility(View.GONE);
                } else {
                    //达人显示
                    ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setVisibility(View.VISIBLE);
                    ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setImageResource(R.mipmap.icon_daren);

                }
            } else {
                //管理员显示
                ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setVisibility(View.VISIBLE);
                ((PraiseHolder) holder).iv_item_flower_detail_praise_rank.setImageResource(R.mipmap.icon_admin);
            }
            ((PraiseHolder) holder).tv_item_flower_detail_praise_name.setText(item.getUsername());
        } else if (holder instanceof NoContentHolder) {
            ((NoContentHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
            ((NoContentHolder) holder).tv_no_content_des.setText("还没有互动哦");
        }
    }

    /**
     * Adds one slot for the header when present, e.g. 5 items with a header give a count of 6.
     */
    @Override
    public int getItemCount() {
        return headerView == null ? items.size() : items.size() + 1;
    }

    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the comment row's child views once per inflated layout, so binding reuses them
     * without repeated findViewById calls.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        ImageView civ_item_flower_detail_comment_avatar;
        ImageView iv_item_flower_detail_comment_rank;
        TextView tv_item_flower_detail_commentname;
        TextView tv_item_flower_detail_comment_reply;
        TextView tv_item_flower_detail_comment_replyname;
        TextView tv_item_flower_detail_comment_time;
        ImageView iv_item_flower_detail_comment;
        TextView tv_item_flower_detail_comment_con;
        TextView tv_item_flower_detail_comment_del;

        public CommentHolder(View itemView) {
            super(itemView);
            civ_item_flower_detail_comment_avatar = (ImageView) itemView.findViewById(R.id.civ_item_flower_detail_comment_avatar);
            iv_item_flower_detail_comment_rank = (ImageView) itemView.findViewById(R.id.iv_item_flower_detail_comment_rank);
            tv_item_flower_detail_commentname = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_commentname);
            tv_item_flower_detail_comment_reply = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_reply);
            tv_item_flower_detail_comment_replyname = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_replyname);
            tv_item_flower_detail_comment_time = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_time);
            tv_item_flower_detail_comment_del = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_del);
            iv_item_flower_detail_comment = (ImageView) itemView.findViewById(R.id.iv_item_flower_detail_comment);
            tv_item_flower_detail_comment_con = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_comment_con);
        }
    }

    /**
     * Caches the praise row's badge, avatar and name views for reuse across bindings.
     */
    class PraiseHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_flower_detail_praise_rank;
        ImageView civ_item_flower_detail_praise_avatar;
        TextView tv_item_flower_detail_praise_name;

        public PraiseHolder(View itemView) {
            super(itemView);
            iv_item_flower_detail_praise_rank = (ImageView) itemView.findViewById(R.id.iv_item_flower_detail_praise_rank);
            civ_item_flower_detail_praise_avatar = (ImageView) itemView.findViewById(R.id.civ_item_flower_detail_praise_avatar);
            tv_item_flower_detail_praise_name = (TextView) itemView.findViewById(R.id.tv_item_flower_detail_praise_name);
        }
    }

    /**
     * Holds the empty-state container and its message text, which onBindViewHolder makes visible
     * and fills in.
     */
    class NoContentHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_no_content;
        TextView tv_no_content_des;

        public NoContentHolder(View itemView) {
            super(itemView);
            ll_no_content = (LinearLayout) itemView.findViewById(R.id.ll_no_content);
            tv_no_content_des = (TextView) itemView.findViewById(R.id.tv_no_content_des);
        }
    }
}
