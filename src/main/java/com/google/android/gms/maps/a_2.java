/*
 * Holds an IObjectWrapper that is checked for null at construction and returned unchanged by a();
 * only this package can create one.
 */
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class a_2 {
   private final IObjectWrapper a;

   a_2(IObjectWrapper wrapper) {
      this.a = Preconditions.checkNotNull(wrapper);
   }

   @NonNull
   public final IObjectWrapper a() {
      return this.a;
   }
}
