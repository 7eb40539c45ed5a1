/*
 * Client-side base for calling a remote binder: T starts a request Parcel with the interface
 * descriptor, and H2, Z or a0 send it with a transaction code. Each sender recycles the request
 * Parcel, so every call needs a fresh one from T. H2 does not wait, Z returns the reply, and a0
 * waits but discards it.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
   private final IBinder g;
   private final String h;

   // Sends the request as a one-way transaction with the given code.
   protected final void H2(int code, Parcel data) throws RemoteException {
      try {
         // Flag 1 is FLAG_ONEWAY, so no reply Parcel is passed.
         this.g.transact(code, data, null, 1);
      } finally {
         data.recycle();
      }

   }

   protected final Parcel T() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.h);
      return parcel;
   }

   // Sends the request with the given code and hands the reply to the caller, who recycles it.
   protected final Parcel Z(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.g.transact(code, data, reply, 0);
         // Rethrows any exception the remote side wrote into the reply, before the caller reads
         // any data.
         reply.readException();
      } catch (RuntimeException e) {
         // The reply is recycled here because the caller never gets it when the call throws.
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   protected final void a0(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.g.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }

   }

   protected a_2(IBinder binder, String descriptor) {
      this.g = binder;
      this.h = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.g;
   }
}
