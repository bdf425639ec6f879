package store.billing.service.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The store's in-app billing service, as the app binds it (shipped with the app like the AIDL
 * interface of a bound service). Every call takes the API version and the app's package name; the
 * response codes are 0 for success, 1 user cancelled, 3 billing unavailable, 4 item unavailable,
 * 5 developer error, 6 error, 7 item already owned, 8 item not owned.
 */
public interface BillingServiceInterface extends IInterface {

    /** The response code for the type of item ("inapp"). */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** ITEM_ID_LIST in skus; RESPONSE_CODE and DETAILS_LIST, one JSON object per item. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    /** RESPONSE_CODE and BUY_INTENT, a PendingIntent whose activity result carries the purchase. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST,
     * INAPP_DATA_SIGNATURE_LIST and INAPP_CONTINUATION_TOKEN when more follow.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** The response code. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** The service's side: a binder that runs the calls it receives on this object. */
    abstract class Stub extends Binder implements BillingServiceInterface {
        private static final String DESCRIPTOR = "store.billing.service.api.BillingServiceInterface";
        private static final int IS_BILLING_SUPPORTED = FIRST_CALL_TRANSACTION;
        private static final int GET_SKU_DETAILS = FIRST_CALL_TRANSACTION + 1;
        private static final int GET_BUY_INTENT = FIRST_CALL_TRANSACTION + 2;
        private static final int GET_PURCHASES = FIRST_CALL_TRANSACTION + 3;
        private static final int CONSUME_PURCHASE = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service in this process itself, else a proxy that calls it through the binder; null for null. */
        public static BillingServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BillingServiceInterface) {
                return (BillingServiceInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < IS_BILLING_SUPPORTED || code > CONSUME_PURCHASE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = Stub.class.getClassLoader();
            int apiVersion = data.readInt();
            String packageName = data.readString();
            String first = (String) data.readValue(loader);
            Object result;
            switch (code) {
                case IS_BILLING_SUPPORTED:
                    result = isBillingSupported(apiVersion, packageName, first);
                    break;
                case GET_SKU_DETAILS:
                    result = getSkuDetails(apiVersion, packageName, first, (Bundle) data.readValue(loader));
                    break;
                case GET_BUY_INTENT:
                    result = getBuyIntent(apiVersion, packageName, first, (String) data.readValue(loader), (String) data.readValue(loader));
                    break;
                case GET_PURCHASES:
                    result = getPurchases(apiVersion, packageName, first, (String) data.readValue(loader));
                    break;
                default:
                    result = consumePurchase(apiVersion, packageName, first);
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /** Sends each call as a transaction to a service in another process. */
        private static final class Proxy implements BillingServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Object call(int code, int apiVersion, String packageName, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    for (Object arg : args) {
                        data.writeValue(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readValue(Stub.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                return (Integer) call(IS_BILLING_SUPPORTED, apiVersion, packageName, type);
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException {
                return (Bundle) call(GET_SKU_DETAILS, apiVersion, packageName, type, skus);
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
                return (Bundle) call(GET_BUY_INTENT, apiVersion, packageName, sku, type, developerPayload);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
                return (Bundle) call(GET_PURCHASES, apiVersion, packageName, type, continuationToken);
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
                return (Integer) call(CONSUME_PURCHASE, apiVersion, packageName, purchaseToken);
            }
        }
    }
}
