/*
 * Reports a failed send to the media channel of the sender's context, under the original request
 * id. The status code comes from the exception when it is a StatusException; any other exception
 * is reported with code 13.
 */
package app.cast.request;

import api.StatusException;
import task.FailureListener;

public final class SendFailureCallback implements FailureListener {
   public final CastRequestSender outer;
   public final long requestId;

   public SendFailureCallback(CastRequestSender outer, long requestId) {
      this.outer = outer;
      this.requestId = requestId;
   }

   @Override
   public final void onFailure(Exception exception) {
      int statusCode;
      if (exception instanceof StatusException) {
         statusCode = ((StatusException)exception).getStatusCode();
      } else {
         statusCode = 13;
      }

      long requestId = this.requestId;
      CastContext.getMediaChannel(this.outer.controller).onRequestFailed(requestId, statusCode);
   }
}
