/*
 * Non-silent request that, when dispatched, calls getStatus on the context's media channel with
 * this request's callback adapter.
 */
package app.cast.request;

import channel.RequestException;

public final class GetStatusRequest extends CastRequest {
   public final CastContext castContext;

   public GetStatusRequest(CastContext castContext) {
      super(castContext, false);
      this.castContext = castContext;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).getStatus(this.getCallback());
   }
}
