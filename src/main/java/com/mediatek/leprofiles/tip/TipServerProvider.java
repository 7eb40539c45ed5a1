package com.mediatek.leprofiles.tip;

import android.content.Context;

import com.mediatek.leprofiles.GattService;

/**
*
* Provider for Tip server.
*/
public class TipServerProvider {

   /**
    * @return The Tip GattService.
    */
   public static final GattService getServer(Context context) {
       // Delegates to TipGattServer.getInstance, which decides how instances are shared.
       return TipGattServer.getInstance(context);
   }
}
