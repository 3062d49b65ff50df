// Stand-in for Firebase Cloud Messaging's client, whose servers can't be reached here: it keeps the
// set of topics the app is subscribed to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
  public final Set<String> topics = new LinkedHashSet<>();

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public synchronized void subscribeToTopic(String topic) {
    topics.add(topic);
  }

  public synchronized void unsubscribeFromTopic(String topic) {
    topics.remove(topic);
  }
}
