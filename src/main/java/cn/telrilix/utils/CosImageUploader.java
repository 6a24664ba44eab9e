/*
 * Uploads an image file with a PUT to an object-storage host, using temporary credentials from
 * STSInfoBean, and reports the outcome as a code plus the object key. The instance upload runs
 * requestUpload on the io scheduler and delivers the result on the main thread to
 * UploadSuccessConsumer or UploadErrorConsumer. Callbacks receive 1 for HTTP 200 and 2 for
 * anything else. The static upload adapts that callback to UploadListener, and uploadWithDefaults
 * lets a bit flag replace the type.
 */
package cn.telrilix.utils;

import android.annotation.SuppressLint;

import kotlin.Unit;
import cn.telrilix.entity.STSInfoBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.jvm.functions.Function2;
    public final class CosImageUploader{
        public static final CosImageUploader INSTANCE=new CosImageUploader();
        // Overload for callers that leave out the type; it then defaults to "1"
        public static void uploadWithDefaults(CosImageUploader  uploadCOS, File file, STSInfoBean stsInfoBean, String type, Function2 function2, int n, Object object) {
            // Bit value 4 in n selects type "1": n = 4 or 6 overrides the given type, while n = 0
            // or 3 keeps it.
            if ((n & 4) != 0) {
                type = "1";
            }
            uploadCOS.upload(file, stsInfoBean, type, (Function2<? super Integer, ? super String, Unit>)function2);
        }


        public static Response requestUpload(STSInfoBean data,File imageFile) throws IOException {
            String picUrl = String.format("https://%s%s",Arrays.copyOf(new Object[]{data.getCosHost(),data.getCosKey()},2));
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.Companion.parse("image/png");
            RequestBody requestBody = RequestBody.Companion.create(imageFile, mediaType);
            Request request = (new Request.Builder()).url(picUrl).put(requestBody)
                    .header("Content-Type", "application/octet-stream")
                    .header("Content-Length", String.valueOf(imageFile.length()))
                    .header("Authorization", data.getAuthorization())
                    .header("x-cos-security-token", data.getSecurityToken())
                    .header("Host", data.getCosHost()).build();
            Call call = client.newCall(request);
            // This is a blocking call, so it has to run off the Android main thread, which upload
            // arranges. The caller owns the returned Response and closes it.
            return call.execute();
        }

        /** What the H5 page's photo upload hears: the uploaded object's https URL, or the failure. */
        public interface UploadListener {
            void onUploadSuccess(String imageUrl, STSInfoBean bean);

            void onUploadFailed(String e);
        }

        public static void upload(File imageFile, STSInfoBean data, String type, UploadListener listener) {
            INSTANCE.upload(imageFile, data, type, (code, cosKey) -> {
                // On code 1 the listener gets the full https URL. On failure, onUploadFailed
                // receives the object key, not an error text.
                if (code == 1) listener.onUploadSuccess(String.format("https://%s%s", data.getCosHost(), cosKey), data);
                else listener.onUploadFailed(cosKey);
                return Unit.INSTANCE;
            });
        }

        @SuppressLint({"AutoDispose", "CheckResult"})
        public final void upload(File imageFile,STSInfoBean data,String type,Function2<? super Integer,? super String,Unit> callback){
            // fromCallable defers the request until subscription. An IOException then reaches the
            // error consumer instead of being thrown here.
            Observable<Response> observable = Observable.fromCallable(() -> {
                return CosImageUploader.requestUpload(data, imageFile);
            });
            Observable<Response> subscribeOn = observable.subscribeOn(Schedulers.io());
            Observable<Response> observeOn = subscribeOn.observeOn(AndroidSchedulers.mainThread());
            observeOn.subscribe(new UploadSuccessConsumer(callback,data,type),new UploadErrorConsumer(type,callback,data));
        }
    }
