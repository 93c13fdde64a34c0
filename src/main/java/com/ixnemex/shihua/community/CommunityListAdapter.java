/*
 * Feeds a RecyclerView of community posts, with an optional sticky row for unread-message notices.
 * getItemViewType reads each CommunityEntity's type, onCreateViewHolder inflates the sticky or
 * post layout from it, and onBindViewHolder fills the matching holder. A post row gets its avatar,
 * author badges and text, then a media area that is a video player, a three-image grid, a single
 * image or nothing, then like, reply and share controls. Taps are handed outward through the two
 * listener interfaces, posted through RxBus, or start activities with the constructor's context.
 * Unread data arrives later through setUnreadEntity, and onViewRecycled cancels image loads for
 * rows that leave the screen.
 */
package com.ixnemex.shihua.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.VideoPlayActivity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.unread.UnreadEntity;
import com.ixnemex.shihua.unread.UnreadInfoActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.wedgit.JCVideoPlayerStandard;
import com.ixnemex.shihua.wedgit.font.TextViewFont;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public class CommunityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, kept by reference rather than copied. Positions passed to listeners index
     * into it, so a caller that changes it must notify the adapter itself.
     */
    private List<CommunityEntity> items;
    /**
     * Used for Glide, color lookups and startActivity. The video click handlers cast it to
     * Activity, so it must be an Activity whenever posts carry video.
     */
    private Context context;
    /**
     * Source of the sticky row's count and avatar; while null, that row stays hidden.
     */
    private UnreadEntity unreadEntity;
    private CommunityInteractListener listListener;
    private OnItemClickListener onItemClickListener;

    /**
     * Forum id the list was built for; only the value "-1" makes the forum label clickable in
     * onBindViewHolder.
     */
    private String fid;

    /**
     * Rebinds only position 0, so the sticky row is expected to sit first in the list; a sticky
     * entity anywhere else would not refresh.
     */
    public void setUnreadEntity(UnreadEntity unreadEntity) {
        this.unreadEntity = unreadEntity;
        notifyItemChanged(0);
    }

    /**
     * No listeners are set here; until the setters below are called, praise, share and row taps do
     * nothing.
     */
    public CommunityListAdapter(Context context, List<CommunityEntity> items, String fid) {
        this.items = items;
        this.context = context;
        this.fid = fid;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type drives onCreateViewHolder, where every value other than
        // CommunityEntity.STICKTYPE gets the post layout.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Only the sticky type has its own layout; unknown types fall back to the post row rather
        // than failing.
        if (viewType == CommunityEntity.STICKTYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_stick, parent, false);
            viewHolder = new CommunityStickViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_list, parent, false);
            viewHolder = new CommunityViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Fetched before the type check, so the sticky row also needs a list entry at its
        // position, even though its content comes from unreadEntity.
        final CommunityEntity item = items.get(position);
        if (holder instanceof CommunityStickViewHolder) {
            // The notice shows only when unread data exists and its count is nonzero; otherwise
            // the whole row is GONE and takes no space. For example, a bbs_self of 3 shows 3
            // followed by the new-message suffix.
            if (unreadEntity != null && unreadEntity.getBbs_self() != 0) {
                CommunityStickViewHolder holder1 = (CommunityStickViewHolder) holder;
                holder1.llAll.setVisibility(View.VISIBLE);
                holder1.tvCommunityStickNum.setText(unreadEntity.getBbs_self() + "条新消息");
                Glide.with(context).load(unreadEntity.getBbs_avatar()).placeholder(R.mipmap.head_pic).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(holder1.rivCommunityStickHeadpic);
                holder1.llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the count at click time and passes it under "data", with the
                        // constant 1 under "data2".
                        Intent intent = new Intent(context, UnreadInfoActivity.class);
                        intent.putExtra("data", unreadEntity.getBbs_self());
                        intent.putExtra("data2", 1);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((CommunityStickViewHolder) holder).llAll.setVisibility(View.GONE);
            }
        } else if (holder instanceof CommunityViewHolder) {
            // Appending the current time makes the URL string differ on every bind. Glide
            // therefore treats each load as a new model and never reuses an earlier cached result
            // for this avatar; the round transform is applied on top.
            Glide.with(context).load(item.getAvatar() + "?" + System.currentTimeMillis()).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).dontAnimate().transform(new GlideRoundTransform(context, true)).into(((CommunityViewHolder) holder).targetAvatar);
            final CommunityViewHolder viewHolder = (CommunityViewHolder) holder;
            // 头像
            viewHolder.targetAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到他的动态界面
                    MomentsActivity.qiDongMomentsActivity(context, item.getAuthorid());
                }
            });
            // The forum label gets a click handler only in the "-1" list. The handler posts
            // message code 108, carrying this post's fid, to subscribers registered under
            // CommunityFragment's simple name.
            if ("-1".equals(fid)) {
                viewHolder.tvItemCommunityType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(108, item.getFid()));
                    }
                });
            }
            // An ishot of 1 shows the selection badge and any other value hides it, so a recycled
            // row never keeps the badge of its previous post.
            if (item.getIshot() == 1) {
                viewHolder.ivItemCommunitySel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivItemCommunitySel.setVisibility(View.GONE);
            }
            viewHolder.tvItemCommunityName.setText(item.getAuthor());
            viewHolder.tvItemCommunityTime.setText(item.getDateline());
            // Read posts get the muted color and unread ones the darker color; both branches set a
            // color because holders are reused.
            if (item.isRead()) {
                viewHolder.tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                viewHolder.tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.samll_word_black));
            }
            viewHolder.tvItemCommunityDes.setText(item.getSubject());
            viewHolder.tvItemCommunityType.setText(item.getForum());
            // The address appears only when both names are non-null, joined by two spaces, so a
            // province A and city B display as "A  B".
            if (item.getShengname() != null && item.getShiname() != null) {
                viewHolder.tvItemCommunityAddress.setVisibility(View.VISIBLE);
                viewHolder.tvItemCommunityAddress.setText(item.getShengname() + "  " + item.getShiname());
            } else {
                viewHolder.tvItemCommunityAddress.setVisibility(View.GONE);
            }
            // Levels 1 through 18 map one to one onto lv1 to lv18. Zero, negative values and
            // anything above 18 set resource 0, which clears the image left by a previous post.
            int levelindex = item.getLevelindex();
            if (levelindex == 1) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                viewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv18);
            } else {
                viewHolder.ivItemCommunityLevel.setImageResource(0);
            }
            // The admin flag wins over the daren flag: a nonzero isadmin always shows the admin
            // icon. Only when isadmin is 0 does daren choose between the daren icon and hiding the
            // badge.
            if (item.getIsadmin() == 0) {
                if (item.getDaren() == 0) {
                    viewHolder.ivItemCommunityRank.setVisibility(View.GONE);
                } else {
                    viewHolder.ivItemCommunityRank.setVisibility(View.VISIBLE);
                    viewHolder.ivItemCommunityRank.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                viewHolder.ivItemCommunityRank.setVisibility(View.VISIBLE);
                viewHolder.ivItemCommunityRank.setImageResource(R.mipmap.icon_admin);
            }
            // The listener captures the bind-time position, and that value is what onItemClick
            // receives.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Resets the media area to a default before a branch is chosen, since a recycled
            // holder may still carry the visibility left by another kind of post.
            viewHolder.llThreeImg.setVisibility(View.VISIBLE);
            viewHolder.rlItemCommunityOnly.setVisibility(View.VISIBLE);
            viewHolder.targetJZ.setVisibility(View.INVISIBLE);
            viewHolder.target.setVisibility(View.VISIBLE);
            viewHolder.tvItemCommunityImgNum.setVisibility(View.VISIBLE);
            // An attachment of "1" marks a video post. The player is shown in the single-media
            // box, and the grid, the still image and the count label are hidden.
            if ("1".equals(item.getAttachment())) {
                viewHolder.llThreeImg.setVisibility(View.GONE);
                viewHolder.rlItemCommunityOnly.setVisibility(View.VISIBLE);
                viewHolder.target.setVisibility(View.GONE);
                viewHolder.targetJZ.setVisibility(View.VISIBLE);
                viewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
                viewHolder.targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                // The map is cleared and refilled on every bind, so the player's source never
                // points at the previous post's video.
                if (viewHolder.map != null) {
                    viewHolder.map.clear();
                    // The video URL is routed through the application's proxy and stored under one
                    // quality label. setUp with index 0 selects that only entry, and looping makes
                    // the inline player repeat.
                    String proxyUrl = MyApplication.getProxy(context).getProxyUrl(item.getVideourl());
                    viewHolder.map.put("高清", proxyUrl);
                    JZDataSource jzDataSource = new JZDataSource(viewHolder.map, "");
                    jzDataSource.looping = true;
                    jzDataSource.headerMap.put("key", "value");
                    viewHolder.targetJZ.setUp(jzDataSource, 0);
                    // The thumbnail comes from the first image attachment when there is one. An
                    // empty img list, or a null or empty attachment, skips the thumbnail load.
                    String thumb = "";
                    if (item.getImg().size() > 0) {
                        thumb = item.getImg().get(0).getAttachment();
                    }
                    if (thumb != null && !thumb.isEmpty()) {
                        Glide.with(context).load(item.getImg().get(0).getAttachment()).centerCrop().into(viewHolder.targetJZ.thumbImageView);
                    }
                    // Copied into a final local so the click handlers below can capture it.
                    final String imgthumb = thumb;
                    // Both the video surface and its thumbnail open VideoPlayActivity instead of
                    // playing inline. They pass the unproxied video URL as "data" and the
                    // thumbnail as "data2"; the cast to Activity is needed for the fade
                    // transition.
                    viewHolder.targetJZ.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("data", item.getVideourl());
                            intent.putExtra("data2", imgthumb);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    viewHolder.targetJZ.thumbImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("data", item.getVideourl());
                            intent.putExtra("data2", imgthumb);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                }
            } else {
                // For image posts, imgcount decides whether any media shows, and the size of the
                // img list decides the layout. For example, imgcount 5 with three entries shows
                // the grid labeled 5, while imgcount 2 with two entries shows only the first
                // image.
                if (item.getImgcount() > 0) {
                    List<CommunityImgEntity> img = item.getImg();
                    // Three or more entries fill the grid with the first three; any further images
                    // appear only in the count label.
                    if (img.size() >= 3) {
                        viewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                        viewHolder.targetJZ.setVisibility(View.GONE);
                        viewHolder.llThreeImg.setVisibility(View.VISIBLE);
                        Glide.with(context).load(img.get(0).getAttachment()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(viewHolder.target1);
                        Glide.with(context).load(img.get(1).getAttachment()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(viewHolder.target2);
                        Glide.with(context).load(img.get(2).getAttachment()).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop().into(viewHolder.target3);
                        // The label shows the reported total rather than the list size, so it can
                        // exceed three.
                        if (item.getImgcount() >= 3) {
                            viewHolder.tvItemCommunityImgNum.setVisibility(View.VISIBLE);
                            viewHolder.tvItemCommunityImgNum.setText(item.getImgcount() + "");
                        }
                    } else {
                        viewHolder.llThreeImg.setVisibility(View.GONE);
                        viewHolder.rlItemCommunityOnly.setVisibility(View.VISIBLE);
                        viewHolder.targetJZ.setVisibility(View.GONE);
                        viewHolder.target.setVisibility(View.VISIBLE);
                        viewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
                        // If imgcount is above zero but the list is null or empty, the box is
                        // hidden as well and nothing is drawn.
                        if (img != null && img.size() != 0) {
                            Glide.with(context).load(img.get(0).getAttachment()).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).centerCrop().dontAnimate().into(viewHolder.target);
                        } else {
                            viewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no images, every media container is hidden.
                    viewHolder.llThreeImg.setVisibility(View.GONE);
                    viewHolder.targetJZ.setVisibility(View.GONE);
                    viewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                }
            }
            // A digest of "1" shows the essence tag; any other string or null hides it.
            if ("1".equals(item.getDigest())) {
                viewHolder.tvItemCommunityAddJ.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvItemCommunityAddJ.setVisibility(View.GONE);
            }
            // A liked post loads the cancel animation and any other post loads the like animation.
            // Progress 0 rewinds to the first frame, so a reused view does not show the end state
            // of a previous play.
            if ("1".equals(item.getLikestatus())) {
                viewHolder.ivItemCommunityPraise.setAnimation("praise_cancle.json");
                viewHolder.ivItemCommunityPraise.setProgress(0);
            } else {
                viewHolder.ivItemCommunityPraise.setAnimation("praise.json");
                viewHolder.ivItemCommunityPraise.setProgress(0);
            }
            // The tapped view is handed over as a LottieAnimationView, so the listener can play it
            // and update the entity at position.
            viewHolder.ivItemCommunityPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onPraiseClickListener((LottieAnimationView) v, position);
                    }
                }
            });
            // Counts above zero are shown as numbers; zero or a negative count displays "0".
            if (item.getLike_count() > 0) {
                viewHolder.tvItemCommunityPraiseNum.setVisibility(View.VISIBLE);
                viewHolder.tvItemCommunityPraiseNum.setText(item.getLike_count() + "");
            } else {
                viewHolder.tvItemCommunityPraiseNum.setText("0");
            }
            // Same rule as the like count, applied to replies.
            if (item.getReplies() > 0) {
                viewHolder.tvItemCommunityReplyNum.setVisibility(View.VISIBLE);
                viewHolder.tvItemCommunityReplyNum.setText(item.getReplies() + "");
            } else {
                viewHolder.tvItemCommunityReplyNum.setText("0");
            }

            // Share taps pass only the bind-time position; the listener looks up the post itself.
            viewHolder.ivItemCommunityShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onShareClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels pending post-image loads, so a late result for the old item cannot land in a
        // holder already rebound to another post. The avatar and the video thumbnail are not
        // cleared here.
        if (holder != null && holder instanceof CommunityListAdapter.CommunityViewHolder) {
            CommunityListAdapter.CommunityViewHolder viewHolder = (CommunityListAdapter.CommunityViewHolder) holder;
            if (viewHolder.target != null) {
                Glide.clear(viewHolder.target);
            }
            if (viewHolder.target1 != null && viewHolder.target2 != null && viewHolder.target3 != null) {
                Glide.clear(viewHolder.target1);
                Glide.clear(viewHolder.target2);
                Glide.clear(viewHolder.target3);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, the sticky one included.
        return items.size();
    }

    /**
     * Receives praise and share taps; without it, those taps are ignored.
     */
    public void setInteractListener(CommunityInteractListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Receives whole-row taps; while null, row taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Praise receives the animated view so it can be played in place; all three methods take the
     * adapter position of the post.
     */
    public interface CommunityInteractListener {
        void onPraiseClickListener(LottieAnimationView v, int position);

        void onCommentClickListener(int position);

        void onShareClickListener(int position);
    }

    /**
     * Caches the post layout's views once per inflation, so binding needs no lookups; the bind
     * code reaches images and the player through the target fields.
     */
    class CommunityViewHolder extends RecyclerView.ViewHolder {
        /**
         * Raw map reused as the video player's quality-to-URL source; it is cleared and refilled
         * on each video bind.
         */
        LinkedHashMap map = new LinkedHashMap();
        //头像
        ImageView civItemCommunityAvatar;
        ImageView targetAvatar;
        //大V
        ImageView ivItemCommunityRank;
        //用户名
        TextView tvItemCommunityName;
        //等级
        ImageView ivItemCommunityLevel;
        //地址
        TextView tvItemCommunityAddress;
        //时间
        TextView tvItemCommunityTime;
        //描述
        TextView tvItemCommunityDes;
        //只有一张图片的布局，包括显示图片的动态隐藏,图片、点击播放按钮和视频的布局相对布局
        RelativeLayout rlItemCommunityOnly;
        //视频
        JCVideoPlayerStandard sjpItemIommunityOnly;
        JCVideoPlayerStandard targetJZ;
        //显示一张图片
        ImageView ivItemCommunityPic1;
        ImageView target;
        //显示三张图片时的线性布局和九宫格的3张图，以及nums上显示的图片数量
        ImageView ivItemCommunityImg1;
        ImageView ivItemCommunityImg2;
        ImageView ivItemCommunityImg3;
        TextView tvItemCommunityImgNum;
        LinearLayout llThreeImg;
        ImageView target1;
        ImageView target2;
        ImageView target3;
        //动态隐藏布局
        /**
         * 精华
         */
        TextView tvItemCommunityAddJ;
        TextView tvItemCommunityType;
        /**
         * 选  动态隐藏布局
         */
        ImageView ivItemCommunitySel;
        //点赞，点赞数，评论，评论数，分享
        LottieAnimationView ivItemCommunityPraise;
        TextViewFont tvItemCommunityPraiseNum;
        ImageView ivItemCommunityReply;
        TextViewFont tvItemCommunityReplyNum;
        ImageView ivItemCommunityShare;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            civItemCommunityAvatar = (ImageView) itemView.findViewById(R.id.civ_item_community_avatar);
            ivItemCommunityRank = (ImageView) itemView.findViewById(R.id.iv_item_community_rank);
            tvItemCommunityName = (TextView) itemView.findViewById(R.id.tv_item_community_name);
            ivItemCommunityLevel = (ImageView) itemView.findViewById(R.id.iv_item_community_level);
            tvItemCommunityAddress = (TextView) itemView.findViewById(R.id.tv_item_community_address);
            tvItemCommunityTime = (TextView) itemView.findViewById(R.id.tv_item_community_time);
            tvItemCommunityDes = (TextView) itemView.findViewById(R.id.tv_item_community_des);
            rlItemCommunityOnly = (RelativeLayout) itemView.findViewById(R.id.rl_item_community_only);
            sjpItemIommunityOnly = (JCVideoPlayerStandard) itemView.findViewById(R.id.sjp_item_community_only);
            ivItemCommunityPic1 = (ImageView) itemView.findViewById(R.id.iv_item_community_pic1);
            ivItemCommunityImg1 = (ImageView) itemView.findViewById(R.id.iv_item_community_img1);
            ivItemCommunityImg2 = (ImageView) itemView.findViewById(R.id.iv_item_community_img2);
            ivItemCommunityImg3 = (ImageView) itemView.findViewById(R.id.iv_item_community_img3);

            tvItemCommunityAddJ = (TextView) itemView.findViewById(R.id.tv_item_community_addJ);
            tvItemCommunityType = (TextView) itemView.findViewById(R.id.tv_item_community_type);
            ivItemCommunitySel = (ImageView) itemView.findViewById(R.id.iv_item_community_sel);

            ivItemCommunityPraise = (LottieAnimationView) itemView.findViewById(R.id.iv_item_community_praise);
            tvItemCommunityPraiseNum = (TextViewFont) itemView.findViewById(R.id.tv_item_community_praise_num);
            ivItemCommunityReply = (ImageView) itemView.findViewById(R.id.iv_item_community_reply);
            tvItemCommunityReplyNum = (TextViewFont) itemView.findViewById(R.id.tv_item_community_reply_num);
            ivItemCommunityShare = (ImageView) itemView.findViewById(R.id.iv_item_community_share);
            tvItemCommunityImgNum = (TextView) itemView.findViewById(R.id.tv_item_community_img_num);
            llThreeImg = (LinearLayout) itemView.findViewById(R.id.ll_three_img);

            // Each target ends up referring to the same view as the field looked up above, because
            // get() runs while that field still holds the view strongly.
            targetAvatar = new WeakReference<>(civItemCommunityAvatar).get();
            target = new WeakReference<>(ivItemCommunityPic1).get();
            target1 = new WeakReference<>(ivItemCommunityImg1).get();
            target2 = new WeakReference<>(ivItemCommunityImg2).get();
            target3 = new WeakReference<>(ivItemCommunityImg3).get();
            targetJZ = new WeakReference<>(sjpItemIommunityOnly).get();
        }
    }

    /**
     * Holds the sticky row's container, avatar and count; llAll is toggled as a whole to show or
     * hide the notice.
     */
    class CommunityStickViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAll;
        ImageView rivCommunityStickHeadpic;
        TextView tvCommunityStickNum;

        public CommunityStickViewHolder(View view) {
            super(view);
            llAll = view.findViewById(R.id.ll_all);
            rivCommunityStickHeadpic = view.findViewById(R.id.riv_community_stick_headpic);
            tvCommunityStickNum = view.findViewById(R.id.tv_community_stick_num);
        }
    }

}
