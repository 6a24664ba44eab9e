/*
 * Sends the stored items and custom data through the media channel's queueUpdate, with fixed
 * values in every other position: 0, -1L and 0 for the numeric arguments and null for the two
 * object arguments. QueueStartRequest makes the same call with no items and Boolean.TRUE instead.
 */
package app.cast.request;

import com.google.android.gms.cast.MediaQueueItem;

import channel.RequestException;

import org.json.JSONObject;

public final class QueueSetItemsRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final MediaQueueItem[] items;

   public QueueSetItemsRequest(CastContext castContext, MediaQueueItem[] items, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.items = items;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      JSONObject customData = this.customData;
      MediaQueueItem[] items = this.items;
      CastContext.getMediaChannel(this.castContext).queueUpdate(this.getCallback(), 0, -1L, items, 0, null, null, customData);
   }
}
