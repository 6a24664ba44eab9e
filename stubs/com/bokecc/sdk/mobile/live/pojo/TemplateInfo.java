// Stand-in for the bokecc live SDK (not served here): which panels a room's template has ("1" = shown).
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {

    private final String pdfView;
    private final String chatView;
    private final String qaView;

    public TemplateInfo(String pdfView, String chatView, String qaView) {
        this.pdfView = pdfView;
        this.chatView = chatView;
        this.qaView = qaView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }

    public String getQaView() {
        return qaView;
    }
}
