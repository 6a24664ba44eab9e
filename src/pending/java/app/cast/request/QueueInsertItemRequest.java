/*
 * Inserts one MediaQueueItem into the queue. It wraps the item in a single-element array and calls
 * the media channel's queueItems with the stored index, position and custom data. The two literal
 * zero arguments are the same for every insert. The request is non-silent, so listeners and
 * progress callbacks hear about it on dispatch.
 */
package app.cast.request;

import com.google.android.gms.cast.MediaQueueItem;

import channel.MediaChannel;
import channel.RequestCallback;
import channel.RequestException;

import org.json.JSONObject;

public final class QueueInsertItemRequest extends CastRequest {
   public final CastContext castContext;
   public final JSONObject customData;
   public final MediaQueueItem item;
   public final int index;
   public final long position;

   public QueueInsertItemRequest(CastContext castContext, MediaQueueItem item, int index, long position, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.item = item;
      this.index = index;
      this.position = position;
      this.customData = customData;
   }

   @Override
   public final void execute() throws RequestException {
      MediaQueueItem item = this.item;
      MediaChannel mediaChannel = CastContext.getMediaChannel(this.castContext);
      RequestCallback callback = this.getCallback();
      // queueItems takes an array, so the single item is wrapped; for example, inserting item X
      // sends items = {X}.
      MediaQueueItem[] items = new MediaQueueItem[]{item};
      int index = this.index;
      long position = this.position;
      JSONObject customData = this.customData;
      mediaChannel.queueItems(callback, items, index, 0, 0, position, customData);
   }
}
