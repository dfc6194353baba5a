/*
 * Binder interface whose Stub.asInterface returns the in-process implementation when the binder
 * reports one for the given descriptor, and otherwise wraps the binder in a Proxy. The interface
 * declares no methods of its own, and Proxy only hands back the wrapped binder.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DeviceIdentifiersPolicy extends IInterface {
    public static abstract class Stub extends Binder implements DeviceIdentifiersPolicy {
        /**
         * A null binder yields null instead of a proxy.
         */
        public static DeviceIdentifiersPolicy asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.os.IDeviceIdentifiersPolicyService");
            if (iin == null || !(iin instanceof DeviceIdentifiersPolicy)) {
                return new Proxy(obj);
            }
            return (DeviceIdentifiersPolicy) iin;
        }

        private static class Proxy implements DeviceIdentifiersPolicy {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
