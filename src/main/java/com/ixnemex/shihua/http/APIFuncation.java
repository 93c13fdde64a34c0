/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime and
 * resolves each relative path against the service's base URL. Nearly every call is a GET that
 * carries the whole request as one string in a query parameter, named jsonStr in most methods and
 * jsonstr in the points, order, address and shop-area ones. A few calls send a form body from a
 * map instead. A few plug a caller-supplied segment into the path. Every method returns an RxJava
 * Observable, so no request leaves the device until something subscribes, and each subscription
 * sends a new request.
 */
package com.ixnemex.shihua.http;

import com.ixnemex.shihua.TestEntity;
import com.ixnemex.shihua.community.CommunityEntity;
import com.ixnemex.shihua.community.CommunityTabEntity;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailEntity;
import com.ixnemex.shihua.community.communitydetail.CommunityManagerStatusEntity;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.community.communitydetail.DelTypeEntity;
import com.ixnemex.shihua.entity.GuideEntity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.entity.SpeakingStatusEntity;
import com.ixnemex.shihua.flower.FlowerCommentEntity;
import com.ixnemex.shihua.flower.FlowerListEntity;
import com.ixnemex.shihua.flower.topic.TopicDetailEntity;
import com.ixnemex.shihua.flower.topic.TopicEntity;
import com.ixnemex.shihua.knowledge.entity.DailySelectionEntity;
import com.ixnemex.shihua.knowledge.entity.HeadOtherPageEntity;
import com.ixnemex.shihua.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.shihua.knowledge.entity.LableEntity;
import com.ixnemex.shihua.knowledge.entity.SubscribeitemEntity;
import com.ixnemex.shihua.knowledge.findflower.FindFlowerIndexEntity;
import com.ixnemex.shihua.knowledge.findflower.PlantEntity;
import com.ixnemex.shihua.knowledge.findflower.PlantIndexEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeReplyEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeShareEntity;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.mine.AppShareEntity;
import com.ixnemex.shihua.mine.CollectionEntity;
import com.ixnemex.shihua.mine.CollectionTieEntity;
import com.ixnemex.shihua.mine.HistoryEntity;
import com.ixnemex.shihua.mine.PraiseAndLikeEntity;
import com.ixnemex.shihua.mine.SystemInfoEntity;
import com.ixnemex.shihua.mine.editprofile.AreaEntity;
import com.ixnemex.shihua.mine.editprofile.AreaItemEntity;
import com.ixnemex.shihua.mine.editprofile.DarenEntity;
import com.ixnemex.shihua.mine.editprofile.DarenTypeEntity;
import com.ixnemex.shihua.mine.editprofile.IsDarenEntity;
import com.ixnemex.shihua.mine.garden.GardenLableEntity;
import com.ixnemex.shihua.mine.garden.GardenListEntity;
import com.ixnemex.shihua.mine.garden.GardenMomentEntity;
import com.ixnemex.shihua.mine.integral.DailyBonusEntity;
import com.ixnemex.shihua.mine.integral.IntegralDetailsEntity;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.mine.integral.IntegralTaskEntity;
import com.ixnemex.shihua.mine.integral.RankEntity;
import com.ixnemex.shihua.mine.integral.SignEntity;
import com.ixnemex.shihua.mine.moment.MomentsTimeEntity;
import com.ixnemex.shihua.mine.moment.SpeakTimeItemEntity;
import com.ixnemex.shihua.mine.moment.UserListEntity;
import com.ixnemex.shihua.mine.near.NearEntity;
import com.ixnemex.shihua.mine.privateletter.ComplainTypeEntity;
import com.ixnemex.shihua.mine.privateletter.FriendsEntity;
import com.ixnemex.shihua.mine.shopping.AddressListEntity;
import com.ixnemex.shihua.mine.shopping.InfosEntity;
import com.ixnemex.shihua.mine.shopping.IntegralIntroEntity;
import com.ixnemex.shihua.mine.shopping.OrdersDetailEntity;
import com.ixnemex.shihua.mine.shopping.OrdersResultEntity;
import com.ixnemex.shihua.mine.shopping.ProductDetailEntity;
import com.ixnemex.shihua.mine.shopping.ProductListEntity;
import com.ixnemex.shihua.mine.shopping.ReasonEntity;
import com.ixnemex.shihua.mine.shopping.RecordEntity;
import com.ixnemex.shihua.mine.shopping.ShopAreaEntity;
import com.ixnemex.shihua.mine.shopping.TranInfoEntity;
import com.ixnemex.shihua.mine.systemconfig.BindAccountEntity;
import com.ixnemex.shihua.mine.systemconfig.BlackListEntity;
import com.ixnemex.shihua.search.SearchHotEntity;
import com.ixnemex.shihua.square.BeautyPicEntity;
import com.ixnemex.shihua.square.SquareDetailEntity;
import com.ixnemex.shihua.square.SquareEntity;
import com.ixnemex.shihua.unread.UnreadDetailEntity;
import com.ixnemex.shihua.unread.UnreadEntity;
import com.ixnemex.shihua.update.VersionInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Callers get an instance from Retrofit and pick one method per request. Because every method
 * returns an Observable from the RxJava 2 adapter, a response outside the 2xx range reaches the
 * subscriber as an error rather than as a value. A successful but empty body also ends in an
 * error, since an Observable cannot emit null. Methods that take no parameter send a bare request
 * to their path. Query parameter names are case-sensitive on the wire, so jsonStr and jsonstr are
 * separate names, and swapping one for the other sends a parameter of a different name. Some paths
 * are declared by two methods, for example Message/search, Topic/search and User/delblack. Those
 * pairs send the same request and differ only in the name the caller uses.
 */
