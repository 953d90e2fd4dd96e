/*
 * Records each auth page setting that a caller chains onto Builder under its name, in first-call
 * order, with a later call for the same name replacing the value. build() freezes copies of those
 * settings and of the added views into the config, but this stub never reads them back.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the one-tap sign-in service's auth page look. The builder records each
 * setting the app chains under its name; there is no auth page to draw here.
 */
public class JVerifyUIConfig {
    private final Map<String, Object> settings;
    private final List<View> customViews;

    private JVerifyUIConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setNavTransparent(boolean value) { return put("navTransparent", value); }
        public Builder setStatusBarHidden(boolean value) { return put("statusBarHidden", value); }
        public Builder setNumberColor(int value) { return put("numberColor", value); }
        public Builder setNumberSize(int value) { return put("numberSize", value); }
        public Builder setLogBtnTextBold(boolean value) { return put("logBtnTextBold", value); }
        public Builder setLogBtnTextSize(int value) { return put("logBtnTextSize", value); }
        public Builder setLogBtnTextColor(int value) { return put("logBtnTextColor", value); }
        public Builder setLogBtnImgPath(String value) { return put("logBtnImgPath", value); }
        public Builder setLogBtnWidth(int value) { return put("logBtnWidth", value); }
        public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
        public Builder setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("appPrivacyTwo", new String[]{name, url}); }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> value) { return put("privacyNameAndUrlBeanList", new ArrayList<>(value)); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", new int[]{baseColor, linkColor}); }
        public Builder setCheckedImgPath(String value) { return put("checkedImgPath", value); }
        public Builder setUncheckedImgPath(String value) { return put("uncheckedImgPath", value); }
        public Builder setPrivacyText(String before, String after) { return put("privacyText", new String[]{before, after}); }
        public Builder setPrivacyTextCenterGravity(boolean value) { return put("privacyTextCenterGravity", value); }
        public Builder setPrivacyCheckboxSize(int value) { return put("privacyCheckboxSize", value); }
        public Builder setPrivacyTextSize(int value) { return put("privacyTextSize", value); }
        public Builder setPrivacyWithBookTitleMark(boolean value) { return put("privacyWithBookTitleMark", value); }
        public Builder setPrivacyMarginL(int value) { return put("privacyMarginL", value); }
        public Builder setPrivacyMarginR(int value) { return put("privacyMarginR", value); }
        public Builder setPrivacyMarginB(int value) { return put("privacyMarginB", value); }
        public Builder enableHintToast(boolean enable, Toast toast) { return put("hintToast", enable ? toast : null); }
        public Builder enablePrivacyCheckDialog(boolean value) { return put("privacyCheckDialog", value); }
        public Builder setprivacyCheckDialogGravity(int value) { return put("privacyCheckDialogGravity", value); }
        public Builder setPrivacyCheckDialogTitleText(String value) { return put("privacyCheckDialogTitleText", value); }
        public Builder setPrivacyCheckDialogTitleTextColor(int value) { return put("privacyCheckDialogTitleTextColor", value); }
        public Builder setPrivacyCheckDialogTitleTextSize(int value) { return put("privacyCheckDialogTitleTextSize", value); }
        public Builder setPrivacyCheckDialogLogBtnText(String value) { return put("privacyCheckDialogLogBtnText", value); }
        public Builder setPrivacyCheckDialogLogBtnWidth(int value) { return put("privacyCheckDialogLogBtnWidth", value); }
        public Builder setPrivacyCheckDialogLogBtnHeight(int value) { return put("privacyCheckDialogLogBtnHeight", value); }
        public Builder setPrivacyCheckDialogLogBtnImgPath(String value) { return put("privacyCheckDialogLogBtnImgPath", value); }
        public Builder setPrivacyCheckDialoglogBtnTextColor(int value) { return put("privacyCheckDialogLogBtnTextColor", value); }
        public Builder setPrivacyCheckDialogWidth(int value) { return put("privacyCheckDialogWidth", value); }
        public Builder setPrivacyCheckDialogHeight(int value) { return put("privacyCheckDialogHeight", value); }
        public Builder setPrivacyCheckDialogContentTextSize(int value) { return put("privacyCheckDialogContentTextSize", value); }

        /** The view would sit on the auth page, its click handed to callback; finishFlag closes the page on click. */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            // Only the view is kept: finishFlag and callback are dropped, so a click here reaches
            // no callback and closes nothing, whereas the real service hands the click to
            // callback.
            customViews.add(view);
            return this;
        }

        /** The view would sit on the privacy check dialog, its click handed to callback. */
        public Builder addCustomViewToCheckDialog(View view, JVerifyUIClickCallback callback) {
            // The callback is dropped here too, where the real service hands the dialog view's
            // click to it, and the view joins the same list as the auth page views.
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
