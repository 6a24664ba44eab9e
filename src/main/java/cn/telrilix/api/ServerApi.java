/*
 * Declares the backend HTTP API as a Retrofit interface: each call becomes a request and returns
 * an RxJava 3 Observable of a BaseBean wrapping the typed payload. Reads are GETs with @Query
 * parameters. Most writes are form-encoded POSTs built from @Field or @FieldMap, while
 * saveVideoViewRecord and appendComment send a @Body and updatePushMark posts with no parameters.
 * The translation and spelling test endpoints all take the scope values textbookId, source,
 * chapterId and reviewDate, and translation adds a type. Each test's hasProgress, getQuestionList,
 * saveAnswer and clearProgress calls therefore carry the same set of values.
 */
package cn.telrilix.api;

import cn.telrilix.entity.ActivateEntity;
import cn.telrilix.entity.AppVersion;
import cn.telrilix.entity.ArticleEntity;
import cn.telrilix.entity.BaseListEntity;
import cn.telrilix.entity.TextbookWordEntity;
import cn.telrilix.entity.ReviewDateEntity;
import cn.telrilix.entity.VoiceAuthInfoEntity;
import cn.telrilix.entity.WordSentenceEntity;
import cn.telrilix.entity.ConfirmOrderEntity;
import cn.telrilix.entity.MemberCardEntity;
import cn.telrilix.entity.OrderDetailEntity;
import cn.telrilix.entity.OrderStatusEntity;
import cn.telrilix.entity.PayMethodEntity;
import cn.telrilix.entity.TextBookListEntity;
import cn.telrilix.entity.TextbookLearnStateEntity;
import cn.telrilix.entity.TextbookStageEntity;
import cn.telrilix.entity.WordbookBenefitInfoEntity;
import cn.telrilix.entity.WordbookBenefitReminderEntity;
import cn.telrilix.entity.BeReceivedBean;
import cn.telrilix.entity.BookDetailsEntity;
import cn.telrilix.entity.BookEntity;
import cn.telrilix.entity.CommonEntity;
import cn.telrilix.entity.CommonTabEntity;
import cn.telrilix.entity.CourseDetailsEntity;
import cn.telrilix.entity.CourseEntity;
import cn.telrilix.entity.DayEntity;
import cn.telrilix.entity.DownloadLinkEntity;
import cn.telrilix.entity.FunTabEntity;
import cn.telrilix.entity.GoodsRankingEntity;
import cn.telrilix.entity.GoodsRankingTabEntity;
import cn.telrilix.entity.GradeEntity;
import cn.telrilix.entity.HomeEntity;
import cn.telrilix.entity.KefuCodeBean;
import cn.telrilix.entity.MyCommentDetailEntity;
import cn.telrilix.entity.NoteEntity;
import cn.telrilix.entity.PopupInfoEntity;
import cn.telrilix.entity.ProblemTypeEntity;
import cn.telrilix.entity.RecordDataEntity;
import cn.telrilix.entity.ResourceNoteMyEntity;
import cn.telrilix.entity.ResourceDetailEntity;
import cn.telrilix.entity.Resources2Entity;
import cn.telrilix.entity.STSInfoBean;
import cn.telrilix.entity.ScanResultEntity;
import cn.telrilix.entity.TabDetailsEntity;
import cn.telrilix.entity.ToResourceEntity;
import cn.telrilix.entity.UserDataBean;
import cn.telrilix.entity.VideoEntity;
import cn.telrilix.entity.WordEntity;

import com.zy.base_view.data.entity.BaseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL supplied when
 * the implementation is built. The server sees the annotation names, not the Java parameter names:
 * getSentenceList sends its unitId as chapterId, and getChapterList sends its bookId as
 * textbookId. Two paths are declared twice with different payload types: course/getMyCourseList
 * for getMyCourseList and getMyCourseList1, and book/getMyBookList for getMyBookList and
 * getMyBookList1. A null String argument makes Retrofit omit that query or form field, while the
 * int page and size values are always sent.
 */
public interface ServerApi {

