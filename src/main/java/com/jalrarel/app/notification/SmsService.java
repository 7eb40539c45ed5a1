package com.jalrarel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.jalrarel.main.AppUtil;
import com.mediatek.ctrl.notification.NotificationController;

/**
 * Sends each text message the phone receives to the watch: the sender (the contact's name when
 * known) and the whole text, joined from its parts.
 */
public class SmsService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0 || parts[0] == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (SmsMessage part : parts) {
            text.append(part.getMessageBody());
        }
        String sender = AppUtil.getContactName(context, parts[0].getOriginatingAddress());
        NotificationController.getInstance(context).sendSms(sender == null ? "" : sender, text.toString());
    }
}
