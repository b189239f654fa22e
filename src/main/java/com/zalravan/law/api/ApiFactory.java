/*
 * Wraps the remote endpoints as static methods, so screens get a ready request without touching
 * the service object themselves. Nearly every method takes Api.getInstance().service, calls one
 * endpoint with the caller's arguments plus GlobalConstant.CHANNEL_CODE, and composes
 * RxSchedulers.io_main() onto the Flowable it hands back for the caller to subscribe to. The class
 * keeps no state of its own. Some methods read the stored user from SpUtil at call time for the
 * account or session id, and others read values from GlobalConstant. A few break the pattern: some
 * send no channel code, the map-based ones forward the map unchanged, and image download goes
 * through ImageDownUtil and returns a plain Observable.
 */
package com.zalravan.law.api;

import com.zalravan.law.app.examination.util.ImageDownUtil;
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
import com.zalravan.law.app.mine.lawyer.bean.ImageInfo;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.app.mine.message.MessageInfo;
import com.zalravan.law.app.mine.message.MessageRead;
import com.zalravan.law.app.mine.order.bean.BidInfo;
import com.zalravan.law.app.mine.order.bean.RefundInfo;
import com.zalravan.law.app.online.OnlineListInfo;
import com.zalravan.law.app.online.TitleInfo;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.common.GlobalConstant;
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
import com.zalravan.law.model.FieldInfo;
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
import com.zalravan.law.utils.SpUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 使用到factory 作用 只需要在地方调用该类的方法即可
 */
public class ApiFactory {

    /**
     * Takes no arguments and, unlike most methods here, sends no channel code; the service's
     * Flowable only gets the shared io_main transformer composed onto it.
     */
    public static Flowable<BaseBean<LeadPageInfo>> getLoginLeadPage() {
        return Api.getInstance().service.getLoginLeadPage().compose(RxSchedulers.io_main());
    }

    /**
     * Sends a fixed literal string as the first argument, followed by GlobalConstant.machineCode
     * and GlobalConstant.applyCode in place of the channel code; changing that literal means
     * editing this line.
     */
    public static Flowable<BaseBean<UpdateInfo.DataBean>> doGetUpdateMessage(){
        return Api.getInstance().service.doGetUpdateMessage("5.6.10",GlobalConstant.machineCode,GlobalConstant.applyCode)
                .compose(RxSchedulers.io_main());
    }

    /**
     * The account comes from SpUtil.getUser() at the moment of the call, so a user must already be
     * stored; the apply code is sent here, not the channel code.
     */
    public static Flowable<BaseBean> feekback(String content, String contactWay) {
        return Api.getInstance().service.feedback(content, contactWay, SpUtil.getUser().getUserAccount(), GlobalConstant.applyCode)
                .compose(RxSchedulers.io_main());
    }

    /**
     * The page size is the only request value, and no channel code is added.
     */
    public static Flowable<BaseBean<List<GameMode>>> doGetGameList(int pageSize) {
        return Api.getInstance().service.doGetGameList(pageSize).compose(RxSchedulers.io_main());
    }

    /**
     * The second argument is always the literal "0", so callers cannot choose it; the reply is
     * typed as a bare Consult2Mode, not wrapped in BaseBean.
     */
    public static Flowable<Consult2Mode> doGetUrl(String id) {
        return Api.getInstance().service.doGetUrl(id, "0").compose(RxSchedulers.io_main());
    }

    /**
     * This overload takes a page size and an explicit lawyer account and sends no channel code;
     * the three-int overload further down reads the account from SpUtil instead and returns
     * another payload type.
     */
    public static Flowable<BaseBean<List<Consult1Mode>>> doGetConsultList(int pageSize, String lawyerAccount) {
        return Api.getInstance().service.doGetConsultList(pageSize, lawyerAccount).compose(RxSchedulers.io_main());
    }

    /**
     * No arguments and no channel code; the payload is a single QAInfo inside BaseBean.
     */
    public static Flowable<BaseBean<QAInfo>> doGetQaAddress() {
        return Api.getInstance().service.doGetQaAddress().compose(RxSchedulers.io_main());
    }

