/*
 * Server-side base: onTransact checks the interface token for ordinary codes and hands every call
 * to I5. Subclasses override I5; the base version throws a NullPointerException.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends Binder implements IInterface {
   protected boolean I5(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      throw null;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above 0xFFFFFF are system transactions handled by Binder itself.
      if(code > 16777215) {
         // When Binder does not handle a system code, the call falls through to I5.
         if(super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // Throws SecurityException when the caller's token differs from this binder's descriptor.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.I5(code, data, reply, flags);
   }

   protected b_2(String descriptor) {
      // Registers this object so that queryLocalInterface returns it directly to callers in the
      // same process.
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }
}
