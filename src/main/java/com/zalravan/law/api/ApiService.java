package com.zalravan.law.api;

import com.zalravan.law.app.home.classification.ContentInfo;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.HandleInfo;
import com.zalravan.law.app.home.details.cartoon.CartoonInfo;
import com.zalravan.law.app.home.details.document.DocumentInfo;
import com.zalravan.law.app.home.details.video.VideoInfo;
import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.home.model.HomeBtnInfo;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.search.SearchResultInfo;
import com.zalravan.law.app.login.ForgetPwd.GetVerfiyPicInfo;
import com.zalravan.law.app.login.ForgetPwd.VerfiyPicCodeInfo;
import com.zalravan.law.app.login.LeadPageInfo;
import com.zalravan.law.app.mine.account.IndustryInfo;
import com.zalravan.law.app.mine.consult.consultDetail.ReplayInfo;
import com.zalravan.law.app.mine.download.DownloadInfo;
import com.zalravan.law.app.mine.income.IncomeDetailInfo;
import com.zalravan.law.app.mine.income.IncomeRecordInfo;
import com.zalravan.law.app.mine.income.QuestionInfo;
import com.zalravan.law.app.mine.lawyer.bean.CheckInfo;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;
import com.zalravan.law.app.mine.lawyer.bean.ImageInfo;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.app.mine.message.MessageInfo;
import com.zalravan.law.app.mine.message.MessageRead;
import com.zalravan.law.app.mine.order.bean.BidInfo;
import com.zalravan.law.app.mine.order.bean.RefundInfo;
import com.zalravan.law.app.online.OnlineListInfo;
import com.zalravan.law.app.online.TitleInfo;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.model.AppMsgInfo;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.model.AroundSthDetailsInfo;
import com.zalravan.law.model.AroundSthListInfo;
import com.zalravan.law.model.Attention;
import com.zalravan.law.model.BroseInfo;
import com.zalravan.law.model.CartoonList;
import com.zalravan.law.model.CaseInfo;
import com.zalravan.law.model.ClassDetailMode;
import com.zalravan.law.model.CommentInfo;
import com.zalravan.law.model.CommonProblemInfo;
import com.zalravan.law.model.Consult1Mode;
import com.zalravan.law.model.Consult2Mode;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.ContentDetail;
import com.zalravan.law.model.ContentDetailMode;
import com.zalravan.law.model.ContentListMode;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.model.ExamDetailMode;
import com.zalravan.law.model.ExamMode;
import com.zalravan.law.model.ExamMode2;
import com.zalravan.law.model.GameMode;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.model.InviteResultInfo;
import com.zalravan.law.model.LawInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.model.LegalServicesInfo;
import com.zalravan.law.model.LoveAnswerInfo;
import com.zalravan.law.model.NewsHotInfo;
import com.zalravan.law.model.NodeChild;
import com.zalravan.law.model.NodeGroup;
import com.zalravan.law.model.OrderDetailInfo;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.model.PointInfo;
import com.zalravan.law.model.QAInfo;
import com.zalravan.law.model.ScoreActiveMode;
import com.zalravan.law.model.ScoreRule;
import com.zalravan.law.model.SignInInfo;
import com.zalravan.law.model.SubjectClassContentMode;
import com.zalravan.law.model.SubjectClassMode;
import com.zalravan.law.model.SubjectSearchResultMode;
import com.zalravan.law.model.SubmitExamMode;
import com.zalravan.law.model.UnreadOrderInfo;
import com.zalravan.law.model.UpdateInfo;
import com.zalravan.law.model.UserDataMode;
import com.zalravan.law.model.UserInfo;
import com.zalravan.law.model.UserScoreInfo;
import com.zalravan.law.model.VideoUrlInfo;
import com.zalravan.law.model.VoipListInfo;
import com.zalravan.law.model.WorkTimeInfo;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.video.VideoItem;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @explain 服务类
 */
public interface ApiService {
    //更新app信息
    @POST("http://update.example//appbss/service/applyService!doGetMessage.do")
    Flowable<BaseBean<UpdateInfo.DataBean>> doGetUpdateMessage(@Query("version") String version,
                                                               @Query("machineCode") int machineCode,
                                                               @Query("applyCode") int applyCode);

    //获取轮播图信息
    @POST("https://api.lawportal.example/fzss/service/bannerService!doGetBannerList.do")
    Flowable<BaseBean<List<BannerInfo>>> doGetBannerList(@Query("areaCode") String areaCode,
                                                         @Query("position") int position, @Query("channelCode") String channelCode);

    //验证电话号码是否已注册
    @POST("https://api.lawportal.example/fzss/service/userService!doValidateAccount.do")
    Flowable<BaseBean<Boolean>> userValidateAccount(@Query("userAccount") String userAccount,
                                                    @Query("channelCode") String channelCode);

    //发送验证码
    @POST("https://api.lawportal.example/fzss/service/userService!doSendMsg.do")
    Flowable<BaseBean<String>> userSendMsg(@Query("type") String type,
                                           @Query("contactWay") String contactWay,
                                           @Query("validate") String validate,
                                           @Query("validateType") int validateType, @Query("channelCode") String channelCode);

    //用户登录
    @FormUrlEncoded
    @POST("https://api.lawportal.example/fzss/service/userService!doLogin.do")
    Flowable<BaseBean<User>> userLogin(@Field("userAccount") String userAccount,
                                       @Field("userPassword") String userPassword,
                                       @Field("channelCode") String channelCode);

    //用户注册
    @FormUrlEncoded
    @POST("https://api.lawportal.example/fzss/service/userService!doAddUser.do")
    Flowable<BaseBean<User>> userRegister(@Query("userAccount") String userAccount,
                                          @Field("userPassword") String userPassword,
                                          @Query("userPhone") String userPhone,
                                          @Field("code") String code,
                                          @Query("openId") String openId,
                                          @Query("type") int type,
                                          @Query("nickName") String nickName,
                                          @Query("imageUrl") String imageUrl, @Query("channelCode") String channelCode);

    //找回密码
    @FormUrlEncoded
    @POST("https://api.lawportal.example/fzss/service/userService!doUpdatePassword.do")
    Flowable<BaseBean<String>> userUpdatePassword(@Query("userAccount") String userAccount,
                                                  @Field("code") String code,
                                                  @Field("userPassword") String userPassword,
                                                  @Field("newPassword") String newPassword,
                                                  @Query("sid") String sid, @Query("channelCode") String channelCode);

    //更换手机/邮箱
    @POST("https://api.lawportal.example/fzss/service/userService!doUpdatePhoneOrEmail.do")
    Flowable<BaseBean<String>> userUpdatePhoneOrMail(@Query("userAccount") String userAccount,
                                                     @Query("contactWay") String contactWay,
                                                     @Query("oldContactWay") String oldContactWay,
                                                     @Query("code") String code,
                                                     @Query("type") String type,
                                                     @Query("sid") String sid, @Query("channelCode") String channelCode);

    //获取图片验证码
    @POST("https://api.lawportal.example/fzss/service/userService!doGetIdentifyCode.do")
    Flowable<BaseBean<GetVerfiyPicInfo>> userGetValidatePicCode(@Query("channelCode") String channelCode);

