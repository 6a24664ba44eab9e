/*
 * Moves the listed item ids within the queue by calling the media channel's queueReorderItems with
 * the ids, the target index and custom data. The reply comes back through this request's callback
 * adapter after dispatch runs execute.
 */
package app.cast.request;

import channel.RequestException;

import org.json.JSONObject;

public final class QueueReorderRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final int[] ids;
   public final int index;

   public QueueReorderRequest(CastContext castContext, int[] ids, int index, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.ids = ids;
      this.index = index;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).queueReorderItems(this.getCallback(), this.ids, this.index, this.customData);
   }
}
