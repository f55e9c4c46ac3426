package com.telravia.appmoda.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telravia.appmoda.R
import com.telravia.appmoda.login.MainActivity
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.util.Preferences

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Log data to Log Cat
        Log.d(TAG, "From: " + remoteMessage.from)

        remoteMessage.data.isNotEmpty().let {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        // Title and body are null for data-only messages; the data map is still passed on.
        sendNotification(remoteMessage.notification?.title, remoteMessage.notification?.body, remoteMessage.data)
    }

    /**
     * Called when a new FCM registration token is issued.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    /**
     * Stores the token locally and registers it with the backend when a user is logged in.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        Preferences.setDeviceId(token)
        val userId = Preferences.getUserId()
        val auth = Preferences.getToken()
        // The token is sent to the backend only for a logged-in user; otherwise it is only stored,
        // and setSendedDeviceId is not called.
        if (!userId.isNullOrEmpty()) {
            ApiUtil.appliance(userId, token, auth)
            Preferences.setSendedDeviceId()
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageTitle: String?, messageBody: String?, data: Map<String, String>?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        data?.let {
            for ((key,value) in it) {
                // Each data entry becomes a string extra, so keys such as action, catalog and
                // quotes reach the intent that PushUtil.handleIntent reads.
                intent.putExtra(key, value)
            }
        }

        // FLAG_ONE_SHOT lets this pending intent be used only once; UPDATE_CURRENT puts this push's extras on it
        // (extras do not tell intents apart), and Android 12+ requires a mutability flag.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_header)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(resources.getColor(R.color.colorAccent))
                .setContentIntent(pendingIntent)

        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change it, so this is safe to
            // repeat for every message.
            val channel = NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 means each new notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