public interface APIFuncation {
    @FormUrlEncoded
    @Headers({"Content-Length:0", "Host-Length:dynamic.api.example", "Connection:Keep-Alive", "Accept-Encoding:gzip",
            "User-Agent:okhttp/3.9.1",
            "X-Live-Butter:ZzsrJ3LwV8bBCpv5BbG8OAssFVpd/N3fEPq2MOKvj120PCYRgWQp7tpa7b7fBWyBhc/TD+nIyOFvMctLx2ewKPh5s1dZeGxsjpphOSvR/BUQ2+BwRGN9x3puG5SEyRS/V5S+Kbm4PiqY5cBAZUOK8Q==",
            "X-Accept-Puzzle:cola,tiger,panda", "knockknock:synergy"})
    @POST("user/login")
    Observable<TestEntity> test(@FieldMap Map<String, String> map);

    // 获取欢迎页图片地址
    @GET("Load/initPage")
    Observable<GuideEntity> getWelcomePic(@Query("jsonStr") String entity);

    // 新首页接口
    @GET("Index/newindex")
    Observable<List<KnowledgeListEntity>> getFirstPageList(@Query("jsonStr") String entity);

    // 发现花卉首页接口---类型
    @GET("FindFlower/mlist")
    Observable<List<PlantIndexEntity.ClassBean.ListBean>> getTypeList(@Query("jsonStr") String entity);

    // 发现花卉首页接口—列表
    @GET("Index/getSearch")
    Observable<List<KnowledgeListEntity>> getPlantList(@Query("jsonStr") String entity);

    // 分享接口（通用）
    @GET("Content/{share_url}")
    Observable<List<KnowledgeShareEntity>> getSharePost(@Path("share_url") String url, @Query("jsonStr") String entity);

    // 评论获取接口
    @GET("Comments/commentlist")
    Observable<List<KnowledgeDetailEntity>> getCommentPost(@Query("jsonStr") String entity);

    // 发评论/回复
    @GET("Comments/send")
    Observable<ResultEntity> sendComment(@Query("jsonStr") String entity);

    // 点赞或取消点赞
    @GET("Comments/like")
    Observable<ResultEntity> likeComment(@Query("jsonStr") String entity);

    // 回复评论接口
    @GET("Comments/reply")
    Observable<ResultEntity> replyComment(@Query("jsonStr") String entity);

    // 指定评论详情
    @GET("Comments/comment")
    Observable<List<KnowledgeReplyEntity>> getCommentDetail(@Query("jsonStr") String entity);

    // 获取作品点赞数及评论数
    @GET("Comments/CommQuantity")
    Observable<ResultEntity> getCommentNum(@Query("jsonStr") String entity);

    // 获取热词推荐
    @GET("Index/getSearchKey")
    Observable<SearchHotEntity> getHotKeyword();

