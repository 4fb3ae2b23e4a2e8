package com.daltatix.beefactory;

/**
 * A received notification, as handed to NotificationCallback.
 */
public class NotificationData {
}
