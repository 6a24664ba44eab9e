// Stand-in for JVerification (not served here): look of the sign-in page. With no carrier sign-in
// page here the settings are only accepted; custom views get their click handlers.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Every look setter in this stub ignores its value and returns the same builder, and build gives a
 * config that holds nothing, whereas JVerification's builder keeps these settings to shape its
 * sign-in page. The only side effect is in addCustomView and addCustomViewToCheckDialog: when
 * neither the view nor the callback is null, the callback is set on the view as its click listener
 * at once, and it receives the clicked view's own context.
 */
public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    public static class Builder {
        public Builder setLogBtnTextBold(boolean value) { return this; }
        public Builder setLogoHidden(boolean value) { return this; }
        public Builder setNavHidden(boolean value) { return this; }
        public Builder setNumberTextBold(boolean value) { return this; }
        public Builder setPrivacyNavTitleTextBold(boolean value) { return this; }
        public Builder setPrivacyStatusBarColorWithNav(boolean value) { return this; }
        public Builder setPrivacyStatusBarDarkMode(boolean value) { return this; }
        public Builder setPrivacyStatusBarTransparent(boolean value) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean value) { return this; }
        public Builder setPrivacyUnderlineText(boolean value) { return this; }
        public Builder setPrivacyWithBookTitleMark(boolean value) { return this; }
        public Builder setStatusBarDarkMode(boolean value) { return this; }
        public Builder setStatusBarTransparent(boolean value) { return this; }
        public Builder setLogBtnHeight(int value) { return this; }
        public Builder setLogBtnOffsetY(int value) { return this; }
        public Builder setLogBtnWidth(int value) { return this; }
        public Builder setLogoOffsetY(int value) { return this; }
        public Builder setNavColor(int value) { return this; }
        public Builder setNavReturnBtnHeight(int value) { return this; }
        public Builder setNavReturnBtnOffsetX(int value) { return this; }
        public Builder setNavReturnBtnOffsetY(int value) { return this; }
        public Builder setNavReturnBtnWidth(int value) { return this; }
        public Builder setNumFieldOffsetY(int value) { return this; }
        public Builder setNumberColor(int value) { return this; }
        public Builder setPrivacyCheckDialogBackgroundColor(int value) { return this; }
        public Builder setPrivacyCheckDialogContentTextGravity(int value) { return this; }
        public Builder setPrivacyCheckDialogContentTextPaddingL(int value) { return this; }
        public Builder setPrivacyCheckDialogContentTextPaddingR(int value) { return this; }
        public Builder setPrivacyCheckDialogContentTextSize(int value) { return this; }
        public Builder setPrivacyCheckDialogLogBtnHeight(int value) { return this; }
        public Builder setPrivacyCheckDialogLogBtnWidth(int value) { return this; }
        public Builder setPrivacyCheckDialogTitleTextColor(int value) { return this; }
        public Builder setPrivacyCheckDialogTitleTextSize(int value) { return this; }
        public Builder setPrivacyCheckDialogWidth(int value) { return this; }
        public Builder setPrivacyCheckDialoglogBtnTextColor(int value) { return this; }
        public Builder setPrivacyCheckboxSize(int value) { return this; }
        public Builder setPrivacyMarginB(int value) { return this; }
        public Builder setPrivacyMarginL(int value) { return this; }
        public Builder setPrivacyMarginR(int value) { return this; }
        public Builder setPrivacyNavColor(int value) { return this; }
        public Builder setPrivacyNavTitleTextColor(int value) { return this; }
        public Builder setPrivacyNavTitleTextSize(int value) { return this; }
        public Builder setPrivacyTextSize(int value) { return this; }
        public Builder setSloganOffsetY(int value) { return this; }
        public Builder setSloganTextColor(int value) { return this; }
        public Builder setSloganTextSize(int value) { return this; }
        public Builder setCheckedImgPath(String value) { return this; }
        public Builder setLogBtnImgPath(String value) { return this; }
        public Builder setLogBtnText(String value) { return this; }
        public Builder setNavReturnImgPath(String value) { return this; }
        public Builder setNavText(String value) { return this; }
        public Builder setPrivacyCheckDialogBackgroundImgPath(String value) { return this; }
        public Builder setPrivacyCheckDialogLogBtnImgPath(String value) { return this; }
        public Builder setPrivacyCheckDialogLogBtnText(String value) { return this; }
        public Builder setPrivacyCheckDialogTitleText(String value) { return this; }
        public Builder setUncheckedImgPath(String value) { return this; }
        public Builder setNumberSize(Number value) { return this; }
        public Builder setPrivacyNavReturnBtn(View value) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> value) { return this; }

        public Builder setPrivacyCheckboxMargin(int left, int top, int right, int bottom) {
            return this;
        }

        public Builder setPrivacyText(String begin, String end) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return this;
        }

        public Builder enablePrivacyCheckDialog(boolean enable) {
            return this;
        }

        /** Adds a view to the sign-in page; the callback is set as its click handler. */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            bindClick(view, callback);
            return this;
        }

        /** Adds a view to the privacy check dialog; the callback is set as its click handler. */
        public Builder addCustomViewToCheckDialog(View view, JVerifyUIClickCallback callback) {
            bindClick(view, callback);
            return this;
        }

        private static void bindClick(View view, JVerifyUIClickCallback callback) {
            if (view != null && callback != null) {
                view.setOnClickListener(v -> callback.onClicked(v.getContext(), v));
            }
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
