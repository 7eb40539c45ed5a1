/*
 * Callback stub that wraps each delegate received in r4 in a model d_2 and passes it to the
 * c_2.h_2 listener; the c_2 argument is not stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.l2_2;

final class a1_2 extends l2_2 {
   final c_2.h_2 g;

   a1_2(c_2 map, c_2.h_2 listener) {
      this.g = listener;
   }

   @Override
   public final void r4(com.google.android.gms.internal.maps.l0_2 delegate) {
      com.google.android.gms.maps.model.d_2 wrapped = new com.google.android.gms.maps.model.d_2(delegate);
      this.g.l(wrapped);
   }
}
