/*
 * Forwards each event from an upstream Observable into an ObservableEmitter, so an
 * Observable.create can relay a subscription it makes itself.
 */
package app.network;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

//一层事件转发
public class EmitterObserver<T> implements Observer {

    private final ObservableEmitter<T> emitter;

    public EmitterObserver(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onError(e);
    }

    @Override
    public void onNext(@NonNull Object o) {
        // The raw Observer type delivers items as Object, so this cast to T is unchecked and
        // relies on the upstream element type.
        emitter.onNext((T) o);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Giving the upstream Disposable to the emitter means disposing the outer Observable also
        // disposes this inner subscription.
        emitter.setDisposable(d);
    }
}
