/*
 * Non-silent request that hands a TextTrackStyle to the media channel's setTextTrackStyle,
 * together with this request's callback adapter, when dispatched under the context's request lock.
 */
package app.cast.request;

import com.google.android.gms.cast.TextTrackStyle;

import channel.RequestException;

public final class SetTextTrackStyleRequest extends CastRequest {
   public final CastContext castContext;
   public final TextTrackStyle style;

   public SetTextTrackStyleRequest(CastContext castContext, TextTrackStyle style) {
      super(castContext, false);
      this.castContext = castContext;
      this.style = style;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).setTextTrackStyle(this.getCallback(), this.style);
   }
}
