/*
 * Sends a VolumeSettings object through the media channel's setVolume overload that takes
 * settings; SetVolumeRequest uses the overload taking a double level and custom data. The reply
 * arrives at this request's callback adapter.
 */
package app.cast.request;

import channel.RequestException;
import media.VolumeSettings;

public final class SetMediaVolumeRequest extends CastRequest {
   public final CastContext castContext;
   public final VolumeSettings volumeSettings;

   public SetMediaVolumeRequest(CastContext castContext, VolumeSettings volumeSettings) {
      super(castContext, false);
      this.castContext = castContext;
      this.volumeSettings = volumeSettings;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).setVolume(this.getCallback(), this.volumeSettings);
   }
}
