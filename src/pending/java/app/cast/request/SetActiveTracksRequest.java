/*
 * Non-silent request that passes the stored track id array to the media channel's setActiveTracks,
 * along with this request's callback adapter, once dispatched under the context's request lock.
 */
package app.cast.request;

import channel.RequestException;

public final class SetActiveTracksRequest extends CastRequest {
   public final CastContext castContext;
   public final long[] trackIds;

   public SetActiveTracksRequest(CastContext castContext, long[] trackIds) {
      super(castContext, false);
      this.castContext = castContext;
      this.trackIds = trackIds;
   }

   @Override
   public final void execute() throws RequestException {
      CastContext.getMediaChannel(this.castContext).setActiveTracks(this.getCallback(), this.trackIds);
   }
}
