package cn.telrilix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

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
