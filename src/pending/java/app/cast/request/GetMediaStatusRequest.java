/*
 * Non-silent request whose execute asks the context's media channel for media status, passing this
 * request's callback adapter to receive the reply.
 */
package app.cast.request;

import channel.RequestException;

public final class GetMediaStatusRequest extends CastRequest {
   public final CastContext castContext;

   public GetMediaStatusRequest(CastContext castContext) {
      super(castContext, false);
      this.castContext = castContext;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).getMediaStatus(this.getCallback());
   }
}
