/*
 * Checks the advertising id proxy against a local Binder that answers as the service would, so
 * each proxy call makes a real Parcel transaction and reads back what the Binder wrote.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {

    @Test
    public void callsReachTheServiceAndReturnItsAnswers() throws Exception {
        // The service: id for 1, echoes the flag for 2, limit-tracking on for 6.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws unless the caller wrote this interface token first, so every transaction
                // must start with the descriptor.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Writes the no-exception header ahead of the answer, in the order AIDL replies
                // use.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("id-42");
                } else {
                    // For code 2 the int the caller sent is echoed back; every other code apart
                    // from 1 gets 1.
                    reply.writeInt(code == 2 ? data.readInt() : 1);
                }
                return true;
            }
        };
        e proxy = new e(service);
        assertEquals("id-42", proxy.getId());
        assertFalse(proxy.g(false));
        assertTrue(proxy.g(true));
        assertTrue(proxy.zzc());
    }
}