    /**
     * 首页---推荐
     */
    @GET("recommend/getRecommendList")
    Observable<BaseBean<List<HomeEntity>>> getRecommendList();


    /**
     * 学习模块---查询我的课本
     */
    @GET("learn/getMyBookList")
    Observable<BaseBean<List<CommonEntity>>> getLearnMyBookList();

    /**
     * 学习模块---查询我的课程
     */
    @GET("learn/getMyCourseList")
    Observable<BaseBean<List<CommonEntity>>> getLearnMyCourseList();


    /**
     * 学习模块---查询日历数据
     */
    @GET("learn/getCalendarData")
    Observable<BaseBean<List<DayEntity>>> getCalendarData(@Query("startDate") String startDate);

    /**
     * 功能模块---功能列表
     */
    @GET("functional/getFunctionalList")
    Observable<BaseBean<List<FunTabEntity>>> getFunctionalList();

    /**
     * 功能模块---tab页数据
     */
    @GET("functional/getTabByType")
    Observable<BaseBean<List<CommonTabEntity>>> getTabByType(@Query("type") String type, @Query("id") String id);

    /**
     * 功能模块---商品列表数据
     */
    @GET("functional/getFunctionalGoodsList")
    Observable<BaseBean<BaseListEntity<CommonEntity>>> getFunctionalGoodsList(@Query("gradeId") String gradeId, @Query("goodsType") String goodsType, @Query("page") int page, @Query("size") int size);

    /**
     * 更多推荐课程
     */
    @GET("recommend/getMoreRecommendGoods")
    Observable<BaseBean<BaseListEntity<CommonEntity>>> getMoreRecommendGoods(@Query("id") String id, @Query("tabId") String tabId,
                                                                             @Query("page") int page, @Query("size") int size);

    /**
     * 搜索课程
     */
    @GET("recommend/getSearchResult")
    Observable<BaseBean<BaseListEntity<CommonEntity>>> getSearchResult(@Query("tabId") String tabId, @Query("type") String type,
                                                                       @Query("param") String param, @Query("page") int page, @Query("size") int size);