    /**
     * Pages through a category listing by sending the paging and category details inside the
     * single query string. Each page comes back as a list of KnowledgeListEntity, the same element
     * type that getFirstPageList and getPlantList return. This lets one list adapter show any of
     * the three feeds. An empty page arrives as an empty list rather than an error, as long as the
     * server returns an empty JSON array, so a caller that wants to detect the end of the data
     * should check for an empty list.
     */
    @GET("Cate/nextPage")
    Observable<List<KnowledgeListEntity>> getOtherPageList(@Query("jsonStr") String entity);

    // 日常精选
    @GET("Index/MShare")
    Observable<List<DailySelectionEntity>> getDailySelection(@Query("jsonStr") String entity);

    // 获取相关阅读
    @GET("Content/{con_url}")
    Observable<List<KnowledgeDetailEntity>> getRelatedReadingsPost(@Path("con_url") String url,@Query("jsonStr") String entity);

    // 识花接口
    @GET("FindFlower/info")
    Observable<PlantIndexEntity> plantIndex(@Query("jsonStr") String entity);

    // 按植物名查找植物
    @GET("FindFlower/findPlant")
    Observable<PlantEntity> plantIndexPname(@Query("jsonStr") String entity);

    // 获取订阅列表
    @GET("Subscibe/show")
    Observable<SubscribeitemEntity> getSubscribed(@Query("jsonStr") String entity);

    // 编辑订阅
    @GET("Subscibe/edit")
    Observable<ResultEntity> getEditSubscribed(@Query("jsonStr") String entity);

    // 获取用户信息
    @GET("PersonalInfo/info")
    Observable<UserInfo> getUserInfo(@Query("jsonStr") String entity);

    // 修改用户名
    @GET("PersonalInfo/upUsername")
    Observable<ResultEntity> changeNickName(@Query("jsonStr") String entity);

    // 修改用户签名
    @GET("PersonalInfo/upsightml")
    Observable<ResultEntity> changeDes(@Query("jsonStr") String entity);

    // 修改用户性别
    @GET("PersonalInfo/upGender")
    Observable<ResultEntity> changeSex(@Query("jsonStr") String entity);

    // 修改用户地区
    @GET("PersonalInfo/upDistrict")
    Observable<ResultEntity> changeArea(@Query("jsonStr") String entity);

    // 修改用户花花号
    @GET("PersonalInfo/uphuahuano")
    Observable<ResultEntity> changeHuahuano(@Query("jsonStr") String entity);

    // 获取历史记录
    @GET("User/history")
    Observable<List<HistoryEntity>> getHistoryList(@Query("jsonStr") String entity);

    // 删除或提交历史记录
    @GET("User/addhistory")
    Observable<ResultEntity> removeOrAddHistory(@Query("jsonStr") String entity);

    // 获取粉丝，关注列表
    @GET("Friend/friend_ls")
    Observable<List<UserListEntity>> getFans(@Query("jsonStr") String entity);

    // 获取收藏列表
    @GET("Collect/pagelist")
    Observable<List<CollectionEntity>> getCollectionList(@Query("jsonStr") String entity);

    // 检测是否收藏
    @GET("Collect/check")
    Observable<ResultEntity> checkCollection(@Query("jsonStr") String entity);

    // 添加收藏
    @GET("Collect/append")
    Observable<ResultEntity> addCollection(@Query("jsonStr") String entity);

    // 删除收藏
    @GET("Collect/remove")
    Observable<ResultEntity> delCollection(@Query("jsonStr") String entity);

    // 获取领养列表
    @GET("MyGarden/gardenList")
    Observable<GardenListEntity> getGardenPlant(@Query("jsonStr") String entity);

    // 领养
    @GET("MyGarden/addGarden")
    Observable<ResultEntity> addPlant(@Query("jsonStr") String entity);

    // 删除领养
    @GET("MyGarden/deleteGarden")
    Observable<ResultEntity> delGardenPlant(@Query("jsonStr") String entity);

    // 编辑领养植物标签
    @GET("MyGarden/editGarden")
    Observable<ResultEntity> editPlant(@Query("jsonStr") String entity);

    // 获取标签
    @GET("MyGarden/tipList")
    Observable<GardenLableEntity> getGardenLables();

    // 获取动态
    @GET("MyGarden/gardenMomentsList")
    Observable<List<GardenMomentEntity>> gardenMomentList(@Query("jsonStr") String entity);

    // 发表动态
    @GET("MyGarden/addGardenMoments")
    Observable<ResultEntity> sendMomnet(@Query("jsonStr") String entity);

