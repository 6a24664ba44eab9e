/*
 * Sets volume as a double level with custom data through the media channel's setVolume, while
 * SetMediaVolumeRequest uses the VolumeSettings overload. The level is forwarded unchanged when
 * dispatch runs execute.
 */
package app.cast.request;

import channel.RequestException;

import org.json.JSONObject;

public final class SetVolumeRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final double volume;

   public SetVolumeRequest(CastContext castContext, double volume, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.volume = volume;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).setVolume(this.getCallback(), this.volume, this.customData);
   }
}
