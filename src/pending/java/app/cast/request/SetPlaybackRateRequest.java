/*
 * Non-silent request that forwards a playback rate and custom data to the media channel's
 * setPlaybackRate. The rate is passed on exactly as given to the constructor; this class applies
 * no range check of its own.
 */
package app.cast.request;

import channel.RequestException;

import org.json.JSONObject;

public final class SetPlaybackRateRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final double playbackRate;

   public SetPlaybackRateRequest(CastContext castContext, double playbackRate, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.playbackRate = playbackRate;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).setPlaybackRate(this.getCallback(), this.playbackRate, this.customData);
   }
}
