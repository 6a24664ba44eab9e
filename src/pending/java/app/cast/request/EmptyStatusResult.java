/*
 * Result holding only a status. getError and getCustomData always return null, so getStatus is the
 * only informative getter. The EmptyPendingResult passed to the constructor is not kept.
 */
package app.cast.request;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class EmptyStatusResult implements CastContext.CastResult {
   public final Status status;

   public EmptyStatusResult(EmptyPendingResult pendingResult, Status status) {
      this.status = status;
   }

   @Override
   @Nullable
   public final MediaError getError() {
      return null;
   }

   @Override
   @Nullable
   public final JSONObject getCustomData() {
      return null;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
