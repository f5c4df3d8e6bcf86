package com.myapplication.videoringtone;

import android.service.notification.NotificationListenerService;

// The notification listener that lets MyCallScreenService reach the telecom media session to answer a call.
public class ServiceDemo extends NotificationListenerService {
}
