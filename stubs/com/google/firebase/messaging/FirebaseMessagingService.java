/*
 * STAND-IN for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging is not
 * served here): a Service whose subclasses receive pushed messages; nothing delivers any here.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
