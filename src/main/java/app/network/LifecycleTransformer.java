/*
 * Applies standard threading to an Observable chain, subscribing on the io scheduler and
 * delivering on the Android main thread. When a LifecycleOwner is supplied, it also ties the
 * subscription to that owner so it is disposed at ON_DESTROY. apply builds the scheduled chain
 * first; with an owner it wraps that chain in Observable.create, where subscribeWithLifecycle
 * subscribes through AutoDispose and relays events with EmitterObserver.
 */
package app.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zy.base_view.data.entity.BaseBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.common.DsulLog;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

    public static LifecycleTransformer instance;

    public LifecycleOwner lifecycleOwner;

    public LifecycleTransformer() {
    }

    public LifecycleTransformer(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public static void checkType(Object x) throws Throwable {
        boolean isBaseBean = x instanceof BaseBean;
    }

    /**
     * The lazily created shared instance has no owner, so its apply only adds scheduling and never
     * binds a lifecycle.
     */
    public static LifecycleTransformer getInstance() {
        if (instance == null) {
            instance = new LifecycleTransformer();
        }
        return instance;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        //线程调度
        Observable<T> scheduled = upstream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> checkType(result));
        Observable<T> observable = scheduled;
        // Without an owner the scheduled chain is returned unchanged and no lifecycle scope is
        // created.
        if (lifecycleOwner != null) {
            //绑定生命周期
            observable = Observable.create(emitter ->
                    subscribeWithLifecycle(scheduled, emitter)
            );
        }
        return observable;
    }

    /**
     * Runs once per downstream subscription; EmitterObserver passes the inner Disposable to the
     * emitter, so disposing downstream also cancels the AutoDispose subscription.
     */
    public final void subscribeWithLifecycle(Observable<T> observable, ObservableEmitter<T> emitter) throws Throwable {
        observable
                .doOnDispose(this::logDisposal)
                .to(AutoDispose.<T>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new EmitterObserver<>(emitter));
    }

    /**
     * Logs the owner's class whenever the bound chain is disposed, whether by ON_DESTROY or by
     * downstream disposal.
     */
    public final void logDisposal() throws Throwable {
        DsulLog.debug(lifecycleOwner.getClass() + "");
    }
}
