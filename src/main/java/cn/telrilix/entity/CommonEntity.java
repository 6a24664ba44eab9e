package cn.telrilix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b)\n\u0002\u0010\u000b\n\u0002\b.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0019\u0018\0 |2\u00020\u0001:\u0001|B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\u0017\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0006B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0007J\b\u0010{\u001a\u00020\u0003H\u0016R\u001a\u0010\b\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u001a\u0010\u000e\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u000b\"\u0004\b\u0010\u0010\rR\u001a\u0010\u0011\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u000b\"\u0004\b\u0013\u0010\rR\u001a\u0010\u0014\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u000b\"\u0004\b\u0016\u0010\rR\u001a\u0010\u0017\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u000b\"\u0004\b\u0019\u0010\rR\u001a\u0010\u001a\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u000b\"\u0004\b\u001c\u0010\rR\u001a\u0010\u001d\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u000b\"\u0004\b\u001f\u0010\rR\u001a\u0010 \u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\u000b\"\u0004\b\"\u0010\rR\u001a\u0010#\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b$\u0010\u000b\"\u0004\b%\u0010\rR\u001a\u0010&\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010\u000b\"\u0004\b(\u0010\rR\u001a\u0010)\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010\u000b\"\u0004\b+\u0010\rR\u001a\u0010,\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010\u000b\"\u0004\b.\u0010\rR\u001a\u0010/\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u0010\u000b\"\u0004\b1\u0010\rR\u001a\u00102\u001a\u000203X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u00104\"\u0004\b5\u00106R\u001a\u00107\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b8\u0010\u000b\"\u0004\b9\u0010\rR\u001a\u0010:\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b;\u0010<\"\u0004\b=\u0010\u0004R\u001a\u0010>\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010\u000b\"\u0004\b@\u0010\rR\u001a\u0010A\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u0010\u000b\"\u0004\bC\u0010\rR\u001a\u0010D\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bE\u0010<\"\u0004\bF\u0010\u0004R\u001a\u0010G\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bH\u0010\u000b\"\u0004\bI\u0010\rR\u001a\u0010J\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bK\u0010\u000b\"\u0004\bL\u0010\rR\u001a\u0010M\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bN\u0010\u000b\"\u0004\bO\u0010\rR\u001a\u0010P\u001a\u000203X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bQ\u00104\"\u0004\bR\u00106R\u001a\u0010\u0005\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bS\u0010<\"\u0004\bT\u0010\u0004R\u001a\u0010U\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bV\u0010\u000b\"\u0004\bW\u0010\rR\u001a\u0010X\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bY\u0010\u000b\"\u0004\bZ\u0010\rR\u001a\u0010[\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\\\u0010\u000b\"\u0004\b]\u0010\rR\u001a\u0010^\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b_\u0010\u000b\"\u0004\b`\u0010\rR*\u0010a\u001a\u0012\u0012\u0004\u0012\u00020c0bj\b\u0012\u0004\u0012\u00020c`dX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\be\u0010f\"\u0004\bg\u0010hR\u001a\u0010i\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bj\u0010\u000b\"\u0004\bk\u0010\rR\u001a\u0010l\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bm\u0010\u000b\"\u0004\bn\u0010\rR\u001a\u0010o\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bp\u0010<\"\u0004\bq\u0010\u0004R\u001a\u0010r\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bs\u0010\u000b\"\u0004\bt\u0010\rR\u001a\u0010u\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bv\u0010\u000b\"\u0004\bw\u0010\rR\u001a\u0010x\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\by\u0010\u000b\"\u0004\bz\u0010\r\u00a8\u0006}", d2 = {"Lcn/telrilix/entity/CommonEntity;",
        "Lcom/chad/library/adapter/base/entity/MultiItemEntity;", "type", "", "(I)V", "spnSize", "(II)V", "()V",
        "author", "", "getAuthor", "()Ljava/lang/String;", "setAuthor", "(Ljava/lang/String;)V", "baseCount",
        "getBaseCount", "setBaseCount", "bookId", "getBookId", "setBookId", "bookName", "getBookName", "setBookName",
        "classHours", "getClassHours", "setClassHours", "courseId", "getCourseId", "setCourseId", "coverImageUrl",
        "getCoverImageUrl", "setCoverImageUrl", "createTime", "getCreateTime", "setCreateTime", "customerBookId",
        "getCustomerBookId", "setCustomerBookId", "customerId", "getCustomerId", "setCustomerId", "expiryTime",
        "getExpiryTime", "setExpiryTime", "goodsType", "getGoodsType", "setGoodsType", "id", "getId", "setId", "isEnd",
        "", "()Z", "setEnd", "(Z)V", "labelName", "getLabelName", "setLabelName", "layoutType", "getLayoutType", "()I",
        "setLayoutType", "liveStatus", "getLiveStatus", "setLiveStatus", "name", "getName", "setName", "num", "getNum",
        "setNum", "orderId", "getOrderId", "setOrderId", "path", "getPath", "setPath", "readCount", "getReadCount",
        "setReadCount", "showLiveText", "getShowLiveText", "setShowLiveText", "getSpnSize", "setSpnSize", "startTime",
        "getStartTime", "setStartTime", "startTimeStr", "getStartTimeStr", "setStartTimeStr", "status", "getStatus",
        "setStatus", "styleType", "getStyleType", "setStyleType", "teachers", "Ljava/util/ArrayList;",
        "Lcn/telrilix/entity/TeacherEntity;", "Lkotlin/collections/ArrayList;", "getTeachers",
        "()Ljava/util/ArrayList;", "setTeachers", "(Ljava/util/ArrayList;)V", "timeStr", "getTimeStr", "setTimeStr",
        "title", "getTitle", "setTitle", "titleSpan", "getTitleSpan", "setTitleSpan", "updatedClassHours",
        "getUpdatedClassHours", "setUpdatedClassHours", "validityType", "getValidityType", "setValidityType",
        "videoCount", "getVideoCount", "setVideoCount", "getItemType", "Companion", "app_xiaomiRelease"}, k = 1, mv = {1,
        9, 0}, xi = 48)
