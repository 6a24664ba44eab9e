package cn.telrilix.entity;

/**
 * A customer service QR code of one service type (getCustomerServiceQrcode).
 */
public class KefuCodeBean {
    private String typeName = "";
    private String qrCode = "";
    private boolean check;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
