// Stand-in for the repackaged IKEv2 engine's VpnStateService (a device): a bound service that reports a
// disabled engine with no error to its listeners.
package com.fenledex.cheetah.sdk.strongswan.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService extends Service {
    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    public enum ErrorState { NO_ERROR }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final CopyOnWriteArrayList<VpnStateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * This stub always gives DISABLED and NO_ERROR, unlike strongSwan's VpnStateService, which
     * reports the tunnel's live state and error.
     */
    public State getState() {
        return State.DISABLED;
    }

    public ErrorState getErrorState() {
        return ErrorState.NO_ERROR;
    }
}