public final class CommonEntity implements MultiItemEntity {

    // 条目类型
    private int layoutType;
    // 单个条目所占的span
    private int spnSize = SPAN_SIZE_1;

    // 唯一标识
    @NotNull
    private String id = "";
    private int num;
    // title的span
    private int titleSpan = SPAN_SIZE_2;
    // title文字
    @NotNull
    private String title = "";
    @NotNull
    private String startTimeStr = "";
    @NotNull
    private String timeStr = "";
    @NotNull
    private String path = "";
    // 是否结束
    private boolean isEnd;
    @NotNull
    private String customerBookId = "";
    // 用户id
    @NotNull
    private String customerId = "";
    @NotNull
    private String bookId = "";
    @NotNull
    private String orderId = "";
    // 状态
    @NotNull
    private String status = "";
    // 创建时间
    @NotNull
    private String createTime = "";
    @NotNull
    private String bookName = "";
    @NotNull
    private String coverImageUrl = "";
    // 作者
    @NotNull
    private String author = "";
    @NotNull
    private String videoCount = "";
    @NotNull
    private String readCount = "";
    @NotNull
    private String baseCount = "";
    @NotNull
    private String labelName = "";
    @NotNull
    private String courseId = "";
    // 有效时长类型
    @NotNull
    private String validityType = "";
    // 失效时间
    @NotNull
    private String expiryTime = "";
    @NotNull
    private String name = "";
    // 课时
    @NotNull
    private String classHours = "";
    @NotNull
    private String updatedClassHours = "";
    @NotNull
    private ArrayList<TeacherEntity> teachers = new ArrayList<>();
    private boolean showLiveText;
    @NotNull
    private String liveStatus = "";
    @NotNull
    private String startTime = "";
    @NotNull
    private String goodsType = "";
    @NotNull
    private String styleType = "";

