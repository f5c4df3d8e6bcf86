/*
 * Static helpers for the call screen. It holds a SharedPreferences handle, loads asset bitmaps and
 * resizes them keeping their shape, and reads or sets the ringer mode. It also looks up contact
 * names, normalises phone numbers, and scales layout sizes from a 1080x1920 reference screen.
 * AsyncFlash blinks the camera torch on a background thread. pref and editor are static, so each
 * new MyUtils(context) replaces them for every caller.
 */
package com.myapplication.videoringtone;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class MyUtils {

    /**
     * Glide in the call screen loads themes and backgrounds through these asset URIs.
     */
    public static String assetbase = "file:///android_asset/bg/";
    public static String mainassetbase = "file:///android_asset/";

    /**
     * Null until a MyUtils instance is constructed; every static reader depends on that having
     * happened.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    public MyUtils(Context context) {
        pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Returns null when the asset cannot be opened; the decoded bitmap itself may also be null if
     * the data cannot be decoded.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            return null;
        }

        return bitmap;
    }

    /**
     * Fits the bitmap inside maxWidth x maxHeight, keeping its aspect ratio and scaling up or
     * down; integer division truncates. For example, 2000x1000 into 500x500 gives height 250, so
     * the result is 500x250. For 1000x800 into 500x200, height 400 is too tall, so the result
     * becomes 250x200. A portrait 1000x3000 into 600x600 gives 200x600.
     */
    public static Bitmap getBitmapResize(Context context, Bitmap bm, int maxWidth, int maxHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (width >= height) {
            height = height * maxWidth / width;
            if (height > maxHeight) {
                width = maxWidth * maxHeight / height;
                height = maxHeight;
            } else {
                width = maxWidth;
            }
        } else {
            width = width * maxHeight / height;
            if (width > maxWidth) {
                height = maxHeight * maxWidth / width;
                width = maxWidth;
            } else {
                height = maxHeight;
            }

        }
        bm = Bitmap.createScaledBitmap(bm, width, height, true);
        return bm;
    }

    /**
     * ring is an AudioManager RINGER_MODE value, such as the mode saved earlier by getRingMode.
     */
    public static void setRingMode(Context context, int ring) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(ring);
    }

    public static int getRingMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * Looks up the display name with PhoneLookup and returns the number itself when the query
     * yields no cursor or no row. The query needs contact read access, and PhoneStateChange
     * catches any failure.
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return phoneNumber;
        }
        String contactName = phoneNumber;
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

    // strips the separators and keeps the last ten digits, so stored and incoming numbers compare alike
    public static String getPlainNumber(String number) {
        // For example, "+1 (555) 123-4567" becomes "15551234567", and the last ten digits keep
        // "5551234567". A null number throws.
        number = number.replaceAll("[-+.^:,() ]", "");
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        return number;
    }

    public static RelativeLayout.LayoutParams getParams(int w, int h, Context context) {

        // Width is scaled by screen width / 1080 and height by screen height / 1920. getParamsL
        // below computes the same values.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * w / 1080, context.getResources().getDisplayMetrics().heightPixels * h / 1920);
        return p;

    }

    public static RelativeLayout.LayoutParams getParamsSquareR(int size, Context context) {

        // Both sides come from the screen width, so the box stays square on any aspect ratio. For
        // example, size 251 on a 1440-pixel-wide screen gives 1440*251/1080 = 334 pixels.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * size / 1080, context.getResources().getDisplayMetrics().widthPixels * size / 1080);
        return p;

    }

    public static RelativeLayout.LayoutParams getParamsL(int w, int h, Context context) {

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * w / 1080, context.getResources().getDisplayMetrics().heightPixels * h / 1920);
        return p;

    }

    public static void Toast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    static AsyncFlash task;

    @SuppressLint("StaticFieldLeak")
    public static class AsyncFlash extends AsyncTask<Void, Void, Void> {

        @SuppressLint("NewApi")
        @Override
        public Void doInBackground(Void... params) {
            String binary = "01";
            Camera cam = null;

            for (int i = 0; i < binary.length(); i++) {
                char c = binary.charAt(i);
                if (c == '0') {
                    binary += "01";
                    cam = Camera.open();
                    Camera.Parameters p = cam.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    cam.setParameters(p);
                    cam.startPreview();
                } else {
                    binary += "01";
                    try {
                        Camera.Parameters p = cam.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        cam.setParameters(p);
                        cam.stopPreview();
                        cam.release();
                    } catch (Exception e) {
                        cam.release();
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (c == '0')
                        cam.release();
                    break;
                }
            }
            return null;
        }

    }

}