    //判断是否有未读消息
    @POST("https://api.lawportal.example/fzss/service/messageService!doGetHasUnreadMsg.do")
    Flowable<BaseBean<MessageRead>> doGetHasUnreadMsg(@Query("userAccount") String userAccount, @Query("channelCode") String channelCode);

    //获取系统时间
    @POST("https://api.lawportal.example/fzss/service/messageService!doGetSystemTime.do")
    Flowable<BaseBean<String>> doGetSystemTime(@Query("channelCode") String channelCode);

    //验证图片验证码
    @POST("https://api.lawportal.example/fzss/service/userService!doValidatePicCode.do")
    Flowable<BaseBean<VerfiyPicCodeInfo>> userValidatePicCode(@Query("rid") String rid,
                                                              @Query("picCode") String picCode,
                                                              @Query("userAccount") String userAccount,
                                                              @Query("channelCode") String channelCode);

    //验证短信验证码是否正确
    @POST("https://api.lawportal.example/fzss/service/userService!doValidateCode.do")
    Flowable<BaseBean<Boolean>> userValidateCode(@Query("contactWay") String contactWay,
                                                 @Query("code") String code, @Query("channelCode") String channelCode);

    //分类接口
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetClassList.do")
    Flowable<BaseBean<List<HomeBtnInfo>>> doGetClassList(@Query("pageSize") Integer pageSize,
                                                         @Query("classCode") String classCode,
                                                         @Query("type") String type,
                                                         @Query("areaCode") String areaCode, @Query("channelCode") String channelCode);

    //分类内容接口
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetClassContentList.do")
    Flowable<BaseBean<List<ContentInfo>>> doGetClassContentList(@Query("page") int page,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("areaCode") String areaCode,
                                                                @Query("classCode") String classCode,
                                                                @Query("contentsSize") String contentsSize, @Query("channelCode") String channelCode);

    //获取内容
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetContentList.do")
    Flowable<BaseBean<List<ContentInfo.ContentsEntity>>> doGetContentList(@Query("page") int page,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("areaCode") String areaCode,
                                                                          @Query("classCode") String classCode, @Query("channelCode") String channelCode);

    //获取卡通作品内容
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetCaricatureContentList.do")
    Flowable<BaseBean<ContentInfo>> doGetContentList1(@Query("page") int page,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("areaCode") String areaCode,
                                                      @Query("cartoonName") String cartoonName, @Query("channelCode") String channelCode);

    //获取卡通作品内容（列表）
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetCaricatureContentList.do")
    Flowable<BaseBean<List<ContentInfo>>> doGetContentList2(@Query("page") int page,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("areaCode") String areaCode,
                                                      @Query("cartoonName") String cartoonName, @Query("channelCode") String channelCode);

    //漫画图片详情
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetCaricaturePicDetail.do")
    Flowable<BaseBean<List<CartoonInfo.DataBean>>> doGetCartonnList(
            @Query("caricatureId") int caricatureId, @Query("channelCode") String channelCode);

    //获取漫画列表
    @POST("https://api.lawportal.example/fzss/service/knowledgeService/getScanCartoonList")
    Flowable<BaseBean<List<CartoonList.DataBean>>> doGetCartoonList(@Query("channelCode") String channelCode);

    //获取游戏列表
    @POST("http://games.example//appbss/service/appGameService!doGetGameList.do?")
    Flowable<BaseBean<List<GameMode>>> doGetGameList(@Query("applyCode") int applyCode);

    //意见反馈
    @POST("http://update.example//appbss/service/feedbackService!feedback.do")
    Flowable<BaseBean> feedback(@Query("content") String content, @Query("contactWay") String contactWay,
                                @Query("userAccount") String userAccount, @Query("applyCode") int applyCode);

    //获取地区
    @POST("https://api.lawportal.example/fzss/service/areaService!doGetAreaList.do")
    Flowable<AreaInfo> doGetAreaList(@Query("parentCode") String parentCode, @Query("channelCode") String channelCode);

    //修改用户信息
    @Multipart
    @POST("https://api.lawportal.example/fzss/service/userService/doEditUserInfo.do")
    Flowable<BaseBean> doEditUserInfo(@Query("userAccount") String userAccount, @Query("sid") String sid,
                                      @Query("sex") int sex,
                                      @Query("birthday") String birthday,
                                      @Query("areaCode") String areaCode,
                                      @Query("nickName") String nickName,
                                      @Query("channelCode") String channelCode,
                                      @Part("imageUrl") RequestBody requestBody);

    //获取视频
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetMediaURL.do")
    Flowable<BaseBean<VideoInfo>> doGetMediaURL(@Query("oldURL") String oldURL, @Query("channelCode") String channelCode);

    //日历签到
    @POST("https://api.lawportal.example/fzss/service/userService/doSignIn.do")
    Flowable<SignInInfo> doSignIn(@Query("userAccount") String userAccount, @Query("sid") String sid,@Query("channelCode") String channelCode);

    //我的积分
    @POST("https://api.lawportal.example/fzss/service/userService/doGetUserScore.do")
    Flowable<UserScoreInfo> doGetUserScore(@Query("userAccount") String userAccount, @Query("sid") String sid, @Query("channelCode") String channelCode);

    //日历签到信息
    @POST("https://api.lawportal.example/fzss/service/userService/doGetSignDates.do")
    Flowable<BaseBean<List<String>>> doGetSignDates(@Query("userAccount") String userAccount, @Query("sid") String sid, @Query("channelCode") String channelCode);

    //积分明细
    @POST("https://api.lawportal.example/fzss/service/userService/doGetUserScoreList.do")
    Flowable<BaseBean<List<PointInfo>>> doGetUserScoreList(@Query("userAccount") String userAccount, @Query("sid") String sid, @Query("page") int page,
                                                           @Query("pageSize") int pageSize, @Query("channelCode") String channelCode);

    //获取积分的条件
    @POST("https://api.lawportal.example/fzss/service/questionService/doGetScore.do")
    Flowable<BaseBean<ScoreRule>> doGetScore(@Query("channelCode") String channelCode);

    //积分活动列表
    @POST("https://api.lawportal.example/fzss/service/scoreActivityService/doGetList.do")
    Flowable<BaseBean<List<ScoreActiveMode>>> doGetList(@Query("channelCode") String channelCode);

    //获取服务项目列表
    @POST("https://api.lawportal.example/fzss/service/serverService!doGetServerList.do")
    Flowable<BaseBean<List<ServiceInfo.DataBean>>> doGetServerList(@Query("type") int type, @Query("channelCode") String channelCode);

    //资料上传
    @Multipart
    @POST("https://api.lawportal.example/fzss/service/userService!doUpdateHeadImagel.do")
    Flowable<BaseBean<List<ImageInfo.DataBean>>> doUploadIdCard(@Query("userAccount") String userAccount,
                                                                @Query("imageType") int imageType,
                                                                @Query("orderNo") String orderNo,
                                                                @Query("sid") String sid,
                                                                @Query("channelCode") String channelCode,
                                                                @Part("image") RequestBody requestBody1,
                                                                @Part("image") RequestBody requestBody2);

