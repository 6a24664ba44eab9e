/*
 * Declares the session manager calls made across a binder: adding and removing listeners and
 * starters, sending a Bundle, reporting two flags, and reading the state and two ObjectWrapper
 * handles. SessionManagerProxy sends each call as a transaction.
 */
package cast.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import wrapper.ObjectWrapper;

public  interface SessionManagerInterface extends IInterface {
        void addSessionManagerListener(@Nullable SessionManagerListener listener)
                throws RemoteException;

        void sendBundle(Bundle bundle)
                throws RemoteException;

        void removeSessionManagerListener(SessionManagerListener listener)
                throws RemoteException;

        /**
         * SessionManagerProxy sends these flags as ints, 1 or 0, in argument order.
         */
        void notifyState(boolean output, boolean input)
                throws RemoteException;

        void addStarter(SessionStarter starter)
                throws RemoteException;

        ObjectWrapper getWrapper() throws RemoteException;

        void removeStarter(SessionStarter starter)
                throws RemoteException;

        int getState() throws RemoteException;

        ObjectWrapper getSessionWrapper() throws RemoteException;
}
