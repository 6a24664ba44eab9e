/*
 * On each dispatch, calls the media channel's queueUpdate with a null item array, 0 and -1L for
 * the leading numeric arguments, Boolean.TRUE as the sixth argument, and the stored custom data.
 */
package app.cast.request;

import channel.RequestException;

import org.json.JSONObject;

public final class QueueStartRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;

   public QueueStartRequest(CastContext castContext, boolean flag, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).queueUpdate(this.getCallback(), 0, -1L, null, 0, Boolean.TRUE, null, this.customData);
   }
}
