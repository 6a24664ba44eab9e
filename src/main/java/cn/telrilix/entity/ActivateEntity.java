package cn.telrilix.entity;

/**
 * Result of activating a code (activeBook, activeCourse, scanResult) and of the course
 * agreement calls. The "is" fields are "0"/"1" flags sent as strings.
 */
public class ActivateEntity {
    private String isSuccess = "";
    private String errMsg = "";
    private String isAgreement = "";
    private String isKao = "";
    private String isSign = "";
    private String type = "";
    private String goodsType = "";
    private String goodsId = "";
    private String alias = "";
    private String tabId = "";
    private String wordBookId = "";
    private String classRoomUrl = "";
    private String classType = "";
    private String mpOriginId = "";
    private String kaoCodeUrl = "";
    private String path = "";
    private String agreementId = "";
    private String flowId = "";
    /** Popup image and buttons; may be absent. */
    private PopupConfigEntity popupConfig;

    public String isSuccess() {
        return isSuccess;
    }

    public void setSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String isAgreement() {
        return isAgreement;
    }

    public void setAgreement(String isAgreement) {
        this.isAgreement = isAgreement;
    }

    public String isKao() {
        return isKao;
    }

    public void setKao(String isKao) {
        this.isKao = isKao;
    }

    public String isSign() {
        return isSign;
    }

    public void setSign(String isSign) {
        this.isSign = isSign;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getWordBookId() {
        return wordBookId;
    }

    public void setWordBookId(String wordBookId) {
        this.wordBookId = wordBookId;
    }

    public String getClassRoomUrl() {
        return classRoomUrl;
    }

    public void setClassRoomUrl(String classRoomUrl) {
        this.classRoomUrl = classRoomUrl;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getMpOriginId() {
        return mpOriginId;
    }

    public void setMpOriginId(String mpOriginId) {
        this.mpOriginId = mpOriginId;
    }

    public String getKaoCodeUrl() {
        return kaoCodeUrl;
    }

    public void setKaoCodeUrl(String kaoCodeUrl) {
        this.kaoCodeUrl = kaoCodeUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public PopupConfigEntity getPopupConfig() {
        return popupConfig;
    }

    public void setPopupConfig(PopupConfigEntity popupConfig) {
        this.popupConfig = popupConfig;
    }
}
