/*
 * Stand-in for the Play services advertising ID service interface (not served): the calls that
 * its proxy e makes.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean g(boolean enabled) throws RemoteException;

    boolean zzc() throws RemoteException;
}
