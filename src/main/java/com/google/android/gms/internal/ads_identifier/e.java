/*
 * Binder proxy for the IAdvertisingIdService interface named in the constructor. Each method
 * builds its request with a(), passes a fixed code to a(int, Parcel) (1 for getId, 2 for g, 6 for
 * zzc), reads the reply and recycles it before returning.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class e extends a_2 implements zze {
    e(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final boolean g(boolean enabled) throws RemoteException {
        Parcel data = a();
        c.a(data, enabled);
        Parcel reply = a(2, data);
        boolean result = c.a(reply);
        reply.recycle();
        return result;
    }

    public final String getId() throws RemoteException {
        Parcel reply = a(1, a());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    public final boolean zzc() throws RemoteException {
        Parcel reply = a(6, a());
        boolean result = c.a(reply);
        reply.recycle();
        return result;
    }
}
