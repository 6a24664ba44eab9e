/*
 * Consumes BaseBean responses: on success it passes the unwrapped data to a DataConsumer,
 * otherwise it shows the error and routes it into onError. onError toasts connectivity or failure
 * messages, uploads a log for unexpected errors, and finally hands the Throwable to the optional
 * ErrorHandler. An optional loading popup, shown at construction, is dismissed on the first item
 * or error. The Disposable from onSubscribe is kept and also given to an optional
 * SubscribeListener so callers can cancel the request, while onComplete does nothing.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import cn.telrilix.R;
import com.zy.base_view.base.BaseApp;
import com.zy.base_view.data.entity.BaseBean;
import com.zy.base_view.network.LoadingPopup;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import config.ConfigKeys;
import app.logmodel.LogItem;
import app.common.DsulLog;
import app.common.LogUploader;
import app.common.NetworkUtils2;
import app.common.PreferenceStore;
import app.common.ToastUtils;
public class ResultObserver<T> implements Observer<BaseBean<T>> {

    /**
     * Null unless a context-taking constructor created it; it is shown in the constructor, before
     * any subscription starts.
     */
    public BasePopupView loadingPopup;
    public Disposable disposable;

    public Context context;
    public SubscribeListener subscribeListener;
    public DataConsumer<T> dataConsumer;
    public ErrorHandler errorHandler;

    public Disposable getDisposable() {
        return disposable;
    }

    public ResultObserver(Context context, SubscribeListener subscribeListener, DataConsumer<T> dataConsumer, ErrorHandler errorHandler) {
        this.context = context;
        this.subscribeListener = subscribeListener;
        this.dataConsumer = dataConsumer;
        this.errorHandler = errorHandler;
    }

    public ResultObserver(SubscribeListener subscribeListener, DataConsumer<T> dataConsumer, ErrorHandler errorHandler) {
        this(null, subscribeListener, dataConsumer, errorHandler);
    }

    public ResultObserver(DataConsumer<T> dataConsumer, ErrorHandler errorHandler) {
        this(null, null, dataConsumer, errorHandler);
    }

    /**
     * Always shows a popup that cannot be closed by touch or back press, only by onNext or
     * onError.
     */
    public ResultObserver(Context context, DataConsumer<T> dataConsumer, ErrorHandler errorHandler) {
        this(context, null, dataConsumer, errorHandler);
        loadingPopup = new XPopup.Builder(context).isViewMode(true)
                .hasShadowBg(false).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new LoadingPopup(context));
        loadingPopup.show();
    }

    /**
     * The popup is created only when isShowLoading is true; with false, loadingPopup stays null
     * and the dismiss checks are skipped.
     */
    public ResultObserver(Context context, DataConsumer<T> dataConsumer, ErrorHandler errorHandler, boolean isShowLoading) {
        this(context, null, dataConsumer, errorHandler);
        if (isShowLoading) {
            loadingPopup = new XPopup.Builder(context).isViewMode(true)
                    .hasShadowBg(false).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(new LoadingPopup(context));
            loadingPopup.show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (subscribeListener != null) {
            subscribeListener.onSubscribed(d);
        }
    }

    @Override
    public void onNext(BaseBean<T> result) {
        // Dismissing before any branch means success, failed results and null results all close
        // the popup.
        if (loadingPopup != null && loadingPopup.isShow()) {
            loadingPopup.dismiss();
        }
        if (result != null) {
            if (result.isSuccess()) {
                try {
                    // A null dataConsumer throws NullPointerException here, which the catch below
                    // routes to onError like any other consumer failure.
                    dataConsumer.accept(result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    DsulLog.error(e.getMessage());
                    for (StackTraceElement line : e.getStackTrace()) {
                        if (line != null) {
                            DsulLog.error(line.toString());
                        }
                    }
                    // Consumer failures are not RequestException, so when online onError toasts
                    // their message and uploads a log.
                    onError(e);
                }
            } else {
                //登录失效
                if (result.getErrorCode() == 9995) {
                    // Clears login state, token and stored info before redirecting, so later reads
                    // of these keys see a logged-out user.
                    PreferenceStore.getInstance().putBoolean(ConfigKeys.LOGIN_STATE, false);
                    PreferenceStore.getInstance().putString(ConfigKeys.LOGIN_TOKEN, "");
                    PreferenceStore.getInstance().saveString(ConfigKeys.LOGIN_INFO, "");
                    //前往登录
                    // An observer made without a context starts it from the application.
                    Context from = context != null ? context : BaseApp.instance;
                    // The login screen is addressed by an action string built from the package
                    // name, not by class.
                    Intent intent = new Intent(from.getPackageName()+".ui.login.LoginActivity");
                    // NEW_TASK allows starting from the application context; CLEAR_TASK removes
                    // the current back stack so earlier screens cannot be returned to.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ToastUtils.show(result.getErrorMsg());
                    from.startActivity(intent);
                    // Only an Activity context is finished; with the application context no screen
                    // is closed here.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                // Every unsuccessful result reaches this line, also after the login redirect, and
                // is passed on as RequestException so onError skips its generic toast and upload
                // but still calls errorHandler.
                ToastUtils.show(result.getErrorMsg());
                onError(new RequestException("ResultError"));
            }
        } else {
            // A null BaseBean is treated as a failed request.
            ToastUtils.show(BaseApp.instance.getString(R.string.txt_request_failed));
            onError(new RequestException("DataResultNull"));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loadingPopup != null && loadingPopup.isShow()) {
            loadingPopup.dismiss();
        }
        // When offline, the offline toast is shown whatever the exception type.
        if (NetworkUtils2.isNetworkConnected()) {
            // RequestException was already toasted in onNext, and an error whose message is
            // exactly "closed" is skipped too; a null message fails this equals check.
            if (!(e instanceof RequestException) && !"closed".equals(e.getMessage())) {
                //提示请求失败
                ToastUtils.show(BaseApp.instance.getString(R.string.txt_request_failed) + e.getMessage());
                LogItem log = new LogItem();
                log.put("message", e.getMessage());
                LogUploader.getInstance2().upload(log);
                LogUploader.getInstance2().runDiagnostics(BaseApp.instance);
            }
        } else {
            //无网络
            ToastUtils.show(BaseApp.instance.getString(R.string.txt_network_offline));
        }
        // errorHandler runs last for every error, including RequestException and offline cases.
        if (errorHandler != null) {
            errorHandler.handle(e);
        }
    }

    @Override
    public void onComplete() {
    }
    //自定义错误处理
    public interface ErrorHandler {
        void handle(Throwable e);
    }
    //自定义数据消费者
    public interface DataConsumer<T> {
        void accept(T data) throws IOException;
    }
    //订阅回调
    public interface SubscribeListener {
        void onSubscribed(Disposable d);
    }
}
