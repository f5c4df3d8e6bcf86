/*
 * Shows a full-screen overlay over incoming calls that plays a chosen video or GIF ringtone, with
 * themed answer and reject buttons. PhoneStateChange drives it. On ringing, it stores the caller's
 * number and name in static fields, silences the ringer and starts this service. onCreate then
 * reads those fields and the shared preferences to pick the media for that caller. Idle or
 * off-hook states stop the service, and onDestroy restores the saved ringer mode and removes the
 * overlay. The static blinking flag is shared with Blink_Flash, which keeps toggling the camera
 * torch until the flag turns false.
 */
package com.myapplication.videoringtone;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyCallScreenService extends Service {
    public MyCallScreenService() {
    }

    /**
     * Numbers that have their own ringtone; the entry at position i pairs with the media path
     * stored under key "ind" + i.
     */
    ArrayList<String> alparcon = new ArrayList<String>();


    /**
     * Rebuilds alparcon from preferences: "psize" gives the count and each "pc" + i key holds one
     * number, with a missing key read as an empty string. It reads MyUtils.pref, so pref must
     * already be set.
     */
    public void getalparcon() {
        alparcon.clear();
        int len = MyUtils.pref.getInt("psize", 0);
        for (int i = 0; i < len; i++) {
            alparcon.add(MyUtils.pref.getString("pc" + i, ""));
        }
    }

    Context context;
    View view;
    VideoView videoView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;

    TextView setnumber, setName;
    View btncallend, btncallaccept;
    ImageView imgrec, imgend, imgprofile, setgif, setbg;
    LinearLayout layprogravity;

    WindowManager windowManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // INFLATE LAYOUT
        context = this;
        // The layout is inflated with a null parent because it goes straight into a WindowManager
        // window, not into an activity.
        view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videocallscreen_my_call_screen, null);
        // init must run before any view field below is touched, or those fields are still null.
        init(view);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = null;

        // These flags let the overlay show over the lock screen, hide the status bar and draw past
        // the screen edges.
        int flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    flags,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                    flags,
                    PixelFormat.TRANSLUCENT);
        }

        // SETTINGS
        params.screenBrightness = 100f;
        // Immersive sticky mode hides the navigation bar so the overlay fills the whole display.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // DISPLAY VIEW
        windowManager.addView(view, params);

        // Both button images share one square size, scaled from a 1080-pixel-wide base: on a
        // 720-pixel-wide screen, 200 becomes 720*200/1080 = 133 pixels.
        RelativeLayout.LayoutParams rl = MyUtils.getParamsSquareR(200, context);
        imgend.setLayoutParams(rl);
        imgrec.setLayoutParams(rl);
        layprogravity.setGravity(Gravity.CENTER);

        int p;
        // The stored theme index starts at 0 while the asset names start at a1, so +1 maps 0 to
        // a1.png. Any result outside 1..3 falls back to a2.png; for example, a stored 5 gives 6,
        // which becomes 2. MyUtils.pref is read here, before the new MyUtils call below, so pref
        // must already have been set, as PhoneStateChange does before starting the service.
        p = MyUtils.pref.getInt("profiletheme", 0) + 1;
        if (!(p > 0 && p <= 3))
            p = 2;

        Glide.with(context).load(MyUtils.mainassetbase + "profiletheme/a" + p + ".png").into(imgprofile);
        Glide.with(context).load(MyUtils.assetbase + MyUtils.pref.getString("bg", "w1.png")).into(setbg);
        // The button theme index is used as stored: it picks folder c0, c1 and so on, with 0.png
        // for answer and 1.png for reject.
        p = MyUtils.pref.getInt("btntheme", 0);
        Glide.with(context).load(MyUtils.mainassetbase + "callbtns/c" + p + "/0.png").into(imgrec);
        Glide.with(context).load(MyUtils.mainassetbase + "callbtns/c" + p + "/1.png").into(imgend);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ring_shrink);
        imgrec.startAnimation(animation);
        imgend.startAnimation(animation);
        imgprofile.setLayoutParams(MyUtils.getParamsSquareR(251, context));


        getalparcon();
        // SET DATA
        new MyUtils(context);
        // The default media is the stored "sel" path, or the bundled raw video as a resource URI
        // when that key is unset. A per-caller entry below overrides it.
        path = MyUtils.pref.getString("sel", "android.resource://" + getPackageName() + "/" + R.raw.video1);
        // Both sides go through getPlainNumber, so "+1 555-123-4567" and "5551234567" match the
        // same alparcon entry.
        String pnumber = MyUtils.getPlainNumber(phonenumber);
        int ind = alparcon.indexOf(pnumber);
        if (ind >= 0) {
            path = MyUtils.pref.getString("ind" + ind, path);
        }

        // Paths without "storage" are taken to be resource URIs whose last segment is a numeric
        // resource id. The resource's entry name decides the type: names starting with "g" are
        // GIFs, and all others are videos. Integer.parseInt throws if that last segment is not a
        // number. Paths on storage are always treated as mp4.
        File file = new File(path);
        if (!path.contains("storage")) {
            String resName = context.getResources().getResourceEntryName(Integer.parseInt(file.getName()));
            if (resName.startsWith("g")) {
                ext = "gif";
            } else
                ext = "mp4";

        } else
            ext = "mp4";

        // In GIF mode the video view and both button images are hidden, leaving setgif as the
        // visible media.
        if (ext.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            setgif.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.GONE);
            setgif.setVisibility(View.VISIBLE);
            imgend.setVisibility(View.GONE);
            imgrec.setVisibility(View.GONE);
        }
        // When no contact name was found, Name holds the number itself, so the name line is hidden
        // instead of showing the number twice.
        if (Name.equalsIgnoreCase(phonenumber)) {
            setName.setVisibility(View.GONE);
        }
        setName.setText(Name);
        setnumber.setText(phonenumber);
        // ACCEPT BUTTON
        btncallaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptCall();
            }
        });
        // END BUTTON
        btncallend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject ends the call and stops the flash loop when flash is enabled. It then
                // stops this service, which runs onDestroy to restore the ringer and remove the
                // overlay.
                disconnectCall();
                if (MyUtils.pref.getBoolean("flash", false))
                    blinking = false;

                context.stopService(new Intent(context, MyCallScreenService.class));
            }
        });
        // The mp4 branch repeats the visibility setup, then loads the path. imgend is raised so it
        // stays drawn above the video.
        if (ext.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            setgif.setVisibility(View.GONE);

            imgend.bringToFront();
            videoView.setVideoPath(path);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(final MediaPlayer mMediaPlayer) {
                    // With "bsilent" the player is muted. Otherwise the system music stream is
                    // driven to its maximum, either at once or, with "bauto", in steps.
                    if (MyUtils.pref.getBoolean("bsilent", false)) {
                        mMediaPlayer.setVolume(0, 0);
                    } else {
                        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        final float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        if (MyUtils.pref.getBoolean("bauto", false)) {
                            // Raise the volume step by step up to the maximum
                            float volume = (maxVolume * 0) / 100;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    float volume = (maxVolume * 20) / 100;
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            float volume = (maxVolume * 40) / 100;
                                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    float volume = (maxVolume * 60) / 100;
                                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            float volume = (maxVolume * 100) / 100;
                                                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                                                        }
                                                    }, 1000);
                                                }
                                            }, 1000);
                                        }
                                    }, 1000);
                                }
                            }, 500);
                        } else {
                            float volume = (maxVolume * 100) / 100;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                        }
                    }
                    // Playback starts immediately while the ramp continues on the handler. Looping
                    // keeps the video repeating until the service stops.
                    videoView.start();

                    mMediaPlayer.setLooping(true);

                }
            });

        } else {
            // A GIF path goes straight to Glide, which animates it in setgif.
            Glide.with(context).load(path).into(setgif);
        }
    }

    String path, ext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Written by PhoneStateChange before the service starts and read in onCreate. Name falls back
     * to the number when no contact matches.
     */
    static String phonenumber = "", Name = "";

    /**
     * blinking ends the Blink_Flash loop when set to false. isfirstreceive makes the ringer mode
     * get saved only once per call, and onDestroy resets it. curmode holds that saved mode, and
     * isLightOn tracks the current torch state.
     */
    static boolean blinking = true;
    static boolean isfirstreceive = true;
    public static int curmode;
    static boolean isLightOn;

    /**
     * Opens the camera once, then a runnable switches the torch on or off every 500 ms for as long
     * as blinking is true. The camera is released once blinking turns false or a camera call
     * throws. If opening the camera fails, the exception is swallowed and nothing blinks. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public static void Blink_Flash() {
        try {
            final Camera camera = Camera.open();
            final Camera.Parameters parameters = camera.getParameters();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blinking) {
                        try {
                            if (!isLightOn) {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                                camera.startPreview();
                                isLightOn = true;
                            } else {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(parameters);
                                camera.stopPreview();
                                isLightOn = false;
                            }
                            // The runnable reposts itself, so each run schedules the next toggle
                            // half a second later.
                            new Handler().postDelayed(this, 500);
                        } catch (Exception e) {
                            e.toString();
                            camera.release();
                        }
                    } else {
                        camera.release();
                    }
                }
            }, 500);
        } catch (Exception e) {

        }
    }

    public static class PhoneStateChange extends PhoneStateListener {
        int CALLRECEIVE = TelephonyManager.CALL_STATE_RINGING;
        int CALLPICK = TelephonyManager.CALL_STATE_OFFHOOK;
        int CALLEND = TelephonyManager.CALL_STATE_IDLE;
        Context context;

        PhoneStateChange(Context context) {
            this.context = context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Blocked numbers are rebuilt on every state change from "csize" and the "c" + i keys.
            ArrayList<String> alcontact = new ArrayList<>();

            int len = MyUtils.pref.getInt("csize", 0);

            new MyUtils(context);

            // When "onoff" is false the listener does nothing: no overlay, no ringer change and no
            // flash.
            boolean onoff = MyUtils.pref.getBoolean("onoff", true);
            boolean flash = MyUtils.pref.getBoolean("flash", false);
            if (onoff) {
                for (int i = 0; i < len; i++) {
                    alcontact.add(MyUtils.pref.getString("c" + i, ""));
                }
                String pnumber = MyUtils.getPlainNumber(incomingNumber);
                // A blocked caller is matched after getPlainNumber. In any call state, this ends
                // the call and stops the service instead of showing it.
                if (alcontact.contains(pnumber)) {
                    disconnectCall();
                    context.stopService(new Intent(context, MyCallScreenService.class));
                } else {
                    // Number and name are refreshed on every state change from an unblocked
                    // number, not only on ringing. The lookup can throw, for example without
                    // contact access, and the number is then used as the name.
                    phonenumber = incomingNumber;
                    try {
                        Name = MyUtils.getContactName(context, phonenumber);
                    } catch (Exception e) {
                        Name = phonenumber;
                    }
                    // On ringing, blinking is re-armed and the ringer mode is saved only on the
                    // first ringing event, so a repeated event cannot overwrite it with the silent
                    // mode set here. The ringer is then silenced so that only the overlay media
                    // sounds.
                    if (state == CALLRECEIVE) {
                        blinking = true;
                        if (isfirstreceive) {
                            isfirstreceive = false;
                            curmode = MyUtils.getRingMode(context);
                        }
                        MyUtils.setRingMode(context, AudioManager.RINGER_MODE_SILENT);
                        if (flash)
                            Blink_Flash();
                        context.startService(new Intent(context, MyCallScreenService.class));
                    } else if (state == CALLEND) {
                        if (flash)
                            blinking = false;
                        context.stopService(new Intent(context, MyCallScreenService.class));
                    } else if (state == CALLPICK) {
                        if (flash)
                            blinking = false;
                        context.stopService(new Intent(context, MyCallScreenService.class));
                    }
                }
            }
        }
    }

    /**
     * Ends the current call through non-public platform classes found by reflection. It takes the
     * first nested class of ITelephony as its stub, gets the telephony binder from ServiceManager,
     * wraps that binder with the stub's asInterface, and then invokes endCall. Any failure, such
     * as a missing class or method or a denied permission, is caught and printed, and the call is
     * left as it was.
     */
    public static void disconnectCall() {
        try {
            String serviceManagerName = "android.os.ServiceManager";
            String serviceManagerNativeName = "android.os.ServiceManagerNative";
            String telephonyName = "com.android.internal.telephony.ITelephony";
            Class<?> telephonyClass = Class.forName(telephonyName);
            Class<?> telephonyStubClass = telephonyClass.getClasses()[0];
            Class<?> serviceManagerClass = Class.forName(serviceManagerName);
            Class<?> serviceManagerNativeClass = Class.forName(serviceManagerNativeName);
            Method getService =
                    serviceManagerClass.getMethod("getService", String.class);
            Method tempInterfaceMethod = serviceManagerNativeClass.getMethod(
                    "asInterface", IBinder.class);
            Object serviceManagerObject = tempInterfaceMethod.invoke(null,
                    new Object[]
                            {null});
            // getService is static, so the object passed to invoke is ignored.
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject,
                    Context.TELEPHONY_SERVICE);
            Method serviceMethod = telephonyStubClass.getMethod("asInterface",
                    IBinder.class);
            Object telephonyObject = serviceMethod.invoke(null, retbinder);
            Method telephonyEndCall = telephonyClass.getMethod("endCall");
            telephonyEndCall.invoke(telephonyObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the call on a separate thread. From O on, it sends a headset-hook down and up pair
     * to the telecom media session. From Lollipop up to O, it sends only the up event. Older
     * versions send ordered media-button broadcasts limited to CALL_PRIVILEGED holders and stop
     * the service directly. On the newer paths the service stops when PhoneStateChange sees the
     * off-hook state.
     */
    public void acceptCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Thread t = new Thread(new AnswerCallRunnable(MyCallScreenService.this));
            t.start();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Thread t = new Thread(new AnswerCallUpRunnable(MyCallScreenService.this));
            t.start();
        } else {
            Intent answer = new Intent(Intent.ACTION_MEDIA_BUTTON);
            answer.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(answer, "android.permission.CALL_PRIVILEGED");
            Intent answer1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
            answer1.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(answer1, "android.permission.CALL_PRIVILEGED");
            stopService(new Intent(getApplicationContext(), MyCallScreenService.class));
        }
    }

    class AnswerCallUpRunnable implements Runnable {

        final MyCallScreenService service;

        AnswerCallUpRunnable(MyCallScreenService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                android.media.session.MediaSessionManager mediaSessionManager = (android.media.session.MediaSessionManager)
                        service.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);

                // getActiveSessions throws SecurityException unless the given component is an
                // enabled notification listener. That exception is caught, and the call is then
                // simply not answered.
                java.util.List<android.media.session.MediaController> mediaControllers
                        = mediaSessionManager.getActiveSessions(new ComponentName(service.getApplicationContext(), ServiceDemo.class));
                for (android.media.session.MediaController controller : mediaControllers) {
                    // Only the telecom session gets the key event, and the loop stops at the first
                    // match.
                    if ("com.android.server.telecom".equals(controller.getPackageName())) {
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        break;
                    }
                }
            } catch (SecurityException ignored) {
            }
        }
    }

    class AnswerCallRunnable implements Runnable {

        final MyCallScreenService service;

        AnswerCallRunnable(MyCallScreenService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                android.media.session.MediaSessionManager mediaSessionManager = (android.media.session.MediaSessionManager)
                        service.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);

                java.util.List<android.media.session.MediaController> mediaControllers
                        = mediaSessionManager.getActiveSessions(new ComponentName(service.getApplicationContext(), ServiceDemo.class));
                for (android.media.session.MediaController controller : mediaControllers) {
                    if ("com.android.server.telecom".equals(controller.getPackageName())) {
                        // Unlike AnswerCallUpRunnable, this sends a full press, a down event
                        // followed by an up event.
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        break;
                    }
                }
            } catch (SecurityException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the mode saved on the first ringing event. Resetting isfirstreceive lets the
        // next call save the mode afresh.
        MyUtils.setRingMode(context, curmode);
        isfirstreceive = true;
        // Removing the overlay window here keeps it from staying on screen after the service has
        // stopped.
        if (view != null)
            windowManager.removeView(view);
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Binds every widget of the inflated overlay layout. All of them must resolve, or later calls
     * in onCreate fail on null.
     */
    public void init(View view) {
        btncallend = view.findViewById(R.id.btnendcall);
        setnumber = view.findViewById(R.id.setnumber);
        setName = view.findViewById(R.id.setName);
        btncallaccept = view.findViewById(R.id.btncallreceived);
        setgif = view.findViewById(R.id.setgif);
        imgrec = view.findViewById(R.id.imgrec);
        imgend = view.findViewById(R.id.imgend);
        imgprofile = view.findViewById(R.id.imgprofile);
        videoView = view.findViewById(R.id.videoView);
        setbg = view.findViewById(R.id.setbg);
        layprogravity = view.findViewById(R.id.layprogravity);
    }
}
