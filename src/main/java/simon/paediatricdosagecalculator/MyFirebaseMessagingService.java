/*
 * Subclass of the Firebase messaging service whose onMessageReceived override receives each
 * incoming message and does nothing with it.
 */
package simon.paediatricdosagecalculator;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

}
