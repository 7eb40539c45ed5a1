/*
 * Adapts a Fragment's lifecycle to a remote h_2 delegate, forwarding each callback one to one.
 * Every RemoteException is rethrown as the unchecked RuntimeRemoteException, so callers need no
 * checked handling. Where a Bundle is involved, the caller's bundle is passed through q1_2.b into
 * a new Bundle, the delegate gets that new Bundle, and afterwards it is passed back through q1_2.b
 * into the caller's bundle. The caller's Bundle is never handed to the delegate itself.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.h_2;
import com.google.android.gms.maps.internal.l_2;
import com.google.android.gms.maps.internal.q1_2;
import com.google.android.gms.maps.model.RuntimeRemoteException;

@androidx.annotation.g1_2
final class c0_2 implements l_2 {
   /**
    * Remote delegate that receives every forwarded call; checked for null in the constructor.
    */
   private final h_2 b;
   /**
    * Host fragment, read only for its arguments in onCreate.
    */
   private final Fragment a;

   public c0_2(Fragment fragment, h_2 delegate) {
      this.b = Preconditions.checkNotNull(delegate);
      this.a = Preconditions.checkNotNull(fragment);
   }

   @Override
   public final void a(Activity activity, Bundle bundle, @Nullable Bundle savedState) {
      try {
         Bundle state = new Bundle();
         q1_2.b(savedState, state);
         this.b.C2(ObjectWrapper.wrap(activity), null, state);
         q1_2.b(state, savedState);
      } catch (RemoteException e) {
         // Rethrown unchecked because the overridden lifecycle methods cannot declare
         // RemoteException.
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void c(g_2 callback) {
      try {
         // The b0_2 stub turns the delegate's panorama reply into a j_2 before the callback sees
         // it.
         this.b.X(new b0_2(this, callback));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void f() {
      try {
         this.b.f();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onCreate(@Nullable Bundle savedState) {
      try {
         Bundle state = new Bundle();
         q1_2.b(savedState, state);
         Bundle arguments = this.a.getArguments();
         // Options are added only when the fragment's arguments hold that key; otherwise the
         // delegate gets the state without them.
         if(arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
            // Goes into the new Bundle after the saved state has been passed in, so the delegate
            // sees both together.
            q1_2.c(state, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
         }

         this.b.onCreate(state);
         q1_2.b(state, savedState);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
      try {
         Bundle state = new Bundle();
         q1_2.b(savedState, state);
         IObjectWrapper view = this.b.L(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), state);
         q1_2.b(state, savedState);
         // The delegate returns its view inside an IObjectWrapper, which is unwrapped and cast
         // back to a View.
         return (View)ObjectWrapper.unwrap(view);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onDestroy() {
      try {
         this.b.onDestroy();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onDestroyView() {
      try {
         this.b.onDestroyView();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onLowMemory() {
      try {
         this.b.onLowMemory();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onPause() {
      try {
         this.b.onPause();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onResume() {
      try {
         this.b.onResume();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      try {
         Bundle state = new Bundle();
         // The delegate writes into the new Bundle, and its contents only reach outState through
         // the q1_2.b call after the delegate returns.
         q1_2.b(outState, state);
         this.b.onSaveInstanceState(state);
         q1_2.b(state, outState);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onStop() {
      try {
         this.b.onStop();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
