/*
 * Callback stub that wraps each delegate received in m3 in a model k_2 and passes it to the
 * c_2.x_2 listener; the c_2 argument is not stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.u0_2;

final class b1_2 extends u0_2 {
   final c_2.x_2 g;

   b1_2(c_2 map, c_2.x_2 listener) {
      this.g = listener;
   }

   @Override
   public final void m3(com.google.android.gms.internal.maps.h_2 delegate) {
      com.google.android.gms.maps.model.k_2 wrapped = new com.google.android.gms.maps.model.k_2(delegate);
      this.g.g(wrapped);
   }
}