    // 编辑动态
    @GET("MyGarden/editGardenMoments")
    Observable<ResultEntity> editMomnet(@Query("jsonStr") String entity);

    // 删除动态
    @GET("MyGarden/deleteGardenMoments")
    Observable<ResultEntity> delGardenMoment(@Query("jsonStr") String entity);

    // 广场列表接口—美图
    @GET("Shihua/mlist")
    Observable<SquareEntity> getSquareList(@Query("jsonStr") String entity);

    // 获取分享海报背景图
    @GET("Shihua/shareimg")
    Observable<BeautyPicEntity> getBeautyPic(@Query("jsonStr") String entity);

    // 获取广场单个动态详情
    @GET("Shihua/detail")
    Observable<SquareDetailEntity> getSquareDetail(@Query("jsonStr") String entity);

    // 获取广场每日热门
    @GET("Shihua/dailyhot")
    Observable<SquareEntity> getSquareBest(@Query("jsonStr") String entity);

    // 点赞
    @GET("Shihua/likes")
    Observable<ResultEntity> praiseSquare(@Query("jsonStr") String entity);

    // 获取帖子列表
    @GET("Message/QAPages")
    Observable<List<CommunityEntity>> getCommunityList(@Query("jsonStr") String entity);

    /**
     * Takes no argument, so every call sends an identical bare GET and the response depends only
     * on the server. The result is a list of DelTypeEntity, which is the same element type that
     * speakType and salesModel return. A single picker view can therefore show any of these three
     * option lists without changes. Since nothing varies per call, a caller may keep one result
     * and reuse it instead of subscribing again, because each new subscription sends another
     * request.
     */
    @GET("Application/delclass")
    Observable<List<DelTypeEntity>> getDelType();

    // 获取热门社群
    @GET("Message/hotperForum")
    Observable<List<CommunityTabEntity>> getTabList();

    // 切换板块
    @GET("Message/changeforumtype")
    Observable<ResultEntity> changeBlock(@Query("jsonStr") String entity);

    // 发帖
    @FormUrlEncoded
    @POST("Message/sendforum")
    Observable<ResultEntity> sendCard(@FieldMap Map<String, String> map);

    // 删帖
    @GET("Message/deleteTheme")
    Observable<ResultEntity> delTheme(@Query("jsonStr") String entity);

    // 编辑帖子
    @FormUrlEncoded
    @POST("Message/editTheme")
    Observable<ResultEntity> editCard(@FieldMap Map<String, String> map);

    // 获取帖子详情
    @GET("Message/detail")
    Observable<CommunityEntity> getDetailPost(@Query("jsonStr") String entity);

    // 获取帖子评论列表
    @GET("Message/commentlist")
    Observable<List<CommunityDetailEntity>> getCommunityCommentPost(@Query("jsonStr") String entity);

    // 社群点赞
    @GET("Message/like")
    Observable<ResultEntity> praiseCommunity(@Query("jsonStr") String entity);

    // 社群回帖
    @GET("Message/replyforum")
    Observable<ResultEntity> replyCommunity(@Query("jsonStr") String entity);

    // 回帖点赞
    @GET("Message/replike")
    Observable<ResultEntity> praiseReply(@Query("jsonStr") String entity);

    // 删除回复
    @GET("Message/deleteReply")
    Observable<ResultEntity> delReply(@Query("jsonStr") String entity);

    // 获取管理员状态（置顶、加精）
    @GET("Message/getTopJing")
    Observable<CommunityManagerStatusEntity> getCommunityManagerStatus(@Query("jsonStr") String entity);

    // 设置动态置顶或精选
    @GET("Message/setTopJing")
    Observable<CommunityManagerStatusEntity> setCommunityManagerStatus(@Query("jsonStr") String entity);

    // 获取分享链接
    @GET("Message/share")
    Observable<CommunityShareEntity> shareCommunity(@Query("jsonStr") String entity);

    // 搜索社群
    @GET("Message/search")
    Observable<List<CommunityEntity>> searchCommunity(@Query("jsonStr") String entity);

    // 搜索社群
    @GET("Message/search")
    Observable<List<CommunityEntity>> getSearchCommunityList(@Query("jsonStr") String entity);

