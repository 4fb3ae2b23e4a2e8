/*
 * A callback with one method, which is given NotificationData and answers with a boolean.
 */
package com.daltatix.beefactory;

public interface NotificationCallback {
    boolean onNotificationReceived(final NotificationData notificationData);
}
