/*
 * Checks the home screen. It starts ServiceAllOn, shows a banner, and opens each feature screen
 * from its button. It asks for five permissions and closes if one is refused. It sends the user to
 * system settings when overlay or notification-listener access is missing. A picked gallery video
 * opens the preview with the file's path.
 */
package com.myapplication.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.android.internal.app.IAppOpsService;
import com.google.android.gms.ads.AdView;
import com.myapplication.videoringtone.Adapter.PreviewPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeStartsTheServiceAndEachButtonOpensItsScreen() {
        MainActivity home = App.home();
        // The first service the home screen starts must be ServiceAllOn.
        assertEquals(ServiceAllOn.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        LinearLayout llBanner = home.findViewById(R.id.llBanner);
        // The banner's first child must be the AdView, and its second child must stay visible
        // beside it.
        assertTrue(llBanner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, llBanner.getChildAt(1).getVisibility());

        // App.open asserts the class of each started activity, so a button wired to the wrong
        // screen fails here.
        App.open(home, R.id.offlinevideo, VideoSelect.class);
        App.open(home, R.id.selectbtns, BtnCallTheme.class);
        App.open(home, R.id.selecttheme, ProfileThemeList.class);
        App.open(home, R.id.btnbackground, BackgroundPage.class);
        App.open(home, R.id.btnsettings, SettingPage.class);
        App.open(home, R.id.btncontactblock, ContactBlockPage.class);
        // This button opens the system picker rather than an app screen, so it is checked by
        // action and URI.
        home.findViewById(R.id.btnselectvideo).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        home.findViewById(R.id.back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRefusedPermissionClosesTheApp() {
        // Built directly instead of through App.home, so no permission is granted yet and the
        // request is made.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // CAMERA is expected as the fifth of the requested permissions.
        assertEquals(Manifest.permission.CAMERA, asked[4]);
        // Each 0 is PERMISSION_GRANTED, so with all five granted the screen stays open.
        int[] granted = {0, 0, 0, 0, 0};
        home.onRequestPermissionsResult(100, asked, granted);
        assertFalse(home.isFinishing());
        // Denying only the third permission is enough to finish the screen.
        granted[2] = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(100, asked, granted);
        assertTrue(home.isFinishing());
    }

    @Test
    public void missingOverlayOrListenerAccessSendsTheUserToSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // the system's app-ops answers "ignored" for SYSTEM_ALERT_WINDOW (op 24)
        ReflectionHelpers.setField(app.getSystemService(Context.APP_OPS_SERVICE), "mService",
                ReflectionHelpers.createDelegatingProxy(IAppOpsService.class, new Object() {
                    public int checkOperationForDevice(int op, int uid, String packageName, int deviceId) {
                        return AppOpsManager.MODE_IGNORED;
                    }
                }));
        // Without App.home the notification listener is not enabled in secure settings, so both
        // settings screens should be requested.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        // Collects every started activity, because the test does not fix the order of the two
        // settings intents.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) started.add(i.getAction() + " " + i.getData());
        assertTrue(started.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:" + app.getPackageName()));
        assertTrue(started.contains("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS null"));
    }

    @Test
    public void aPickedGalleryVideoOpensThePreviewWithItsPath() {
        MainActivity home = App.home();
        home.findViewById(R.id.btnselectvideo).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // A media row whose _data column holds the file path; querying the picked URI returns it.
        App.Rows.row = new String[]{"5", "0", null, "clip", "/storage/emulated/0/DCIM/clip.mp4"};
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/5")));
        PreviewPage preview = App.start(shadowOf(home).getNextStartedActivity(), PreviewPage.class);
        VideoView videoView = preview.findViewById(R.id.videoView);
        // The preview receives the file path from _data, not the content URI.
        assertEquals("/storage/emulated/0/DCIM/clip.mp4", shadowOf(videoView).getVideoPath());

        // A result with no data gives the error toast instead of a preview.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("Issue in Video Please Select Another Video", ShadowToast.getTextOfLatestToast());
    }
}
