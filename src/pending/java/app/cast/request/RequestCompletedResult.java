/*
 * Holds the outcome of a finished request. It stores the status built from the channel's code,
 * plus custom data and a MediaError, which are null when the reply carried none.
 * RemoteCallbackAdapter creates it in onRequestCompleted, and the getters return the stored values
 * unchanged.
 */
package app.cast.request;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class RequestCompletedResult implements CastContext.CastResult {
   @Nullable
   public final JSONObject customData;
   @Nullable
   public final MediaError error;
   public final Status status;

   public RequestCompletedResult(Status status, @Nullable JSONObject customData, @Nullable MediaError error) {
      this.status = status;
      this.customData = customData;
      this.error = error;
   }

   @Override
   @Nullable
   public final MediaError getError() {
      return this.error;
   }

   @Override
   @Nullable
   public final JSONObject getCustomData() {
      return this.customData;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
