/*
 * A background service that forwards call-state changes to MyCallScreenService.PhoneStateChange
 * for as long as it runs. It registers the listener when created and unregisters it when
 * destroyed.
 */
package com.myapplication.videoringtone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ServiceAllOn extends Service {

    TelephonyManager telephonyManager;
    MyCallScreenService.PhoneStateChange phoneStateChange;

    @Override
    public void onCreate() {
        super.onCreate();
        new MyUtils(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateChange = new MyCallScreenService.PhoneStateChange(this);
        telephonyManager.listen(phoneStateChange, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LISTEN_NONE on the same listener instance, kept in the field, stops its callbacks.
        telephonyManager.listen(phoneStateChange, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
