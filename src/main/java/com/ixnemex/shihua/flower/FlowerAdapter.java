/*
 * Binds a list of post entities to a RecyclerView, where an entity whose getType() equals
 * HEAD_TYPE becomes a header row and every other entity becomes a post card. Callers build the
 * adapter with a context and a live list, choose a header mode with setType_modle, and supply
 * header data through setUnreadEntity and setTopics, which can redraw row 0. Binding a card fills
 * the avatar, name, expandable text, badges, address, likes, comments, follow state and one of
 * nine image layouts or a single video, each chosen from the entity's fields. Card actions go to
 * the listener interfaces declared at the end, always with the position captured at bind time,
 * while image, video, avatar and topic taps start previews or activities directly. onViewRecycled
 * cancels Glide requests on the grid cells so that a reused card does not receive another post's
 * pictures.
 */
package com.ixnemex.shihua.flower;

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
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.topic.FlowerTopicListActivity;
import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.flower.topic.TopicEntity;
import com.ixnemex.shihua.mine.editprofile.EditProfileActivity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.unread.UnreadEntity;
import com.ixnemex.shihua.unread.UnreadInfoActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.TransformationUtils;
import com.ixnemex.shihua.utils.copy.CopyShowerUtil;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;
import com.ixnemex.shihua.wedgit.ExpandTextView;
import com.ixnemex.shihua.wedgit.SquareImageView;
import com.ixnemex.shihua.wedgit.SquareJCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public class FlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type that selects the header layout. getItemViewType returns each entity's own type, so
     * any entity whose getType() equals this value gets a HeadHolder and every other value gets a
     * post card. The field is static and not final, so a change to it applies to every adapter
     * instance at once.
     */
    public static int HEAD_TYPE = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored as passed, not copied. getItemCount, getItemViewType and binding all read this list
     * directly, so a caller that edits it must notify the adapter itself. setUnreadEntity and
     * setTopics redraw index 0, so the header entity is expected to sit first in this list.
     */
    private List<FlowerListEntity> items;
    private OnItemClickListener onItemClickListener;//item点击监听
    private OnCommentItemClickListener onCommentItemClickListener;//comment点击监听
    /**
     * Receives long presses on a single comment, with the card position and the comment's index;
     * while it is null, long presses on comments do nothing.
     */
    private OnCommentItemLongClickListener onCommentItemLongClickListener;
    private FlowerInteractListener listListener;//赞评删事件监听
    private int type_modle = 2;//显示状态：2显示头部新消息，0显示头部话题，1隐藏时间
    private List<TopicEntity> topicEntities;//话题列表实体
    private UnreadEntity unreadEntity;//头部新消息
    private int Ffg_self;

    /**
     * The context is used for Glide requests, colour resources and starting activities. The video
     * tap handlers also cast it to Activity, so it must be an Activity whenever a post with a
     * video attachment can be shown.
     */
    public FlowerAdapter(Context context, List<FlowerListEntity> items) {
        this.items = items;
        this.context = context;
        // Created once from the constructor's context and reused by onCreateViewHolder for both
        // the header layout and the card layout.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the mode; no notify call is made, so the header and any visible cards keep their
     * old look until the caller triggers a rebind.
     */
    public void setType_modle(int type_modle) {
        this.type_modle = type_modle;
    }

    /**
     * The field is read at tap time rather than at bind time, so a listener set after rows are
     * bound still receives taps; while it is null, taps on a whole card are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Also read when a comment is tapped, not when the row is bound; the callback gets the card's
     * bound position and the comment's index within that card.
     */
    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public void setOnCommentItemLongClickListener(OnCommentItemLongClickListener onCommentItemLongClickListener) {
        this.onCommentItemLongClickListener = onCommentItemLongClickListener;
    }

    /**
     * Follow, share, praise, comment and delete taps call this listener without checking for null,
     * so it has to be set before the user can reach those controls.
     */
    public void setInteractListener(FlowerInteractListener listListener) {
        this.listListener = listListener;
    }

    //头部的新消息
    public void setUnreadEntity(UnreadEntity unreadEntity) {
        // Stores the unread data and redraws only row 0. The header shows the notice only in mode
        // 2 with a nonzero getFfg_self(); for example a value of 3 renders 3条新消息, while 0 or a
        // null entity hides the notice block.
        this.unreadEntity = unreadEntity;
        notifyItemChanged(0);
    }

    //话题列表实体设置
    public void setTopics(List<TopicEntity> topicEntities) {
        // Stores the topics but redraws row 0 only when more than three are given: four topics
        // trigger a refresh, three do not. With three or fewer the stored list is still read on
        // the next bind of row 0, where the same more-than-three test hides the topic block.
        this.topicEntities = topicEntities;
        //改变头部话题内容
        if (topicEntities != null && topicEntities.size() > 3) {
            notifyItemChanged(0);
        }
    }

    /**
     * The entity decides its own view type; onCreateViewHolder compares the value only against
     * HEAD_TYPE, so any other number, known or not, yields a card.
     */
    @Override
    public int getItemViewType(int position) {
        //根据数据不同返回不同类型
        FlowerListEntity item = items.get(position);
        return item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only two holder classes exist: HEAD_TYPE inflates head_flower into a HeadHolder, and
        // every other type inflates item_flower_list into a FlowerListHolder. Inflating with the
        // parent but attachToRoot false keeps the layout parameters from the XML while leaving the
        // attaching to RecyclerView.
        if (viewType == HEAD_TYPE) {
            View view = inflater.inflate(R.layout.head_flower, parent, false);
            return new HeadHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_flower_list, parent, false);
            return new FlowerListHolder(view);
        }
    }

    /**
     * Dispatches on the holder class rather than the view type. For a card the steps run in a
     * fixed order: avatar, text, time, badges, address, likes, comments, praise icon, follow
     * state, media, then tap handlers. Every handler captures the item and the position as bound
     * here and reports that position to the listeners.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Fetched for both holder classes; the header branch ignores it and draws from the
        // adapter's unreadEntity and topicEntities fields instead.
        final FlowerListEntity item = items.get(position);
        if (holder instanceof FlowerListHolder) {
            int levelindex = 0;
            //用户头像
            ((FlowerListHolder) holder).boundItem = item;
            // When the avatar-changed flag is set, the current time in milliseconds is appended as
            // a query string, so the URL differs from any cached one and Glide fetches the picture
            // again. The result goes to a SimpleTarget rather than the view, so the drawable has
            // to be applied by hand in onResourceReady.
            if (EditProfileActivity.CHANGE_AVATAR) {
                Glide.with(context).load(item.getAvatar() + "?" + System.currentTimeMillis()).error(R.mipmap.head_pic).dontAnimate().transform(new GlideRoundTransform(context, true)).into(new SimpleTarget<GlideDrawable>() {
                    @Override

                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The holder may have been rebound to another post while the load was
                        // running; comparing boundItem with the captured item by identity drops
                        // late results, so one author's avatar never lands on another post's card.
                        if (((FlowerListHolder) holder).boundItem == item) {
                            ((FlowerListHolder) holder).civFlowerAvatar.setImageDrawable(resource);
                        }
                    }
                });
            } else {
                // Normal path: Glide loads straight into the view with the rounded transform, and
                // a new load into the same view replaces the earlier request, so no identity check
                // is needed here.
                setAvatar(item.getAvatar(), ((FlowerListHolder) holder).civFlowerAvatar);
            }

            FlowerListHolder holder1 = (FlowerListHolder) holder;
            holder1.tvFlowerName.setText(item.getAuthor());
            // 内容
            final String message = item.getMessage();
            // Null and empty messages both hide the content view. The expanded flag stored in the
            // entity is passed in, so a post keeps its expanded or collapsed state when its card
            // scrolls away and is bound again.
            if (message != null && !message.isEmpty()) {
                List<TopicEntity> topics=item.getTopics();
                String topic_id = (topics != null && topics.size() > 0) ? topics.get(0).getId() : "";
                ((FlowerListHolder) holder).tvFlowerCon.setText(message,topics , item.isExpanded(), new ExpandTextView.Callback() {
                    // The three callbacks drive the toggle below the text: after expansion it
                    // reads 收起, after collapse it reads 全文, and onLoss hides the toggle
                    // altogether.
                    @Override
                    public void onExpand() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("收起");
                    }

                    @Override
                    public void onCollapse() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("全文");
                    }

                    @Override
                    public void onLoss() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.GONE);
                    }
                });
                holder1.tvFlowerCon.setVisibility(View.VISIBLE);

                // Asks for a fresh layout pass so the content view is measured again with the new
                // text and visibility, since a recycled card may last have been sized for a
                // different post.
                holder1.tvFlowerCon.requestLayout();
            } else {
                holder1.tvFlowerCon.setVisibility(View.GONE);
            }
            new CopyShowerUtil(context, holder1.tvFlowerCon);
            holder1.tvFlowerSpread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap flips the flag on the entity, not on the holder, and then passes the
                    // new value to the content view, so the choice survives scrolling; for example
                    // a collapsed post becomes expanded and setChanged(true) is called.
                    item.setExpanded(!item.isExpanded());
                    ((FlowerListHolder)holder).tvFlowerCon.setChanged(item.isExpanded());
                }
            });
            // 时间
            if (type_modle == 1) {
                holder1.tvFlowerTime.setVisibility(View.GONE);
            } else {
                // Every mode other than 1 shows getDateline() unchanged; no date formatting
                // happens in this adapter.
                holder1.tvFlowerTime.setVisibility(View.VISIBLE);
                holder1.tvFlowerTime.setText(item.getDateline());
            }

            // 等级图标
            levelindex = item.getLevelindex();
            // Levels 1 through 18 map one to one onto the images lv1 to lv18, so level 7 shows
            // lv7. Any other value, such as 0, a negative number or 19, sets resource 0, which
            // clears the image so a recycled card does not keep an earlier badge.
            if (levelindex == 1) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                holder1.ivFlowerLevel.setImageResource(R.mipmap.lv18);
            } else {
                holder1.ivFlowerLevel.setImageResource(0);
            }

            // 大V凹凸图标
            holder1.ivFlowerRank.setVisibility(View.VISIBLE);
            // Badge rules in order: an isadmin value other than the string 0, including null,
            // shows the admin icon; otherwise a daren of 0 hides the badge and any other daren,
            // including null, shows the daren icon. For example isadmin 0 with daren 1 shows
            // icon_daren.
            if ("0".equals(item.getIsadmin())) {
                if ("0".equals(item.getDaren())) {
                    holder1.ivFlowerRank.setVisibility(View.GONE);
                } else {
                    holder1.ivFlowerRank.setVisibility(View.VISIBLE);
                    holder1.ivFlowerRank.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                holder1.ivFlowerRank.setVisibility(View.VISIBLE);
                holder1.ivFlowerRank.setImageResource(R.mipmap.icon_admin);
            }


            // 地址
            if (item.getShengname() != null && item.getShiname() != null) {
                // Both names must be non-null for the address to show; empty strings still pass,
                // and the two names are joined with two spaces between them.
                holder1.tvFlowerAddress.setVisibility(View.VISIBLE);
                holder1.tvFlowerAddress.setText(item.getShengname() + "  " + item.getShiname());
            } else {
                holder1.tvFlowerAddress.setVisibility(View.GONE);
            }

            // 点赞数量
            if (item.getLike_count() != null) {
                // The like count is a string. When it is null this whole block is skipped and the
                // praise views keep whatever the recycled holder last showed. Any exception inside
                // the try, such as a non-numeric count, hides the praise views.
                try {
                    int parseInt = Integer.parseInt(item.getLike_count());
                    if (parseInt > 0 && item.getLikelist() != null&&item.getLikelist().size()>0) {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.VISIBLE);
                        // The first liker's avatar is loaded for every positive count; the second
                        // and third avatars are loaded only in the branches that reveal rl2 and
                        // rl3.
                        setAvatar((item.getLikelist().get(0)).getAvatar(),(((FlowerListHolder) holder).civFlowerPraise1));
                        // Liker avatars are picked by the parsed count, not by the list size. A
                        // count of 2 reads entries 0 and 1; a count of 5 reads entries 0, 1 and 2
                        // and the label says 5个人觉得赞. The list must therefore hold at least the
                        // smaller of the count and three entries, or reading a missing entry ends
                        // in the catch below.
                        if (parseInt == 1) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                        } else if (parseInt == 2) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                            setAvatar((item.getLikelist().get(1)).getAvatar(),(((FlowerListHolder) holder).civFlowerPraise2));
                        } else if (parseInt >= 3) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.VISIBLE);
                            setAvatar((item.getLikelist().get(1)).getAvatar(), (((FlowerListHolder) holder).civFlowerPraise2));
                            setAvatar((item.getLikelist().get(2)).getAvatar(), (((FlowerListHolder) holder).civFlowerPraise3));
                        }
                        ((FlowerListHolder) holder).tvFlowerPraise.setText(parseInt + "个人觉得赞");
                    } else {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl1.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).rl1.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                }
            }


            // 评论
            if (item.getComment() != null && item.getComment().size() > 0) {
                holder1.rvFlowerReplyList.setVisibility(View.VISIBLE);
                // getComment_count is parsed here without a guard, so it must be a numeric string
                // whenever the comment list is non-empty. Above 3 the more link is shown, for
                // example a count of 12 gives 查看所有12条评论; both branches hand the full getComment()
                // list to the view, with no trimming in this adapter.
                if (Integer.parseInt(item.getComment_count()) > 3) {
                    holder1.tvFlowerMore.setVisibility(View.VISIBLE);
                    holder1.rvFlowerReplyList.setDatas(item.getComment());
                    holder1.tvFlowerMore.setText("查看所有" + item.getComment_count() + "条评论");
                } else {
                    holder1.tvFlowerMore.setVisibility(View.GONE);
                    holder1.rvFlowerReplyList.setDatas(item.getComment());
                }
                // Replaced on every bind so the handler carries this card's position; with no
                // comment listener set, a comment tap is a no-op.
                holder1.rvFlowerReplyList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        if (onCommentItemClickListener != null) {
                            onCommentItemClickListener.onCommentItemClick(position, index);
                        }
                    }
                });
                // Long presses on a comment follow the same pattern as taps, reporting the card
                // position and the comment index to the long-click listener only when one is set.
                holder1.rvFlowerReplyList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int index) {
                        if (onCommentItemLongClickListener != null) {
                            onCommentItemLongClickListener.onCommentItemLongClick(position, index);
                        }
                    }
                });
            } else {
                // Without comments both the list and the more link are hidden, whatever
                // getComment_count would say.
                holder1.tvFlowerMore.setVisibility(View.GONE);
                holder1.rvFlowerReplyList.setVisibility(View.GONE);
            }


            // A like status of 1 loads the praise_cancle animation and any other value loads
            // praise. Setting progress to 0 shows the first frame, so a recycled card does not
            // keep the end frame of an animation played for another post.
            if (item.getLikestatus() == 1) {
                ((FlowerListHolder) holder).ivFlowerPraise.setAnimation("praise_cancle.json");
                ((FlowerListHolder) holder).ivFlowerPraise.setProgress(0);

            } else {
                ((FlowerListHolder) holder).ivFlowerPraise.setAnimation("praise.json");
                ((FlowerListHolder) holder).ivFlowerPraise.setProgress(0);

            }
            // 是否关注
            if (item.getIsfollow() == 1 || item.getIsfollow() == 3) {
                // Follow values 1 and 3 both render the followed style with 已关注; any other value,
                // such as 0 or 2, renders the 关注 button with the green background and white text.
                holder1.tvFlowerFollow.setText("已关注");
                holder1.tvFlowerFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                holder1.tvFlowerFollow.setTextColor(context.getResources().getColor(R.color.qg_sg));
            } else {
                holder1.tvFlowerFollow.setText("关注");
                holder1.tvFlowerFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                holder1.tvFlowerFollow.setTextColor(context.getResources().getColor(R.color.word_white));
            }



            // Thumbnails decide the layout, while previews open item.getImg(), so the two lists
            // are expected to line up by index: the cell that shows thumbnail 2 opens the preview
            // at position 2 of the full list.
            List<String> img_urls = item.getImgthumb();

            ((FlowerListHolder) holder).targetJZ.setVisibility(View.GONE);

            // For counts 1 to 9 exactly one of the nine containers is made visible and the rest
            // are hidden; a null or empty list hides all nine. The video player has just been
            // hidden so that only the single-video case shows it.
            if (img_urls!=null&&img_urls.size() != 0) {
                if (img_urls.size() == 1) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);

                    // With one thumbnail, attachment 1 means a video and attachment 2 a picture;
                    // the video branch hides the picture cell, shows the player and sets its
                    // controls' visibilities before loading the source.
                    if ("1".equals(item.getAttachment())) {
                        //视频
                        ((FlowerListHolder) holder).targetOne.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetJZ.setVisibility(View.VISIBLE);

                        ((FlowerListHolder) holder).targetJZ.setAllControlsVisiblity(View.GONE,View.INVISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE );

                        // The holder's map is reused across binds, so it is emptied first and then
                        // holds one entry, 高清, mapped to this post's playback URL; a LinkedHashMap
                        // keeps that single entry in insertion order for the data source.
                        if (((FlowerListHolder) holder).map != null) {
                            ((FlowerListHolder) holder).map.clear();
                            // url改为通过代理设置
                            String originVedeoPath = item.getVideourl();
                            // The card plays the address returned by the application's proxy for
                            // the original URL, while the full-screen player started below
                            // receives the original URL itself.
                            String proxyUrl = MyApplication.getProxy(context).getProxyUrl(originVedeoPath);
                            ((FlowerListHolder) holder).map.put("高清", proxyUrl);
                            // The data source is built from the map and marked to loop, then
                            // installed on the player, so each rebind replaces whatever source the
                            // recycled player held.
                            JZDataSource jzDataSource = new JZDataSource(((FlowerListHolder) holder).map, "");
                            jzDataSource.looping = true;
                            jzDataSource.headerMap.put("key", "value");
                            ((FlowerListHolder) holder).targetJZ.setUp(jzDataSource, 0);
                            // The first thumbnail doubles as the video poster, center-cropped into
                            // the player's thumbnail view.
                            Glide.with(context).load(item.getImgthumb().get(0)).centerCrop().into(((FlowerListHolder) holder).targetJZ.thumbImageView);
                            ((FlowerListHolder) holder).targetJZ.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The video surface and its poster open VideoPlayActivity the
                                    // same way: the original video URL as data, the first
                                    // thumbnail as data2, then a fade transition, which needs the
                                    // adapter's context to be an Activity.
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("data", item.getVideourl());
                                    intent.putExtra("data2", item.getImgthumb().get(0));

                                    context.startActivity(intent);
                                    ((Activity) (context)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }
                            });
                            ((FlowerListHolder) holder).targetJZ.thumbImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("data", item.getVideourl());
                                    intent.putExtra("data2", item.getImgthumb().get(0));

                                    context.startActivity(intent);
                                    ((Activity) (context)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }
                            });

                        }
                    } else if ("2".equals(item.getAttachment())) {
                        ((FlowerListHolder) holder).targetJZ.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetOne.setVisibility(View.VISIBLE);
                        //图片
                        Glide.with(context).load(img_urls.get(0))
                                .asBitmap()
                                .placeholder(R.drawable.placeholder)
                                .into(new TransformationUtils(((FlowerListHolder) holder).targetOne, true));
                        ((FlowerListHolder) holder).targetOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview receives the full image list from getImg(), starting
                                // at index 0, not the thumbnail list shown in the card.
                                new PreviewPicturesDialog(context, R.style.dialog_preview, item.getImg(), 0).show();
                            }
                        });
                    }


                } else if (img_urls.size() == 2) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Each cell gets thumbnail i through setImages and a tap handler that opens
                    // the preview of the full list at the same i; the branches for three to nine
                    // images repeat this with more cells.
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetTwo1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetTwo2);
                    setClick(((FlowerListHolder) holder).targetTwo1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetTwo2, item.getImg(), 1);
                } else if (img_urls.size() == 3) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetThree1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetThree2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetThree3);
                    setClick(((FlowerListHolder) holder).targetThree1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetThree2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetThree3, item.getImg(), 2);
                } else if (img_urls.size() == 4) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetFour1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetFour2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetFour3);
                    setImages(img_urls.get(3), ((FlowerListHolder) holder).targetFour4);
                    setClick(((FlowerListHolder) holder).targetFour1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetFour2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetFour3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetFour4, item.getImg(), 3);
                } else if (img_urls.size() == 5) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetFive1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetFive2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetFive3);
                    setImages(img_urls.get(3), ((FlowerListHolder) holder).targetFive4);
                    setImages(img_urls.get(4), ((FlowerListHolder) holder).targetFive5);
                    setClick(((FlowerListHolder) holder).targetFive1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetFive2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetFive3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetFive4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetFive5, item.getImg(), 4);
                } else if (img_urls.size() == 6) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetSix1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetSix2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetSix3);
                    setImages(img_urls.get(3), ((FlowerListHolder) holder).targetSix4);
                    setImages(img_urls.get(4), ((FlowerListHolder) holder).targetSix5);
                    setImages(img_urls.get(5), ((FlowerListHolder) holder).targetSix6);
                    setClick(((FlowerListHolder) holder).targetSix1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetSix2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetSix3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetSix4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetSix5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetSix6, item.getImg(), 5);
                } else if (img_urls.size() == 7) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetSeven1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetSeven2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetSeven3);
                    setImages(img_urls.get(3), ((FlowerListHolder) holder).targetSeven4);
                    setImages(img_urls.get(4), ((FlowerListHolder) holder).targetSeven5);
                    setImages(img_urls.get(5), ((FlowerListHolder) holder).targetSeven6);
                    setImages(img_urls.get(6), ((FlowerListHolder) holder).targetSeven7);
                    setClick(((FlowerListHolder) holder).targetSeven1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetSeven2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetSeven3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetSeven4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetSeven5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetSeven6, item.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetSeven7, item.getImg(), 6);
                } else if (img_urls.size() == 8) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetEight1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetEight2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetEight3);
                    setImages(img_urls.get(3), ((FlowerListHolder) holder).targetEight4);
                    setImages(img_urls.get(4), ((FlowerListHolder) holder).targetEight5);
                    setImages(img_urls.get(5), ((FlowerListHolder) holder).targetEight6);
                    setImages(img_urls.get(6), ((FlowerListHolder) holder).targetEight7);
                    setImages(img_urls.get(7), ((FlowerListHolder) holder).targetEight8);
                    setClick(((FlowerListHolder) holder).targetEight1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetEight2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetEight3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetEight4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetEight5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetEight6, item.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetEight7, item.getImg(), 6);
                    setClick(((FlowerListHolder) holder).targetEight8, item.getImg(), 7);
                } else if (img_urls.size() == 9) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.VISIBLE);
                    // Nine is the largest layout; indices 0 to 8 map in order onto cells 1 to 9,
                    // and any tap opens the preview at that cell's index.
                    setImages(img_urls.get(0), ((FlowerListHolder) holder).targetNine1);
                    setImages(img_urls.get(1), ((FlowerListHolder) holder).targetNine2);
                    setImages(img_urls.get(2), ((FlowerListHolder) holder).targetNine3);
                    setImages(img_urls.get(3), ((FlowerListHolder) holder).targetNine4);
                    setImages(img_urls.get(4), ((FlowerListHolder) holder).targetNine5);
                    setImages(img_urls.get(5), ((FlowerListHolder) holder).targetNine6);
                    setImages(img_urls.get(6), ((FlowerListHolder) holder).targetNine7);
                    setImages(img_urls.get(7), ((FlowerListHolder) holder).targetNine8);
                    setImages(img_urls.get(8), ((FlowerListHolder) holder).targetNine9);
                    setClick(((FlowerListHolder) holder).targetNine1, item.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetNine2, item.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetNine3, item.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetNine4, item.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetNine5, item.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetNine6, item.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetNine7, item.getImg(), 6);
                    setClick(((FlowerListHolder) holder).targetNine8, item.getImg(), 7);
                    setClick(((FlowerListHolder) holder).targetNine9, item.getImg(), 8);
                }
            } else {
                ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
            }

            // Avatar taps open the author's moments screen with getAuthorid(); the liker avatars
            // have no tap handler of their own here.
            holder1.civFlowerAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context,item.getAuthorid());
                }
            });

            // Follow, share, praise and comment taps report only the position captured at this
            // bind; the card's own data is not passed.
            holder1.tvFlowerFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listListener.onFollowClickListener(position);
                }
            });
            holder1.ivFlowerShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listListener.onShareClickListener(position);
                }
            });
            // Besides the position, the praise tap passes the tapped LottieAnimationView, whose
            // animation file was chosen from the like status above.
            holder1.ivFlowerPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listListener.onPraiseClickListener((LottieAnimationView) v, position);
                }
            });
            holder1.ivFlowerReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment callback fires only when both Global.onCloseUser and
                    // Global.onNotSpeak return true for this context; if either returns false the
                    // tap stops here.
                    if (Global.onCloseUser(context) && Global.onNotSpeak(context)){
                        listListener.onCommentClickListener(position);
                    }
                }
            });
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // A long press on one's own post (isdel "1") offers to delete it.
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // isdel is compared with equals on the literal, so a null or any value other
                    // than exactly 1 leaves the long press without any callback.
                    if ("1".equals(item.getIsdel())) {
                        listListener.onDelCardClickListener(position);
                    }
                    // Returning true consumes every long press, including those on posts that
                    // cannot be deleted, so a long press never also counts as a tap on the card.
                    return true;
                }
            });

        } else if (holder instanceof HeadHolder) {
            //头部新消息
            if (type_modle == 2 && unreadEntity != null && unreadEntity.getFfg_self() != 0) {
                ((HeadHolder) holder).ll.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).tvFlowerHeadNum.setText(unreadEntity.getFfg_self() + "条新消息");
                // The unread avatar is center-cropped and then rounded, in that order, with
                // head_pic shown while it loads and dontAnimate skipping the fade.
                Glide.with(context).load(unreadEntity.getFfg_avatar()).placeholder(R.mipmap.head_pic).dontAnimate().transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(((HeadHolder) holder).rivFlowerHeadHeadpic);
                ((HeadHolder) holder).ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handler reads the unreadEntity field at tap time, so it sends the
                        // latest count set through setUnreadEntity as data, with 2 as data2.
                        Intent intent = new Intent(context, UnreadInfoActivity.class);
                        intent.putExtra("data", unreadEntity.getFfg_self());
                        intent.putExtra("data2", 2);
                        context.startActivity(intent);
                    }
                });
                ((HeadHolder) holder).view.setVisibility(View.VISIBLE);
            } else {
                ((HeadHolder) holder).ll.setVisibility(View.GONE);
                ((HeadHolder) holder).view.setVisibility(View.GONE);
            }

            //头部话题
            if (type_modle == 0 && topicEntities != null && topicEntities.size() > 3) {
                ((HeadHolder) holder).llFlowerTopic.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).tvFlowerTopicLook.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).view.setVisibility(View.VISIBLE);

                // More than three topics are required, yet only the first three fill the cards;
                // with five topics, entries 0, 1 and 2 are shown and the rest are reached through
                // the look link, whose null entity sends the user to the full topic list.
                TopicEntity topicEntity = topicEntities.get(0);
                Glide.with(context).load(topicEntity.getImgurl()).dontAnimate().centerCrop().into(((HeadHolder) holder).ivFlowerTopicImg);
                ((HeadHolder) holder).tvFlowerTopicName.setText(topicEntity.getName());
                ((HeadHolder) holder).tvFlowerTopicNum.setText("新增" + topicEntity.getNewcount() + "条内容");
                ((HeadHolder) holder).tvFlowerTopicDes.setText(topicEntity.getContent());
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic, topicEntity);

                // The second and third cards repeat the first with entries 1 and 2; each card
                // shows the name, a count line built from getNewcount(), for example 5 gives
                // 新增5条内容, and the description from getContent().
                TopicEntity topicEntity2 = topicEntities.get(1);
                Glide.with(context).load(topicEntity2.getImgurl()).dontAnimate().centerCrop().into(((HeadHolder) holder).ivFlowerTopicImg2);
                ((HeadHolder) holder).tvFlowerTopicName2.setText(topicEntity2.getName());
                ((HeadHolder) holder).tvFlowerTopicNum2.setText("新增" + topicEntity2.getNewcount() + "条内容");
                ((HeadHolder) holder).tvFlowerTopicDes2.setText(topicEntity2.getContent());
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic2, topicEntity2);

                TopicEntity topicEntity3 = topicEntities.get(2);
                Glide.with(context).load(topicEntity3.getImgurl()).dontAnimate().centerCrop().into(((HeadHolder) holder).ivFlowerTopicImg3);
                ((HeadHolder) holder).tvFlowerTopicName3.setText(topicEntity3.getName());
                ((HeadHolder) holder).tvFlowerTopicNum3.setText("新增" + topicEntity3.getNewcount() + "条内容");
                ((HeadHolder) holder).tvFlowerTopicDes3.setText(topicEntity3.getContent());
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic3, topicEntity3);

                setTopicItemClick(((HeadHolder) holder).tvFlowerTopicLook, null);
            } else {
                ((HeadHolder) holder).llFlowerTopic.setVisibility(View.GONE);
                ((HeadHolder) holder).tvFlowerTopicLook.setVisibility(View.GONE);
                // The divider view is shared by both header blocks. The unread block runs first
                // and sets it, so here it is hidden only when the unread notice is not showing;
                // swapping the order of the two blocks would let one hide a divider the other
                // needs.
                if (((HeadHolder) holder).ll.getVisibility() != View.VISIBLE) {
                    ((HeadHolder) holder).view.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * A null entity, a null id or an empty id opens the full topic list; otherwise TopicActivity
     * opens with the id as data and the name as data2. The entity is captured when the handler is
     * set, so it reflects the topics at bind time.
     */
    private void setTopicItemClick(View view, final TopicEntity topicEntity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicEntity == null||topicEntity.getId()==null||topicEntity.getId().isEmpty()) {
                    Intent intent = new Intent(context, FlowerTopicListActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TopicActivity.class);
                    intent.putExtra("data", topicEntity.getId());
                    intent.putExtra("data2", topicEntity.getName());
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Captures the list and start index when the handler is set; the next bind of this cell
     * replaces the handler, so a tap always uses the values from the latest bind.
     */
    private void setClick(ImageView view, final List<String> img_urls, final int pos) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreviewPicturesDialog(context, R.style.dialog_preview, img_urls, pos).show();
            }
        });
    }

    /**
     * The placeholder image shows both while loading and when a load fails; dontAnimate skips the
     * fade so cells switch directly, and centerCrop fills the cell.
     */
    private void setImages(String img_url, ImageView targetTwo1) {
        Glide.with(context).load(img_url).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).dontAnimate().centerCrop().into(targetTwo1);
    }

    /**
     * Rounded avatar loader shared by the author avatar and the three liker avatars; head_pic
     * covers both loading and failure.
     */
    private void setAvatar(String avatar, ImageView civ) {
        Glide.with(context).load(avatar).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).dontAnimate().transform(new GlideRoundTransform(context, true)).into(civ);

    }

    /**
     * Ids equal the position, so an entity's id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts every entity, including the header entity, since the header is an ordinary
        // element of the list.
        return items.size();
    }

    /**
     * Runs when RecyclerView is about to reuse a holder. Header holders are left untouched; for
     * cards each grid cell has its Glide request cleared, which cancels any pending load so it
     * cannot arrive in the next post's cell.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Any exception during clearing is caught and only printed, so recycling goes on
        // regardless.
        try {
            if (holder != null) {
                if (holder instanceof FlowerListHolder) {
                    //清空图片
                    if (((FlowerListHolder) holder).targetOne != null) {
                        // The single-picture view is cleared on its own; it is the view the
                        // picture attachment loads into.
                        Glide.clear(((FlowerListHolder) holder).targetOne);
                    }
                    // Each multi-image group is cleared only when all of its cells were found, so
                    // one missing cell skips the whole group. The avatars and the video player are
                    // not cleared in this method.
                    if (((FlowerListHolder) holder).targetTwo1 != null && ((FlowerListHolder) holder).targetTwo2 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetTwo1);
                        Glide.clear(((FlowerListHolder) holder).targetTwo2);
                    }
                    if (((FlowerListHolder) holder).targetThree1 != null && ((FlowerListHolder) holder).targetThree2 != null && ((FlowerListHolder) holder).targetThree3 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetThree1);
                        Glide.clear(((FlowerListHolder) holder).targetThree2);
                        Glide.clear(((FlowerListHolder) holder).targetThree3);
                    }
                    if (((FlowerListHolder) holder).targetFour1 != null && ((FlowerListHolder) holder).targetFour2 != null && ((FlowerListHolder) holder).targetFour3 != null && ((FlowerListHolder) holder).targetFour4 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetFour1);
                        Glide.clear(((FlowerListHolder) holder).targetFour2);
                        Glide.clear(((FlowerListHolder) holder).targetFour3);
                        Glide.clear(((FlowerListHolder) holder).targetFour4);
                    }
                    if (((FlowerListHolder) holder).targetFive1 != null && ((FlowerListHolder) holder).targetFive2 != null && ((FlowerListHolder) holder).targetFive3 != null && ((FlowerListHolder) holder).targetFive4 != null && ((FlowerListHolder) holder).targetFive5 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetFive1);
                        Glide.clear(((FlowerListHolder) holder).targetFive2);
                        Glide.clear(((FlowerListHolder) holder).targetFive3);
                        Glide.clear(((FlowerListHolder) holder).targetFive4);
                        Glide.clear(((FlowerListHolder) holder).targetFive5);
                    }
                    if (((FlowerListHolder) holder).targetSix1 != null && ((FlowerListHolder) holder).targetSix2 != null && ((FlowerListHolder) holder).targetSix3 != null && ((FlowerListHolder) holder).targetSix4 != null && ((FlowerListHolder) holder).targetSix5 != null && ((FlowerListHolder) holder).targetSix6 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetSix1);
                        Glide.clear(((FlowerListHolder) holder).targetSix2);
                        Glide.clear(((FlowerListHolder) holder).targetSix3);
                        Glide.clear(((FlowerListHolder) holder).targetSix4);
                        Glide.clear(((FlowerListHolder) holder).targetSix5);
                        Glide.clear(((FlowerListHolder) holder).targetSix6);
                    }
                    if (((FlowerListHolder) holder).targetSeven1 != null && ((FlowerListHolder) holder).targetSeven2 != null && ((FlowerListHolder) holder).targetSeven3 != null && ((FlowerListHolder) holder).targetSeven4 != null && ((FlowerListHolder) holder).targetSeven5 != null && ((FlowerListHolder) holder).targetSeven6 != null && ((FlowerListHolder) holder).targetSeven7 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetSeven1);
                        Glide.clear(((FlowerListHolder) holder).targetSeven2);
                        Glide.clear(((FlowerListHolder) holder).targetSeven3);
                        Glide.clear(((FlowerListHolder) holder).targetSeven4);
                        Glide.clear(((FlowerListHolder) holder).targetSeven5);
                        Glide.clear(((FlowerListHolder) holder).targetSeven6);
                        Glide.clear(((FlowerListHolder) holder).targetSeven7);
                    }
                    if (((FlowerListHolder) holder).targetEight1 != null && ((FlowerListHolder) holder).targetEight2 != null && ((FlowerListHolder) holder).targetEight3 != null && ((FlowerListHolder) holder).targetEight4 != null && ((FlowerListHolder) holder).targetEight5 != null && ((FlowerListHolder) holder).targetEight6 != null && ((FlowerListHolder) holder).targetEight7 != null && ((FlowerListHolder) holder).targetEight8 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetEight1);
                        Glide.clear(((FlowerListHolder) holder).targetEight2);
                        Glide.clear(((FlowerListHolder) holder).targetEight3);
                        Glide.clear(((FlowerListHolder) holder).targetEight4);
                        Glide.clear(((FlowerListHolder) holder).targetEight5);
                        Glide.clear(((FlowerListHolder) holder).targetEight6);
                        Glide.clear(((FlowerListHolder) holder).targetEight7);
                        Glide.clear(((FlowerListHolder) holder).targetEight8);
                    }
                    if (((FlowerListHolder) holder).targetNine1 != null && ((FlowerListHolder) holder).targetNine2 != null && ((FlowerListHolder) holder).targetNine3 != null && ((FlowerListHolder) holder).targetNine4 != null && ((FlowerListHolder) holder).targetNine5 != null && ((FlowerListHolder) holder).targetNine6 != null && ((FlowerListHolder) holder).targetNine7 != null && ((FlowerListHolder) holder).targetNine8 != null && ((FlowerListHolder) holder).targetNine9 != null) {
                        Glide.clear(((FlowerListHolder) holder).targetNine1);
                        Glide.clear(((FlowerListHolder) holder).targetNine2);
                        Glide.clear(((FlowerListHolder) holder).targetNine3);
                        Glide.clear(((FlowerListHolder) holder).targetNine4);
                        Glide.clear(((FlowerListHolder) holder).targetNine5);
                        Glide.clear(((FlowerListHolder) holder).targetNine6);
                        Glide.clear(((FlowerListHolder) holder).targetNine7);
                        Glide.clear(((FlowerListHolder) holder).targetNine8);
                        Glide.clear(((FlowerListHolder) holder).targetNine9);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("花现图片清除异常");
        }
    }

    /**
     * One card holder carries every media layout at once: the single picture or video, plus
     * separate containers for two to nine images. Binding shows one container and hides the rest,
     * so all views are looked up once in the constructor and reused on every bind.
     */
    class FlowerListHolder extends RecyclerView.ViewHolder {
        ExpandTextView tvFlowerCon;
        ImageView civFlowerAvatar;
        TextView tvFlowerName;
        ImageView ivFlowerLevel;
        ImageView ivFlowerRank;
        TextView tvFlowerTime;
        TextView tvFlowerFollow ;
        TextView tvFlowerAddress;
        TextView tvFlowerSpread, tvFlowerPraise;
        SquareImageView ivFlowerImgOnly;
        RelativeLayout rlFlowerImgOnly;
        SquareImageView ivFlowerTwoImg1, ivFlowerTwoImg2;
        LinearLayout llFlowerImgTwo;
        ImageView ivFlowerThreeImg1;
        SquareImageView ivFlowerThreeImg2, ivFlowerThreeImg3;
        LinearLayout llFlowerImgThree;
        SquareImageView ivFlowerFourImg1, ivFlowerFourImg2, ivFlowerFourImg3, ivFlowerFourImg4;
        LinearLayout llFlowerImgFour;
        SquareImageView ivFlowerFiveImg1, ivFlowerFiveImg2, ivFlowerFiveImg3, ivFlowerFiveImg4, ivFlowerFiveImg5;
        LinearLayout llFlowerImgFive;
        ImageView ivFlowerSixImg1;
        SquareImageView ivFlowerSixImg2, ivFlowerSixImg3, ivFlowerSixImg4, ivFlowerSixImg5, ivFlowerSixImg6;
        LinearLayout llFlowerImgSix;
        ImageView ivFlowerSevenImg1;
        SquareImageView ivFlowerSevenImg2, ivFlowerSevenImg3, ivFlowerSevenImg4, ivFlowerSevenImg5, ivFlowerSevenImg6, ivFlowerSevenImg7;
        LinearLayout llFlowerImgSeven;
        SquareImageView ivFlowerEightImg1, ivFlowerEightImg2, ivFlowerEightImg3, ivFlowerEightImg4, ivFlowerEightImg5, ivFlowerEightImg6, ivFlowerEightImg7, ivFlowerEightImg8;
        LinearLayout llFlowerImgEight;
        SquareImageView ivFlowerNineImg1, ivFlowerNineImg2, ivFlowerNineImg3, ivFlowerNineImg4, ivFlowerNineImg5, ivFlowerNineImg6, ivFlowerNineImg7, ivFlowerNineImg8, ivFlowerNineImg9;
        LinearLayout llFlowerImgNine;
        RelativeLayout llFlowerPraise;
        ImageView civFlowerPraise1, civFlowerPraise2,
                civFlowerPraise3;
        RelativeLayout rl1, rl2, rl3;
        LottieAnimationView ivFlowerPraise, ivFlowerReply, ivFlowerShare;
        CommentListView rvFlowerReplyList;
        TextView tvFlowerMore;
        SquareJCVideoPlayerStandard sjpFlowerVideoOnly;
        /**
         * Set at the start of each card bind; the delayed avatar callback compares against it to
         * tell whether this holder still shows the post it was loading for.
         */
        FlowerListEntity boundItem;

        /**
         * Each findViewById cast assumes item_flower_list declares that id with a compatible view
         * class; a mismatch throws ClassCastException when the holder is created.
         */
        public FlowerListHolder(View itemView) {
            super(itemView);

            tvFlowerCon = (ExpandTextView) itemView.findViewById(R.id.tv_flower_con);
            civFlowerAvatar = (ImageView) itemView.findViewById(R.id.civ_flower_avatar);
            tvFlowerName = (TextView) itemView.findViewById(R.id.tv_flower_name);
            ivFlowerLevel = (ImageView) itemView.findViewById(R.id.iv_flower_level);
            ivFlowerRank = (ImageView) itemView.findViewById(R.id.iv_flower_rank);
            tvFlowerTime = (TextView) itemView.findViewById(R.id.tv_flower_time);
            tvFlowerFollow = (TextView) itemView.findViewById(R.id.tv_flower_follow);
            tvFlowerAddress = (TextView) itemView.findViewById(R.id.tv_flower_address);
            tvFlowerSpread = (TextView) itemView.findViewById(R.id.tv_flower_spread);
            tvFlowerPraise = (TextView) itemView.findViewById(R.id.tv_flower_praise);
            ivFlowerImgOnly= (SquareImageView) itemView.findViewById(R.id.iv_flower_img_only);
            sjpFlowerVideoOnly= (SquareJCVideoPlayerStandard) itemView.findViewById(R.id.sjp_flower_video_only);
            rlFlowerImgOnly = (RelativeLayout) itemView.findViewById(R.id.rl_flower_img_only);
            ivFlowerTwoImg1 = (SquareImageView) itemView.findViewById(R.id.iv_flower_two_img1);
            ivFlowerTwoImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_two_img2);
            llFlowerImgTwo = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_two);
            ivFlowerThreeImg1 = (ImageView) itemView.findViewById(R.id.iv_flower_three_img1);
            ivFlowerThreeImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_three_img2);
            ivFlowerThreeImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_three_img3);
            llFlowerImgThree = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_three);
            ivFlowerFourImg1= (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img1);
            ivFlowerFourImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img2);
            ivFlowerFourImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img3);
            ivFlowerFourImg4= (SquareImageView) itemView.findViewById(R.id.iv_flower_four_img4);
            llFlowerImgFour = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_four);
            ivFlowerFiveImg1= (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img1);
            ivFlowerFiveImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img2);
            ivFlowerFiveImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img3);
            ivFlowerFiveImg4= (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img4);
            ivFlowerFiveImg5= (SquareImageView) itemView.findViewById(R.id.iv_flower_five_img5);
            llFlowerImgFive = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_five);
            ivFlowerSixImg1 = (ImageView) itemView.findViewById(R.id.iv_flower_six_img1);
            ivFlowerSixImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img2);
            ivFlowerSixImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img3);
            ivFlowerSixImg4= (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img4);
            ivFlowerSixImg5= (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img5);
            ivFlowerSixImg6= (SquareImageView) itemView.findViewById(R.id.iv_flower_six_img6);
            llFlowerImgSix = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_six);
            ivFlowerSevenImg1= (ImageView) itemView.findViewById(R.id.iv_flower_seven_img1);
            ivFlowerSevenImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img2);
            ivFlowerSevenImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img3);
            ivFlowerSevenImg4= (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img4);
            ivFlowerSevenImg5= (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img5);
            ivFlowerSevenImg6= (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img6);
            ivFlowerSevenImg7= (SquareImageView) itemView.findViewById(R.id.iv_flower_seven_img7);
            llFlowerImgSeven = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_seven);
            ivFlowerEightImg1= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img1);
            ivFlowerEightImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img2);
            ivFlowerEightImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img3);
            ivFlowerEightImg4= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img4);
            ivFlowerEightImg5= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img5);
            ivFlowerEightImg6= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img6);
            ivFlowerEightImg7= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img7);
            ivFlowerEightImg8= (SquareImageView) itemView.findViewById(R.id.iv_flower_eight_img8);
            llFlowerImgEight = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_eight);
            ivFlowerNineImg1= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img1);
            ivFlowerNineImg2= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img2);
            ivFlowerNineImg3= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img3);
            ivFlowerNineImg4= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img4);
            ivFlowerNineImg5= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img5);
            ivFlowerNineImg6= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img6);
            ivFlowerNineImg7= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img7);
            ivFlowerNineImg8= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img8);
            ivFlowerNineImg9= (SquareImageView) itemView.findViewById(R.id.iv_flower_nine_img9);
            llFlowerImgNine = (LinearLayout) itemView.findViewById(R.id.ll_flower_img_nine);
            llFlowerPraise = (RelativeLayout) itemView.findViewById(R.id.ll_flower_praise);
            civFlowerPraise1= (ImageView) itemView.findViewById(R.id.civ_flower_praise1);
            civFlowerPraise2= (ImageView) itemView.findViewById(R.id.civ_flower_praise2);
            civFlowerPraise3= (ImageView) itemView.findViewById(R.id.civ_flower_praise3);
            rl1= (RelativeLayout) itemView.findViewById(R.id.rl_1);
            rl2= (RelativeLayout) itemView.findViewById(R.id.rl_2);
            rl3= (RelativeLayout) itemView.findViewById(R.id.rl_3);
            ivFlowerPraise= (LottieAnimationView) itemView.findViewById(R.id.iv_flower_praise);
            ivFlowerReply= (LottieAnimationView) itemView.findViewById(R.id.iv_flower_reply);
            ivFlowerShare= (LottieAnimationView) itemView.findViewById(R.id.iv_flower_share);
            rvFlowerReplyList= (CommentListView) itemView.findViewById(R.id.rv_flower_reply_list);
            tvFlowerMore= (TextView) itemView.findViewById(R.id.tv_flower_more);
            // The target fields name the same views as the iv fields above. Each WeakReference is
            // read at once, so every target field ends up with an ordinary reference to its view,
            // and binding and recycling use these target names.
            this.targetJZ = new WeakReference<>(sjpFlowerVideoOnly).get();
            this.targetOne = new WeakReference<>(ivFlowerImgOnly).get();
            this.targetTwo1 = new WeakReference<>(ivFlowerTwoImg1).get();
            this.targetTwo2 = new WeakReference<>(ivFlowerTwoImg2).get();
            this.targetThree1 = new WeakReference<>(ivFlowerThreeImg1).get();
            this.targetThree2 = new WeakReference<>(ivFlowerThreeImg2).get();
            this.targetThree3 = new WeakReference<>(ivFlowerThreeImg3).get();
            this.targetFour1 = new WeakReference<>(ivFlowerFourImg1).get();
            this.targetFour2 = new WeakReference<>(ivFlowerFourImg2).get();
            this.targetFour3 = new WeakReference<>(ivFlowerFourImg3).get();
            this.targetFour4 = new WeakReference<>(ivFlowerFourImg4).get();
            this.targetFive1 = new WeakReference<>(ivFlowerFiveImg1).get();
            this.targetFive2 = new WeakReference<>(ivFlowerFiveImg2).get();
            this.targetFive3 = new WeakReference<>(ivFlowerFiveImg3).get();
            this.targetFive4 = new WeakReference<>(ivFlowerFiveImg4).get();
            this.targetFive5 = new WeakReference<>(ivFlowerFiveImg5).get();
            this.targetSix1 = new WeakReference<>(ivFlowerSixImg1).get();
            this.targetSix2 = new WeakReference<>(ivFlowerSixImg2).get();
            this.targetSix3 = new WeakReference<>(ivFlowerSixImg3).get();
            this.targetSix4 = new WeakReference<>(ivFlowerSixImg4).get();
            this.targetSix5 = new WeakReference<>(ivFlowerSixImg5).get();
            this.targetSix6 = new WeakReference<>(ivFlowerSixImg6).get();
            this.targetSeven1 = new WeakReference<>(ivFlowerSevenImg1).get();
            this.targetSeven2 = new WeakReference<>(ivFlowerSevenImg2).get();
            this.targetSeven3 = new WeakReference<>(ivFlowerSevenImg3).get();
            this.targetSeven4 = new WeakReference<>(ivFlowerSevenImg4).get();
            this.targetSeven5 = new WeakReference<>(ivFlowerSevenImg5).get();
            this.targetSeven6 = new WeakReference<>(ivFlowerSevenImg6).get();
            this.targetSeven7 = new WeakReference<>(ivFlowerSevenImg7).get();
            this.targetEight1 = new WeakReference<>(ivFlowerEightImg1).get();
            this.targetEight2 = new WeakReference<>(ivFlowerEightImg2).get();
            this.targetEight3 = new WeakReference<>(ivFlowerEightImg3).get();
            this.targetEight4 = new WeakReference<>(ivFlowerEightImg4).get();
            this.targetEight5 = new WeakReference<>(ivFlowerEightImg5).get();
            this.targetEight6 = new WeakReference<>(ivFlowerEightImg6).get();
            this.targetEight7 = new WeakReference<>(ivFlowerEightImg7).get();
            this.targetEight8 = new WeakReference<>(ivFlowerEightImg8).get();
            this.targetNine1 = new WeakReference<>(ivFlowerNineImg1).get();
            this.targetNine2 = new WeakReference<>(ivFlowerNineImg2).get();
            this.targetNine3 = new WeakReference<>(ivFlowerNineImg3).get();
            this.targetNine4 = new WeakReference<>(ivFlowerNineImg4).get();
            this.targetNine5 = new WeakReference<>(ivFlowerNineImg5).get();
            this.targetNine6 = new WeakReference<>(ivFlowerNineImg6).get();
            this.targetNine7 = new WeakReference<>(ivFlowerNineImg7).get();
            this.targetNine8 = new WeakReference<>(ivFlowerNineImg8).get();
            this.targetNine9 = new WeakReference<>(ivFlowerNineImg9).get();

        }

        /**
         * Created per holder and reused on every video bind, mapping a quality label to a playback
         * URL.
         */
        LinkedHashMap map = new LinkedHashMap();
        /**
         * Same view as sjpFlowerVideoOnly; binding hides it first on every card and shows it only
         * for a single video attachment.
         */
        SquareJCVideoPlayerStandard targetJZ;
        /**
         * Split by view class: most cells are SquareImageView, while targetThree1, targetSix1 and
         * targetSeven1 are plain ImageView, matching the types of their iv counterparts.
         */
        SquareImageView targetOne, targetTwo1, targetTwo2, targetThree2, targetThree3, targetFour1, targetFour2, targetFour3, targetFour4, targetFive1, targetFive2, targetFive3, targetFive4, targetFive5, targetSix2, targetSix3, targetSix4, targetSix5, targetSix6, targetSeven2, targetSeven3, targetSeven4, targetSeven5, targetSeven6, targetSeven7, targetEight1, targetEight2, targetEight3, targetEight4, targetEight5, targetEight6, targetEight7, targetEight8, targetNine1, targetNine2, targetNine3, targetNine4, targetNine5, targetNine6, targetNine7, targetNine8, targetNine9;
        ImageView targetThree1, targetSix1, targetSeven1;
    }

    /**
     * Header holder with two blocks: the unread notice, made of ll inside the tappable ll_all with
     * an avatar and a count, and the topic block with three topic cards and a look link, plus the
     * divider view they share.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        ImageView rivFlowerHeadHeadpic;
        TextView tvFlowerHeadNum;
        LinearLayout ll;
        LinearLayout ll_all;
        View view;

        LinearLayout llFlowerTopicMore, llFlowerTopic;
        RelativeLayout rlFlowerTopic;
        CustomRoundAngleImageView ivFlowerTopicImg;
        TextView tvFlowerTopicName, tvFlowerTopicNum, tvFlowerTopicDes;
        RelativeLayout rlFlowerTopic2;
        CustomRoundAngleImageView ivFlowerTopicImg2;
        TextView tvFlowerTopicName2, tvFlowerTopicNum2, tvFlowerTopicDes2;
        RelativeLayout rlFlowerTopic3;
        CustomRoundAngleImageView ivFlowerTopicImg3;
        TextView tvFlowerTopicName3, tvFlowerTopicNum3, tvFlowerTopicDes3;
        TextView tvFlowerTopicLook;

        /**
         * Looks the header views up once; each id must exist in head_flower with a matching class,
         * or the cast fails when the holder is created.
         */
        public HeadHolder(View itemView) {
            super(itemView);
            rivFlowerHeadHeadpic = (ImageView) itemView.findViewById(R.id.riv_flower_head_headpic);
            tvFlowerHeadNum = (TextView) itemView.findViewById(R.id.tv_flower_head_num);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            // Divider shared by both header blocks; binding keeps it visible while either block is
            // shown.
            view = itemView.findViewById(R.id.view);

            llFlowerTopicMore = (LinearLayout) itemView.findViewById(R.id.ll_flower_topic_more);
            llFlowerTopic = (LinearLayout) itemView.findViewById(R.id.ll_flower_topic);
            rlFlowerTopic = (RelativeLayout) itemView.findViewById(R.id.rl_flower_topic);
            ivFlowerTopicImg = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_flower_topic_img);
            tvFlowerTopicName = (TextView) itemView.findViewById(R.id.tv_flower_topic_name);
            tvFlowerTopicNum = (TextView) itemView.findViewById(R.id.tv_flower_topic_num);
            tvFlowerTopicDes = (TextView) itemView.findViewById(R.id.tv_flower_topic_des);

            rlFlowerTopic2 = (RelativeLayout) itemView.findViewById(R.id.rl_flower_topic2);
            ivFlowerTopicImg2 = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_flower_topic_img2);
            tvFlowerTopicName2 = (TextView) itemView.findViewById(R.id.tv_flower_topic_name2);
            tvFlowerTopicNum2 = (TextView) itemView.findViewById(R.id.tv_flower_topic_num2);
            tvFlowerTopicDes2 = (TextView) itemView.findViewById(R.id.tv_flower_topic_des2);

            rlFlowerTopic3 = (RelativeLayout) itemView.findViewById(R.id.rl_flower_topic3);
            ivFlowerTopicImg3 = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_flower_topic_img3);
            tvFlowerTopicName3 = (TextView) itemView.findViewById(R.id.tv_flower_topic_name3);
            tvFlowerTopicNum3 = (TextView) itemView.findViewById(R.id.tv_flower_topic_num3);
            tvFlowerTopicDes3 = (TextView) itemView.findViewById(R.id.tv_flower_topic_des3);
            tvFlowerTopicLook = (TextView) itemView.findViewById(R.id.tv_flower_topic_look);
        }
    }

    /**
     * Receives taps on a whole card, with the position bound at that time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Comment taps carry two numbers: the card's position in the feed and the comment's index
     * within that card's comment list.
     */
    public interface OnCommentItemClickListener {
        void onCommentItemClick(int position, int index);
    }

    /**
     * Five card actions share one listener. Follow, share, comment and delete pass only the
     * position, while praise also passes its LottieAnimationView.
     */
    public interface FlowerInteractListener {
        void onShareClickListener(int position);

        void onPraiseClickListener(LottieAnimationView v, int position);

        void onCommentClickListener(int position);

        void onFollowClickListener(int position);

        void onDelCardClickListener(int position);
    }

    /**
     * Takes the same arguments as a comment tap, sent on a long press instead.
     */
    public interface OnCommentItemLongClickListener {
        void onCommentItemLongClick(int position, int index);
    }

}
