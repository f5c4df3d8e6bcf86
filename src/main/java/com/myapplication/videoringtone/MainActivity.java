/*
 * Home screen that starts the background service and asks for overlay, notification-listener and
 * phone, contacts and camera access. It also shows a banner and a native ad. Each menu button
 * first goes through the shared interstitial in GlobalAdGeneral and opens its target screen only
 * from that callback, whether or not an ad appeared. A video picked from the gallery comes back
 * through onActivityResult. That method shows another interstitial, resolves the file path and
 * hands it to PreviewPage. Denying any requested runtime permission closes the screen, and each
 * resume reopens the notification-listener settings until access is granted.
 */
package com.myapplication.videoringtone;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.myapplication.videoringtone.Adapter.PreviewPage;

import java.lang.reflect.Method;

public class MainActivity extends AppCompatActivity {

    public LinearLayout adView;
    public LinearLayout ll_ad_container;

    private ImageView offlinevideo;

    /**
     * Request code for the gallery pick; onActivityResult matches against it.
     */
    public int GALLERY = 1;
    private ImageView btnbackground;
    SharedPreferences pref;
    ImageView btnselectvideo, btncontactblock, btnsettings;
    SharedPreferences.Editor editor;


    private ImageView selecttheme;
    private ImageView selectbtns;
    /**
     * Used inside anonymous callbacks, where this would refer to the callback object.
     */
    Context context = this;
    /**
     * Requested together under code 100. The check in onCreate looks at four of these, so a
     * request fires only when one of those four is missing, and it then asks for all five.
     */
    String[] permission = new String[]{
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA

    };




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_activity_main);

        LinearLayout linearLayout = findViewById(R.id.llBanner);
        // Shows a loading placeholder beside the banner until the banner loads.
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this, linearLayout);
        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //init Consent
        setPref();
        init();


        ll_ad_container = findViewById(R.id.ll_ad_container);
        GlobalAdGeneral.getInstance().loadAdmobNative(this, ll_ad_container);


        //ServiceStart
        startService(new Intent(this, ServiceAllOn.class));

        //overlaypermission
        checkoverlay();

        // Runtime permission requests exist only from Android M; below that, nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            )
            {

                // The answer arrives in onRequestPermissionsResult with code 100.
                requestPermissions(permission, 100);

            }

        }
        // Runs whether or not a request is pending, because the permission dialog does not block
        // onCreate.
        afterpermission();


        //videoChange
        btnselectvideo = findViewById(R.id.btnselectvideo);

        // content themes
        selecttheme = findViewById(R.id.selecttheme);

        //buttonchange
        selectbtns = findViewById(R.id.selectbtns);

        //callerSetting
        btnsettings = findViewById(R.id.btnsettings);

        // content contact
        btncontactblock = findViewById(R.id.btncontactblock);
        btnbackground = findViewById(R.id.btnbackground);
        offlinevideo = findViewById(R.id.offlinevideo);

        // Every button defers its navigation to the interstitial callback, so the target opens
        // after the ad closes, or at once when no ad is ready.
        btnselectvideo.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, GALLERY);
            }
        }));

        offlinevideo.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {

                startActivity(new Intent(MainActivity.this, VideoSelect.class));
            }
        }));

        selectbtns.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {

                startActivity(new Intent(MainActivity.this, BtnCallTheme.class));
            }
        }));

        selecttheme.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(MainActivity.this, ProfileThemeList.class));
            }
        }));

        btnbackground.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(MainActivity.this, BackgroundPage.class));
            }
        }));

        btnsettings.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(MainActivity.this, SettingPage.class));
            }
        }));

        btncontactblock.setOnClickListener(view -> GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
            @Override
            public void callbackCall() {


                startActivity(new Intent(MainActivity.this, ContactBlockPage.class));

            }
        }));

    }


    public void checkoverlay() {
        // Opens this app's overlay permission page whenever the check fails, including on each new
        // creation of this screen.
        if (!canDrawOverlaysUsingReflection(this)) {
            final Context context = getApplicationContext();
            final String packageName = context.getPackageName();

            Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
            startActivity(i);
        }
    }


    /**
     * Asks AppOpsManager through reflection about the overlay op for the calling uid and this
     * package, and only MODE_ALLOWED counts. Any reflection or cast failure falls back to
     * Settings.canDrawOverlays on Android M and above, and to false below M.
     */
    public static boolean canDrawOverlaysUsingReflection(final Context context) {
        try {
            final AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final Class clazz = AppOpsManager.class;
            final Method dispatchMethod = clazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});


            // op 24 is SYSTEM_ALERT_WINDOW
            final int mode = (int) dispatchMethod.invoke(manager, new Object[]{24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()});
            return AppOpsManager.MODE_ALLOWED == mode;
        } catch (final Exception ignored) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final@Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == GALLERY) {

            if (intent != null) {
                // The intent parameter is final so the callback can still read its data URI after
                // the ad closes.
                GlobalAdGeneral.getInstance().displayAdmobInterstitial(MainActivity.this, new GlobalAdGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        String video_path = getPath(intent.getData());

                        Intent intent1 = new Intent(context, PreviewPage.class);
                        intent1.putExtra("selvideo", video_path);
                        startActivity(intent1);

                    }
                });

            } else {
                // Reached when the pick reports success but returns no intent.
                MyUtils.Toast(context,"Issue in Video Please Select Another Video");
            }

        }

    }

    /**
     * Reads the DATA column of the first row the resolver returns for the URI; a null cursor gives
     * a null path.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        // Closed only after the value has been copied out.
        cursor.close();
        return s;
    }

    public void afterpermission() {


        // A MyUtils is created with this activity first; then its static pref and editor are
        // copied into this activity's fields.
        new MyUtils(this);
        pref = MyUtils.pref;
        editor = MyUtils.editor;


    }



    public void init()
    {




    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays false when the setting is absent or reading it throws, and either case leads to
        // the settings screen below.
        boolean enabled = false;

        try {
            String notificationListeners = Settings.Secure.getString(getContentResolver(),
                    "enabled_notification_listeners");

            if (notificationListeners != null) {
                // Plain substring match of this package name against the stored listener list.
                enabled = notificationListeners.contains(getPackageName());
            }

        } catch (final Exception ignored) {
        }


        // Runs on every resume, so coming back without granting access opens the settings page
        // again.
        if (!enabled) {
            MyUtils.Toast(this, "Need to Give Permission");
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {

            // Any denied entry closes the screen. An empty result array, as when the request is
            // interrupted, leaves the screen open.
            for (int i = 0; i < grantResults.length; i++) {

                 if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                     finish();
                     break;
                 }
             }

        }
    }


    public void setPref() {
        // Writes isDone=true on every creation; apply saves it in the background.
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    @Override
    public void onBackPressed() {

        // Finishes directly without calling the superclass method.
        finish();
    }
}
