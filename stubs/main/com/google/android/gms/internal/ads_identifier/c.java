/*
 * Stand-in for the Play services parcel helpers (not served): a boolean travels as an int, 1 or 0.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public final class c {
    private c() {
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