    //资料上传(单张)
    @Multipart
    @POST("https://api.lawportal.example/fzss/service/userService!doUpdateHeadImagel.do")
    Flowable<BaseBean<List<ImageInfo.DataBean>>> doUploadImageSingle(@Query("userAccount") String userAccount,
                                                                     @Query("imageType") int imageType,
                                                                     @Query("orderNo") String orderNo,
                                                                     @Query("sid") String sid,
                                                                     @Query("channelCode") String channelCode,
                                                                     @Part("image") RequestBody requestBody1);

    //资料上传(单张，不解析返回数据)
    @Multipart
    @POST("https://api.lawportal.example/fzss/service/userService!doUpdateHeadImagel.do")
    Flowable<BaseBean> doUploadImageSingle1(@Query("userAccount") String userAccount,
                                            @Query("imageType") int imageType,
                                            @Query("orderNo") String orderNo,
                                            @Query("sid") String sid,
                                            @Query("channelCode") String channelCode,
                                            @Part("image") RequestBody requestBody1);

    //添加咨询
    @POST("https://api.lawportal.example/fzss/service/consultService!doAddConsult.do")
    Flowable<BaseBean<String>> doAddConsult(@Query("masterId") long masterId,@Query("contentId") int contentId,
                                            @Query("consultContent") String consultContent,
                                            @Query("userAccount") String userAccount,
                                            @Query("lawyerAccount") String lawyerAccount,
                                            @Query("sid") String sid,
                                            @Query("channelCode") String channelCode);

    //添加咨询   new
    @POST("https://api.lawportal.example/fzss/service/consultService!doAddConsult.do")
    Flowable<BaseBean<String>> doAddConsult(@Query("userAccount") String userAccount,
                                            @Query("sid") String sid,
                                            @Query("fieldId") int fieldId,
                                            @Query("consultContent") String consultContent,
                                            @Query("channelCode") String channelCode);
    //获取细分领域
    @POST("https://api.lawportal.example/fzss/service/fieldBService!doGetFieldList.do")
    Flowable<BaseBean<List<FieldInfo.DataBean>>> doGetField(@Query("channelCode") String channelCode, @Query("userType") String userType);

    //我的咨询列表
    @POST("https://api.lawportal.example/fzss/service/consultService!doGetMyConsultList.do")
    Flowable<BaseBean<List<ConsultInfo.DataBean>>> doGetConsultList(@Query("position") int position,
                                                              @Query("userAccount") String userAccount,
                                                              @Query("page") int page,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("channelCode") String channelCode);

    //获取咨询分类
    @GET("http://consult.example:81/tss/service/cconsultclassService!doGetConsultClassListFzbd.do")
    Flowable<BaseBean<List<Consult1Mode>>> doGetConsultList(@Query("pageNo") int page,
                                                           @Query("classCode") String classCode);

    /**
     * 免费咨询智能提问
     */
    @POST("https://api.lawportal.example/fzss/service/consultService!doGetQuestionAnswerList.do")
    Flowable<BaseBean<List<LoveAnswerInfo>>> doGetQuestionAnswerList(@Query("masterId") long masterId,
                                                                @Query("userAccount") String userAccount,
                                                                @Query("page") int page,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("channelCode") String channelCode);

    //智能提问
    @POST("https://api.lawportal.example/fzss/service/consultService!doGetQuestionAnswerList.do")
    Flowable<BaseBean<List<LoveAnswerInfo>>> doGetQuestionAnswerList(@Query("masterId") long masterId,
                                                                     @Query("userAccount") String userAccount,
                                                                     @Query("channelCode") String channelCode);

    //查看智能提问答案
    @POST("https://api.lawportal.example/fzss/service/consultService!doUpdateViewStatus.do")
    Flowable<BaseBean> updateViewStatus(@Query("userAccount") String userAccount,
                                        @Query("masterId") long masterId,
                                        @Query("sid") String sid,
                                        @Query("channelCode") String channelCode);

    //获得回复列表
    @POST("https://api.lawportal.example/fzss/service/consultService!doGetReplayList.do")
    Flowable<BaseBean<List<ReplayInfo.DataBean>>> doGetReplayList(@Query("masterId") long masterId,
                                                                  @Query("page") int page,
                                                                  @Query("channelCode") String channelCode);

    //添加咨询回复
    @POST("https://api.lawportal.example/fzss/service/consultService!doAddReplay.do")
    Flowable<BaseBean> doAddReplay(@Query("masterId") long masterId,
                                   @Query("userAccount") String userAccount,
                                   @Query("lawyerAccount") String lawyerAccount,
                                   @Query("content") String content,
                                   @Query("sid") String sid,
                                   @Query("createTime") String createTime,
                                   @Query("channelCode") String channelCode);

    //获取订单实例
    @POST("https://api.lawportal.example/fzss/service/orderService!doSaveOrder.do")
    Flowable<BaseBean<OrderInfo>> doSaveOrder(@Query("userAccount") String userAccount,
                                              @Query("sid") String sid,
                                              @Query("orderDemand") String orderDemand,
                                              @Query("phone") String phone,
                                              @Query("areaCode") String areaCode,
                                              @Query("serverId") int serverId,
                                              @Query("price") String price,
                                              @Query("lawyer") String lawyer,
                                              @Query("saveVideo") int saveVideo, @Query("channelCode") String channelCode);

    //查询参与竞单详情
    @POST("https://api.lawportal.example/fzss/service/orderService!doGetTenderList.do")
    Flowable<BaseBean<List<BidInfo.DataBean>>> doGetTenderList(@Query("orderNo") String orderNo, @Query("channelCode") String channelCode);

    //查询订单列表
    @POST("https://api.lawportal.example/fzss/service/orderService!doGetOrderList.do")
    Flowable<BaseBean<List<OrderInfo>>> doGetOrderList(@Query("userAccount") String userAccount,
                                                  @Query("sid") String sid,
                                                  @Query("userType") int userType,
                                                  @Query("orderStatus") String orderStatus,
                                                  @Query("page") int page,
                                                  @Query("pageSize") int pageSize, @Query("channelCode") String channelCode);

    //获取委托订单列表
    @POST("https://api.lawportal.example/fzss/service/orderService!doGetVOrderList.do")
    Flowable<BaseBean<List<EntrustmentInfo>>> doGetVOrderList(@Query("page") int page,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("areaCode") String areaCode,
                                                              @Query("serviceId") String serviceId,
                                                              @Query("sort") int sort,
                                                              @Query("position") int position,
                                                              @Query("channelCode") String channelCode);

    //获取订单详情
    @POST("https://api.lawportal.example/fzss/service/orderService!doGetOrderDetails.do")
    Flowable<BaseBean<OrderDetailInfo>> doGetOrderDetails(@Query("userAccount") String userAccount,
                                                  @Query("sid") String sid,
                                                  @Query("userType") int userType,
                                                  @Query("orderNo") String orderNo, @Query("channelCode") String channelCode);


    //获得个人信息
    @POST("https://api.lawportal.example/fzss/service/userService!doGetUserDetail.do")
    Flowable<BaseBean<User>> getUserDetail(@Query("userAccount") String userAccount, @Query("sid") String sid, @Query("channelCode") String channelCode);