    /**
     * Like getDelType and salesModel, this is a parameterless GET under Application/ that returns
     * a list of DelTypeEntity. Only the path differs between these three methods, so a caller that
     * mixes them up still compiles and still parses without complaint, but it shows the wrong
     * options to the user. The method takes no request string, so the server cannot narrow the
     * list by user, and every caller receives the same list.
     */
    @GET("Application/speakclass")
    Observable<List<DelTypeEntity>> speakType();

    // 获取售卖模式
    @GET("Application/salesmodel")
    Observable<List<DelTypeEntity>> salesModel();

    /**
     * This is a parameterless GET, but its elements are parsed as SpeakTimeItemEntity rather than
     * DelTypeEntity, even though it sits beside the other option-list calls. Its results therefore
     * cannot share an adapter with speakType or getDelType unless the caller first maps them into
     * another type. The path lives under Message/, while the related option lists sit under
     * Application/. Moving it to another controller means changing only this annotation string,
     * because callers depend on the method name alone.
     */
    @GET("Message/getSpeakType")
    Observable<List<SpeakTimeItemEntity>> speakTimeType();

    // 根据uid获取用户信息
    @GET("PersonalInfo/getUserByUids")
    Observable<List<UserListEntity>> getMyUserInfo(@Query("jsonStr") String entity);

    /**
     * Sends the chat setting for the current user as the single jsonStr query value. The reply is
     * reduced to the shared ResultEntity, so the caller learns whether the call succeeded but does
     * not receive the updated profile. Any view that shows this setting must refresh it on its
     * own, for example by calling getUserInfo again after a successful result. Because the request
     * is a GET, the whole setting travels in the URL, and the string's length is limited by
     * whatever URL length the server accepts.
     */
    @GET("PersonalInfo/setchattype")
    Observable<ResultEntity> setPrivately(@Query("jsonStr") String entity);

    // 设置黑名单
    @GET("User/addblack")
    Observable<ResultEntity> addBlackList(@Query("jsonStr") String entity);

    // 解除黑名单
    @GET("User/delblack")
    Observable<ResultEntity> relieveBlackList(@Query("jsonStr") String entity);

    // 设置备注
    @GET("User/setnickname")
    Observable<ResultEntity> changeRemark(@Query("jsonStr") String entity);

    // 检测能否聊天
    @GET("PersonalInfo/checkchat")
    Observable<ResultEntity> checkChat(@Query("jsonStr") String entity);

    // 提交投诉
    @FormUrlEncoded
    @POST("ChatFeedback/submit")
    Observable<ResultEntity> complainUpInfo(@FieldMap Map<String, Object> entity);

    // 获取投诉类型
    @GET("ChatFeedback/getJubaoType")
    Observable<List<ComplainTypeEntity>> getComplainType();

    // 查找好友
    @GET("PersonalInfo/soUserbyPhone")
    Observable<ResultEntity> searchFriend(@Query("jsonStr") String entity);

    // 搜索用户
    @GET("PersonalInfo/searchfriend")
    Observable<List<UserListEntity>> searchUser(@Query("jsonStr") String entity);

    // 好友列表
    @GET("Friend/flist_index")
    Observable<FriendsEntity> searchFriendList(@Query("jsonStr") String entity);

    // 关注好友
    @GET("Friend/friend_add")
    Observable<ResultEntity> followFriend(@Query("jsonStr") String entity);

    // 设置禁言
    @GET("Message/setSpeaking")
    Observable<ResultEntity> setSpeaking(@Query("jsonStr") String entity);

    // 检测是否禁言
    @GET("User/checkuserblack")
    Observable<SpeakingStatusEntity> getSpeakingStatus(@Query("jsonStr") String entity);

    // 获取花花圈列表
    @GET("FlowerFriendsGroups/groupsls")
    Observable<List<FlowerListEntity>> getFlowerNewList(@Query("jsonStr") String entity);

    // 搜索花花圈列表
    @GET("FlowerFriendsGroups/search")
    Observable<List<FlowerListEntity>> searchFlower(@Query("jsonStr") String entity);

    // 花花圈点赞
    @GET("FlowerFriendsGroups/like")
    Observable<ResultEntity> praisePost(@Query("jsonStr") String entity);

    // 花花圈评论
    @GET("FlowerFriendsGroups/addcomment")
    Observable<ResultEntity> addCommentPost(@Query("jsonStr") String entity);

    // 删除花花圈评论
    @GET("FlowerFriendsGroups/delpost")
    Observable<ResultEntity> delCommentPost(@Query("jsonStr") String entity);

