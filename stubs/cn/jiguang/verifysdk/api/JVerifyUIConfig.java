// Stand-in for JVerification (not served here): look of the sign-in page, kept as named values and custom views.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    private final Map<String, Object> values;
    private final List<View> customViews;
    private final List<View> checkDialogViews;

    private JVerifyUIConfig(Builder b) {
        values = Collections.unmodifiableMap(new LinkedHashMap<>(b.values));
        customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
        checkDialogViews = Collections.unmodifiableList(new ArrayList<>(b.checkDialogViews));
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private final List<View> checkDialogViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setLogBtnTextBold(boolean value) { return put("logBtnTextBold", value); }
        public Builder setLogoHidden(boolean value) { return put("logoHidden", value); }
        public Builder setNavHidden(boolean value) { return put("navHidden", value); }
        public Builder setNumberTextBold(boolean value) { return put("numberTextBold", value); }
        public Builder setPrivacyNavTitleTextBold(boolean value) { return put("privacyNavTitleTextBold", value); }
        public Builder setPrivacyStatusBarColorWithNav(boolean value) { return put("privacyStatusBarColorWithNav", value); }
        public Builder setPrivacyStatusBarDarkMode(boolean value) { return put("privacyStatusBarDarkMode", value); }
        public Builder setPrivacyStatusBarTransparent(boolean value) { return put("privacyStatusBarTransparent", value); }
        public Builder setPrivacyTextCenterGravity(boolean value) { return put("privacyTextCenterGravity", value); }
        public Builder setPrivacyUnderlineText(boolean value) { return put("privacyUnderlineText", value); }
        public Builder setPrivacyWithBookTitleMark(boolean value) { return put("privacyWithBookTitleMark", value); }
        public Builder setStatusBarDarkMode(boolean value) { return put("statusBarDarkMode", value); }
        public Builder setStatusBarTransparent(boolean value) { return put("statusBarTransparent", value); }
        public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
        public Builder setLogBtnOffsetY(int value) { return put("logBtnOffsetY", value); }
        public Builder setLogBtnWidth(int value) { return put("logBtnWidth", value); }
        public Builder setLogoOffsetY(int value) { return put("logoOffsetY", value); }
        public Builder setNavColor(int value) { return put("navColor", value); }
        public Builder setNavReturnBtnHeight(int value) { return put("navReturnBtnHeight", value); }
        public Builder setNavReturnBtnOffsetX(int value) { return put("navReturnBtnOffsetX", value); }
        public Builder setNavReturnBtnOffsetY(int value) { return put("navReturnBtnOffsetY", value); }
        public Builder setNavReturnBtnWidth(int value) { return put("navReturnBtnWidth", value); }
        public Builder setNumFieldOffsetY(int value) { return put("numFieldOffsetY", value); }
        public Builder setNumberColor(int value) { return put("numberColor", value); }
        public Builder setPrivacyCheckDialogBackgroundColor(int value) { return put("privacyCheckDialogBackgroundColor", value); }
        public Builder setPrivacyCheckDialogContentTextGravity(int value) { return put("privacyCheckDialogContentTextGravity", value); }
        public Builder setPrivacyCheckDialogContentTextPaddingL(int value) { return put("privacyCheckDialogContentTextPaddingL", value); }
        public Builder setPrivacyCheckDialogContentTextPaddingR(int value) { return put("privacyCheckDialogContentTextPaddingR", value); }
        public Builder setPrivacyCheckDialogContentTextSize(int value) { return put("privacyCheckDialogContentTextSize", value); }
        public Builder setPrivacyCheckDialogLogBtnHeight(int value) { return put("privacyCheckDialogLogBtnHeight", value); }
        public Builder setPrivacyCheckDialogLogBtnWidth(int value) { return put("privacyCheckDialogLogBtnWidth", value); }
        public Builder setPrivacyCheckDialogTitleTextColor(int value) { return put("privacyCheckDialogTitleTextColor", value); }
        public Builder setPrivacyCheckDialogTitleTextSize(int value) { return put("privacyCheckDialogTitleTextSize", value); }
        public Builder setPrivacyCheckDialogWidth(int value) { return put("privacyCheckDialogWidth", value); }
        public Builder setPrivacyCheckDialoglogBtnTextColor(int value) { return put("privacyCheckDialoglogBtnTextColor", value); }
        public Builder setPrivacyCheckboxSize(int value) { return put("privacyCheckboxSize", value); }
        public Builder setPrivacyMarginB(int value) { return put("privacyMarginB", value); }
        public Builder setPrivacyMarginL(int value) { return put("privacyMarginL", value); }
        public Builder setPrivacyMarginR(int value) { return put("privacyMarginR", value); }
        public Builder setPrivacyNavColor(int value) { return put("privacyNavColor", value); }
        public Builder setPrivacyNavTitleTextColor(int value) { return put("privacyNavTitleTextColor", value); }
        public Builder setPrivacyNavTitleTextSize(int value) { return put("privacyNavTitleTextSize", value); }
        public Builder setPrivacyTextSize(int value) { return put("privacyTextSize", value); }
        public Builder setSloganOffsetY(int value) { return put("sloganOffsetY", value); }
        public Builder setSloganTextColor(int value) { return put("sloganTextColor", value); }
        public Builder setSloganTextSize(int value) { return put("sloganTextSize", value); }
        public Builder setCheckedImgPath(String value) { return put("checkedImgPath", value); }
        public Builder setLogBtnImgPath(String value) { return put("logBtnImgPath", value); }
        public Builder setLogBtnText(String value) { return put("logBtnText", value); }
        public Builder setNavReturnImgPath(String value) { return put("navReturnImgPath", value); }
        public Builder setNavText(String value) { return put("navText", value); }
        public Builder setPrivacyCheckDialogBackgroundImgPath(String value) { return put("privacyCheckDialogBackgroundImgPath", value); }
        public Builder setPrivacyCheckDialogLogBtnImgPath(String value) { return put("privacyCheckDialogLogBtnImgPath", value); }
        public Builder setPrivacyCheckDialogLogBtnText(String value) { return put("privacyCheckDialogLogBtnText", value); }
        public Builder setPrivacyCheckDialogTitleText(String value) { return put("privacyCheckDialogTitleText", value); }
        public Builder setUncheckedImgPath(String value) { return put("uncheckedImgPath", value); }
        public Builder setNumberSize(Number value) { return put("numberSize", value); }
        public Builder setPrivacyNavReturnBtn(View value) { return put("privacyNavReturnBtn", value); }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> value) { return put("privacyNameAndUrlBeanList", value); }

        public Builder setPrivacyCheckboxMargin(int left, int top, int right, int bottom) {
            return put("privacyCheckboxMargin", new int[] {left, top, right, bottom});
        }

        public Builder setPrivacyText(String begin, String end) {
            return put("privacyText", new String[] {begin, end});
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("appPrivacyColor", new int[] {baseColor, linkColor});
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            put("hintToastEnabled", enable);
            return put("hintToast", toast);
        }

        public Builder enablePrivacyCheckDialog(boolean enable) {
            return put("privacyCheckDialogEnabled", enable);
        }

        /** Adds a view to the sign-in page; the callback is set as its click handler. */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            bindClick(view, callback);
            customViews.add(view);
            return this;
        }

        /** Adds a view to the privacy check dialog; the callback is set as its click handler. */
        public Builder addCustomViewToCheckDialog(View view, JVerifyUIClickCallback callback) {
            bindClick(view, callback);
            checkDialogViews.add(view);
            return this;
        }

        private static void bindClick(View view, JVerifyUIClickCallback callback) {
            if (view != null && callback != null) {
                view.setOnClickListener(v -> callback.onClicked(v.getContext(), v));
            }
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