    //绑定第三方账号登陆
    @POST("https://api.lawportal.example/fzss/service//userService/loginByMobileCode.do")
    Flowable<BaseBean<User>> loginByMobileCode(@Query("mobile") String mobile, @Query("code") String code,
                                   @Query("openId") String openId,
                                   @Query("type") int type, @Query("channelCode") String channelCode);
    //第三方账号登陆
    @POST("https://api.lawportal.example/fzss/service/userService/doLoginByOtherWay.do")
    Flowable<BaseBean<User>> userLoginByOtherWay(@Query("openId") String openId,
                                                 @Query("type") int type, @Query("channelCode") String channelCode);

    //修改用户信息
    @POST("https://api.lawportal.example/fzss/service/userService!doUpdateUserInfo.do")
    Flowable<BaseBean> doUpdateUserInfo(@Query("userAccount") String userAccount,
                                        @Query("sid") String sid,
                                        @Query("nickName") String nickName,
                                        @Query("payAccount") String payAccount, @Query("channelCode") String channelCode);

    //获取专家律师列表
    @POST("https://api.lawportal.example/fzss/service/lawyersService!doGetLawyerList.do")
    Flowable<BaseBean<List<LawyerInfo>>> doGetLawyerList(@Query("recommend") int recommend,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("areaCode") String areaCode,
                                                             @Query("fieldId") String fieldId,
                                                             @Query("sort") int sort,
                                                             @Query("lawyerName") String lawyerName, @Query("channelCode") String channelCode);

    //专家律师详情
    @POST("https://api.lawportal.example/fzss/service/lawyersService!doGetLawyerDetail.do")
    Flowable<BaseBean<LawyerInfo>> doGetLawyerDetai(@Query("userAccount") String userAccount,
                                                    @Query("channelCode") String channelCode);

    //获取评论列表
    @POST("https://api.lawportal.example/fzss/service/commentService!doGetShoppingCommentList.do")
    Flowable<BaseBean<List<CommentInfo>>> doGetCommentList(@Query("page") int page,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("userAccount") String userAccount,
                                                           @Query("channelCode") String channelCode);

    //退款信息
    @POST("https://api.lawportal.example/fzss/service/orderService!doRefundInfo.do")
    Flowable<RefundInfo> doRefundInfo(@Query("userAccount") String userAccount,
                                      @Query("sid") String sid,
                                      @Query("orderNo") String orderNo, @Query("channelCode") String channelCode);


    //关闭订单
    @POST("https://api.lawportal.example/fzss/service/orderService!doCloseOrder.do")
    Flowable<BaseBean> doCloseOrder(@Query("userAccount") String userAccount,
                                    @Query("sid") String sid,
                                    @Query("orderNo") String orderNo, @Query("channelCode") String channelCode);

    //删除订单
    @POST("https://api.lawportal.example/fzss/service/orderService!doDelOrder.do")
    Flowable<BaseBean> doDelOrder(@Query("userAccount") String userAccount,
                                  @Query("sid") String sid,
                                  @Query("orderNo") String orderNo, @Query("channelCode") String channelCode);


    //订单评价
    @POST("https://api.lawportal.example/fzss/service/orderService!doAddOrderEval.do")
    Flowable<BaseBean> doAddOrderEval(@Query("userAccount") String userAccount,
                                      @Query("sid") String sid,
                                      @Query("orderNo") String orderNo,
                                      @Query("startsNum") int startsNum,
                                      @Query("evalContent") String evalContent,
                                      @Query("labels") String labels, @Query("channelCode") String channelCode);

    //订单完成
    @POST("https://api.lawportal.example/fzss/service/orderService!doCompleService.do")
    Flowable<BaseBean> doCompleServer(@Query("userAccount") String userAccount,
                                      @Query("sid") String sid,
                                      @Query("orderNo") String orderNo,
                                      @Query("workTime") String workTime,
                                      @Query("serviceSign") String serviceSign, @Query("channelCode") String channelCode);

    //获得咨询数量
    @POST("https://api.lawportal.example/fzss/service/sconsultService/doGetConsultNum.do")
    Flowable<BaseBean<Integer>> doGetConsultNum(@Query("userAccount") String userAccount,
                                                @Query("sid") String sid,
                                                @Query("channelCode") String channelCode);

    //竞单
    @POST("https://api.lawportal.example/fzss/service/orderService!doCompeteOrder.do")
    Flowable<BaseBean> doCompeteOrder(@Query("orderNo") String orderNo,
                                      @Query("userAccount") String userAccount,
                                      @Query("sid") String sid, @Query("channelCode") String channelCode);

    //关注律师
    @POST("https://api.lawportal.example/fzss/service/attentionService/doAttentionLawyer.do")
    Flowable<BaseBean> doAttentionLawyer(@Query("userAccount") String userAccount,
                                         @Query("sid") String sid,
                                         @Query("lawyerAccount") String lawyerAccount,
                                         @Query("attentionStatus") int attentionStatus, @Query("channelCode") String channelCode);

    //获取关注列表
    @POST("https://api.lawportal.example/fzss/service/attentionService/doGetAttentionList.do")
    Flowable<BaseBean<List<LawyerInfo>>> doGetAttentionList(@Query("userAccount") String userAccount,
                                                       @Query("sid") String sid,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize, @Query("channelCode") String channelCode);


    //获取专家律师的关注状态
    @POST("https://api.lawportal.example/fzss/service/attentionService/doGetAttentionStatus.do")
    Flowable<BaseBean<Attention>> doGetAttentionStatus(@Query("userAccount") String userAccount,
                                                       @Query("lawyerAccount") String lawyerAccount, @Query("channelCode") String channelCode);


    //获取领域列表
    @POST("https://api.lawportal.example/fzss/service/fieldBService!doGetFieldList.do")
    Flowable<BaseBean<List<com.zalravan.law.model.FieldInfo>>> doGetFieldList(@Query("channelCode") String channelCode, @Query("userType") String userType);

    //清除用户未读
    @POST("https://api.lawportal.example/fzss/service/orderService/doCleanUnread.do")
    Flowable<BaseBean> doCleanUnread(@Query("userAccount") String userAccount,
                                     @Query("sid") String sid,
                                     @Query("userType") int userType,
                                     @Query("orderStatus") int orderStatus,
                                     @Query("channelCode") String channelCode);

    //获取消息列表
    @POST("https://api.lawportal.example/fzss/service/messageService!doGetMessageList.do")
    Flowable<BaseBean<List<MessageInfo>>> doGetMessageList(@Query("userAccount") String userAccount,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("channelCode") String channelCode);

    //发送消息
    @POST("https://api.lawportal.example/fzss/service/userService!doSendMessage.do")
    Flowable<BaseBean> doSendMessage(@Query("fromUserAccount") String fromUserAccount,
                                     @Query("fromUserName") String fromUserName,
                                     @Query("fromUserIcon") String fromUserIcon,
                                     @Query("userAccount") String userAccount,
                                     @Query("message") String message,
                                     @Query("extra") String extra,
                                     @Query("channelCode") String channelCode);


    //获取推荐咨询列表
    @POST("https://api.lawportal.example/fzss/service/sconsultService/doGetRecommendConsultList.do")
    Flowable<ConsultInfo> doGetRecommendConsultList(@QueryMap Map<String, Object> map);

