/*
 * Asks the media channel to set the mute state, passing the muted flag and custom data captured at
 * construction and this request's callback adapter for the reply. Listeners are notified on
 * dispatch because the request is not silent.
 */
package app.cast.request;

import channel.RequestException;

import org.json.JSONObject;

public final class SetMutedRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final boolean muted;

   public SetMutedRequest(CastContext castContext, boolean muted, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.muted = muted;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).setMuted(this.getCallback(), this.muted, this.customData);
   }
}
