/*
 * Base for media requests that run against a CastContext and report back through a pending result.
 * dispatch first notifies the context's request listeners and progress callbacks unless the
 * request is silent. It then runs the subclass's execute while holding the context's request lock,
 * so executes sharing that lock object run one at a time. Subclasses hand getCallback's adapter to
 * the media channel. A RequestException from execute becomes a RequestFailedResult with status
 * 2100, passed to the inherited a method.
 */
package app.cast.request;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;

import api.ApiResult;
import channel.RequestCallback;
import channel.RequestException;

@VisibleForTesting
public abstract class CastRequest extends BasePendingResult {
   public RequestCallback callback;
   public final CastContext controller;
   public final boolean silent;

   public CastRequest(CastContext controller, boolean silent) {
      super((GoogleApiClient)null);
      this.controller = controller;
      this.silent = silent;
   }

   /**
    * Creates the RemoteCallbackAdapter on the first call and returns that same adapter on later
    * calls.
    */
   public final RequestCallback getCallback() {
      if (this.callback == null) {
         this.callback = new RemoteCallbackAdapter(this);
      }

      return this.callback;
   }

   public final void dispatch() {
      // Listeners and callbacks are told about every request that is not silent.
      if (!this.silent) {
         Iterator listeners = CastContext.getRequestListeners(this.controller).iterator();

         while(listeners.hasNext()) {
            ((CastContext.RequestListener)listeners.next()).onRequestStarted();
         }

         Iterator callbacks = CastContext.getProgressCallbacks(this.controller).iterator();

         while(callbacks.hasNext()) {
            ((CastContext.ProgressCallbackStub)callbacks.next()).onSendingRemoteMediaRequest();
         }
      }

      try {
         synchronized(CastContext.getRequestLock(this.controller)) {
            this.execute();
         }
      } catch (RequestException e) {
         Status status = new Status(2100);
         RequestFailedResult result = new RequestFailedResult(this, status);
         this.a(result);
      }

   }

   public abstract void execute() throws RequestException;

   @Override
   public final ApiResult k(Status status) {
      return new RequestFailedResult(this, status);
   }
}
