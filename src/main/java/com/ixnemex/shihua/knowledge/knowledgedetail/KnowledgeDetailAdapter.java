/*
 * Drives a knowledge-article detail list in a RecyclerView, where each entity's type picks one of
 * five row layouts: the article web page, related-article cards, split lines, comments with nested
 * replies, and an empty-comments placeholder. The web row loads the URL given through setWebUrl.
 * It then injects a script that reports every image source back through a JavaScript bridge, so a
 * tapped image can be handed with its index to the show-dialog listener. Video fullscreen requests
 * from the page move into a black overlay on the activity's decor view and are removed on exit,
 * toggling the window's fullscreen flag. Comment rows forward praise and reply taps to listeners
 * set from outside, so those setters must be called before rows are tapped.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<KnowledgeDetailEntity> items;
    /**
     * When false, every reply action is off: nested reply taps do nothing and a comment tap opens
     * the comment detail screen instead.
     */
    private boolean isReply = true;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Loaded into the web row on each bind, so set it with setWebUrl before that row is bound.
     */
    private String web_url = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Points at the WebView of the most recently constructed WebHolder, whose constructor assigns
     * it; the chrome client and hideCustomView both act on this reference.
     */
    public WebView webView;
    /**
     * Image URLs reported by the page script, in document order. The field is replaced by a new
     * empty list each time a page finishes loading, and the list itself is passed to the
     * show-dialog listener.
     */
    private ArrayList<String> listimg;
    private KnowledgePraiseListener praiseListener;
    private ShowDialogListener showDialogListener;
    private ReplyListener replyListener;
    /**
     * customView and fullscreenContainer are set together when a video goes fullscreen and cleared
     * together when it exits; a non-null customView is what marks the overlay as showing.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * items is kept by reference, so later changes to that list appear once the adapter is
     * notified.
     */
    public KnowledgeDetailAdapter(List<KnowledgeDetailEntity> items, Activity context, boolean isReply) {
        this.items = items;
        this.isReply = isReply;
        this.context = context;
        inflater = LayoutInflater.from(context);
        listimg = new ArrayList<>();
    }

    public void setWebUrl(String url) {
        this.web_url = url;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setPraiseListener(KnowledgePraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface KnowledgePraiseListener {
        /**
         * Receives the tapped praise view and the adapter position captured when that comment row
         * was bound.
         */
        void setOnPraiseListener(View v, int position);
    }

    public interface ShowDialogListener {
        /**
         * Receives the live list of page image URLs and the index of the tapped image, which is 0
         * when the URL is not in the list.
         */
        void setOnShowDialogListener(ArrayList<String> list, int position);
    }

    public interface ReplyListener {
        /**
         * Receives the tapped view plus the author name and reply id of the comment or nested
         * reply being answered.
         */
        void setOnReplyListener(View v, String name, String id);

    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type constant doubles as the view type, so onCreateViewHolder must
        // recognise every value it can hold.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder, except the two split-line types, which
        // share one; an unmatched type reaches the null return.
        if (viewType == KnowledgeDetailEntity.WEB_TYPE) {
            View view = inflater.inflate(R.layout.web_knowledge, parent, false);
            return new WebHolder(view);
        } else if (viewType == KnowledgeDetailEntity.REPLY_TYPE) {
            View view = inflater.inflate(R.layout.item_knowledge_comment, parent, false);
            return new CommentHolder(view);
        } else if (viewType == KnowledgeDetailEntity.RELATED_TYPE) {
            View view = inflater.inflate(R.layout.item_first_other_page, parent, false);
            return new RelatedHoler(view);
        } else if (viewType == KnowledgeDetailEntity.WEB_RELATED_LINE || viewType == KnowledgeDetailEntity.RELATED_REPLY_LINE) {
            View view = inflater.inflate(R.layout.item_split_line, parent, false);
            return new SplitHolder(view);
        } else if (viewType == KnowledgeDetailEntity.NO_CONTENT) {
            View view = inflater.inflate(R.layout.no_content, parent, false);
            return new NoContentHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final KnowledgeDetailEntity item = items.get(position);
        if (holder instanceof WebHolder) {//web
            WebHolder webHolder = (WebHolder) holder;
            // Settings and clients are reapplied on every bind, and the page is reloaded from
            // web_url each time the web row is bound.
            webHolder.webView.getSettings().setJavaScriptEnabled(true);
            webHolder.webView.setFocusable(false);
            webHolder.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webHolder.webView.getSettings().setUseWideViewPort(true);
            // setMixedContentMode exists only from API 21, hence the version guard; ALWAYS_ALLOW
            // lets an https page load http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webHolder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webHolder.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webHolder.webView.getSettings().setAllowFileAccess(false);
            // Wide viewport plus overview mode lay the page out at its declared viewport width and
            // zoom it out to fit the screen width.
            webHolder.webView.getSettings().setLoadWithOverviewMode(true);
            // LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
            webHolder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The bridge name must match window.imagelistner in the script injected by
            // addImageListner, or the image callbacks never arrive.
            webHolder.webView.addJavascriptInterface(new JavascriptInterface(context), "imagelistner");
            webHolder.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Non-http(s) links are dropped: returning true stops the WebView from
                    // handling them, and nothing else opens them. Web links load in this same
                    // WebView.
                    if (!isWebScheme(url)) {
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((WebHolder) holder).tv_web.setVisibility(View.GONE);
                    LoadingUtil.stopLoading(loadingDialog);
                    listimg = new ArrayList<>();
                    addImageListner(view);
                }
            });
            // Installed on the adapter's webView field rather than on webHolder.webView; the two
            // are the same view when this holder was the last one constructed.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    // Supplies an empty full-size frame as the view shown while a video is
                    // loading.
                    FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }
            });
            // This is the only place web_url is loaded.
            webHolder.webView.loadUrl(web_url);

        } else if (holder instanceof RelatedHoler) {//相关文章
            RelatedHoler relatedHolder = (RelatedHoler) holder;
            relatedHolder.tvFirstPageItemTitle.setText(item.getTitle());
            relatedHolder.tvFirstPageItemDes.setText(item.getDaodu());
            relatedHolder.tvFirstPageItemType.setText(item.getCat_name());
            // The click count is followed by a fixed label, so 12 gives "12 浏览".
            relatedHolder.tvFirstPageItemNum.setText(item.getClicksum() + " 浏览");
            Glide.with(context).load(item.getPicname()).into(relatedHolder.rivFirstPageItemPic);
            relatedHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cont_type of 2 is passed as data2 = true and any other value as false. The
                    // article id goes in data, and a new detail screen is started for the related
                    // article.
                    boolean type = item.getCont_type() == 2;
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    intent.putExtra("data", item.getId());
                    intent.putExtra("data2", type);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof CommentHolder) {//回复
            // The avatar is center-cropped and then rounded, and a failed load shows the default
            // head picture. Below, the praise count is concatenated with an empty string so
            // setText gets text and never treats a number as a resource id.
            Glide.with(context).load(item.getAvatar()).error(R.mipmap.head_pic).transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(((CommentHolder) holder).civ_knowledge_comment);
            ((CommentHolder) holder).tv_knowledge_comment_name.setText(item.getAuthor());
            ((CommentHolder) holder).tv_knowledge_comment_time.setText(item.getDateline());
            ((CommentHolder) holder).tv_knowledge_comment_praise.setText(item.getRecommend_add() + "");
            ((CommentHolder) holder).tv_knowledge_comment_con.setText(item.getMessage());
            // Only a likestatus of 1 shows the praised icon in red; every other value shows the
            // plain icon in black. Both branches set both icon and colour because recycled rows
            // keep the previous state.
            if (item.getLikestatus() == 1) {
                ((CommentHolder) holder).iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_praised_icon);
                ((CommentHolder) holder).tv_knowledge_comment_praise.setTextColor(context.getResources().getColor(R.color.praise_red));
            } else {
                ((CommentHolder) holder).iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_unpraise_icon);
                ((CommentHolder) holder).tv_knowledge_comment_praise.setTextColor(context.getResources().getColor(R.color.word_black));
            }
            // The nested reply list shows only when reference is non-null and non-empty. Otherwise
            // it is hidden, so a recycled row does not keep old replies.
            if (item.getReference() != null && item.getReference().size() != 0) {
                ((CommentHolder) holder).rlv_knowledge_comment_con.setVisibility(View.VISIBLE);
                final List<KnowledgeReplyEntity> zhuis = item.getReference();
                LinearLayoutManager manager = new LinearLayoutManager(context);
                ((CommentHolder) holder).rlv_knowledge_comment_con.setLayoutManager(manager);
                // A new layout manager and reply adapter are created on every bind of this row.
                KnowledgeReplyAdapter adapter = new KnowledgeReplyAdapter(context, R.layout.item_knowledge_reply);
                adapter.setDatas(zhuis);
                adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Here position is the index within zhuis, not the outer adapter position.
                        // The reply listener fires only when isReply is true and both Global
                        // checks pass; otherwise the tap does nothing.
                        if (isReply) {
                            if (Global.onCloseUser(context)) {
                                if (Global.onNotSpeak(context)) {
                                    replyListener.setOnReplyListener(v, zhuis.get(position).getAuthor(), zhuis.get(position).getRid());
                                }
                            }
                        }
                    }
                });
                ((CommentHolder) holder).rlv_knowledge_comment_con.setAdapter(adapter);

            } else {
                ((CommentHolder) holder).rlv_knowledge_comment_con.setVisibility(View.GONE);
            }
            ((CommentHolder) holder).civ_knowledge_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the commenter's moments page, keyed by authorid.
                    MomentsActivity.qiDongMomentsActivity(context,item.getAuthorid());
                }
            });
            ((CommentHolder) holder).ll_knowledge_comment_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound, not a position looked
                    // up at tap time.
                    praiseListener.setOnPraiseListener(v, position);
                }
            });
            ((CommentHolder) holder).ll_knowledge_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Global checks run only when isReply is true. If any of the three
                    // conditions fails, the comment detail screen opens with the whole entity as
                    // its data extra.
                    if (isReply && Global.onCloseUser(context) && Global.onNotSpeak(context)) {
                        replyListener.setOnReplyListener(v, item.getAuthor(), item.getRid());
                    } else {
                        Intent intent = new Intent(context, CommentDetailActivity.class);
                        intent.putExtra("data", item);
                        context.startActivity(intent);
                    }

                }
            });
        } else if (holder instanceof SplitHolder) {
            ((SplitHolder) holder).tv_item_split_line.setText(item.getTitle());
        } else if (holder instanceof NoContentHolder) {
            ((NoContentHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
            ((NoContentHolder) holder).tv_no_content_des.setText("快来发表你的看法");
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*---------------------web---------------------*/
    protected class WebHolder extends RecyclerView.ViewHolder {
        WebView webView;
        TextView tv_web;
        RelativeLayout videoLayout;

        public WebHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.web_knowlwdge);
            tv_web = (TextView) itemView.findViewById(R.id.tv_web);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.videoLayout);
            // Publishes this holder's WebView to the adapter-wide webView field, replacing any
            // earlier holder's view.
            KnowledgeDetailAdapter.this.webView = webView;
        }
    }

    private static boolean isWebScheme(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Runs after page load. For each img element present at that moment, the script reports its
     * src to readImageUrl and sets a click handler that sends the same src to openImage. Images
     * the page adds later get neither.
     */
    private void addImageListner(WebView view) {
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "window.imagelistner.readImageUrl(objs[i].src);" +
                "   objs[i].onclick=function()   " +
                "{   " +
                "window.imagelistner.openImage(this.src);" +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Bridge object exposed to page JavaScript; only methods carrying the annotation can be called
     * from the page.
     */
    class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void readImageUrl(String imageStr) {
            // Appends in report order and keeps duplicates, so a repeated image appears twice.
            listimg.add(imageStr);
        }

        @android.webkit.JavascriptInterface
        public void openImage(String imageStr) {
            // pos ends at the first index holding imageStr, because indexOf returns the earliest
            // match; with no match it stays 0. For example, the list [a, b, a] and a tap on a
            // gives 0.
            int pos = 0;
            for (String img : listimg) {
                if (img.equals(imageStr)) {
                    pos = listimg.indexOf(imageStr);
                }
            }
            // Hands over the live list itself; onPageFinished later swaps the field for a new list
            // rather than clearing this one.
            showDialogListener.setOnShowDialogListener(listimg, pos);
        }
    }

    /**
     * 播放网络视频全屏调用
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Returning before touching the window leaves the current overlay and its callback in
            // place.
            callback.onCustomViewHidden();
            return;
        }
        // The decor view is cast to FrameLayout so the overlay can be stacked over the whole
        // activity content.
        FrameLayout decorView = (FrameLayout) context.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        // customView is set after the overlay is attached; it is the value both the guard above
        // and hideCustomView check.
        customView = view;
        // Hides the status bar by setting FLAG_FULLSCREEN on the window.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 视频播放全屏
     **/
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch keeps taps from reaching the list beneath the overlay.
            return true;
        }
    }

    /**
     * One shared match-parent params object, used both for the video inside the holder and for the
     * holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private void hideCustomView() {
        // A hide with no active overlay returns at once, so a second call changes nothing.
        if (customView == null) {
            return;
        }
        // Restores the status bar first, then detaches the overlay and clears the state. Only then
        // does the callback tell the WebView the custom view is gone.
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) context.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Makes the adapter's webView visible again after fullscreen.
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the bits in the mask: 0 clears FLAG_FULLSCREEN, the flag itself
        // sets it, and all other window flags stay as they were.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /*---------------------web结束---------------------*/

    /*---------------------无评论---------------------*/
    class NoContentHolder extends RecyclerView.ViewHolder {
        TextView tv_no_content_des;
        LinearLayout ll_no_content;

        public NoContentHolder(View itemView) {
            super(itemView);
            tv_no_content_des = (TextView) itemView.findViewById(R.id.tv_no_content_des);
            ll_no_content = (LinearLayout) itemView.findViewById(R.id.ll_no_content);
        }
    }
    /*---------------------无评论结束---------------------*/

    /*---------------------文章分割线---------------------*/
    class SplitHolder extends RecyclerView.ViewHolder {
        TextView tv_item_split_line;

        public SplitHolder(View itemView) {
            super(itemView);
            tv_item_split_line = (TextView) itemView.findViewById(R.id.tv_item_split_line);
        }
    }
    /*---------------------文章分割线---------------------*/

    /*---------------------评论---------------------*/
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView civ_knowledge_comment;
        LinearLayout ll_knowledge_comment;
        TextView tv_knowledge_comment_name;
        TextView tv_knowledge_comment_time;
        LinearLayout ll_knowledge_comment_praise;
        ImageView iv_knowledge_comment_praise;
        TextView tv_knowledge_comment_praise;
        TextView tv_knowledge_comment_con;
        /**
         * Nested list for the comment's replies, given a new adapter on each bind.
         */
        RecyclerView rlv_knowledge_comment_con;

        public CommentHolder(View itemView) {
            super(itemView);
            civ_knowledge_comment = (ImageView) itemView.findViewById(R.id.civ_knowledge_comment);
            ll_knowledge_comment = (LinearLayout) itemView.findViewById(R.id.ll_knowledge_comment);
            tv_knowledge_comment_name = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_name);
            tv_knowledge_comment_time = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_time);
            ll_knowledge_comment_praise = (LinearLayout) itemView.findViewById(R.id.ll_knowledge_comment_praise);
            iv_knowledge_comment_praise = (ImageView) itemView.findViewById(R.id.iv_knowledge_comment_praise);
            tv_knowledge_comment_praise = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_praise);
            tv_knowledge_comment_con = (TextView) itemView.findViewById(R.id.tv_knowledge_comment_con);
            rlv_knowledge_comment_con = (RecyclerView) itemView.findViewById(R.id.rlv_knowledge_comment_con);

        }
    }
    /*---------------------评论---------------------*/

    /*---------------------相关文章---------------------*/
    class RelatedHoler extends RecyclerView.ViewHolder {
        ImageView rivFirstPageItemPic;
        TextView tvFirstPageItemDes;
        TextView tvFirstPageItemNum;
        TextView tvFirstPageItemType;
        TextView tvFirstPageItemTitle;

        public RelatedHoler(View itemView) {
            super(itemView);
            rivFirstPageItemPic = (ImageView) itemView.findViewById(R.id.riv_first_page_item_pic);
            tvFirstPageItemDes = (TextView) itemView.findViewById(R.id.tv_first_page_item_des);
            tvFirstPageItemNum = (TextView) itemView.findViewById(R.id.tv_first_page_item_num);
            tvFirstPageItemType = (TextView) itemView.findViewById(R.id.tv_first_page_item_type);
            tvFirstPageItemTitle = (TextView) itemView.findViewById(R.id.tv_first_page_item_title);
        }
    }

    /*---------------------相关文章---------------------*/

}