    /**
     * 登录注册---密码登录
     */
    @FormUrlEncoded
    @POST("login/passwordLogin")
    Observable<BaseBean<UserDataBean>> passwordLogin(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * 登录注册---一键登录
     */
    @FormUrlEncoded
    @POST("login/oneClickLogin")
    Observable<BaseBean<UserDataBean>> oneClickLogin(
            @Field("loginToken") String loginToken
    );


    /**
     * 登录注册---获取用户手机的验证码
     */
    @FormUrlEncoded
    @POST("login/sendCode")
    Observable<BaseBean<Object>> sendCode(
            @Field("phone") String phone,
            @Field("type") String type
    );


    /**
     * 登录注册---验证码登录
     */
    @FormUrlEncoded
    @POST("login/smsLogin")
    Observable<BaseBean<UserDataBean>> smsLogin(
            @Field("phone") String phone,
            @Field("code") String code
    );


    /**
     * 登录注册---注册
     */
    @FormUrlEncoded
    @POST("login/registered")
    Observable<BaseBean<Object>> registered(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("password") String password
    );


    /**
     * 登录注册---修改密码
     */
    @FormUrlEncoded
    @POST("login/changePass")
    Observable<BaseBean<String>> changePass(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("password") String password
    );


    /**
     * 登录注册---刷新令牌
     */
    @FormUrlEncoded
    @POST("login/refresh")
    Observable<BaseBean<String>> refreshToken(
            @Field("refreshToken") String refreshToken
    );


    /**
     * 我的课程---查询课程列表
     */
    @GET("course/getMyCourseList")
    Observable<BaseBean<BaseListEntity<CourseEntity>>> getMyCourseList(@Query("page") int page, @Query("size") int size);

    /**
     * 查询课程详情
     */
    @GET("course/getDetail")
    Observable<BaseBean<CourseDetailsEntity>> courseDetail(@Query("bookId") String bookId, @Query("resourceId") String resourceId, @Query("courseId") String courseId);

    /**
     * 我的课程---保存最近一次使用的课程
     */
    @FormUrlEncoded
    @POST("support/saveLastSupport")
    Observable<BaseBean<Object>> saveLastSupport(@Field("goodsId") String goodsId, @Field("path") String path);

    /**
     * 我的课程---获取课程资源
     */
    @FormUrlEncoded
    @POST("course/toResource")
    Observable<BaseBean<ToResourceEntity>> toResource(@Field("bookId") String bookId, @Field("courseId") String courseId, @Field("resourceId") String resourceId, @Field("path") String path);


    /**
     * 个人中心---用户信息
     */
    @GET("customer/profile")
    Observable<BaseBean<UserDataBean>> profile();


    /**
     * 获取课程列表
     */
    @GET("course/getMyCourseList")
    Observable<BaseBean<BaseListEntity<CommonEntity>>> getMyCourseList1(@Query("page") int page, @Query("size") int size);


    /**
     * 获取课本列表
     */
    @GET("book/getMyBookList")
    Observable<BaseBean<BaseListEntity<CommonEntity>>> getMyBookList1(@Query("page") int page, @Query("size") int size);

    /**
     * 我的课程tab页--课本列表
     */
    @GET("book/getMyBookList")
    Observable<BaseBean<BaseListEntity<BookEntity>>> getMyBookList(@Query("page") int page, @Query("size") int size);

    /**
     * 查询课本详情（课本界面）
     */
    @GET("book/detail")
    Observable<BaseBean<BookDetailsEntity>> bookDetail(@Query("bookId") String bookId);

    /**
     * 激活课本
     */
    @FormUrlEncoded
    @POST("book/activeBook")
    Observable<BaseBean<ActivateEntity>> activeBook(@Field("code") String code);

    /**
     * 激活课程
     */
    @FormUrlEncoded
    @POST("course/activeCourse")
    Observable<BaseBean<ActivateEntity>> activeCourse(@Field("code") String code);

    /**
     * 我的课程---保存课程点阅学习记录
     */
    @POST("course/saveVideoViewRecord")
    Observable<BaseBean<Object>> saveVideoViewRecord(@Body RecordDataEntity recordData);


    /**
     * 课本界面 --- 获取标签页内容详情
     */
    @GET("book/getTabDetails")
    Observable<BaseBean<TabDetailsEntity>> getBookTabDetail(@Query("bookId") String bookId,
                                                            @Query("tabId") String tabId,
                                                            @Query("parentId") String parentId,
                                                            @Query("path") String path);

    /**
     * 课本界面 --- 根据目录id查询课程列表
     */
    @GET("book/getCatalogDetail")
    Observable<BaseBean<List<VideoEntity>>> getCatalogDetail(@Query("bookId") String bookId,
                                                             @Query("courseId") String courseId,
                                                             @Query("catalogId") String catalogId,
                                                             @Query("path") String path);

    /**
     * 课程详情界面 --- 获取标签页内容详情
     */
    @GET("course/getTabDetail")
    Observable<BaseBean<TabDetailsEntity>> getCourseTabDetail(@Query("bookId") String bookId,
                                                              @Query("courseId") String courseId,
                                                              @Query("tabId") String tabId,
                                                              @Query("parentId") String parentId,
                                                              @Query("path") String path);

    /**
     * 课程详情界面 --- 查询课程的授权信息
     */
    @GET("course/getCourseAgreementInfo")
    Observable<BaseBean<ActivateEntity>> getCourseAgreementInfo(@Query("courseId") String courseId);


    /**
     * 更新推送标记
     */
    @POST("login/updatePushMark")
    Observable<BaseBean<ActivateEntity>> updatePushMark();


    /**
     * 扫描码激活---扫描激活码
     */
    @FormUrlEncoded
    @POST("learn/scanResult")
    Observable<BaseBean<ActivateEntity>> scanResult(@Field("content") String content);

    /**
     * 扫描码激活---同意授权信息
     */
    @FormUrlEncoded
    @POST("course/saveCourseAgreement")
    Observable<BaseBean<ActivateEntity>> saveCourseAgreement(@Field("agreementId") String agreementId, @Field("flowId") String flowId);

    /**
     * 查询文章详情
     */
    @GET("article/getDetail")
    Observable<BaseBean<ArticleEntity>> articleDetail(@Query("articleId") String articleId);


    /**
     * 我的资源---获取资源列表
     */
    @GET("support/getResourceList")
    Observable<BaseBean<List<Resources2Entity>>> getResourceList(@Query("catalogId") String catalogId, @Query("type") String type);


    /**
     * 我的资源---获取资源详情
     */
    @GET("support/getResourceDetail")
    Observable<BaseBean<ResourceDetailEntity>> getResourceDetail(@Query("relationId") String relationId);


    /**
     * 我的资源---获取下载链接
     */
    @GET("support/getDownloadLink")
    Observable<BaseBean<DownloadLinkEntity>> getDownloadLink(@Query("relationId") String relationId);


    /**
     * 我的资源---增加阅读数
     */
    @FormUrlEncoded
    @POST("support/incrReadCount")
    Observable<BaseBean<Object>> incrReadCount(@Field("relationId") String relationId);


    /**
     * 意见反馈---获取问题类型列表
     */
    @GET("feedback/getTypeList")
    Observable<BaseBean<List<ProblemTypeEntity>>> getTypeList();


    /**
     * 意见反馈---提交反馈
     */
    @FormUrlEncoded
    @POST("feedback/saveData")
    Observable<BaseBean<Object>> feedbackSave(@FieldMap Map<String, String> params);


    /**
     * 获取STS验证信息
     *
     * @param ext  文件扩展名
     * @param type 文件类型
     */
    @GET("getSTSInfo")
    Observable<BaseBean<STSInfoBean>> getSTSInfo(@Query("ext") String ext,
                                                 @Query("type") String type);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("customer/editInfo")
    Observable<BaseBean<Object>> editInfo(@Field("nickName") String nickName);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("customer/uploadAvatar")
    Observable<BaseBean<Object>> uploadAvatar(@Field("url") String url);

    /**
     * 我的订单---待收货
     */
    @GET("order/getToBeReceived")
    Observable<BaseBean<BeReceivedBean>> getToBeReceived();


    /**
     * 安卓Apk新版本监测
     */
    @GET("customer/getAppLastVersion")
    Observable<BaseBean<AppVersion>> getAppLastVersion();


    /**
     * 获取客服群二维码
     */
    @GET("qrcode/getCustomerServiceQrcode")
    Observable<BaseBean<List<KefuCodeBean>>> getCustomerServiceQrcode();

    /**
     * 扫一扫
     */
    @FormUrlEncoded
    @POST("qrcode/scanResult")
    Observable<BaseBean<ScanResultEntity>> qrcodeScanResult(@Field("content") String content);

    /**
     * 查询当前单词本列表
     */
    @GET("word/getCurrentWordBook")
    Observable<BaseBean<List<WordEntity>>> getCurrentWordBook();


    /**
     * 获取弹框信息
     */
    @GET("recommend/getPopupInfo")
    Observable<BaseBean<PopupInfoEntity>> getPopupInfo(@Query("type") String type);


    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("customer/usersArchived")
    Observable<BaseBean<Object>> usersArchived(@Field("phone") String phone, @Field("code") String code);

    /**
     * 换绑手机
     */
    @FormUrlEncoded
    @POST("customer/changPhone")
    Observable<BaseBean<Object>> changPhone(@Field("phone") String phone, @Field("code") String code,@Field("type") String type);


    /**
     * 学段列表
     */
    @GET("customer/getGradeGroup")
    Observable<BaseBean<List<GradeEntity>>> getGradeGroup();

    /**
     * 保存学段
     */
    @FormUrlEncoded
    @POST("customer/saveCustomerGradeGroup")
    Observable<BaseBean<Object>> saveCustomerGradeGroup(@Field("gradeId") String gradeId);

    /**
     * 排行榜学段
     */
    @GET("ranking/getGoodsRankingTabList")
    Observable<BaseBean<List<GoodsRankingTabEntity>>> getGoodsRankingTabList(@Query("stage") String stage);

    /**
     * 排行榜
     */
    @GET("ranking/getGoodsRankingList")
    Observable<BaseBean<List<GoodsRankingEntity>>> getGoodsRankingList(@Query("stage") String stage);

    /**
     * 我的笔记
     */
    @GET("note/getMyNotes")
    Observable<BaseBean<ResourceNoteMyEntity>> getMyNotes(@Query("bookId") String bookId, @Query("courseId") String courseId);

    /**
     * Form POST with a single noteId field, and the payload is read as a String. If noteId is
     * null, Retrofit drops the field and sends an empty form body instead of failing on the
     * client, as with the other single-field form calls here.
     */
    @FormUrlEncoded
    @POST("note/deleteNote")
    Observable<BaseBean<String>> deleteNote(@Field("noteId") String noteId);

    /**
     * Both fields are Strings, so the caller must supply isPublic in the exact text form the
     * server expects; no boolean conversion happens here. As with deleteNote, the payload is read
     * as a String.
     */
    @FormUrlEncoded
    @POST("note/publicNote")
    Observable<BaseBean<String>> publicNote(@Field("noteId") String noteId, @Field("isPublic") String isPublic);

    /**
     * Every entry of params becomes one form field named by its key, so the caller's map decides
     * which attributes are sent. A null map, key or value makes Retrofit fail the request with
     * IllegalArgumentException, so absent values must be left out of the map, not stored as null.
     * The payload is parsed as a NoteEntity.
     */
    @FormUrlEncoded
    @POST("note/updateNote")
    Observable<BaseBean<NoteEntity>> updateNote(@FieldMap Map<String, String> params);

    /**
     * 我的评价详情
     */
    @GET("comment/getMyCommentDetail")
    Observable<BaseBean<MyCommentDetailEntity>> getMyCommentDetail(@Query("commentId") String commentId);

    /**
     * Sends the comment id and the anonymous flag as String form fields that the caller formats,
     * and reads the payload as a String. The field here is named id, as in deleteComment, whereas
     * getMyCommentDetail queries by commentId.
     */
    @FormUrlEncoded
    @POST("comment/anonymousComment")
    Observable<BaseBean<String>> anonymousComment(@Field("id") String id, @Field("anonymous") String anonymous);

    @FormUrlEncoded
    @POST("comment/deleteComment")
    Observable<BaseBean<MyCommentDetailEntity>> deleteComment(@Field("id") String id);

    /**
     * 追评
     */
    @POST("comment/appendComment")
    Observable<BaseBean<Object>> appendComment(@Body Map<String, Object> params);

    /**
     * 课本单词---含同一自然拼读的单词
     */
    @GET("textbook/getWordByPhonics")
    Observable<BaseBean<BaseListEntity<TextbookWordEntity>>> getTextbookWordByPhonics(@Query("textbookId") String id, @Query("spelling") String spelling, @Query("phonetic") String phonetic, @Query("page") int pageNo, @Query("size") int pageSize);

    /**
     * 课本单词---单元列表
     */
    @GET("textbook/getChapterList")
    Observable<BaseBean<List<CommonTabEntity>>> getChapterList(@Query("textbookId") String bookId, @Query("chapterId") String chapterId);

    /**
     * 课本单词---单元课文句子
     */
    @GET("textbook/getSentenceList")
    Observable<BaseBean<List<WordSentenceEntity>>> getSentenceList(@Query("textbookId") String bookId, @Query("chapterId") String unitId);

    /**
     * 课本单词---单元课文音频句子
     */
    @GET("textbook/getReadingSentenceList")
    Observable<BaseBean<List<WordSentenceEntity>>> getReadingSentenceList(@Query("textbookId") String bookId, @Query("chapterId") String unitId);

    /**
     * 课本单词---单元单词列表
     */
    @GET("textbook/getWordList")
    Observable<BaseBean<List<TextbookWordEntity>>> getTextbookWordList(@Query("textbookId") String bookId, @Query("chapterId") String unitId);

    /**
     * 课本单词---搜索
     */
    @GET("textbook/searchWords")
    Observable<BaseBean<BaseListEntity<TextbookWordEntity>>> searchTextbookWords(@Query("textbookId") String id, @Query("content") String content, @Query("page") int page, @Query("size") int size);

    /**
     * 课本单词---单词详情
     */
    @GET("textbook/getWord")
    Observable<BaseBean<TextbookWordEntity>> getTextbookWord(@Query("textbookId") String textbookId, @Query("wordId") String wordId);

    /**
     * 课本单词---标记已学
     */
    @FormUrlEncoded
    @POST("textbook/updateLearnStatus")
    Observable<BaseBean<Object>> updateWordLearnStatus(@Field("textbookId") String textbookId, @Field("wordId") String wordId);

    /**
     * 课本单词---标记已掌握/未掌握
     */
    @FormUrlEncoded
    @POST("textbook/updateMasterStatus")
    Observable<BaseBean<Object>> updateWordMasterStatus(@Field("textbookId") String textbookId, @Field("wordId") String wordId, @Field("status") String status, @Field("source") String source, @Field("catalogId") String catalogId);

    /**
     * 课本单词---收藏/取消收藏
     */
    @FormUrlEncoded
    @POST("textbook/updateFavoriteStatus")
    Observable<BaseBean<Object>> updateWordFavoriteStatus(@Field("textbookId") String textbookId, @Field("chapterId") String chapterId, @Field("wordId") String wordId, @Field("status") String status);

    /**
     * 单词复习---有待复习单词的日期
     */
    @GET("word/getReviewDateList")
    Observable<BaseBean<List<ReviewDateEntity>>> getReviewDateList(@Query("textbookId") String textbookId);

    /**
     * 单词复习---某日待复习的单词
     */
    @GET("word/getReviewWordList")
    Observable<BaseBean<List<TextbookWordEntity>>> getReviewWordList(@Query("textbookId") String textbookId, @Query("reviewDate") String reviewDate);

    /**
     * 课本单词---单元列表（学习用）
     */
    @GET("textbook/getTextbookChapterList")
    Observable<BaseBean<List<CommonTabEntity>>> getTextbookChapterList(@Query("textbookId") String textbookId);

    /**
     * 课本单词---学段和版本
     */
    @GET("textbook/getStageAndVersion")
    Observable<BaseBean<List<TextbookStageEntity>>> getTextbookStageAndVersion();

    /**
     * 课本单词---某学段某版本的教材
     */
    @GET("textbook/getTextbookList")
    Observable<BaseBean<List<TextBookListEntity>>> getTextbookList(@Query("stage") String stage, @Query("version") String version);

    /**
     * 课本单词---选择教材
     */
    @FormUrlEncoded
    @POST("textbook/selectTextbook")
    Observable<BaseBean<Object>> selectTextbook(@Field("textbookId") String textbookId);

    /**
     * 课本单词---教材学习情况
     */
    @GET("textbook/getLearnState")
    Observable<BaseBean<TextbookLearnStateEntity>> getTextbookLearnState(@Query("textbookId") String textbookId);

    /**
     * 英译汉/汉译英测试是否有未完成的进度（"0" 没有）
     */
    @GET("translation/hasProgress")
    Observable<BaseBean<String>> translationHasProgress(@Query("type") String type, @Query("textbookId") String textbookId, @Query("source") String source, @Query("chapterId") String chapterId, @Query("reviewDate") String reviewDate);

    /**
     * 英译汉 / 汉译英测试---题目列表（带已答结果）
     */
    @GET("translation/getQuestionList")
    Observable<BaseBean<List<TextbookWordEntity>>> translationGetQuestionList(@Query("type") String type, @Query("textbookId") String textbookId, @Query("source") String source, @Query("chapterId") String chapterId, @Query("reviewDate") String reviewDate, @Query("reset") String reset);

    /**
     * 英译汉 / 汉译英测试---提交答案，返回是否正确（"1" 正确）
     */
    @FormUrlEncoded
    @POST("translation/saveAnswer")
    Observable<BaseBean<String>> translationSaveAnswer(@Field("type") String type, @Field("textbookId") String textbookId, @Field("source") String source, @Field("chapterId") String chapterId, @Field("reviewDate") String reviewDate, @Field("wordId") String wordId, @Field("answer") String answer);

    /**
     * 英译汉 / 汉译英测试---清空进度
     */
    @FormUrlEncoded
    @POST("translation/clearProgress")
    Observable<BaseBean<String>> translationClearProgress(@Field("type") String type, @Field("textbookId") String textbookId, @Field("source") String source, @Field("chapterId") String chapterId, @Field("reviewDate") String reviewDate);

    /**
     * 拼写测试是否有未完成的进度（"0" 没有）
     */
    @GET("spelling/hasProgress")
    Observable<BaseBean<String>> spellingHasProgress(@Query("textbookId") String textbookId, @Query("source") String source, @Query("chapterId") String chapterId, @Query("reviewDate") String reviewDate);

    /**
     * 拼写测试---题目列表（带已答结果）
     */
    @GET("spelling/getQuestionList")
    Observable<BaseBean<List<TextbookWordEntity>>> spellingGetQuestionList(@Query("textbookId") String textbookId, @Query("source") String source, @Query("chapterId") String chapterId, @Query("reviewDate") String reviewDate, @Query("reset") String reset);

    /**
     * 拼写测试---提交拼写，返回是否正确（"1" 正确）
     */
    @FormUrlEncoded
    @POST("spelling/saveAnswer")
    Observable<BaseBean<String>> spellingSaveAnswer(@Field("textbookId") String textbookId, @Field("source") String source, @Field("chapterId") String chapterId, @Field("reviewDate") String reviewDate, @Field("wordId") String wordId, @Field("answer") String answer);

    /**
     * 拼写测试---清空进度
     */
    @FormUrlEncoded
    @POST("spelling/clearProgress")
    Observable<BaseBean<Object>> spellingClearProgress(@Field("textbookId") String textbookId, @Field("source") String source, @Field("chapterId") String chapterId, @Field("reviewDate") String reviewDate);

    /**
     * 课本单词功能权益
     */
    @GET("wordbook/getBenefitInfo")
    Observable<BaseBean<WordbookBenefitInfoEntity>> getWordbookBenefitInfo();

    /**
     * 课本单词功能权益提醒（激活图书赠送、试用）
     */
    @GET("wordbook/getBenefitReminder")
    Observable<BaseBean<WordbookBenefitReminderEntity>> getWordbookBenefitReminder();

    /**
     * 会员卡套餐
     */
    @GET("member/getMemberCardList")
    Observable<BaseBean<List<MemberCardEntity>>> getMemberCardList();

    /**
     * 会员卡支付说明
     */
    @GET("member/getPayDesc")
    Observable<BaseBean<List<String>>> memberCardPayDesc();

    /**
     * 支付方式
     */
    @GET("pay/getPayMethod")
    Observable<BaseBean<List<PayMethodEntity>>> getPayMethod();

    /**
     * 下单并拉起支付
     */
    @FormUrlEncoded
    @POST("order/confirmOrder")
    Observable<BaseBean<ConfirmOrderEntity>> confirmOrder(@Field("goodsKeys") String goodsKeys, @Field("goodsType") String goodsType, @Field("payType") String payType, @Field("orderToken") String orderToken, @Field("addressId") String addressId, @Field("remark") String remark);

    /**
     * 支付已有订单
     */
    @FormUrlEncoded
    @POST("order/payForOrder")
    Observable<BaseBean<ConfirmOrderEntity>> payForOrder(@Field("orderNumber") String orderNumber, @Field("payType") String payType, @Field("orderToken") String orderToken, @Field("remark") String remark);

    /**
     * 订单详情
     */
    @GET("order/getOrderDetail")
    Observable<BaseBean<OrderDetailEntity>> getOrderDetail(@Query("orderNumber") String orderNumber);

    /**
     * 订单状态
     */
    @GET("order/getOrderStatus")
    Observable<BaseBean<OrderStatusEntity>> getOrderStatus(@Query("orderNumber") String orderNumber);

    /**
     * 语音评测---授权信息
     */
    @GET("voice/getAuthInfo")
    Observable<BaseBean<VoiceAuthInfoEntity>> getVoiceAuthInfo();

}
