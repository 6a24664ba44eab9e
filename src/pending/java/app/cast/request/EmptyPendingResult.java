/*
 * Pending result not tied to any request. Its k override wraps a given status in an
 * EmptyStatusResult, which carries no error or custom data.
 */
package app.cast.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.ApiResult;

public final class EmptyPendingResult extends BasePendingResult {
   public EmptyPendingResult() {
      super((GoogleApiClient)null);
   }

   @Override
   public final ApiResult k(Status status) {
      return new EmptyStatusResult(this, status);
   }
}
