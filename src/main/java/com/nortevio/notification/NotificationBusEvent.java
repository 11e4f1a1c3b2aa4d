/*
 * Event object that carries a single notification type.
 */
package com.nortevio.notification;

public class NotificationBusEvent {
    public NotificationType type;

    public NotificationBusEvent(NotificationType type) {
        this.type = type;
    }
}
