/*
 * Binder stubs for a second version of the loader interface, built like the first. Both methods
 * write a wrapper, a string, an int and a second wrapper in that order, and differ only in
 * transaction code, 2 or 3. The reply's strong binder is converted with Wrapper.fromBinder before
 * the reply parcel is recycled.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;

public final class DynamiteLoaderV2Proxy
extends ipc.BaseProxy {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final objectwrap.Wrapped loadModuleV2(objectwrap.Wrapper wrapper, String string, int n, objectwrap.Wrapper extra) {
        Parcel parcel = this.obtainData();
        marshal.ParcelCodec.writeInterface(parcel, wrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        marshal.ParcelCodec.writeInterface(parcel, extra);
        Parcel parcel2 = this.transact(parcel, 2);
        objectwrap.Wrapped result = objectwrap.Wrapper.fromBinder(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }

    public final objectwrap.Wrapped loadModuleV2WithFallback(objectwrap.Wrapper wrapper, String string, int n, objectwrap.Wrapper extra) {
        Parcel parcel = this.obtainData();
        marshal.ParcelCodec.writeInterface(parcel, wrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        marshal.ParcelCodec.writeInterface(parcel, extra);
        // Same payload as loadModuleV2; only the transaction code selects the other remote method.
        Parcel parcel2 = this.transact(parcel, 3);
        objectwrap.Wrapped result = objectwrap.Wrapper.fromBinder(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }
}
