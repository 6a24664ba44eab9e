/*
 * Sends media-channel messages through the current session and hands out request ids. Ids come
 * from an atomic counter seeded once per instance, so calls from several threads get distinct,
 * increasing values. When a send fails, SendFailureCallback reports the failure to the context's
 * media channel under the same request id.
 */
package app.cast.request;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.i0_2;

import java.util.concurrent.atomic.AtomicLong;

import channel.IdGenerator;
import channel.RequestSender;

public final class CastRequestSender implements RequestSender {
   public final CastContext controller;
   @Nullable
   public i0_2 session;
   /**
    * Next id to hand out. Its start ranges from 0 to 65535 * 10000 = 655350000; for example, a
    * seed whose low 16 bits are 3 starts at 30000.
    */
   public final AtomicLong requestCounter;

   public CastRequestSender(CastContext controller) {
      this.controller = controller;
      // Request ids start at the low 16 bits of the seed, scaled by 10000.
      this.requestCounter = new AtomicLong((long)(IdGenerator.nextSeed() & 65535) * 10000L);
   }

   /**
    * Without a session nothing is sent and IllegalStateException is thrown. requestId reaches only
    * the failure listener, not the send call.
    */
   @Override
   public final void sendMessage(String namespace, String message, long requestId, @Nullable String targetId) {
      i0_2 session = this.session;
      if (session != null) {
         session.x(namespace, message).addFailureListener(new SendFailureCallback(this, requestId));
      } else {
         throw new IllegalStateException("Device is not connected");
      }
   }

   @Override
   public final long nextRequestId() {
      return this.requestCounter.getAndIncrement();
   }

   /**
    * Passing null clears the session, after which sendMessage throws until a new one is set.
    */
   public final void setSession(@Nullable i0_2 session) {
      this.session = session;
   }
}
