/*
 * Declares the session calls made across a binder: yes/no state queries, int state getters,
 * setters that push mute, volume, reason, playback, state and name values, and accessors for the
 * session id, category and an ObjectWrapper. Every method declares RemoteException, so callers
 * must handle a failed remote call.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import wrapper.ObjectWrapper;

public  interface CastSessionInterface extends IInterface {
        void setMuted(boolean muted) throws RemoteException;

        boolean isResuming() throws RemoteException;

        boolean isConnected() throws RemoteException;

        void setVolumeLevel(int volume) throws RemoteException;

        void setDisconnectReason(int reason) throws RemoteException;

        void setPlaybackState(int state) throws RemoteException;

        boolean isDisconnecting() throws RemoteException;

        void setSessionName(String s) throws RemoteException;

        ObjectWrapper getWrapper() throws RemoteException;

        @Nullable String getSessionId() throws RemoteException;

        String getCategory() throws RemoteException;

        void setState(int reason) throws RemoteException;

        boolean isStarting() throws RemoteException;

        boolean isEnding() throws RemoteException;

        int getState() throws RemoteException;

        int getCastState() throws RemoteException;

        boolean isPaused() throws RemoteException;
}