    public CommonEntity(int type, int spnSize) {
        this.layoutType = type;
        this.spnSize = spnSize;
    }

    public CommonEntity(int type) {
        this.layoutType = type;
    }

    public CommonEntity() {
        this.layoutType = 1;
    }

    public final int getLayoutType() {
        return this.layoutType;
    }

    public final void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public final int getSpnSize() {
        return this.spnSize;
    }

    public final void setSpnSize(int spnSize) {
        this.spnSize = spnSize;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final void setId(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final int getTitleSpan() {
        return this.titleSpan;
    }

    public final void setTitleSpan(int titleSpan) {
        this.titleSpan = titleSpan;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @NotNull
    public final String getStartTimeStr() {
        return this.startTimeStr;
    }

    public final void setStartTimeStr(@NotNull String startTimeStr) {
        Intrinsics.checkNotNullParameter(startTimeStr, "<set-?>");
        this.startTimeStr = startTimeStr;
    }

    @NotNull
    public final String getTimeStr() {
        return this.timeStr;
    }

    public final void setTimeStr(@NotNull String timeStr) {
        Intrinsics.checkNotNullParameter(timeStr, "<set-?>");
        this.timeStr = timeStr;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    public final void setPath(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    @NotNull
    public final String getCustomerBookId() {
        return this.customerBookId;
    }

    public final void setCustomerBookId(@NotNull String customerBookId) {
        Intrinsics.checkNotNullParameter(customerBookId, "<set-?>");
        this.customerBookId = customerBookId;
    }

    @NotNull
    public final String getCustomerId() {
        return this.customerId;
    }

    public final void setCustomerId(@NotNull String customerId) {
        Intrinsics.checkNotNullParameter(customerId, "<set-?>");
        this.customerId = customerId;
    }

    @NotNull
    public final String getBookId() {
        return this.bookId;
    }

    public final void setBookId(@NotNull String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "<set-?>");
        this.bookId = bookId;
    }

    @NotNull
    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(@NotNull String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "<set-?>");
        this.orderId = orderId;
    }

    @NotNull
    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(@NotNull String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    @NotNull
    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(@NotNull String createTime) {
        Intrinsics.checkNotNullParameter(createTime, "<set-?>");
        this.createTime = createTime;
    }

    @NotNull
    public final String getBookName() {
        return this.bookName;
    }

    public final void setBookName(@NotNull String bookName) {
        Intrinsics.checkNotNullParameter(bookName, "<set-?>");
        this.bookName = bookName;
    }

    @NotNull
    public final String getCoverImageUrl() {
        return this.coverImageUrl;
    }

    public final void setCoverImageUrl(@NotNull String coverImageUrl) {
        Intrinsics.checkNotNullParameter(coverImageUrl, "<set-?>");
        this.coverImageUrl = coverImageUrl;
    }

    @NotNull
    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(@NotNull String author) {
        Intrinsics.checkNotNullParameter(author, "<set-?>");
        this.author = author;
    }

    @NotNull
    public final String getVideoCount() {
        return this.videoCount;
    }

    public final void setVideoCount(@NotNull String videoCount) {
        Intrinsics.checkNotNullParameter(videoCount, "<set-?>");
        this.videoCount = videoCount;
    }

    @NotNull
    public final String getReadCount() {
        return this.readCount;
    }

    public final void setReadCount(@NotNull String readCount) {
        Intrinsics.checkNotNullParameter(readCount, "<set-?>");
        this.readCount = readCount;
    }

    @NotNull
    public final String getBaseCount() {
        return this.baseCount;
    }

    public final void setBaseCount(@NotNull String baseCount) {
        Intrinsics.checkNotNullParameter(baseCount, "<set-?>");
        this.baseCount = baseCount;
    }

    @NotNull
    public final String getLabelName() {
        return this.labelName;
    }

    public final void setLabelName(@NotNull String labelName) {
        Intrinsics.checkNotNullParameter(labelName, "<set-?>");
        this.labelName = labelName;
    }

    @NotNull
    public final String getCourseId() {
        return this.courseId;
    }

    public final void setCourseId(@NotNull String courseId) {
        Intrinsics.checkNotNullParameter(courseId, "<set-?>");
        this.courseId = courseId;
    }

    @NotNull
    public final String getValidityType() {
        return this.validityType;
    }

    public final void setValidityType(@NotNull String validityType) {
        Intrinsics.checkNotNullParameter(validityType, "<set-?>");
        this.validityType = validityType;
    }

    @NotNull
    public final String getExpiryTime() {
        return this.expiryTime;
    }

    public final void setExpiryTime(@NotNull String expiryTime) {
        Intrinsics.checkNotNullParameter(expiryTime, "<set-?>");
        this.expiryTime = expiryTime;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    @NotNull
    public final String getClassHours() {
        return this.classHours;
    }

    public final void setClassHours(@NotNull String classHours) {
        Intrinsics.checkNotNullParameter(classHours, "<set-?>");
        this.classHours = classHours;
    }

    @NotNull
    public final String getUpdatedClassHours() {
        return this.updatedClassHours;
    }

    public final void setUpdatedClassHours(@NotNull String updatedClassHours) {
        Intrinsics.checkNotNullParameter(updatedClassHours, "<set-?>");
        this.updatedClassHours = updatedClassHours;
    }

    @NotNull
    public final ArrayList<TeacherEntity> getTeachers() {
        return this.teachers;
    }

    public final void setTeachers(@NotNull ArrayList<TeacherEntity> teachers) {
        Intrinsics.checkNotNullParameter(teachers, "<set-?>");
        this.teachers = teachers;
    }

    public final boolean getShowLiveText() {
        return this.showLiveText;
    }

    public final void setShowLiveText(boolean showLiveText) {
        this.showLiveText = showLiveText;
    }

    @NotNull
    public final String getLiveStatus() {
        return this.liveStatus;
    }

    public final void setLiveStatus(@NotNull String liveStatus) {
        Intrinsics.checkNotNullParameter(liveStatus, "<set-?>");
        this.liveStatus = liveStatus;
    }

    @NotNull
    public final String getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(@NotNull String startTime) {
        Intrinsics.checkNotNullParameter(startTime, "<set-?>");
        this.startTime = startTime;
    }

    @NotNull
    public final String getGoodsType() {
        return this.goodsType;
    }

    public final void setGoodsType(@NotNull String goodsType) {
        Intrinsics.checkNotNullParameter(goodsType, "<set-?>");
        this.goodsType = goodsType;
    }

    @NotNull
    public final String getStyleType() {
        return this.styleType;
    }

    public final void setStyleType(@NotNull String styleType) {
        Intrinsics.checkNotNullParameter(styleType, "<set-?>");
        this.styleType = styleType;
    }

    @Override
    public int getItemType() {
        return layoutType;
    }

    @Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u000b\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f",
            d2 = {"Lcn/telrilix/entity/CommonEntity$Companion;", "", "()V", "SPAN_SIZE_1", "", "SPAN_SIZE_2", "SPAN_SIZE_3", "SPAN_SIZE_4", "TYPE_BOOK_1", "TYPE_BOOK_2", "TYPE_COURSE", "TYPE_COURSE_2", "TYPE_COURSE_2_EMPTY", "TYPE_TITLE", "TYPE_TITLE_2", "app_xiaomiRelease"},
            k = 1, mv = {1, 9, 0}, xi = 48
    )
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    // 单个条目所占的span
    public static final int SPAN_SIZE_1 = 1;
    public static final int SPAN_SIZE_2 = 2;
    public static final int SPAN_SIZE_3 = 3;
    public static final int SPAN_SIZE_4 = 4;

    // 条目类型
    public static final int TYPE_BOOK_1 = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_BOOK_2 = 4;
    public static final int TYPE_TITLE_2 = 5;
    public static final int TYPE_COURSE_2 = 6;
    public static final int TYPE_COURSE_2_EMPTY = 7;
}
