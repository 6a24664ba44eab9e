/*
 * Bounded LruCache of MediaQueueItem values keyed by Integer item id. When the size limit pushes
 * an entry out, its id is added to the owning CastQueueManager's evictedIds. Removals through
 * remove() or a replacing put arrive with evicted false, so they leave evictedIds unchanged.
 */
package app.cast.request;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

import util.Preconditions;

public final class CacheEvictionListener extends LruCache {
   public final CastQueueManager owner;

   /**
    * maxSize is the LruCache capacity. sizeOf is not overridden, so each entry counts as one and
    * maxSize is the number of items held.
    */
   public CacheEvictionListener(CastQueueManager owner, int maxSize) {
      super(maxSize);
      this.owner = owner;
   }

   @Override
   public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
      Integer itemId = (Integer)key;
      MediaQueueItem oldItem = (MediaQueueItem)oldValue;
      MediaQueueItem newItem = (MediaQueueItem)newValue;
      // Only entries pushed out by the size limit are remembered.
      if (evicted) {
         CastQueueManager manager = this.owner;
         Preconditions.checkNotNull(manager.evictedIds);
         this.owner.evictedIds.add(itemId);
      }

   }
}
