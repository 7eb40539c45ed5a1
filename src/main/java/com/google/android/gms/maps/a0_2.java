/*
 * Callback stub that passes each StreetViewPanoramaOrientation received in F to the j_2.d_2
 * listener; the j_2 argument is not stored.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.e1_2;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

final class a0_2 extends e1_2 {
   final j_2.d_2 g;

   a0_2(j_2 panorama, j_2.d_2 listener) {
      this.g = listener;
   }

   @Override
   public final void F(StreetViewPanoramaOrientation orientation) {
      this.g.a(orientation);
   }
}
