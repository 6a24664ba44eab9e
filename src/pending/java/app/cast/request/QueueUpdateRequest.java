/*
 * Non-silent request that forwards its items, start index, count, position and custom data
 * unchanged to the media channel's queueUpdateItems. All six values are fixed at construction, so
 * repeated dispatches of one instance send the same update. The reply reaches this request through
 * getCallback's adapter.
 */
package app.cast.request;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

public final class QueueUpdateRequest extends CastRequest {
   public final CastContext castContext;
   public final int count;
   public final JSONObject customData;
   public final int index;
   public final MediaQueueItem[] items;
   public final long position;

   public QueueUpdateRequest(CastContext castContext, MediaQueueItem[] items, int index, int count, long position, JSONObject customData) {
      super(castContext, false);
      this.castContext = castContext;
      this.items = items;
      this.index = index;
      this.count = count;
      this.position = position;
      this.customData = customData;
   }

   @Override
   public final void execute() {
      CastContext.getMediaChannel(this.castContext).queueUpdateItems(this.getCallback(), this.items, this.index, this.count, this.position, this.customData);
   }
}
