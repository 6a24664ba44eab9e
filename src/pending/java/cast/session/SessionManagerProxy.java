/*
 * Turns SessionManagerInterface calls into binder transactions on the remote object passed to the
 * constructor. Each method writes its arguments into the parcel F() returns. Calls with no result
 * go out through n2; the rest go through H, whose reply parcel is read and then recycled. The
 * codes 1 to 9 pair each method with its handler on the remote side, so they must not be changed
 * on one side only.
 */
package cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.z0_2;

import wrapper.ObjectWrapper;

public final class SessionManagerProxy extends a_2 implements SessionManagerInterface {
      public SessionManagerProxy(IBinder impl) {
            super(impl, "com.google.android.gms.cast.framework.ISessionManager");
      }

      @Override
      public final void addSessionManagerListener(SessionManagerListener listener)
              throws RemoteException {
            Parcel rt = F();
            z0_2.e(rt, listener);
            // Code 2 adds and code 3 removes the listener; both write it with z0_2.e.
            n2(2, rt);
      }

      @Override
      public final void sendBundle(Bundle bundle) throws RemoteException {
            Parcel rt = F();
            z0_2.c(rt, bundle);
            n2(9, rt);
      }

      @Override
      public final void removeSessionManagerListener(SessionManagerListener listener)
              throws RemoteException {
            Parcel rt = F();
            z0_2.e(rt, listener);
            n2(3, rt);
      }

      @Override
      public final void notifyState(boolean output, boolean input)
              throws RemoteException {
            Parcel rt = F();
            int c = z0_2.b;
            // Booleans are sent as ints in argument order; for example, notifyState(true, false)
            // writes 1 and then 0.
            rt.writeInt((!output)?0:1);
            rt.writeInt((!input)?0:1);
            n2(6, rt);
      }

      @Override
      public final void addStarter(SessionStarter starter)
              throws RemoteException {
            Parcel rt = F();
            z0_2.e(rt, starter);
            // Starters use codes 4 to add and 5 to remove, and are written like listeners.
            n2(4, rt);
      }

      @Override
      public final ObjectWrapper getWrapper() throws RemoteException {
            Parcel c = H(7, F());
            // The binder is read before recycle, because a recycled parcel must not be read again.
            ObjectWrapper data = ObjectWrapper.ObjectWrapperStub.asInterface(c.readStrongBinder());
            c.recycle();
            return data;
      }

      @Override
      public final void removeStarter(SessionStarter starter)
              throws RemoteException {
            Parcel rt = F();
            z0_2.e(rt, starter);
            n2(5, rt);
      }

      @Override
      public final int getState() throws RemoteException {
            Parcel c = H(8, F());
            // The state is read before recycling the reply, for the same reason as in getWrapper.
            int data = c.readInt();
            c.recycle();
            return data;
      }

      @Override
      public final ObjectWrapper getSessionWrapper() throws RemoteException {
            // Code 1 fetches this wrapper while getWrapper uses code 7; each reply carries one
            // binder.
            Parcel c = H(1, F());
            ObjectWrapper data = ObjectWrapper.ObjectWrapperStub.asInterface(c.readStrongBinder());
            c.recycle();
            return data;
      }
}
