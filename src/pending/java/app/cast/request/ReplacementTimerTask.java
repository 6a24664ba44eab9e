/*
 * Timer task that, when it fires on its Timer's thread, calls
 * CastQueueManager.onReplacementTimeout with the manager it was built for.
 */
package app.cast.request;

import java.util.TimerTask;

public final class ReplacementTimerTask extends TimerTask {
   public final CastQueueManager owner;

   public ReplacementTimerTask(CastQueueManager owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      CastQueueManager.onReplacementTimeout(this.owner);
   }
}