    //智能提问的请求地址
    @POST("http://consult.example:81/fzss/service/qaService!doGetQaAddress.do")
    Flowable<BaseBean<QAInfo>> doGetQaAddress();

    //热帖列表
    @POST("https://api.lawportal.example/fzss/service/newsService/newsHotList.do")
    Flowable<BaseBean<List<NewsHotInfo>>> newsHotList(@Query("page") int page,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("areaCode") String areaCode,
                                                            @Query("interest") String interest,
                                                            @Query("channelCode") String channelCode);
    //新闻热问详情
    @POST("https://api.lawportal.example/fzss/service/newsService/newsHotDetail.do")
    Flowable<BaseBean<NewsHotInfo>> newsHotDetail(@Query("userAccount") String userAccount,
                                                @Query("id") long id,
                                                @Query("channelCode") String channelCode);
    //身边事详情
    @POST("https://api.lawportal.example/fzss/service/newsService/newsAroundDetail.do")
    Flowable<AroundSthDetailsInfo> newsAroundDetail(@Query("id") long id,
                                                    @Query("userAccount") String userAccount,
                                                    @Query("channelCode") String channelCode);
    //身边事列表
    @POST("https://api.lawportal.example/fzss/service/newsService/newsAroundList.do")
    Flowable<AroundSthListInfo> newsAroundList(@Query("page") int page,
                                               @Query("pageSize") int pageSize,
                                               @Query("areaCode") String areaCode,
                                               @Query("interest") String interest,
                                               @Query("channelCode") String channelCode);

    //点赞
    @POST("https://api.lawportal.example/fzss/service/newsService/updateLikeStatus.do")
    Flowable<BaseBean> updateLikeStatus(@Query("userAccount") String userAccount,
                                        @Query("id") long id,
                                        @Query("sid") String sid,
                                        @Query("likeStatus") int likeStatus,
                                        @Query("channelCode") String channelCode);

    //收藏
    @POST("https://api.lawportal.example/fzss/service/newsService/updateCollectStatus.do")
    Flowable<BaseBean> updateCollectStatus(@Query("userAccount") String userAccount,
                                        @Query("id") long id,
                                        @Query("sid") String sid,
                                        @Query("collectStatus") int collectStatus,
                                        @Query("channelCode") String channelCode);

    //我的收藏列表
    @POST("https://api.lawportal.example/fzss/service/newsService/myCollectList.do")
    Flowable<AroundSthListInfo> myCollectList(@Query("userAccount") String userAccount,
                                              @Query("sid") String sid,
                                              @Query("page") int page,
                                              @Query("pageSize") int pageSize,
                                              @Query("type") int type,
                                              @Query("channelCode") String channelCode);

    //更改兴趣
    @POST("https://api.lawportal.example/fzss/service/userService/doUpdateUserInterestIds.do")
    Flowable<BaseBean> doUpdateInterest(@Query("userAccount") String userAccount,
                                        @Query("sid") String sid,
                                        @Query("interestIds") String interestIds,
                                        @Query("channelCode") String channelCode);

    //获取兴趣爱好列表
    @POST("https://api.lawportal.example/fzss/service/interestService/doGetInterestList.do")
    Flowable<InterestsInfo> doGetInterest(@Query("channelCode") String channelCode);

    //获取行业类别
    @POST("https://api.lawportal.example/fzss/service/industryService/doGetIndustryList.do")
    Flowable<IndustryInfo> doGetIndustry(@Query("channelCode") String channelCode);

    //完善个人信息
    @POST("https://api.lawportal.example/fzss/service/userService/doPerfectUserInfo.do")
    Flowable<BaseBean> doUserInfoAdditional(@Query("userAccount") String userAccount,
                                            @Query("sid") String sid,
                                            @Query("sex") int sex,
                                            @Query("birthday") String birthday,
                                            @Query("areaCode") String areaCode,
                                            @Query("industryId") String industryId,
                                            @Query("interestIds") String interestIds, @Query("channelCode") String channelCode);

    //更改行业类别
    @POST("https://api.lawportal.example/fzss/service/userService/doUpdateUserIndustry.do")
    Flowable<BaseBean> doUpdateIndustry(@Query("userAccount") String userAccount,
                                            @Query("sid") String sid,
                                            @Query("industryId") String industryId, @Query("channelCode") String channelCode);

    //邀请好友列表
    @POST("https://api.lawportal.example/fzss/service/userService/doGetInvitationList.do")
    Flowable<InviteResultInfo> doGetInvitationList(@Query("userAccount") String userAccount,
                                              @Query("sid") String sid,
                                              @Query("page") int page,
                                              @Query("pageSize") int pageSize,
                                              @Query("channelCode") String channelCode);
    //添加访问记录
    @POST("https://api.lawportal.example/fzss/service/accessService!doAddAccessLog.do")
    Flowable<BaseBean> doDownload(@Query("userAccount") String userAccount,
                                  @Query("sid") String sid,
                                  @Query("accessTpye") int accessTpye,
                                  @Query("ralationId") int ralationId,
                                  @Query("channelCode") String channelCode);
    //获取访问记录列表
    @POST("https://api.lawportal.example/fzss/service/accessService!doGetAccessList.do")
    Flowable<BaseBean<List<DownloadInfo.DataBean>>> doGetDownMessageList(@Query("userAccount") String userAccount,
                                                         @Query("accessType") int accessType,
                                                          @Query("page") int page,
                                                          @Query("pageSize") int pageSize,
                                                         @Query("channelCode") String channelCode);

    //我的浏览
    @POST("https://api.lawportal.example/fzss/service/accessService/doGetBrowseList.do")
    Flowable<BaseBean<List<BroseInfo>>> doGetBrowseList(@Query("userAccount") String userAccount,
                                                                           @Query("sid") String sid,
                                                                           @Query("page") int page,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("channelCode") String channelCode);
    //添加订单定时器
    @POST("https://api.lawportal.example/fzss/service/orderService!doAddOrderTimer.do")
    Flowable<BaseBean> doAddOrderTimer(@Query("userAccount") String userAccount,
                                       @Query("orderNo") String orderNo,
                                       @Query("sid") String sid,
                                       @Query("channelCode") String channelCode);

    //更改服务状态
    @POST("https://api.lawportal.example/fzss/service/lawyersService/doUpdateServiceStatus.do")
    Flowable<BaseBean> doUpdateServiceStatus(@Query("userAccount") String userAccount,
                                       @Query("sid") String sid,
                                             @Query("serviceStatus") int serviceStatus,
                                       @Query("channelCode") String channelCode);

    //获取用户数据
    @POST("https://api.lawportal.example/fzss/service/userService/doGetUserData.do")
    Flowable<UserDataMode> doGetUserData(@Query("userAccount") String userAccount,
                                             @Query("sid") String sid,
                                             @Query("channelCode") String channelCode);

    //获取内容详情
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetContentDetail.do")
    Flowable<BaseBean<ContentDetail.DataBean>> doGetContentDetail(@Query("contentId") String contentId,
                                                                  @Query("relationType") int relationType,
                                                                  @Query("userAccount") String userAccount,
                                                                  @Query("channelCode") String channelCode);
    //下载图片
    @GET
    @Streaming
    Observable<ResponseBody> downloadImage(@Url String url);

