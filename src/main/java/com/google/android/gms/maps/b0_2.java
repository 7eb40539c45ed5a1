/*
 * Callback stub that wraps the panorama delegate received in t0 in a new j_2 and hands it to the
 * g_2 callback; the c0_2 owner is not stored.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.g1_2;

final class b0_2 extends g1_2 {
   final g_2 g;

   b0_2(c0_2 owner, g_2 callback) {
      this.g = callback;
   }

   @Override
   public final void t0(com.google.android.gms.maps.internal.g_2 delegate) throws RemoteException {
      j_2 panorama = new j_2(delegate);
      this.g.a(panorama);
   }
}
