/*
 * Drives the call screen end to end under Robolectric. Before each test the home screen starts
 * ServiceAllOn, and the PhoneStateListener it registers is captured. Tests feed call states to
 * that listener. When a state starts MyCallScreenService, the call helper builds it and returns
 * it; idle or off-hook must then stop it. The tests cover the caller's video, name and images, the
 * ringer mode restored afterwards, answering through the telecom media session, blocked numbers,
 * the on/off switch, the flash, and the video's volume settings.
 */
package com.myapplication.videoringtone;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    /**
     * Formatted with a country code, spaces and a dash, so the tests show it still matches stored
     * plain numbers such as "9876543210".
     */
    static final String NUMBER = "+91 98765-43210";
    static final String VIDEO = PreviewPageTest.VIDEO;

    Application app = RuntimeEnvironment.getApplication();
    AudioManager audio = app.getSystemService(AudioManager.class);
    MainActivity home;
    PhoneStateListener phone;
    ServiceController<MyCallScreenService> screen;

    /** The home screen starts ServiceAllOn, which listens to the phone's call states. */
    @Before
    public void startTheApp() {
        // Static fields outlive a single test in the same JVM, so they are reset before each test.
        MyCallScreenService.isfirstreceive = true;
        OneCamera.inUse = null;
        home = App.home();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // as on a phone, the state sent on registering comes with an empty number
        ReflectionHelpers.setField(shadowOf(telephony), "incomingPhoneNumber", "");
        // Built from the intent the home screen sent; creating it registers the listener read on
        // the next line.
        Robolectric.buildService(ServiceAllOn.class, shadowOf(home).getNextStartedService()).create();
        phone = shadowOf(telephony).getListener();
        // The contact row every lookup during a call sees: id 7, has a phone, number "9876543210",
        // name "Asha".
        App.Rows.row = new String[]{"7", "1", "9876543210", "Asha", null};
        // Drops the record of ServiceAllOn's start, so the call helper sees only services that a
        // call state starts.
        shadowOf(app).clearStartedServices();
    }

    /** The phone sends a call state; the call screen, if that started it. */
    MyCallScreenService call(int state, String number) {
        phone.onCallStateChanged(state, number);
        Intent started = shadowOf(app).getNextStartedService();
        // A null return is how tests observe that a call state showed no call screen.
        if (started == null) return null;
        // Kept in a field so a test can destroy the service and reach its views later.
        screen = Robolectric.buildService(MyCallScreenService.class, started).create();
        return screen.get();
    }

    void assertStopped() {
        // Checks that the stop request names the call screen service, not merely that some service
        // stopped.
        assertEquals(MyCallScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void ringingShowsTheCallersScreenAndTheCallsEndTakesItAway() {
        // The contact's plain number gets its own video, and "sel" holds the gif. The assertions
        // below show the individual video wins for this caller.
        MyUtils.editor.putInt("psize", 1).putString("pc0", "9876543210").putString("ind0", "/storage/emulated/0/mine.mp4")
                .putString("sel", "android.resource://" + app.getPackageName() + "/" + R.raw.gif1).commit();
        // Vibrate is set first, so the test can see the mode go silent while ringing and return to
        // vibrate after the call.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MyCallScreenService s = call(CALL_STATE_RINGING, NUMBER);
        assertTrue(s.view.isAttachedToWindow());
        assertEquals("/storage/emulated/0/mine.mp4", shadowOf(s.videoView).getVideoPath());
        assertEquals(View.GONE, s.setgif.getVisibility());
        assertEquals("Asha", ((TextView) s.view.findViewById(R.id.setName)).getText().toString());
        assertEquals(NUMBER, ((TextView) s.view.findViewById(R.id.setnumber)).getText().toString());
        // Nothing was chosen in the frame or background lists, so the first assets, a1.png and
        // w1.png, are expected.
        assertTrue(App.glideModel(s.imgprofile).contains("profiletheme/a1.png"));
        assertTrue(App.glideModel(s.setbg).contains("bg/w1.png"));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        call(CALL_STATE_IDLE, "");
        assertStopped();
        // Destroying the service is what removes its overlay, checked on the next line.
        screen.destroy();
        assertFalse(s.view.isAttachedToWindow());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // This number has no individual video, so the global "sel" gif is shown and the video view
        // is hidden.
        s = call(CALL_STATE_RINGING, "5550001111");
        assertEquals(View.VISIBLE, s.setgif.getVisibility());
        assertEquals(View.GONE, s.videoView.getVisibility());
        // Off-hook ends the call screen just as idle does.
        call(CALL_STATE_OFFHOOK, "");
        assertStopped();
        screen.destroy();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void acceptAnswersThroughTheTelecomSessionAndEndStopsTheCallScreen() {
        List<Integer> keys = new CopyOnWriteArrayList<>();
        // the telecom session's side of its media controller
        ISessionController session = ReflectionHelpers.createDelegatingProxy(ISessionController.class, new Object() {
            public boolean sendMediaButton(String packageName, KeyEvent keyEvent) {
                return keys.add(keyEvent.getAction());
            }
        });
        MediaController telecom = new MediaController(app, ReflectionHelpers.callConstructor(MediaSession.Token.class,
                ClassParameter.from(int.class, 0), ClassParameter.from(ISessionController.class, session)));
        // This package name is how the app tells the telecom session apart from other active
        // controllers.
        shadowOf(telecom).setPackageName("com.android.server.telecom");
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(telecom);
        MyCallScreenService s = call(CALL_STATE_RINGING, NUMBER);
        s.btncallaccept.performClick();
        // The events may arrive off the main thread, hence the thread-safe list and the polling
        // wait.
        App.waitFor(() -> keys.size() == 2);
        // Answering sends one full button press: down, then up.
        assertEquals(List.of(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), keys);

        s.btncallend.performClick();
        assertStopped();
    }

    @Test
    public void aBlockedNumberGetsNoCallScreenUntilItIsRemoved() {
        ContactBlockPage block = App.open(home, R.id.btncontactblock, ContactBlockPage.class);
        block.findViewById(R.id.btnadd).performClick();
        // A formatted number with a leading zero; the assertions show it stored as "9876543210".
        App.Rows.row[2] = "0 98765-43210";
        shadowOf(block).receiveResult(shadowOf(block).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/3")));
        assertEquals("9876543210", MyUtils.pref.getString("c0", null));
        assertEquals(1, MyUtils.pref.getInt("csize", 0));
        // The ringing "+91 98765-43210" matches the blocked "9876543210", so no call screen
        // starts.
        assertNull(call(CALL_STATE_RINGING, NUMBER));

        ListView listview = block.findViewById(R.id.listview);
        // Lets the ListView lay out its rows before getChildAt is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = listview.getChildAt(0);
        // The row shows the name "Asha", found for the blocked number through Rows.
        assertEquals("Asha", ((TextView) row.findViewById(R.id.setName)).getText().toString());
        row.findViewById(R.id.btndelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyUtils.pref.getInt("csize", 1));
        assertTrue(call(CALL_STATE_RINGING, NUMBER).view.isAttachedToWindow());
    }

    @Test
    public void theCallScreenIsOffWhenSwitchedOff() {
        MyUtils.editor.putBoolean("onoff", false).commit();
        assertNull(call(CALL_STATE_RINGING, NUMBER));
    }

    /** As on a phone, the camera can't be opened again until it is released. */
    @Implements(Camera.class)
    public static class OneCamera extends ShadowCamera {
        /**
         * Holds the open camera, or null once released. A second open while it is set throws, as a
         * real device does.
         */
        static Camera inUse;

        @Implementation
        protected static Camera open() {
            if (inUse != null) throw new RuntimeException("Fail to connect to camera service");
            return inUse = ShadowCamera.open(0);
        }

        @Implementation
        protected void release() {
            super.release();
            inUse = null;
        }
    }

    @Test
    @Config(shadows = OneCamera.class)
    public void flashBlinksWhileRingingAndFreesTheCameraAfter() {
        MyUtils.editor.putBoolean("flash", true).commit();
        call(CALL_STATE_RINGING, NUMBER);
        String first = flashAfter(500), second = flashAfter(500), third = flashAfter(500);
        // The blink's phase at the first sample is unknown, so it may be either "torch" or "off".
        // The sample 500 ms later must be the other mode, and the third must match the first,
        // which proves a 500 ms toggle.
        assertTrue(first.equals("torch") ? second.equals("off") : first.equals("off") && second.equals("torch"));
        assertEquals(first, third);
        call(CALL_STATE_IDLE, "");
        // Gives the flash loop time to see the call end and release the camera.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(OneCamera.inUse);
    }

    String flashAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return OneCamera.inUse.getParameters().getFlashMode();
    }

    @Test
    @Config(shadows = OneCamera.class)
    public void theFlashTaskStopsAndFreesTheCameraWhenInterrupted() throws InterruptedException {
        // Runs the flash task's body on a plain thread, so the test can interrupt it directly.
        Thread flashing = new Thread(new MyUtils.AsyncFlash()::doInBackground);
        flashing.start();
        Thread.sleep(700);
        flashing.interrupt();
        // The task must exit within two seconds of the interrupt, and must also have released the
        // camera.
        flashing.join(2000);
        assertFalse(flashing.isAlive());
        assertNull(OneCamera.inUse);
    }

    @Test
    public void theVideosSoundFollowsTheSettings() {
        // The expected levels below are fractions of this maximum, so the test does not depend on
        // the device's range.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        MediaPlayer player = new MediaPlayer();
        call(CALL_STATE_RINGING, NUMBER);
        prepared(player);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With "bauto", the stream starts at 0 on prepare and rises to 40% by 1.5 s and to full by
        // 3.5 s. For a maximum of 15, for example, the middle check expects 15 * 40 / 100 = 6 by
        // integer division.
        MyUtils.editor.putBoolean("bauto", true).commit();
        prepared(player);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(max * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        MyUtils.editor.putBoolean("bsilent", true).commit();
        prepared(player);
        // "bsilent" mutes the player itself rather than the music stream.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }

    void prepared(MediaPlayer player) {
        // Calls the listener the service set on its VideoView, as the platform does once a video
        // is ready.
        shadowOf(screen.get().videoView).getOnPreparedListener().onPrepared(player);
    }
}