    /**
     * From this login method onward, most calls append GlobalConstant.CHANNEL_CODE as the last
     * service argument, after the caller's values.
     */
    public static Flowable<BaseBean<User>> userLogin(String account, String pwd) {
        return Api.getInstance().service.userLogin(account, pwd, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * The odd method name stands as written; it forwards softId and thirdType to the service's
     * userLoginByOtherWay.
     */
    public static Flowable<BaseBean<User>> userLuserLoginByOtherWayogin(String softId, int thirdType) {
        return Api.getInstance().service.userLoginByOtherWay(softId, thirdType, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * The phone number and code travel together with softId and thirdType, in the same order as
     * the parameters, followed by the channel code.
     */
    public static Flowable<BaseBean<User>> loginByMobileCode(String userPhone, String photoCode, String softId, int thirdType) {
        return Api.getInstance().service.loginByMobileCode(userPhone, photoCode, softId, thirdType, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * All eight caller values are forwarded in parameter order, and the channel code is added as
     * the ninth argument.
     */
    public static Flowable<BaseBean<User>> userRegister(String account, String userPassword, String userPhone, String photoCode, String softId, int thirdType, String nickName, String headIcon) {
        return Api.getInstance().service.userRegister(account, userPassword, userPhone, photoCode, softId, thirdType, nickName, headIcon, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * The Boolean payload is passed on to the caller unread; this method only builds the request.
     */
    public static Flowable<BaseBean<Boolean>> userValidateAccount(String userAccount) {
        return Api.getInstance().service.userValidateAccount(userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * The fourth service argument is the fixed int 2 for every call made through here, so only the
     * account, contact way and picture code vary.
     */
    public static Flowable<BaseBean<String>> userSendMsg(String userAccount, String userContactWay, String picCode) {
        return Api.getInstance().service.userSendMsg(userAccount, userContactWay, picCode, 2, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * The account and the code are forwarded as given; the Boolean result is left for the caller
     * to judge.
     */
    public static Flowable<BaseBean<Boolean>> userValidateCode(String userAccount, String code) {
        return Api.getInstance().service.userValidateCode(userAccount, code, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * uid and value are sent unchanged together with the account, and the reply is a
     * VerfiyPicCodeInfo inside BaseBean.
     */
    public static Flowable<BaseBean<VerfiyPicCodeInfo>> userValidatePicCode(String uid, String value, String userAccount) {
        return Api.getInstance().service.userValidatePicCode(uid, value, userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * Only the channel code is sent; the GetVerfiyPicInfo payload is returned as is.
     */
    public static Flowable<BaseBean<GetVerfiyPicInfo>> userGetValidatePicCode() {
        return Api.getInstance().service.userGetValidatePicCode(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * The session id comes from the caller here, unlike userUpdatePhoneOrMail below, which reads
     * it from the stored user.
     */
    public static Flowable<BaseBean<String>> userUpdatePassword(String userAccount, String phoneNumber, String code, String pwd, String sId) {
        return Api.getInstance().service.userUpdatePassword(userAccount, phoneNumber, code, pwd, sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> userUpdatePhoneOrMail(String userAccount, String newNumber, String oldNumber, String code, String type) {
        // The caller supplies the account, both numbers, the code and the type string, while the
        // session id is read from SpUtil.getUser() at call time, so a user must already be stored.
        return Api.getInstance().service.userUpdatePhoneOrMail(userAccount, newNumber, oldNumber, code, type,SpUtil.getUser().getSid(), GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    // 获取用户详细信息
    public static Flowable<BaseBean<User>> getUserDetail(String u_id,String sid){
        // Both identifiers come from the caller; the stored user is not read here.
        return Api.getInstance().service.getUserDetail(u_id, sid,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    /**
     * pid is a boxed Integer, so a null from the caller is forwarded without any check.
     */
    public static Flowable<BaseBean<List<HomeBtnInfo>>> doGetClassList(Integer pid, String areaCode, String deviceType, String classKey) {
        return Api.getInstance().service.doGetClassList(pid, areaCode, deviceType, classKey, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ContentInfo>>> doGetClassContentList(int pageIndex, int size, String areaCode,
                                                                              String deviceType, String classKey) {
        // Unlike doGetContentList below, this variant also sends deviceType and returns whole
        // ContentInfo groups rather than single entries.
        return Api.getInstance().service.doGetClassContentList(pageIndex, size, areaCode, deviceType, classKey, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<BannerInfo>>> doGetBannerList(String deviceType, int pid) {
        // Banners are selected by deviceType and pid, and the channel code is added last.
        return Api.getInstance().service.doGetBannerList(deviceType, pid, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ContentInfo.ContentsEntity>>> doGetContentList(int pageIndex, int size,
                                                                                        String areaCode, String classKey) {
        // This and doGetContentList1 and doGetContentList2 take the same four values and differ
        // only in the endpoint and the payload shape: a flat list of ContentsEntity here, one
        // ContentInfo in the first variant and a list of ContentInfo in the second.
        return Api.getInstance().service.doGetContentList(pageIndex, size, areaCode, classKey, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<ContentInfo>> doGetContentList1(int pageIndex, int size, String areaCode, String classKey) {
        // Same arguments as doGetContentList, but the payload is a single ContentInfo.
        return Api.getInstance().service.doGetContentList1(pageIndex, size, areaCode, classKey, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ContentInfo>>> doGetContentList2(int pageIndex, int size, String areaCode, String classKey) {
        // Same arguments again, with a list of ContentInfo as the payload.
        return Api.getInstance().service.doGetContentList2(pageIndex, size, areaCode, classKey, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<TitleInfo>>> doGetOnlineTitleList() {
        // Only the channel code is sent; the result is a list of TitleInfo.
        return Api.getInstance().service.doGetOnlineTitleList(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<OnlineListInfo>>> doGetOnlineList(String titleId, String areaCode, String type) {
        // titleId, areaCode and type are forwarded unchanged, in parameter order.
        return Api.getInstance().service.doGetOnlineList(titleId, areaCode, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<ContentDetail.DataBean>> doGetContentDetail(String masterId, int type) {
        // The login check picks which branch runs, so SpUtil.getUser() is read only when a user is
        // logged in.
        if(SpUtil.isLogin()){
            // A logged-in user's account is sent with the master id and type.
            return Api.getInstance().service.doGetContentDetail(masterId, type, SpUtil.getUser().getUserAccount(), GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
        }else {
            // With no login, an empty string takes the account slot, so the same endpoint can
            // still be asked without reading the stored user.
            return Api.getInstance().service.doGetContentDetail(masterId, type, "", GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
        }
    }

    public static Flowable<BaseBean<CaseInfo>> getCaseDetail(int q_id){
        // q_id is an int here and is forwarded with the channel code; getLawDetail below has the
        // same shape but returns LawInfo.
        return Api.getInstance().service.getCaseDetail(q_id,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<LawInfo>> getLawDetail(int q_id){
        // Same shape as getCaseDetail, but it returns LawInfo.
        return Api.getInstance().service.getLawDetail(q_id,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<HandleInfo.DataBean>> doGetHandleInfo(String masterId, String deviceType) {
        // masterId and deviceType are forwarded unchanged.
        return Api.getInstance().service.doGetHandleInfo(masterId, deviceType, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ContentDetailInfo.DataBean>>> doGetContentDetailByType(String masterId, int type) {
        // Calls the service method named doGetContDetailByType and returns the whole list, with no
        // paging.
        return Api.getInstance().service.doGetContDetailByType(masterId, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ContentDetailInfo.DataBean>>> doGetContentDetailByTypeAndPage(int page, String masterId, int type) {
        // The page size is fixed at 15, so the caller chooses only the page; a different size
        // would need a change to this line.
        return Api.getInstance().service.doGetContDetailByTypeAndPage(page, 15, masterId, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<CartoonInfo.DataBean>>> doGetCartoonList(int masterId) {
        // Forwards to the service method spelled doGetCartonnList; the no-argument
        // doGetCartoonList further down calls another endpoint and returns CartoonList entries.
        return Api.getInstance().service.doGetCartonnList(masterId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> updateViewStatus(String userAccount, long masterId) {
        // The account comes from the caller, but the session id is read from the stored user at
        // call time, so the two values come from different sources.
        return Api.getInstance().service.updateViewStatus(userAccount, masterId, SpUtil.getUser().getSid(), GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<VideoInfo>> doGetMediaURL(String masterId) {
        // The reply is a VideoInfo inside BaseBean.
        return Api.getInstance().service.doGetMediaURL(masterId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<MessageInfo>>> doGetMessageList(String userAccount, int messageType, int pageIndex) {
        // The account, message type and page index are forwarded in parameter order.
        return Api.getInstance().service.doGetMessageList(userAccount, messageType, pageIndex, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<MessageRead>> doGetHasUnreadMsg(String userPhone) {
        // Keyed by the user's phone, not by the account.
        return Api.getInstance().service.doGetHasUnreadMsg(userPhone, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> doAddConsult(int classKey, String type) {
        // This overload reads both the account and the session id from SpUtil.getUser() at call
        // time; the overload below takes them as parameters instead.
        return Api.getInstance().service.doAddConsult(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid(), classKey, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> doAddConsult(long masterId, int sourceType, String consultDemand, String userAccount, String receiveAccount, String sid) {
        // Every identity field comes from the caller, so this overload works without a stored user
        // being read.
        return Api.getInstance().service.doAddConsult(masterId, sourceType, consultDemand, userAccount, receiveAccount, sid, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<SearchResultInfo>>> doSearchResultList(int pageIndex, int size, String areaCode, String keyWord) {
        // Paged keyword search: pageIndex and size pick the slice, and areaCode narrows it.
        return Api.getInstance().service.doSearchResultList(pageIndex, size, areaCode, keyWord, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<DownloadInfo.DataBean>>> doGetAccessList(int accessType, int pageIndex) {
        // The account comes from the stored user, and the page size is fixed at 15, the same size
        // used by doGetContentDetailByTypeAndPage.
        return Api.getInstance().service.doGetDownMessageList(SpUtil.getUser().getUserAccount(), accessType, pageIndex, 15, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }


    public static Flowable<BaseBean<List<ConsultInfo.DataBean>>> doGetConsultList(int pageIndex, int type, int status) {
        // The service receives type first, then the stored account, then pageIndex and status, so
        // the argument order differs from this method's parameter order.
        return Api.getInstance().service.doGetConsultList(type, SpUtil.getUser().getUserAccount(), pageIndex, status, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ReplayInfo.DataBean>>> doGetReplayList(long consultId, int type) {
        // consultId is a long, and type is forwarded with it unchanged.
        return Api.getInstance().service.doGetReplayList(consultId, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ImageInfo.DataBean>>> doUploadImageSingle(String userAccount, int type, String imageId, String sid,
                                                                                   RequestBody imageFile) {
        // The channel code goes before imageFile, because the file body is the last service
        // argument.
        return Api.getInstance().service.doUploadImageSingle(userAccount, type, imageId, sid, GlobalConstant.CHANNEL_CODE, imageFile).compose(RxSchedulers.io_main());
    }


    public static Flowable<BaseBean<List<ImageInfo.DataBean>>> doUploadIdCard(String userAccount, int type, String imageId, String sid,
                                                                               RequestBody imageFile ,RequestBody imageName) {
        // Same layout as doUploadImageSingle, with a second body, imageName, after the file.
        return Api.getInstance().service.doUploadIdCard(userAccount, type, imageId, sid, GlobalConstant.CHANNEL_CODE, imageFile,imageName).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doDownload(int classKey, int type) {
        // Like doAddConsult(int, String), it reads both the account and the session id from
        // SpUtil.getUser() when it runs.
        return Api.getInstance().service.doDownload(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid(), classKey, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> doGetSystemTime() {
        // The server time arrives as a String inside BaseBean; any parsing is left to the caller.
        return Api.getInstance().service.doGetSystemTime(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<DocumentInfo.DataBean>> checkDocument(int documentId){
        // documentId is an int and is forwarded with the channel code.
        return Api.getInstance().service.checkDocument(documentId,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<LawyerInfo>>> doGetLawyerList(int type, int pageIndex, int size, String areaCode,
                                                                       String classKey, int tear, String nickName) {
        // Seven filter and paging values are forwarded in parameter order before the channel code.
        return Api.getInstance().service.doGetLawyerList(type, pageIndex, size, areaCode, classKey, tear, nickName, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<EntrustmentInfo>>> doGetVOrderList(int pageIndex, int size, String areaCode,
                                                                            String classKey, int tear, int serverOrder) {
        // serverOrder is forwarded as an int alongside the paging and filter values.
        return Api.getInstance().service.doGetVOrderList(pageIndex, size, areaCode, classKey, tear, serverOrder, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<LawyerInfo>> doGetLawyerDetai(String lawyerAccount) {
        // Looked up by lawyer account only.
        return Api.getInstance().service.doGetLawyerDetai(lawyerAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<LawyerInfo.ServersBean>> doGetServeDetail(String serverId, String userAccount) {
        // serverId and userAccount are forwarded; the reply is a ServersBean nested in the model's
        // LawyerInfo.
        return Api.getInstance().service.doGetServeDetail(serverId,userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<CommentInfo>>> doGetCommentList(int pageIndex, int pageType, String masterId) {
        // pageIndex, pageType and masterId are forwarded unchanged.
        return Api.getInstance().service.doGetCommentList(pageIndex, pageType, masterId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<OrderInfo>> doSaveOrder(String userAccount, String sid, String userName, String userPhone, String prescripDesc,
                                                            int accSerialN, String moneyShould, String userIp, int isVideo) {
        // moneyShould is a String and is forwarded without parsing, so whatever text the caller
        // builds reaches the service as is.
        return Api.getInstance().service.doSaveOrder(userAccount, sid, userName, userPhone, prescripDesc, accSerialN, moneyShould, userIp, isVideo, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doNotify(String sn, String userAccount, String sid, int payType) {
        // The order number, identity and payType are forwarded; the raw BaseBean result carries no
        // typed payload.
        return Api.getInstance().service.doNotify(sn, userAccount, sid, payType, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> dogetPayUrlInfo(String orderNo, String userAccount, String sid, String expensesName,
                                                             int paySource, String orderAmount) {
        // orderAmount is a String, like moneyShould in doSaveOrder, and is not checked here.
        return Api.getInstance().service.dogetPayUrlInfo(orderNo, userAccount, sid, expensesName, paySource, orderAmount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<LoveAnswerInfo>>> doGetQuestionAnswerList(long consultId, String userAccount, int pageIndex, int type) {
        // The paged overload sends pageIndex and type; the two-argument overload below sends
        // neither.
        return Api.getInstance().service.doGetQuestionAnswerList(consultId, userAccount, pageIndex, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<LoveAnswerInfo>>> doGetQuestionAnswerList(long consultId, String userAccount) {
        // Without paging values the service is asked with only the consult id and the account.
        return Api.getInstance().service.doGetQuestionAnswerList(consultId, userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddReplay(long consultId, String userContext, String userAccount, String receiveAccount, String sid, String classCode) {
        // All six values are forwarded unchanged, with the channel code after classCode.
        return Api.getInstance().service.doAddReplay(consultId, userContext, userAccount, receiveAccount, sid, classCode, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doSendMessage(String userAccount, String userName, String userHead, String receiveAccount, String chartId, String text) {
        // Sender details, receiver account, chartId and text are forwarded in parameter order.
        return Api.getInstance().service.doSendMessage(userAccount, userName, userHead, receiveAccount, chartId, text, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddOrderTimer(String userPhone, String sn, String photoCode) {
        // The phone, order number and code are forwarded together.
        return Api.getInstance().service.doAddOrderTimer(userPhone, sn, photoCode, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doCompeteOrder(String orderNo, String userId, String sId) {
        return Api.getInstance().service.doCompeteOrder(orderNo, sId, userId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> dogetPayDetail(int orderType, String moneyShould, String prescripDesc, String attId) {
        // orderType, moneyShould, prescripDesc and attId are forwarded unchanged; the String
        // payload is handed back unread.
        return Api.getInstance().service.dogetPayDetail(orderType, moneyShould, prescripDesc, attId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<FieldInfo>>> doGetFieldList(String deviceType) {
        // Here the channel code is the first service argument and deviceType the second, reversed
        // from the usual layout.
        return Api.getInstance().service.doGetFieldList(GlobalConstant.CHANNEL_CODE, deviceType).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<com.zalravan.law.app.mine.lawyer.bean.FieldInfo.DataBean>>> doGetField(String deviceType){
        // Same argument order as doGetFieldList, but the payload is the lawyer-bean
        // FieldInfo.DataBean named in full to avoid a clash with the imported model FieldInfo.
        return Api.getInstance().service.doGetField(GlobalConstant.CHANNEL_CODE, deviceType).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ServiceInfo.DataBean>>> doGetServerList(int pid) {
        // pid selects which services are listed.
        return Api.getInstance().service.doGetServerList(pid, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<IncomeRecordInfo.DataBean>>> doGetBillDetail(String sId, int type, int inOut) {
        // sId, type and inOut are forwarded; no account is sent.
        return Api.getInstance().service.doGetBillDetail(sId, type, inOut, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<IncomeDetailInfo.DataBean>>> doGetIncomeDetail(String userAccount, String sId, int tear, int type) {
        // This overload takes account, session id, tear and type; the int overload below returns
        // QuestionInfo entries instead.
        return Api.getInstance().service.doGetIncomeDetail(userAccount, sId, tear, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<QuestionInfo.DataBean>>> doGetIncomeDetail(int date) {
        // A single int date is the only caller value; the shared name with the method above does
        // not mean the same payload.
        return Api.getInstance().service.doGetIncomeDetail(date, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<com.zalravan.law.app.mine.lawyer.bean.LawyerInfo.DataBean>> doGetlawerDetail(String name,int type){
        // The payload type is the lawyer-bean LawyerInfo.DataBean written in full, distinct from
        // the imported model LawyerInfo.
        return Api.getInstance().service.doGetlawerDetail(name,type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<AreaInfo> doGetAreaList(String parentCode){
        // The reply is a bare AreaInfo, so callers read it without a BaseBean wrapper.
        return Api.getInstance().service.doGetAreaList(parentCode,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doUpdateUserInfo(String userPhone, String sId, String name, String payId){
        // Keyed by the phone and session id, with the name and payId forwarded.
        return Api.getInstance().service.doUpdateUserInfo(userPhone,sId,name,payId,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddLawyer(String userAccount, String sId, int tear, int type, String name, String nativePlace,
                                                 String identityNum, String prescripNum, String date, String pic, String identifyFacadePic,
                                                 String identifyBackPic, String userIp, String classKey, String userEmail,
                                                 String addresses, String classKeyChild, String serverKey, String partner, int isVideo){
        // Twenty caller values plus the channel code go into one service call, so a new field
        // means changing this signature, the service declaration and every caller.
        return Api.getInstance().service.doAddLawyer(userAccount,sId,tear,type,name,nativePlace,identityNum,prescripNum,date,pic,identifyFacadePic,
                identifyBackPic,userIp,classKey,userEmail,addresses,classKeyChild,partner,serverKey,isVideo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());

    }

    public static Flowable<BaseBean<List<OrderInfo>>> doGetOrderList(String userAccount, String sId, int accSerialN, String tear,
                                                                     int type, int pageSize){
        // tear is a String here, while doGetLawyerList takes it as an int.
        return Api.getInstance().service.doGetOrderList(userAccount, sId, accSerialN, tear, type, pageSize,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doOffOrders(String userAccount, String sId, String orderNo){
        // doOffOrders, doCloseOrder and doDelOrder share one signature and differ only in the
        // endpoint they call.
        return Api.getInstance().service.doOffOrders(userAccount, sId, orderNo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doCloseOrder(String userAccount, String sId, String orderNo){
        // Same three values as doOffOrders, sent to the close endpoint.
        return Api.getInstance().service.doCloseOrder(userAccount, sId, orderNo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doDelOrder(String userAccount, String sId, String orderNo){
        // Same three values as doOffOrders, sent to the delete endpoint.
        return Api.getInstance().service.doDelOrder(userAccount, sId, orderNo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddOrderEval(String userAccount, String sId, String orderNo, int feats, String feedback, String clue){
        // feats is an int rating value, and feedback and clue are free text forwarded as given.
        return Api.getInstance().service.doAddOrderEval(userAccount, sId, orderNo, feats, feedback, clue,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<BidInfo.DataBean>>> doGetTenderList(String orderId){
        // Keyed by the order id alone.
        return Api.getInstance().service.doGetTenderList(orderId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doBid(String userAccount, String sId, String isVideo, String orderId){
        // isVideo is a String here, while doSaveOrder and doAddLawyer take it as an int.
        return Api.getInstance().service.doBid(userAccount, sId, isVideo, orderId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<RefundInfo> doRefundInfo(String sn,String userAccount,String sId){
        // The reply is a bare RefundInfo, not wrapped in BaseBean.
        return Api.getInstance().service.doRefundInfo(sn,userAccount,sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<OrderDetailInfo>> doGetOrderDetails(String sn, String userAccount, int type, String sId){
        // type is forwarded between the account and the session id, in the same order as the
        // parameters.
        return Api.getInstance().service.doGetOrderDetails(sn,userAccount,type,sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doCompleServer(String orderNo, String userAccount, String endImg, String score, String sId){
        // endImg and score are Strings and are forwarded unchanged.
        return Api.getInstance().service.doCompleServer(orderNo,userAccount,endImg,score,sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<CheckInfo> doCheckNumber(String identityNum,String prescripNum){
        // The two numbers are forwarded for checking, and the result is a bare CheckInfo.
        return Api.getInstance().service.doCheckNumber(identityNum,prescripNum, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doInspCompete(String orderNo, String sId){
        // Only the order number and session id are sent.
        return Api.getInstance().service.doInspCompete(orderNo,sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<NodeGroup>>> doGetFNotesContentList(Map<String, Object> params) {
        // The map is forwarded unchanged, and nothing is added to it here, not even the channel
        // code, so the caller must put every request field in it.
        return Api.getInstance().service.doGetFNotesContentList(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doDelContentNotes(Map<String, Object> params) {
        // Map-based like doGetFNotesContentList, with no channel code added.
        return Api.getInstance().service.doDelContentNotes(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<NodeChild>> doGetFNotesList(Map<String, Object> params) {
        // Map-based, returning a single NodeChild inside BaseBean.
        return Api.getInstance().service.doGetFNotesList(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doDelChildNotes(Map<String, Object> params) {
        // Map-based, with the raw BaseBean result.
        return Api.getInstance().service.doDelChildNotes(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doDeleteDocument(Map<String, Object> params) {
        // Map-based; the document to delete must be named inside the map.
        return Api.getInstance().service.doDeleteDocument(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<CartoonList.DataBean>>> doGetCartoonList() {
        // This no-argument overload sends only the channel code; doGetCartoonList(int) above calls
        // another endpoint.
        return Api.getInstance().service.doGetCartoonList(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddFNotes(Map<String, Object> params) {
        // Map-based like the other notes calls, so the map carries the whole request.
        return Api.getInstance().service.doAddFNotes(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<VoipListInfo>>> doGetVideoOrderList(String userAccount,String sId, int accSerialN ,int type){
        // accSerialN and type are forwarded with the account and session id.
        return Api.getInstance().service.doGetVideoOrderList(userAccount,sId,accSerialN,type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<VideoUrlInfo.DataBean>>> doGetVideoUrl(String userAccount, String sId, String orderNo){
        // Returns a list of VideoUrlInfo entries for one order.
        return Api.getInstance().service.doGetVideoUrl(userAccount,sId,orderNo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<UnreadOrderInfo> doGetUnreadOrderNum(String userAccount, String sId, int type){
        // The reply is a bare UnreadOrderInfo.
        return Api.getInstance().service.doGetUnreadOrderNum(userAccount, sId, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doCleanUnread(String userAccount, String sId, int accSerialN, int type){
        // accSerialN and type are forwarded like in doGetVideoOrderList.
        return Api.getInstance().service.doCleanUnread(userAccount, sId, accSerialN, type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<Integer>> doGetConsultNum(String userAccount, String sId){
        // The count arrives as an Integer inside BaseBean.
        return Api.getInstance().service.doGetConsultNum(userAccount, sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> updateSReplyStatus(String userAccount, String sId){
        // Only the account and session id are sent.
        return Api.getInstance().service.updateSReplyStatus(userAccount, sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAttentionLawyer(String userAccount, String sId, String receiveAccount, int matchType){
        // matchType is forwarded with the receiver account; this method does not interpret it.
        return Api.getInstance().service.doAttentionLawyer(userAccount, sId, receiveAccount, matchType, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<Attention>> doGetAttentionStatus(String userAccount, String receiveAccount){
        // The account and the receiver account are sent without a session id.
        return Api.getInstance().service.doGetAttentionStatus(userAccount,receiveAccount,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }


    public static Flowable<ConsultInfo> doGetConsultListApp(Map<String,Object> params){
        // Map-based with a bare ConsultInfo reply; as with the other map calls, no channel code is
        // added here.
        return Api.getInstance().service.doGetConsultListApp(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<ConsultInfo> doGetRecommendConsultList(Map<String,Object> params){
        // Same shape as doGetConsultListApp, but it calls the recommended-list endpoint.
        return Api.getInstance().service.doGetRecommendConsultList(params).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<LawyerInfo>>> doGetAttentionList(String userAccount, String sId, int pageSize, int type){
        // pageSize and type are forwarded after the account and session id.
        return Api.getInstance().service.doGetAttentionList(userAccount,sId,pageSize,type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doSetCallId(String userAccount, String sId, String connectionId,String orderNo){
        // connectionId and orderNo are forwarded unchanged.
        return Api.getInstance().service.doSetCallId(userAccount,sId,connectionId,orderNo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> startVideo(String userAccount, String sId, String orderNo){
        // Only the identity and the order number are sent.
        return Api.getInstance().service.startVideo(userAccount,sId,orderNo,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddCallTime(String userAccount, String sId, String orderNo, String talkId,String userCallId){
        // Forwards to the service method spelled doAddCallTIme, passing talkId and userCallId last
        // before the channel code.
        return Api.getInstance().service.doAddCallTIme(userAccount,sId,orderNo,talkId,userCallId,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<SignInInfo> doSignIn(String signInDate, String sId){
        // The date string and session id are the only caller values; no account is sent.
        return Api.getInstance().service.doSignIn(signInDate,sId,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<UserScoreInfo> doGetUserScore(String userAccount, String sId){
        // The reply is a bare UserScoreInfo.
        return Api.getInstance().service.doGetUserScore(userAccount,sId,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<PointInfo>>> doGetUserScoreList(String userAccount, String sId, int messageType, int type){
        // messageType and type are forwarded as given.
        return Api.getInstance().service.doGetUserScoreList(userAccount,sId,messageType,type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<InviteResultInfo> doGetInvitationList(String userAccount, String sId, int inOut, int type){
        // The reply is a bare InviteResultInfo.
        return Api.getInstance().service.doGetInvitationList(userAccount,sId,inOut,type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<AroundSthListInfo> newsAroundList(int page, int size, String areaCode, String tags){
        // Paged by page and size, and narrowed by areaCode and tags.
        return Api.getInstance().service.newsAroundList(page,size,areaCode,tags,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<AroundSthListInfo> myCollectList(String userId, String sid, int page, int size, int type){
        // Same bare AroundSthListInfo payload as newsAroundList, but keyed by user and type.
        return Api.getInstance().service.myCollectList(userId, sid, page, size, type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<BroseInfo>>> doGetBrowseList(String userAccount, String sId, int pageSize, int type){
        // pageSize and type are forwarded after the identity values.
        return Api.getInstance().service.doGetBrowseList(userAccount,sId,pageSize,type,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<AroundSthDetailsInfo> newsAroundDetail(long id, String userId){
        // id is a long, and the user id is sent with it.
        return Api.getInstance().service.newsAroundDetail(id, userId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> updateCollectStatus(String userAccount, long objId, String sId,int matchType){
        // updateCollectStatus and updateLikeStatus share one signature and differ only in the
        // endpoint.
        return Api.getInstance().service.updateCollectStatus(userAccount,objId,sId,matchType,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> updateLikeStatus(String userAccount, long objId, String sId, int matchType){
        // Same four values as updateCollectStatus, sent to the like endpoint.
        return Api.getInstance().service.updateLikeStatus(userAccount,objId,sId,matchType,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<NewsHotInfo>>> newsHotList(int page,int size,String areaCode,String tags){
        // Paged by page and size, and narrowed by areaCode and tags.
        return Api.getInstance().service.newsHotList(page, size, areaCode, tags, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<NewsHotInfo>> newsHotDetail(long materId){
        // The login check decides whether SpUtil.getUser() is read, as in doGetContentDetail.
        if(SpUtil.isLogin()){
            // Here the account comes first and the id second, the reverse of doGetContentDetail's
            // layout.
            return Api.getInstance().service.newsHotDetail(SpUtil.getUser().getUserAccount(),materId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
        }else {
            // Without a login, an empty string takes the account slot, so the stored user is not
            // read.
            return Api.getInstance().service.newsHotDetail("", materId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
        }

    }


    public static Flowable<BaseBean> getLawyerReplyNum(String userAccount, String sId){
        // The result is a raw BaseBean with no typed payload.
        return Api.getInstance().service.getLawyerReplyNum(userAccount,sId,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> emptyLawyerReplyNum(String userId, String sid){
        // Sent as userId and sid, named differently from getLawyerReplyNum's parameters but in the
        // same positions.
        return Api.getInstance().service.emptyLawyerReplyNum(userId, sid, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<AppMsgInfo> getAppMsg(int type){
        // type is the only caller value, and the reply is a bare AppMsgInfo.
        return Api.getInstance().service.getAppMsg(type, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ScoreActiveMode>>> doGetList(){
        // Only the channel code is sent.
        return Api.getInstance().service.doGetList(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doUserInfoAdditional(String userAccount, String sId, int gender, String birthday, String eAreaName,
                                                          String industry, String classKey){
        // gender is an int, and birthday, area name, industry and classKey are Strings forwarded
        // unchanged.
        return Api.getInstance().service.doUserInfoAdditional(userAccount,sId,gender,birthday,eAreaName,industry,classKey, GlobalConstant.CHANNEL_CODE)
                .compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doEditUserInfo(String userAccount, String sId, int gender, String birthday, String eAreaName,
                                                    String userName, RequestBody photoData){
        // The channel code goes before photoData, because the photo body is the last service
        // argument.
        return Api.getInstance().service.doEditUserInfo(userAccount,sId,gender,birthday,eAreaName,userName, GlobalConstant.CHANNEL_CODE,photoData)
                .compose(RxSchedulers.io_main());
    }

    public static Flowable<IndustryInfo> doGetIndustry(){
        // The reply is a bare IndustryInfo.
        return Api.getInstance().service.doGetIndustry(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doUpdateIndustry(String userPhone, String sId, String industry){
        // Keyed by phone and session id, like doUpdateInterest below.
        return Api.getInstance().service.doUpdateIndustry(userPhone,sId,industry, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<InterestsInfo> doGetInterest(){
        // The reply is a bare InterestsInfo.
        return Api.getInstance().service.doGetInterest(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<ScoreRule>> doGetScore(){
        // The reply is a single ScoreRule inside BaseBean.
        return Api.getInstance().service.doGetScore(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doUpdateInterest(String userPhone, String sId, String userFavorite){
        // userFavorite is one String, so several choices must already be joined by the caller.
        return Api.getInstance().service.doUpdateInterest(userPhone,sId,userFavorite, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<String>>> doGetSignDates(String userPhone, String sId){
        // The dates arrive as a list of Strings.
        return Api.getInstance().service.doGetSignDates(userPhone,sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<UserInfo>> doGetUserImage(String userAccount){
        // Keyed by the account alone.
        return Api.getInstance().service.doGetUserImage(userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<LegalServicesInfo> doGetLawyersServices(String userPhone, String userType){
        // The reply is a bare LegalServicesInfo.
        return Api.getInstance().service.doGetLawyersServices(userPhone,userType, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<VideoItem> doGetTerminalVideoList(String userPhone, String sId, String userAccount){
        // Both userPhone and userAccount are sent, along with the session id.
        return Api.getInstance().service.doGetTerminalVideoList(userPhone,sId,userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<WorkTimeInfo>> doGetLawyerWorkTime(String userPhone, String sId){
        // The reply is a WorkTimeInfo inside BaseBean.
        return Api.getInstance().service.doGetLawyerWorkTime(userPhone,sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doAddOrUpdateLawyerWorkTime(String userPhone, String sId, String classCode, String siteTypeChild, String siteType, String employTag){
        // The same call serves adding and updating, and all four descriptive fields are forwarded
        // as Strings.
        return Api.getInstance().service.doAddOrUpdateLawyerWorkTime(userPhone,sId,classCode,siteTypeChild,siteType,employTag, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<String>>> doGetFirmList(String keyWord){
        // The firm names arrive as a list of Strings for the keyword.
        return Api.getInstance().service.doGetFirmList(keyWord, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doUpdateServiceStatus(String userAccount, String sId, int status){
        // status is an int and is forwarded unchanged.
        return Api.getInstance().service.doUpdateServiceStatus(userAccount, sId, status, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean> doLogoutStatus(String userAccount, String sId){
        // Only the account and session id are sent.
        return Api.getInstance().service.doLogoutStatus(userAccount, sId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<SubjectSearchResultMode>>> doSubjectSearch(int page, int size, String areaCode, String pageStatus, String name, String interest){
        // Six values are forwarded in parameter order.
        return Api.getInstance().service.doSubjectSearch(page,size,areaCode,pageStatus,name,interest, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<SubjectClassMode>>> doGetSubjectClassList(String areaCode, int page, int size, String classKeyWord, String interest){
        // Here areaCode comes before page and size, unlike doSubjectSearch.
        return Api.getInstance().service.doGetSubjectClassList(areaCode,page,size,classKeyWord,interest, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<SubjectClassContentMode> doGetSubjectClassContentList(String areaCode, String classKey, String classKeyChild){
        // The reply is a bare SubjectClassContentMode.
        return Api.getInstance().service.doGetSubjectClassContentList(areaCode,classKey,classKeyChild, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<ClassDetailMode>> doGetClassDetail(String wordKey){
        // Keyed by wordKey alone.
        return Api.getInstance().service.doGetClassDetail(wordKey, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ContentListMode>>> doGetContentList(int page,int size,String areaCode, String deviceType, long materId, String userAccount){
        // This overload of doGetContentList adds deviceType, materId and userAccount, and returns
        // ContentListMode entries.
        return Api.getInstance().service.doGetContentList(page,size,areaCode,deviceType,materId,userAccount, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<ContentDetailMode>> doGetContentDetail(long materId){
        // The long overload of doGetContentDetail takes only materId and returns
        // ContentDetailMode, unlike the String and int overload that checks the login.
        return Api.getInstance().service.doGetContentDetail(materId, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<ExamMode2> doGetExamList(int page, int size, String areaCode, int accSerialN){
        // This overload returns a bare ExamMode2.
        return Api.getInstance().service.doGetExamList(page,size,areaCode,accSerialN, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<List<ExamMode>>> doGetExamList(int page, int size, String areaCode, int accSerialN, String userAccount, String handleResult){
        // The six-argument overload adds userAccount and handleResult and returns a list of
        // ExamMode inside BaseBean.
        return Api.getInstance().service.doGetExamList(page,size,areaCode,accSerialN,userAccount,handleResult, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<ExamDetailMode>> doGetExamDetail(long materId, String userAccount, String userIp){
        // userIp is a String supplied by the caller and is forwarded unchanged.
        return Api.getInstance().service.doGetExamDetail(materId,userAccount,userIp, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> getExamPaperInfo(long correctStar, int anonymous, String userAccount, String refund){
        // correctStar is a long and anonymous an int; all four values are forwarded in order.
        return Api.getInstance().service.getExamPaperInfo(correctStar,anonymous,userAccount,refund, GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<SubmitExamMode>> doSubmitExam(Map<String, Object> params){
        // Map-based, so the map carries the whole request and no channel code is added.
        return Api.getInstance().service.doSubmitExam(params).compose(RxSchedulers.io_main());

    }
    public static Observable<ResponseBody> downloadImage(String fileUrl) {
        // Goes through ImageDownUtil rather than Api and composes no transformer, so the caller
        // must pick the threads for the returned Observable.
        return ImageDownUtil.getInstance().getImageDownAPi().downloadImage(fileUrl);
    }

    public static Flowable<UserDataMode> doGetUserData(String area_code, String user_name) {
        // Parameters use underscore names, and the reply is a bare UserDataMode.
        return Api.getInstance().service.doGetUserData(area_code, user_name,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    // 服务端认证律师信息
    public static Flowable<BaseBean<com.zalravan.law.app.mine.lawyer.bean.LawyerInfo.DataBean>> getChecklawyerDetail(String name,int status,String sid){
        // Same payload type as doGetlawerDetail, but it sends status and sid instead of type.
        return Api.getInstance().service.getChecklawyerDetail(name,status,sid,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<CommonProblemInfo>> doGetConfig() {
        // Only the channel code is sent; the payload is a CommonProblemInfo.
        return Api.getInstance().service.doGetConfig(GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }

    public static Flowable<BaseBean<String>> doGetQuestionDetail(String key) {
        // key is the only caller value, and the String payload is handed back unread.
        return Api.getInstance().service.doGetQuestionDetail(key,GlobalConstant.CHANNEL_CODE).compose(RxSchedulers.io_main());
    }
}