    /**
     * Sends a form-encoded POST whose body fields come straight from the map's String entries, so
     * the caller chooses the field names. complainUpInfo, by contrast, accepts Object values, and
     * Retrofit turns each of those into text through its string converter. Here, values must
     * already be strings, and a null key or value fails when the call is built, before any request
     * is sent. The result is the shared ResultEntity, so whatever the server sends back must fit
     * that shape to be parsed.
     */
    @FormUrlEncoded
    @POST("FlowerFriendsGroups/newmsg")
    Observable<ResultEntity> getNewmsg(@FieldMap Map<String, String> entity);

    // 删除花花圈帖子
    @GET("FlowerFriendsGroups/delthread")
    Observable<ResultEntity> delThemePost(@Query("jsonStr") String entity);

    // 花花圈发布内容
    @GET("FlowerFriendsGroups/sendflower")
    Observable<ResultEntity> upContent(@Query("jsonStr") String entity);

    // 花花圈 获取内容详情
    @GET("FlowerFriendsGroups/detail")
    Observable<FlowerListEntity> flowerDetail(@Query("jsonStr") String entity);

    // 花花圈 获取分享信息
    @GET("flowerFriendsGroups/share")
    Observable<CommunityShareEntity> getSharePost(@Query("jsonStr") String entity);

    // 花花圈 获取评论列表
    @GET("FlowerFriendsGroups/commentlist")
    Observable<List<FlowerCommentEntity>> getCommentList(@Query("jsonStr") String entity);

    // 花花圈 获取点赞列表
    @GET("FlowerFriendsGroups/likelist")
    Observable<List<FlowerCommentEntity>> getPraiseList(@Query("jsonStr") String entity);

    // 获取话题详情
    @GET("Topic/info")
    Observable<TopicDetailEntity> getTopicInfo(@Query("jsonStr") String entity);

    // 获取话题列表
    @GET("Topic/search")
    Observable<List<TopicEntity>> getTopics(@Query("jsonStr") String entity);

    // 搜索话题
    @GET("Topic/search")
    Observable<List<TopicEntity>> searchTopic(@Query("jsonStr") String entity);

    // 获取点赞列表
    @GET("User/zanlist")
    Observable<List<PraiseAndLikeEntity>> getPraiseAndLike(@Query("jsonStr") String entity);

    // 获取未读条数
    @GET("User/getWaringCount")
    Observable<UnreadEntity> unReadInfo(@Query("jsonStr") String entity);

    // 获取我发表的
    @GET("User/userComment")
    Observable<List<UnreadDetailEntity>> getMeSend(@Query("jsonStr") String entity);

    // 获取回复我的
    @GET("User/userSelfComment")
    Observable<List<UnreadDetailEntity>> getReplyMe(@Query("jsonStr") String entity);

    // 获取接口（通用）
    @GET("User/{con_url}")
    Observable<List<UnreadDetailEntity>> getUnreadDetailPost(@Path("con_url") String url, @Query("jsonStr") String entity);

    // 获取用户时间轴列表
    @GET("User/userArclist")
    Observable<List<MomentsTimeEntity>> getMoments(@Query("jsonStr") String entity);

    // 获取标签
    @GET("Enclable/show")
    Observable<LableEntity> getLables(@Query("jsonStr") String entity);

    // 获取商品详情
    @GET("Jifen/info")
    Observable<ProductDetailEntity> getProductDetail(@Query("jsonstr") String entity);

    // 获取商品列表
    @GET("Jifen/mlist")
    Observable<List<ProductListEntity>> getProductList(@Query("jsonstr") String entity);

    // 提交订单接口
    @GET("Jifen/submit")
    Observable<OrdersResultEntity> commitOrders(@Query("jsonstr") String entity);

    // 获取兑换该产品所需信息填写
    @GET("Jifen/infodes")
    Observable<InfosEntity> getInfodes();

    // 积分—兑换纪录
    @GET("Jifen/orderlist")
    Observable<List<RecordEntity>> getRecord(@Query("jsonstr") String entity);

    // 积分—订单详情
    @GET("Jifen/orderinfo")
    Observable<OrdersDetailEntity> getOrderDetail(@Query("jsonstr") String entity);

