/*
 * Callback stub that wraps each delegate received in s1 in a model l_2 and passes it to the
 * c_2.y_2 listener; the c_2 argument is not stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.w0_2;

final class c1_2 extends w0_2 {
   final c_2.y_2 g;

   c1_2(c_2 map, c_2.y_2 listener) {
      this.g = listener;
   }

   @Override
   public final void s1(com.google.android.gms.internal.maps.k_2 delegate) {
      com.google.android.gms.maps.model.l_2 wrapped = new com.google.android.gms.maps.model.l_2(delegate);
      this.g.b(wrapped);
   }
}
