/*
 * Receives ISessionManagerListener transactions and turns each into a call on the listener methods
 * that subclasses implement. The dispatch method a reads arguments in the order the sender wrote
 * them, session binder first, then any string, int or boolean. It calls z0_2.b on the request,
 * runs the matching callback and writes a no-exception reply. Code 1 returns the subclass's
 * wrapper, code 11 reports an interface version, and any other code returns false.
 */
package cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.z0_2;
import com.google.android.gms.internal.cast.z_2;

import wrapper.ObjectWrapper;

public abstract class SessionManagerListenerStub extends z_2 implements SessionManagerListener {
      public SessionManagerListenerStub() {
            super("com.google.android.gms.cast.framework.ISessionManagerListener");
      }

      @Override
      public final boolean a(int i, Parcel in, Parcel out, int j)
              throws RemoteException {
            ObjectWrapper wrapper = null;
            switch (i) {
                  case 1:
                        // The wrapper comes from the subclass and is written after the status, so
                        // the caller reads the status first and then the binder.
                        ObjectWrapper data = getWrapper();
                        out.writeNoException();
                        z0_2.e(out, data);
                        break;
                  case 2:
                        // Every session event, codes 2 to 10, starts by rebuilding the session
                        // wrapper from the first binder in the request.
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        z0_2.b(in);
                        // In every event case, z0_2.b runs after all arguments are read and before
                        // the callback.
                        onSessionStarting(wrapper);
                        out.writeNoException();
                        break;
                  case 3:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        // Reads must follow the sender's write order: binder first, then the
                        // session id string.
                        String str = in.readString();
                        z0_2.b(in);
                        onSessionStarted(wrapper, str);
                        out.writeNoException();
                        break;
                  case 4:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        // The int after the binder goes to the callback unchanged; codes 6, 9 and
                        // 10 read theirs the same way.
                        int value = in.readInt();
                        z0_2.b(in);
                        onSessionStartFailed(wrapper, value);
                        out.writeNoException();
                        break;
                  case 5:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        z0_2.b(in);
                        onSessionEnding(wrapper);
                        out.writeNoException();
                        break;
                  case 6:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        int integer = in.readInt();
                        z0_2.b(in);
                        onSessionEnded(wrapper, integer);
                        out.writeNoException();
                        break;
                  case 7:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        String data1 = in.readString();
                        z0_2.b(in);
                        onSessionResuming(wrapper, data1);
                        out.writeNoException();
                        break;
                  case 8:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        // Code 8 is the only one with a boolean argument, and it is read through
                        // z0_2.f instead of readInt.
                        boolean output = z0_2.f(in);
                        z0_2.b(in);
                        onSessionResumed(wrapper, output);
                        out.writeNoException();
                        break;
                  case 9:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        int output1 = in.readInt();
                        z0_2.b(in);
                        onSessionResumeFailed(wrapper, output1);
                        out.writeNoException();
                        break;
                  case 10:
                        wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(in.readStrongBinder());
                        int c = in.readInt();
                        z0_2.b(in);
                        onSessionSuspended(wrapper, c);
                        out.writeNoException();
                        break;
                  case 11:
                        // Reports the interface version.
                        out.writeNoException();
                        // Written after the status, so the caller reads the status and then this
                        // int.
                        out.writeInt(12451000);
                        break;
                  default:
                        // Unknown codes write nothing to the reply and report the transaction as
                        // not handled.
                        return false;
            }
            // true tells the caller the code was handled and the reply is complete.
            return true;
      }
}
