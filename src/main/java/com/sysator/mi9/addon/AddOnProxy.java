/*
 * Client side of a Binder interface. Each call writes the interface token from
 * StringDecoder.lookup("add_on") into a fresh request parcel, sends it over the wrapped IBinder
 * with a transaction code, checks for a remote exception and then reads the reply. getAddOnName
 * uses code 1 and reads a string. isEnabled uses code 2 with an int argument of 1 and reads an
 * int. Any throwable from the exchange is rethrown unchecked through sneakyThrow.
 */
package com.sysator.mi9.addon;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.sysator.mi9.json.provider.util.api.StringDecoder;


public final class AddOnProxy implements IInterface {
    /**
     * The binder given at construction. Every transaction goes through it, and asBinder returns it
     * unchanged.
     */
    private final IBinder binder;
    
    public AddOnProxy(IBinder iBinder) {
        this.binder = iBinder;
    }
    
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
    
    public final String getAddOnName() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            Object result;
            Throwable failure = null;
            try {
                data.writeInterfaceToken(StringDecoder.lookup("add_on"));
                // Flags 0 make this a blocking two-way call, so the reply parcel is filled before
                // the next line runs.
                this.binder.transact(1, data, reply, 0);
                // This must come before the payload is read. It consumes the status header that
                // the remote side writes first, and it throws if the remote side reported an
                // exception.
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                result = null;
                failure = th;
            }
            if (failure != null) {
                reply.recycle();
                data.recycle();
                throw failure;
            }
            return (String) result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
    
    public final boolean isEnabled() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            Object result;
            Throwable failure = null;
            try {
                data.writeInterfaceToken(StringDecoder.lookup("add_on"));
                data.writeInt(1);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // Only exactly 1 counts as enabled; 0 or any other value gives false.
                result = reply.readInt() == 1;
            } catch (Throwable th) {
                result = null;
                failure = th;
            }
            if (failure != null) {
                reply.recycle();
                data.recycle();
                throw failure;
            }
            return (Boolean) result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
