/*
 * Passes a task's success result to MediaRouteSessionHelper.setUpMediaRouteButton, along with the
 * button and callback holder stored at construction.
 */
package cast.session;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.e_2;

import tasks.MediaRouteCallbackHolder;
import tasks.ResultCallback;

 public final class MediaRouteSuccessCallback implements ResultCallback {
     public final MediaRouteButton mediaRouteButton;
     public final MediaRouteCallbackHolder callback;
    public MediaRouteSuccessCallback(MediaRouteButton mediaRouteButton, e_2 mediaRouteController, MediaRouteCallbackHolder callback) {
        this.mediaRouteButton = mediaRouteButton;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a ConnectionResult; any other type throws ClassCastException here.
        MediaRouteSessionHelper.setUpMediaRouteButton(mediaRouteButton, null, callback, (ConnectionResult) result);
    }
}
