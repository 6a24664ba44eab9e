/*
 * Adapts an ImageSource to MediaImageProviderBase. Both image lookups forward their arguments
 * unchanged to the source and return its WebImage, which may be null. getWrapper wraps the source
 * itself, not this adapter, through ObjectWrapperHelper. The ProviderMarker argument is not
 * stored.
 */
package app.cast.request;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;

import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperHelper;

public final class MediaImageProvider extends MediaImageProviderBase {
   public final ImageSource provider;

   public MediaImageProvider(ImageSource provider, ProviderMarker marker) {
      this.provider = provider;
   }

   @Override
   @Nullable
   public final WebImage getImageForHints(MediaMetadata metadata, ImageHints hints) {
      return this.provider.getImageForHints(metadata, hints);
   }

   @Override
   public final ObjectWrapper getWrapper() {
      return ObjectWrapperHelper.wrap(this.provider);
   }

   @Override
   @Nullable
   public final WebImage getImageForIndex(MediaMetadata metadata, int index) {
      return this.provider.getImageForIndex(metadata, index);
   }
}