    //专题法库更多分类
    @POST("https://api.lawportal.example/fzss/service/subjectService/doGetClassList.do")
    Flowable<BaseBean<List<SubjectClassMode>>> doGetSubjectClassList(@Query("areaCode") String areaCode,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("classCode") String classCode,
                                                                     @Query("interest") String interest,
                                                                     @Query("channelCode") String channelCode);

    //分类列表内容
    @POST("https://api.lawportal.example/fzss/service/subjectService/doGetClassContentList.do")
    Flowable<SubjectClassContentMode> doGetSubjectClassContentList(@Query("areaCode") String areaCode,
                                                                   @Query("classCode") String classCode,
                                                                   @Query("interest") String interest,
                                                                   @Query("channelCode") String channelCode);

    //获取专题内容列表
    @POST("https://api.lawportal.example/fzss/service/subjectService/doGetContentList.do")
    Flowable<BaseBean<List<ContentListMode>>> doGetContentList(@Query("page") int page,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("areaCode") String areaCode,
                                                               @Query("classCode") String classCode,
                                                               @Query("subjectId") long subjectId,
                                                               @Query("interest") String interest,
                                                               @Query("channelCode") String channelCode);

    //专题详情
    @POST("https://api.lawportal.example/fzss/service/subjectService/doGetContentDetail.do")
    Flowable<BaseBean<ContentDetailMode>> doGetContentDetail(@Query("subjectId") long subjectId, @Query("channelCode") String channelCode);

    //获取附属内容
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetRelationList.do")
    Flowable<BaseBean<List<ContentDetailInfo.DataBean>>> doGetContDetailByType(@Query("contentId") String contentId,
                                                                               @Query("relationType") int relationType,
                                                                               @Query("channelCode") String channelCode);

    //获取附属内容
    @POST("https://api.lawportal.example/fzss/service/knowledgeService!doGetRelationList.do")
    Flowable<BaseBean<List<ContentDetailInfo.DataBean>>> doGetContDetailByTypeAndPage(@Query("page") int page,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("contentId") String contentId,
                                                                               @Query("relationType") int relationType,
                                                                               @Query("channelCode") String channelCode);
    //清空消息
    @POST("https://api.lawportal.example/fzss/service/sconsultService/emptyLawyerReplyNum.do")
    Flowable<BaseBean<NewsHotInfo>> emptyLawyerReplyNum(@Query("userAccount") String userAccount,
                                                        @Query("sid") String sid,
                                                        @Query("channelCode") String channelCode);

    //获取律师回复数量
    @POST("https://api.lawportal.example/fzss/service/sconsultService/doGetLawyerReplyNum.do")
    Flowable<BaseBean<NewsHotInfo>> getLawyerReplyNum(@Query("userAccount") String userAccount,
                                                      @Query("sid") String sid,
                                                      @Query("channelCode") String channelCode);

    //更新回复状态
    @POST("https://api.lawportal.example/fzss/service/sconsultService/updateSReplyStatus.do")
    Flowable<BaseBean> updateSReplyStatus(@Query("userAccount") String userAccount,
                                          @Query("sid") String sid,
                                          @Query("channelCode") String channelCode);
    //知识库搜索
    @POST("https://api.lawportal.example/fzss/service/elasticSearchService!doSearchResultList.do")
    Flowable<BaseBean<List<SearchResultInfo>>> doSearchResultList(@Query("page") int page,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("areaCode") String areaCode,
                                                          @Query("key") String key,
                                                          @Query("channelCode") String channelCode);
    //专题搜索
    @POST("https://api.lawportal.example/fzss/service/subjectService/doSearch.do")
    Flowable<BaseBean<List<SubjectSearchResultMode>>> doSubjectSearch(@Query("page") int page,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("areaCode") String areaCode,
                                                                      @Query("classCode") String classCode,
                                                                      @Query("key") String key,
                                                                      @Query("interest") String interest,
                                                                      @Query("channelCode") String channelCode);

    //开始视频通话
    @POST("https://api.lawportal.example/fzss/service/orderService/startVideo.do")
    Flowable<BaseBean> startVideo(@Query("userAccount") String userAccount,
                                  @Query("sid") String sid,
                                  @Query("orderNo") String orderNo,
                                  @Query("channelCode") String channelCode);

    //用户登出
    @POST("https://api.lawportal.example/fzss/service/userService/logoutStatus.do")
    Flowable<BaseBean> doLogoutStatus(@Query("userAccount") String userAccount,
                                  @Query("sid") String sid,
                                  @Query("channelCode") String channelCode);

    //专题更多考试
    @POST("https://api.lawportal.example/fzss/service/examService/doGetExamList.do")
    Flowable<BaseBean<List<ExamMode>>> doGetExamList(@Query("page") int page,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("classCode") String classCode,
                                                     @Query("type") int type,
                                                     @Query("userAccount") String userAccount,
                                                     @Query("sid") String sid,
                                                     @Query("channelCode") String channelCode);

    /**
     * 考试模块——我的解析
     */
    @POST("https://api.lawportal.example/fzss/service/examService/doGetExamList.do")
    Flowable<ExamMode2> doGetExamList(@Query("page") int page,
                                      @Query("pageSize") int pageSize,
                                      @Query("classCode") String classCode,
                                      @Query("type") int type,
                                      @Query("channelCode") String channelCode);

    //获取考试试卷信息
    @POST("https://api.lawportal.example/fzss/service/examService/getExamPaperInfo.do")
    Flowable<BaseBean<String>> getExamPaperInfo(@Query("examId") long examId,
                                                @Query("rd") int rd,
                                                @Query("userAccount") String userAccount,
                                                @Query("sid") String sid,
                                                @Query("channelCode") String channelCode);

    //获取考试试卷详情
    @POST("https://api.lawportal.example/fzss/service/examService/getExamDetailt.do")
    Flowable<BaseBean<ExamDetailMode>> doGetExamDetail(
            @Query("examId") long examId,
            @Query("userAccount") String userAccount,
            @Query("sid") String sid,
            @Query("channelCode") String channelCode);

    //提交试卷
    @FormUrlEncoded
    @POST("https://api.lawportal.example/fzss/service/examService/doSubmitExam.do")
    Flowable<BaseBean<SubmitExamMode>> doSubmitExam(
            @FieldMap Map<String, Object> map);

    //添加笔记
    @POST("https://api.lawportal.example/fzss/service/notesService!doAddFNotes.do")
    Flowable<BaseBean> doAddFNotes(  @QueryMap Map<String, Object> map);

    //获取笔记列表
    @POST("https://api.lawportal.example/fzss/service/notesService/doGetFNotesList")
    Flowable<BaseBean<NodeChild>> doGetFNotesList(@QueryMap Map<String, Object> map);

    //获取有笔记的内容列表
    @POST("https://api.lawportal.example/fzss/service/notesService/doGetFNotesContentList")
    Flowable<BaseBean<List<NodeGroup>>> doGetFNotesContentList(  @QueryMap Map<String, Object> map);

