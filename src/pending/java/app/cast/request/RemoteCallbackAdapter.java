/*
 * Carries media channel replies back to one CastRequest. A replaced request gets a
 * RequestFailedResult with status 2103. A completed one gets a RequestCompletedResult built from
 * the reply's status code and, when the reply is ResponseData, its custom data and error. In both
 * cases the result goes to the request's a method first, and an IllegalStateException from that
 * call is logged. Then each progress callback of the request's context gets onRequestUpdated with
 * the same name, id, progress and total.
 */
package app.cast.request;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;

import channel.RequestCallback;
import channel.ResponseData;

import org.json.JSONObject;

public final class RemoteCallbackAdapter implements RequestCallback {
   public final CastRequest request;

   public RemoteCallbackAdapter(CastRequest request) {
      this.request = request;
   }

   @Override
   public final void onRequestReplaced(String name, long requestId, long progress, long total) {
      try {
         CastRequest request = this.request;
         RequestFailedResult result = new RequestFailedResult(request, new Status(2103));
         request.a(result);
      } catch (IllegalStateException e) {
         CastContext.getLogger().d(e, "Result already set when calling onRequestReplaced");
      }

      Iterator callbacks = CastContext.getProgressCallbacks(this.request.controller).iterator();

      // Progress callbacks receive the fixed code 2103 here, not a code supplied by the channel.
      while(callbacks.hasNext()) {
         ((CastContext.ProgressCallbackStub)callbacks.next()).onRequestUpdated(name, requestId, 2103, progress, total);
      }

   }

   @Override
   public final void onRequestCompleted(String name, long requestId, int statusCode, @Nullable Object response, long progress, long total) {
      try {
         BasePendingResult pendingResult = this.request;
         Status status = new Status(statusCode);
         // Any other response type, including null, is treated as no response, so customData and
         // error both stay null.
         if (true == response instanceof ResponseData) {
            response = (ResponseData)response;
         } else {
            response = null;
         }

         JSONObject customData;
         if (response != null) {
            customData = ((ResponseData)response).customData;
         } else {
            customData = null;
         }

         MediaError error;
         if (response != null) {
            error = ((ResponseData)response).error;
         } else {
            error = null;
         }

         RequestCompletedResult result = new RequestCompletedResult(status, customData, error);
         pendingResult.a(result);
      } catch (IllegalStateException e) {
         CastContext.getLogger().d(e, "Result already set when calling onRequestCompleted");
      }

      Iterator callbacks = CastContext.getProgressCallbacks(this.request.controller).iterator();

      // Callbacks get the channel's raw statusCode, the same value used to build the Status above.
      while(callbacks.hasNext()) {
         ((CastContext.ProgressCallbackStub)callbacks.next()).onRequestUpdated(name, requestId, statusCode, progress, total);
      }

   }
}