    /**
     * Takes no argument and sends a GET whose response is parsed as a list of ReasonEntity. Since
     * nothing the caller passes shapes the request, the list depends on the server alone. A caller
     * can therefore fetch it once and reuse it, for example to fill a picker, instead of
     * subscribing each time the list is shown. Each new subscription sends another request and
     * delivers a fresh list.
     */
    @GET("")
    Observable<List<ReasonEntity>> getReason();

    // 积分任务
    @GET("Jifen/index")
    Observable<IntegralTaskEntity> getIntegralTask(@Query("jsonStr") String entity);

    // 积分明细
    @GET("Jifen/jifenlog")
    Observable<List<IntegralDetailsEntity>> getIntegralDetails(@Query("jsonStr") String entity);

    // 积分说明
    @GET("Jifen/jifenshuoming")
    Observable<List<IntegralIntroEntity>> getIntegralIntro();

    // 获取等级
    @GET("Jifen/getnewlevel")
    Observable<RankEntity> getRank();

    // 分享后添加花花币
    @GET("Jifen/share")
    Observable<IntegralEntity> shareIntegration(@Query("jsonStr") String entity);

    // 添加花花币
    @GET("Content/addjifen")
    Observable<IntegralEntity> addJiFenPost(@Query("jsonStr") String entity);

    // 签到
    @GET("Jifen/newsign")
    Observable<SignEntity> dailyBonus(@Query("jsonStr") String entity);

    // 提交邀请码
    @GET("Jifen/checkfriend")
    Observable<ResultEntity> upInviteCode(@Query("jsonStr") String entity);

    // 签到列表
    @GET("Jifen/initnewsign")
    Observable<DailyBonusEntity> dailyBonusList(@Query("jsonStr") String entity);

    // 获取版本信息
    @GET("Application/getversion")
    Observable<VersionInfoEntity> getVersionInfo(@Query("jsonStr") String entity);

    // 获取达人说明
    @GET("Daren/description")
    Observable<ResultEntity> getDarenDes();

    // 获取达人类型
    @GET("Daren/getTypelist")
    Observable<DarenTypeEntity> getDarentype();

    // 提交达人信息
    @FormUrlEncoded
    @POST("Daren/send")
    Observable<ResultEntity> putDarenPost(@FieldMap Map<String, String> map);

    // 获取达人列表
    @GET("Daren/getlist")
    Observable<List<DarenEntity>> getDarenList();

    // 获取达人信息
    @GET("Daren/getinfo")
    Observable<DarenEntity> getDarenInfo(@Query("jsonStr") String entity);

    // 获取达人状态
    @GET("Daren/stateinfo")
    Observable<IsDarenEntity> getDaren(@Query("jsonStr") String entity);

    // 系统信息
    @GET("User/getSysMsg")
    Observable<List<SystemInfoEntity>> getSystemInfo(@Query("jsonStr") String entity);

    // 分享app
    @GET("Index/appshare")
    Observable<AppShareEntity> shareApp(@Query("jsonStr") String entity);

    // 获取黑名单
    @GET("User/userblacklist")
    Observable<List<BlackListEntity>> getBlackList(@Query("jsonStr") String entity);

    // 获取帖子收藏列表
    @GET("Forumcollect/lists")
    Observable<List<CollectionTieEntity>> getCollectionTieList(@Query("jsonStr") String entity);

    // 删除帖子收藏
    @GET("Forumcollect/dels")
    Observable<ResultEntity> delCollectionTie(@Query("jsonStr") String entity);

    // 收藏帖子
    @GET("Forumcollect/collect")
    Observable<ResultEntity> collect(@Query("jsonStr") String entity);

    // 获取第三方账号绑定状态
    @GET("User/thirdBindStatus")
    Observable<BindAccountEntity> getBindStatus(@Query("jsonStr") String entity);

    // 删除黑名单
    @GET("User/delblack")
    Observable<ResultEntity> delBlackList(@Query("jsonStr") String entity);

    // 修改手机号码
    @GET("User/editphone")
    Observable<ResultEntity> changeTel(@Query("jsonStr") String entity);

    // 发送验证码
    @GET("User/sendcode")
    Observable<ResultEntity> getCheckCodeBindorLogin(@Query("jsonStr") String entity);

    // 校验验证码
    @GET("User/checkcode")
    Observable<ResultEntity> checkCode(@Query("jsonStr") String entity);

    // 登录
    @GET("User/newlogin")
    Observable<UserInfo> login(@Query("jsonStr") String entity);

