/*
 * Result carrying only a status. CastRequest creates it for a RequestException (status 2100) and
 * in its k override, and RemoteCallbackAdapter creates it for a replaced request (status 2103).
 * getError and getCustomData always return null.
 */
package app.cast.request;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class RequestFailedResult implements CastContext.CastResult {
   public final Status status;

   public RequestFailedResult(CastRequest request, Status status) {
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
