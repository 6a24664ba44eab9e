/*
 * Non-silent request that removes the queue items whose ids are listed. It forwards the id array
 * and custom data to the media channel's queueRemoveItems, together with this request's callback
 * adapter.
 */
package app.cast.request;

import channel.RequestException;

import org.json.JSONObject;

public final class QueueRemoveItemsRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final int[] ids;

   public QueueRemoveItemsRequest(CastContext castContext, int[] ids, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.ids = ids;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).queueRemoveItems(this.getCallback(), this.ids, this.customData);
   }
}
