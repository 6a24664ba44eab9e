/*
 * Loads a whole array of items as a queue in one media channel call, passing the start index and
 * custom data. The other arguments are fixed at 0, -1 and -1L, whereas QueueInsertItemRequest
 * passes 0, 0 and a caller-given position.
 */
package app.cast.request;

import com.google.android.gms.cast.MediaQueueItem;

import channel.RequestException;

import org.json.JSONObject;

public final class QueueLoadRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final int index;
   public final MediaQueueItem[] items;

   public QueueLoadRequest(CastContext castContext, MediaQueueItem[] items, int index, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.items = items;
      this.index = index;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      JSONObject customData = this.customData;
      int index = this.index;
      CastContext.getMediaChannel(this.castContext).queueItems(this.getCallback(), this.items, index, 0, -1, -1L, customData);
   }
}
