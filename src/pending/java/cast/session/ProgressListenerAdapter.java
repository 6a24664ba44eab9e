/*
 * Forwards progress reports from the cast context callback to the owner's progress listener, doing
 * nothing while none is set.
 */
package cast.session;

import app.cast.request.CastContext;

public final class ProgressListenerAdapter extends CastContext.ProgressCallbackStub {
    public ProgressListenerAdapter(SessionOwner sessionOwner) {
        this.owner = sessionOwner;
    }

    @Override
    public final void onProgress(String input, long l, int i, long j, long k) {
        // This check keeps a missing listener from causing a NullPointerException.
        if (SessionOwner.getProgressListener(this.owner) != null) {
            SessionOwner.getProgressListener(this.owner).onProgress(input, l, i, j, k);
        }
    }

    public final SessionOwner owner;
}
