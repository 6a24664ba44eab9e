/*
 * Holds assorted UI and app helpers: rendering a view to a bitmap, clipboard copy, phone masking,
 * HTML wrapping, channel meta-data lookup and push registration-id bookkeeping. createTagView
 * builds on captureView to draw a tag layout as an image span inside a TextView. The push helpers
 * share the "registrationID" entry in PreferenceStore: reportRegistrationId always overwrites it,
 * while syncRegistrationId fills it only when it is empty and can then notify the server.
 */
package cn.telrilix.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.PreferenceStore;
import app.ui2.CenteredImageSpan;

import cn.telrilix.R;
import cn.telrilix.base.App;
import cn.telrilix.api.ServerApi;

import cn.jpush.android.api.JPushInterface;

import com.zy.base_view.data.entity.BaseBean;

import cn.telrilix.api.ApiClient;
import app.common.ToastUtils;
public class CommonUtils {

    /**
     * Measures with UNSPECIFIED specs so the view takes the size it wants, lays it out at the
     * origin, and returns the view's drawing-cache bitmap.
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Both outcomes are reported by toast. Any exception, such as a missing clipboard service,
     * shows the failure toast.
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("链接", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show("复制成功");
        } catch (Exception e) {
            ToastUtils.show("复制失败");
        }
    }

    /**
     * The regex needs a run of 11 digits to change anything. "12345678901" becomes "123****8901",
     * while a string of 7 or more characters without such a run comes back unchanged, as do null
     * and shorter input.
     */
    public static String maskPhoneNumber(String phone) {
        if(phone != null && phone.length() >= 7) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }else{
            return phone;
        }
    }

    /**
     * The content is inserted into the body as is, without escaping. The styles make images fill
     * the width and let long words wrap.
     */
    public static String wrapHtmlContent(String originalContent) {
        String htmlTemplate =
                "<!doctype html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta charset=\"utf-8\">\n" +
                        "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
                        "<style>\n" +
                        "*{ word-break: break-word;}\n" +
                        "figure { margin:0px; }" +
                        "img { max-width : 100%;width : 100%;height:auto; }\n" +
                        "span { width: 100%; word-break: break-word;}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "\n" +
                        "<body>\n" + originalContent + "</body>\n" +
                        "</html>";
        return htmlTemplate;
    }

    /**
     * Returns "" when the APP_CHANNEL key is absent, and also when the app has no meta-data at
     * all, because that null access is caught.
     */
    public static String getAppChannel(Context context){
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = ai.metaData.getString("APP_CHANNEL", "");
            return channel;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Declared to throw Throwable so they fit as the bodies of RxJava 3 Consumer lambdas in
     * syncRegistrationId.
     */
    public static void onUpdateSucceeded(BaseBean result) throws Throwable {
    }

    public static void onUpdateFailed(Throwable e) throws Throwable {
    }
    /** The app's push init (App.initPush): JPush starts and registers the device. */
    public static void initPush(Context context) {
        // The context argument is not used; the setup is delegated to App.
        App.getInstance().initPush();
    }

    /** Registers the device for push: its JPush registration id is stored. */
    public static void registerPush(Context context) {
        reportRegistrationId(context);
    }

    public static void reportRegistrationId(Context context) {
        // The id is stored even when it is empty, replacing any previous value.
        String registrationID = JPushInterface.getRegistrationID(context);
        PreferenceStore.getInstance().put("registrationID", registrationID);

        String logMessage = " App registrationID: " + registrationID;
    }

    @SuppressLint("CheckResult")
    public static void syncRegistrationId(Context context, boolean isUp) {
        // Runs only while no id is stored, so once a non-empty id is saved, later calls do
        // nothing. Calling first with isUp false therefore stores the id, and a later call with
        // isUp true sends nothing.
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString("registrationID"))) {
            String registrationID = JPushInterface.getRegistrationID(context);
            if (!TextUtils.isEmpty(registrationID)) {
                PreferenceStore.getInstance().put("registrationID", registrationID);
                if (isUp) {
                    String logMessage = " App registrationID: isUp" + registrationID;
                    // Passes no arguments from here. The result and any error go to the two
                    // handlers above, and the subscription is not kept.
                    ApiClient.create(ServerApi.class).updatePushMark()
                            .subscribe(result -> {
                                onUpdateSucceeded(result);
                            }, error -> {
                                onUpdateFailed(error);
                            });

                }
            }
        }
    }

    public static TextView createTagView(TextView tv, String paddingRight, int drawableRightID, String tag) {
        View rootView = LayoutInflater.from(tv.getContext()).inflate(R.layout.tagview, null);

        TextView tagView = (TextView) rootView.findViewById(R.id.tv_tag);
        tagView.setText(tag);
        tagView.setBackgroundResource(drawableRightID);

        // The text is the tag followed by paddingRight. The span covers only the tag characters,
        // so the rendered tag image replaces them and paddingRight stays as plain text after it.
        // Any existing text in tv is replaced.
        String prefixText = tag + paddingRight;

        SpannableStringBuilder builder = new SpannableStringBuilder(prefixText);
        Bitmap bitmap = captureView(rootView);
        Drawable drawable = new BitmapDrawable(bitmap);
        // tagView's width and height are valid here because captureView has just measured and laid
        // out rootView.
        drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
        builder.setSpan(new CenteredImageSpan(drawable), 0, tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(builder);

        return tv;
    }

}
