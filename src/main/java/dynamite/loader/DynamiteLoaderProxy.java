/*
 * Client-side Binder stubs for a remote module-loader interface. Each method fills a data parcel
 * from obtainData, sends it with transact under a fixed transaction code, and converts the strong
 * binder in the reply into a Wrapped object through Wrapper.fromBinder. The methods share no state
 * beyond the binder and descriptor handed to the base class. Each one recycles the reply parcel
 * after reading it.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;

public final class DynamiteLoaderProxy
extends ipc.BaseProxy {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    public final objectwrap.Wrapped loadModule(objectwrap.Wrapper wrapper, String string, int n) {
        Parcel parcel = this.obtainData();
        marshal.ParcelCodec.writeInterface(parcel, wrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        // Code 2 picks the remote method; the others use 4, 7 and 8. The order of writes above
        // must match the order in which the remote side reads them.
        Parcel parcel2 = this.transact(parcel, 2);
        // The binder is read out before recycle, because a parcel must not be touched once it is
        // returned to the pool.
        objectwrap.Wrapped result = objectwrap.Wrapper.fromBinder(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }

    public final objectwrap.Wrapped loadModuleByFlag(objectwrap.Wrapper wrapper, String string, boolean flag, long l) {
        Parcel parcel = this.obtainData();
        marshal.ParcelCodec.writeInterface(parcel, wrapper);
        parcel.writeString(string);
        // The boolean is sent as an int, 1 for true and 0 for false, and the long follows it.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(l);
        Parcel parcel2 = this.transact(parcel, 7);
        objectwrap.Wrapped result = objectwrap.Wrapper.fromBinder(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }

    public final objectwrap.Wrapped loadModuleVersion(objectwrap.Wrapper wrapper, String string, int n) {
        Parcel parcel = this.obtainData();
        marshal.ParcelCodec.writeInterface(parcel, wrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        Parcel parcel2 = this.transact(parcel, 4);
        objectwrap.Wrapped result = objectwrap.Wrapper.fromBinder(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }

    public final objectwrap.Wrapped loadModuleWithFallback(objectwrap.Wrapper wrapper, String string, int n, objectwrap.Wrapper extra) {
        Parcel parcel = this.obtainData();
        marshal.ParcelCodec.writeInterface(parcel, wrapper);
        parcel.writeString(string);
        parcel.writeInt(n);
        // The payload matches loadModuleVersion except for this trailing interface and the
        // transaction code.
        marshal.ParcelCodec.writeInterface(parcel, extra);
        Parcel parcel2 = this.transact(parcel, 8);
        objectwrap.Wrapped result = objectwrap.Wrapper.fromBinder(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }
}