    //删除子笔记
    @POST("https://api.lawportal.example/fzss/service/notesService!doDelNotes.do")
    Flowable<BaseBean> doDelChildNotes( @QueryMap Map<String, Object> map);

    //删除父笔记
    @POST("https://api.lawportal.example/fzss/service/notesService!doDelContentNotes.do")
    Flowable<BaseBean> doDelContentNotes( @QueryMap Map<String, Object> map);

    //删除访问记录
    @POST("https://api.lawportal.example/fzss/service/accessService!delAccessLog.do")
    Flowable<BaseBean> doDeleteDocument(  @QueryMap Map<String, Object> map);

    //视频订单列表
    @POST("https://api.lawportal.example/fzss/service/orderService/doGetVideoOrderList.do")
    Flowable<BaseBean<List<VoipListInfo>>> doGetVideoOrderList( @Query("userAccount") String userAccount,
                                                                @Query("sid") String sid,
                                                                @Query("page") int page,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("channelCode") String channelCode);

    //设置通话
    @POST("https://api.lawportal.example/fzss/service/orderService/doSetCallId.do")
    Flowable<BaseBean> doSetCallId( @Query("userAccount") String userAccount,
                                    @Query("sid") String sid,
                                    @Query("callId") String callId,
                                    @Query("orderNo") String orderNo,
                                    @Query("channelCode") String channelCode);

    //添加通话时长
    @POST("https://api.lawportal.example/fzss/service/orderService/doAddCallTime.do")
    Flowable<BaseBean> doAddCallTIme( @Query("userAccount") String userAccount,
                                      @Query("sid") String sid,
                                      @Query("orderNo") String orderNo,
                                      @Query("time") String time,
                                      @Query("callId") String callId,
                                      @Query("channelCode") String channelCode);

    //获取专题信息
    @POST("https://api.lawportal.example/fzss/service/subjectService/doGetClassDetail.do")
    Flowable<BaseBean<ClassDetailMode>> doGetClassDetail(
            @Query("classCode") String classCode,
            @Query("channelCode") String channelCode);

    /**
     * 法律服务详情获取详情
     */
    @POST("https://api.lawportal.example/fzss/service/serveService!doGetServeDetail.do")
    Flowable<BaseBean<LawyerInfo.ServersBean>> doGetServeDetail(@Query("userAccount") String userAccount,
                                                                @Query("serveId") String serveId,
                                                                @Query("channelCode") String channelCode);

    //获取用户头像
    @POST("https://api.lawportal.example/fzss/service/userService/doGetUserImage.do")
    Flowable<BaseBean<UserInfo>> doGetUserImage(@Query("userAccount") String userAccount, @Query("channelCode") String channelCode);
    //获取未读订单数量
    @POST("https://api.lawportal.example/fzss/service/orderService/doGetUnreadOrderNum.do")
    Flowable<UnreadOrderInfo> doGetUnreadOrderNum(@Query("userAccount") String userAccount, @Query("sid") String sid,
                                                  @Query("userType") int userType, @Query("channelCode") String channelCode);
    //获取配置
    @POST("https://api.lawportal.example/fzss/service/channelService/doGetConfig.do")
    Flowable<BaseBean<CommonProblemInfo>> doGetConfig( @Query("channelCode") String channelCode);

    //获取问题详情
    @POST("https://api.lawportal.example/fzss/service/channelService/doGetQuestionDetail.do")
    Flowable<BaseBean<String>> doGetQuestionDetail(@Query("questionId") String questionId,
                                                   @Query("channelCode") String channelCode);

    //获取视频地址
    @POST("https://api.lawportal.example/fzss/service/orderService/doGetVideoUrl.do")
    Flowable<BaseBean<List<VideoUrlInfo.DataBean>>> doGetVideoUrl(@Query("userAccount") String userAccount,
                                                                  @Query("sid") String sid,
                                                                  @Query("orderNo") String orderNo,
                                                                  @Query("channelCode") String channelCode);

    //保存律师信息
    @POST("https://api.lawportal.example/fzss/service/lawyerService!doAddLawyer.do")
    Flowable<BaseBean> doAddLawyer(@Query("userAccount") String userAccount,
                                                                        @Query("sid") String sid,
                                                                        @Query("type") int type,
                                                                        @Query("realType") int realType,
                                                                        @Query("realName") String realName,
                                                                        @Query("lawFirm") String lawFirm,
                                                                        @Query("idCard") String idCard,
                                                                        @Query("licenseNumber") String licenseNumber,
                                                                        @Query("startTime") String startTime,
                                                                        @Query("selefImg") String selefImg,
                                                                        @Query("idCardImg") String idCardImg,
                                                                        @Query("licenseImg") String licenseImg,
                                                                        @Query("areaCode") String areaCode,
                                                                        @Query("lawyerPhone") String lawyerPhone,
                                                                        @Query("lawyerEmail") String lawyerEmail,
                                                                        @Query("lawyerDescribe") String lawyerDescribe,
                                                                        @Query("fieldIds") String fieldIds,
                                                                        @Query("payAccount") String payAccount,
                                                                        @Query("serverNames") String serverNames,
                                                                        @Query("terminalServer") int terminalServer,
                                                                        @Query("channelCode") String channelCode);
    //获取律师工作时间
    @POST("https://api.lawportal.example/fzss/service/lawyersService/doGetLawyerWorkTime.do")
    Flowable<BaseBean<WorkTimeInfo>> doGetLawyerWorkTime(@Query("userAccount") String userAccount,
                                                         @Query("sid") String sid,
                                                         @Query("channelCode") String channelCode);

    //获取律师服务记录
    @POST("https://api.lawportal.example/fzss/service/lawyersService/doTerminalHistory.do")
    Flowable<LegalServicesInfo> doGetLawyersServices(@Query("userAccount") String userAccount,
                                                     @Query("sid") String sid,
                                                     @Query("channelCode") String channelCode);

    //保存律师工作时间
    @POST("https://api.lawportal.example/fzss/service/lawyersService/doAddOrUpdateLawyerWorkTime.do")
    Flowable<BaseBean> doAddOrUpdateLawyerWorkTime(@Query("userAccount") String userAccount,
                                                   @Query("sid") String sid,
                                                   @Query("workType") String workType,
                                                   @Query("workDay") String workDay,
                                                   @Query("workStartTime") String workStartTime,
                                                   @Query("workEndTime") String workEndTime,
                                                   @Query("channelCode") String channelCode);
    //获取终端视频列表
    @POST("https://api.lawportal.example/fzss/service/lawyersService/doGetTerminalVideoList.do")
    Flowable<VideoItem> doGetTerminalVideoList(@Query("lawyerAccount") String lawyerAccount,
                                               @Query("sid") String sid,
                                               @Query("userAccount") String userAccount,
                                               @Query("channelCode") String channelCode);
    //法律文件详情
    @POST("https://api.lawportal.example/fzss/service/lawService!getLawDetail.do")
    Flowable<BaseBean<LawInfo>> getLawDetail(@Query("id") int id,
                                                         @Query("channelCode") String channelCode);
    //案例详情
    @POST("https://api.lawportal.example/fzss/service/caseService!getCaseDetail.do")
    Flowable<BaseBean<CaseInfo>> getCaseDetail(@Query("id") int id,
                                               @Query("channelCode") String channelCode);

