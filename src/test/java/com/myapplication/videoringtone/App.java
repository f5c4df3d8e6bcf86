package com.myapplication.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;


import com.bumptech.glide.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does, and serves the contacts and media rows that the phone would. */
public class App {

    /** The manifest's launcher, the home screen, with every permission granted and the notification listener enabled. */
    public static MainActivity home() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Listing the app's ServiceDemo as an enabled listener keeps home from sending the user to
        // the listener settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.ServiceDemo");
        // One Rows provider answers both the media and the contacts authority.
        Robolectric.setupContentProvider(Rows.class, "media");
        Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
        // Cleared so that a row set by an earlier test can't answer this test's queries.
        Rows.row = null;
        MainActivity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), MainActivity.class);
        // Drops whatever home started while launching, so open() sees only the screen its click
        // starts.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** Clicks a view of the given activity and starts the screen it asks for. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        // The click must start an activity. Otherwise start() gets a null intent and fails.
        from.findViewById(id).performClick();
        return start(shadowOf(from).getNextStartedActivity(), screen);
    }

    public static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Fails unless the intent names the expected screen. setup() then takes it through create,
        // start and resume.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; Glide decodes on its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds. Each pass idles the main looper so posted callbacks can run,
        // then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What Glide was asked to load into the view. */
    public static String glideModel(View view) {
        return String.valueOf(view.getTag(R.id.glide_custom_view_target_tag));
    }

    /** One contact or media row: _id, has_phone_number, number, display name, file path. */
    public static class Rows extends ContentProvider {
        static String[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // "data1" is the column behind Phone.NUMBER, and "_data" holds a media file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "has_phone_number", "data1", "display_name", "_data"});
            // Every query gets the same single row whatever its uri or selection. A null row gives
            // an empty cursor, so callers take their no-row path.
            if (row != null) cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