    // 重置密码-验证绑定是否正确
    @GET("User/setpass_checkcode")
    Observable<ResultEntity> checkPhone(@Query("jsonStr") String entity);

    // 获取重置密码验证码
    @GET("User/sendcodebyphone")
    Observable<ResultEntity> getCheckCodeCheck(@Query("jsonStr") String entity);

    // 设置新密码
    @GET("User/setpassword")
    Observable<UserInfo> setNewPassword(@Query("jsonStr") String entity);

    // 获取绑定验证码
    @GET("User/sendcodebindphone")
    Observable<ResultEntity> getCheckCodeOldBind(@Query("jsonStr") String entity);

    // 老用户绑定手机号
    @GET("User/olduserbindphone")
    Observable<UserInfo> oldLogin(@Query("jsonStr") String entity);

    // 用户名登录
    @GET("User/usernamelogin")
    Observable<UserInfo> oldUserLogin(@Query("jsonStr") String entity);

    // 发现花卉首页接口—顶部图片
    @GET("Application/getimg")
    Observable<ResultEntity> findFlowerIndexImg(@Query("jsonStr") String entity);

    // 发现花卉首页
    @GET("FindFlower/index")
    Observable<FindFlowerIndexEntity> findFlowerIndex();

    // 获取子页面数据
    @GET("Category/{child_url}")
    Observable<List<HeadOtherPageEntity>> getChildListPost(@Path("child_url") String url, @Query("jsonStr") String entity);

    // 查看周围好友
    @GET("NearbyFriend/friendlist")
    Observable<List<NearEntity>> getUserList(@Query("jsonStr") String entity);

    // 删除标识位置
    @GET("NearbyFriend/clearUserLocation")
    Observable<ResultEntity> clearLocation(@Query("jsonStr") String entity);

    // 获取省市
    @GET("PersonalInfo/getCity")
    Observable<List<AreaItemEntity>> areaList(@Query("jsonStr") String entity);

    // 根据坐标获取地址
    @GET("PersonalInfo/getAddBypoint")
    Observable<AreaEntity> getPCInfo(@Query("jsonStr") String entity);

    // 根据订单号，获取物流信息
    @GET("Orders/getOrderKuaiDi")
    Observable<TranInfoEntity> getTranInfo(@Query("jsonstr") String entity);

    // 获取地址列表
    @GET("Userreg/getUsualList")
    Observable<List<AddressListEntity>> getAddressList(@Query("jsonstr") String entity);

    // 添加地址
    @GET("Userreg/addUsual")
    Observable<ResultEntity> addNewArea(@Query("jsonstr") String entity);

    /**
     * Sends its request under the jsonStr name, as the other Message/ calls do, and receives only
     * the shared ResultEntity. The caller therefore gets a success or failure result and no
     * updated user data. A screen that shows the affected user's state must fetch it again, or
     * update it locally, once the call succeeds. Failures at the HTTP level arrive through the
     * Observable's error path rather than inside ResultEntity, so callers need to handle both the
     * error callback and the result's own fields.
     */
    @GET("Message/setCloseUser")
    Observable<ResultEntity> setCloseUser(@Query("jsonStr") String entity);

    // 检测是否绑定第三方账号
    @GET("User/checkthirdparty")
    Observable<UserInfo> checkIsBindThirdPlatform(@Query("jsonStr") String entity);
    // 获取地址信息(商城地址)
    @GET("Shengshiquxian/getsheng")
    Observable<List<ShopAreaEntity>> shengList();

    // 获取地址信息(商城地址)
    @GET("Shengshiquxian/getshi")
    Observable<List<ShopAreaEntity>> shiList(@Query("jsonstr") String entity);

    // 获取地址信息(商城地址)
    @GET("Shengshiquxian/getquxian")
    Observable<List<ShopAreaEntity>> quList(@Query("jsonstr") String entity);

    // 更新地址
    @GET("Userreg/updateUsual")
    Observable<ResultEntity> updateArea(@Query("jsonstr") String entity);

    // 删除地址
    @GET("Userreg/delUsual")
    Observable<ResultEntity> delAddress(@Query("jsonstr") String entity);
    // 绑定QQ、微信
    @GET("User/bindthirdparty")
    Observable<ResultEntity> checkBindThird(@Query("jsonStr") String entity);
    // 解除绑定QQ、微信
    @GET("User/unBindthirdParty")
    Observable<ResultEntity> unbind(@Query("jsonStr") String entity);
}