    //法宣法规详情
    @POST("https://api.lawportal.example/fzss/service/lawService!getLawDetail.do")
    Flowable<BaseBean<LawInfo>> getWritDetail(@Query("id") int id,
                                              @Query("channelCode") String channelCode);

    //文书详情
    @POST("https://api.lawportal.example/fzss/service/writService!getWritDetail.do")
    Flowable<BaseBean<DocumentInfo.DataBean>> checkDocument(@Query("id") int id,
                                                            @Query("channelCode") String channelCode);

    //获取律师审核详情
    @POST("https://api.lawportal.example/fzss/service/lawyerService!getChecklawyerDetail.do")
    Flowable<BaseBean<com.zalravan.law.app.mine.lawyer.bean.LawyerInfo.DataBean>> getChecklawyerDetail(
                                                @Query("userAccount") String userAccount,
                                                @Query("type") int type,
                                                @Query("sid") String sid,
                                                @Query("channelCode") String channelCode);

    //获取律师详情
    @POST("https://api.lawportal.example/fzss/service/lawyerService!doGetlawerDetail.do")
    Flowable<BaseBean<com.zalravan.law.app.mine.lawyer.bean.LawyerInfo.DataBean>> doGetlawerDetail(
            @Query("userAccount") String userAccount,
            @Query("type") int type,
            @Query("channelCode") String channelCode);
    //检查重复身份证证书
    @POST("https://api.lawportal.example/fzss/service/lawyerService!doExistIdOrLicense.do")
    Flowable<CheckInfo> doCheckNumber(@Query("idCard") String idCard, @Query("licenseNumber") String licenseNumber,
                                      @Query("channelCode") String channelCode);

    //获取律所列表
    @POST("https://api.lawportal.example/fzss/service/firmService/doGetFirmList.do")
    Flowable<BaseBean<List<String>>> doGetFirmList(@Query("firmName") String firmName,
                                                   @Query("channelCode") String channelCode);

    //获取推送消息
    @POST("https://api.lawportal.example/fzss/service/pushService/pushGetMessage.do")
    Flowable<AppMsgInfo> getAppMsg(@Query("userType") int userType, @Query("channelCode") String channelCode);

    //获取列表内容
    @POST("https://api.lawportal.example/fzss/service/sconsultService/doGetConsultListApp.do")
    Flowable<ConsultInfo> doGetConsultListApp(@QueryMap Map<String, Object> map);

    //获取服务链接
    @POST("http://consult.example:81/tss/service/getUrlService!doGetUrl.do")
    Flowable<Consult2Mode> doGetUrl(@Query("macId") String macId,
                                    @Query("type") String type);

    //获取预支付信息
    @POST("https://api.lawportal.example/fzss/service/orderService!dogetPayUrlInfo.do")
    Flowable<BaseBean<String>> dogetPayUrlInfo(@Query("orderNo") String orderNo,
                                               @Query("userAccount") String userAccount,
                                               @Query("sid") String sid,
                                               @Query("proName") String proName,
                                               @Query("payType") int payType,
                                               @Query("orderAmount") String orderAmount,
                                               @Query("channelCode") String channelCode);

    //获取支付信息
    @POST("https://api.lawportal.example/fzss/service/orderService!dogetPayDetail.do")
    Flowable<BaseBean<String>> dogetPayDetail(@Query("type") int type,
                                              @Query("orderNo") String orderNo,
                                              @Query("userAccount") String userAccount,
                                              @Query("sid") String sid,
                                              @Query("channelCode") String channelCode);

    //查询引导页
    @GET("http://update.example//appbss/service/wpageService!getLoginLeadPage.do?gageid=0&applyCode=3")
    Flowable<BaseBean<LeadPageInfo>> getLoginLeadPage();

    //拒绝订单
    @POST("https://api.lawportal.example/fzss/service/orderService!doOffOrders.do")
    Flowable<BaseBean> doOffOrders(@Query("userAccount") String userAccount,
                                   @Query("sid") String sid,
                                   @Query("orderNo") String orderNo,
                                   @Query("channelCode") String channelCode);

    //竞标
    @POST("https://api.lawportal.example/fzss/service/orderService!doSetTenderList.do")
    Flowable<BaseBean> doBid(@Query("userAccount") String userAccount,
                             @Query("sid") String sid,
                             @Query("lawyer") String lawyer,
                             @Query("orderNo") String orderNo,
                             @Query("channelCode") String channelCode);

    //检查竞单
    @POST("https://api.lawportal.example/fzss/service/orderService!doInspCompete.do")
    Flowable<BaseBean> doInspCompete(@Query("orderNo") String orderNo,
                                     @Query("userAccount") String userAccount,
                                     @Query("channelCode") String channelCode);

    //获取在线办事详情
    @POST("https://api.lawportal.example/fzss/service/onlineService!doGetOnlineDetail.do")
    Flowable<BaseBean<HandleInfo.DataBean>> doGetHandleInfo(@Query("onlineClassCode") String onlineClassCode,
                                                            @Query("areaCode") String areaCode,
                                                            @Query("channelCode") String channelCode);

    //获取在线办事标题列表
    @POST("https://api.lawportal.example/fzss/service/onlineService!doGetOnlineTitleList.do")
    Flowable<BaseBean<List<TitleInfo>>> doGetOnlineTitleList(@Query("channelCode") String channelCode);

    //获取在线办事列表
    @POST("https://api.lawportal.example/fzss/service/onlineService!doGetOnlineList.do")
    Flowable<BaseBean<List<OnlineListInfo>>> doGetOnlineList(@Query("titleId") String titleId,
                                                             @Query("areaCode") String areaCode,
                                                             @Query("classCode") String classCode,
                                                             @Query("channelCode") String channelCode);
    //获取问题列表
    @POST("https://api.lawportal.example/fzss/service/questionService!doGetQuestionList.do")
    Flowable<BaseBean<List<QuestionInfo.DataBean>>> doGetIncomeDetail(
            @Query("type") int type,@Query("channelCode") String channelCode);

    //通知
    @POST("https://api.lawportal.example/fzss/service/orderService/doNotify.do")
    Flowable<BaseBean<String>> doNotify(@Query("orderNo") String orderNo,
                                        @Query("userAccount") String userAccount,
                                        @Query("sid") String sid,
                                        @Query("payType") int payType,
                                        @Query("channelCode") String channelCode);
    //我的财务记录
    @POST("https://api.lawportal.example/fzss/service/incomeService!doGetIncomeDetail.do")
    Flowable<BaseBean<List<IncomeDetailInfo.DataBean>>> doGetIncomeDetail(
                                                        @Query("userAccount") String userAccount,
                                                        @Query("createTime") String createTime,
                                                        @Query("page") int page,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("channelCode") String channelCode);

    //账单明细
    @POST("https://api.lawportal.example/fzss/service/billService!doGetBillDetail.do")
    Flowable<BaseBean<List<IncomeRecordInfo.DataBean>>> doGetBillDetail(
                                                        @Query("userAccount") String userAccount,
                                                        @Query("page") int page,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("channelCode") String channelCode);

}
