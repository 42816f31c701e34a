// Stand-in for RongCloud push's PushNotificationMessage (the app reads none of its fields).
package io.rong.push.notification;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
}
