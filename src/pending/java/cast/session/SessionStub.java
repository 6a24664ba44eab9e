/*
 * Base for CastSessionInterface implementations. asInterface turns a binder into that interface: a
 * null binder gives null, a same-process object is returned directly, and anything else is wrapped
 * in a SessionProxy.
 */
package cast.session;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.z_2;

public abstract class SessionStub extends z_2 implements CastSessionInterface {
      public static CastSessionInterface asInterface(IBinder binder) {
            if (binder == null) return  null;
            IInterface icastSession = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
            if (icastSession instanceof CastSessionInterface) return (CastSessionInterface) icastSession;
            return new SessionProxy(binder);
      }

      protected SessionStub() {
            super("com.google.android.gms.cast.framework.ISession");
      }
}
