/*
 * Exercises the preview screen opened with a "selvideo" path. Bundled videos play in the
 * VideoView, while the gif shows in an image view instead. Apply saves the path as "sel" only
 * after the dialog's yes. Picking a contact stores a video for that one contact, under the
 * normalised number, in "pc"/"ind" slots counted by "psize". The buttons, frame and background
 * chosen in the list screens appear in the preview.
 */
package com.myapplication.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.videoringtone.Adapter.PreviewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewPageTest {

    static final String VIDEO = "android.resource://com.myapplication.videoringtone/2131689472";

    static PreviewPage preview(MainActivity home, String path) {
        // Builds the intent directly, skipping VideoSelect, with the path in the "selvideo" extra.
        return App.start(new Intent(home, PreviewPage.class).putExtra("selvideo", path), PreviewPage.class);
    }

    @Test
    public void theAppsOwnVideosOpenThePreviewAsVideoOrGif() {
        MainActivity home = App.home();
        VideoSelect select = App.open(home, R.id.offlinevideo, VideoSelect.class);
        GridView gridview = select.findViewById(R.id.gridview);
        // Exactly two raw files are expected. Their order follows getFields, so the gif's position
        // is found rather than assumed.
        assertEquals(2, gridview.getCount());
        String gif = "android.resource://" + home.getPackageName() + "/" + R.raw.gif1;
        int pos = gridview.getItemAtPosition(0).equals(gif) ? 0 : 1;
        assertEquals(VIDEO, gridview.getItemAtPosition(1 - pos));
        gridview.performItemClick(null, pos, pos);
        PreviewPage preview = App.start(shadowOf(select).getNextStartedActivity(), PreviewPage.class);
        ImageView setgif = preview.findViewById(R.id.setgif);
        assertEquals(View.VISIBLE, setgif.getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.videoView).getVisibility());
        // Glide decodes the gif on its own threads, so the test waits for the drawable to be set.
        App.waitFor(() -> setgif.getDrawable() != null);

        VideoView videoView = preview(home, VIDEO).findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(VIDEO, shadowOf(videoView).getVideoPath());
    }

    @Test
    public void applyAsksAndOnlyYesSavesTheVideo() {
        MainActivity home = App.home();
        PreviewPage preview = preview(home, VIDEO);
        preview.findViewById(R.id.btnapply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" closes the dialog without writing "sel".
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(MyUtils.pref.getString("sel", null));
        preview.findViewById(R.id.btnapply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(VIDEO, MyUtils.pref.getString("sel", null));
    }

    static PreviewPage pickContact(MainActivity home, String path, String hasPhone, String number) {
        PreviewPage preview = preview(home, path);
        preview.findViewById(R.id.btnparticular).performClick();
        // Set before the result arrives, so the contact lookup that follows reads this row.
        App.Rows.row = new String[]{"7", hasPhone, number, "Asha", null};
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        return preview;
    }

    @Test
    public void aVideoForOneContactIsSavedUnderItsNormalisedNumber() {
        MainActivity home = App.home();
        // With has_phone_number "0" nothing is saved and the screen stays open.
        assertFalse(pickContact(home, VIDEO, "0", null).isFinishing());
        assertEquals(0, MyUtils.pref.getInt("psize", 0));

        // "+91 (98765) 432-10" is saved as "9876543210", and the screen finishes with a toast.
        assertTrue(pickContact(home, VIDEO, "1", "+91 (98765) 432-10").isFinishing());
        assertEquals("Set For Individual Contact...", ShadowToast.getTextOfLatestToast());
        // The same number again only replaces its video in slot 0. The new number "12345" is what
        // makes psize 2.
        pickContact(home, "/storage/emulated/0/b.mp4", "1", "9876543210");
        pickContact(home, VIDEO, "1", "12345");
        assertEquals(2, MyUtils.pref.getInt("psize", 0));
        assertEquals("9876543210", MyUtils.pref.getString("pc0", null));
        assertEquals("/storage/emulated/0/b.mp4", MyUtils.pref.getString("ind0", null));
        assertEquals("12345", MyUtils.pref.getString("pc1", null));
    }

    static void choose(MainActivity home, int button, Class<? extends Activity> screen) {
        Activity list = App.open(home, button, screen);
        RecyclerView recyclerview = list.findViewById(R.id.recyclerview);
        // RecyclerView binds rows after layout and Glide loads asynchronously, so the test waits
        // until the row at position 1 exists.
        App.waitFor(() -> recyclerview.findViewHolderForAdapterPosition(1) != null);
        ((android.view.ViewGroup) recyclerview.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void theChosenButtonsFrameAndBackgroundShowInThePreview() {
        MainActivity home = App.home();
        choose(home, R.id.selectbtns, BtnCallTheme.class);
        choose(home, R.id.selecttheme, ProfileThemeList.class);
        choose(home, R.id.btnbackground, BackgroundPage.class);
        // Positions are stored for buttons and frames, but a file name is stored for the
        // background.
        assertEquals(1, MyUtils.pref.getInt("btntheme", 0));
        assertEquals(1, MyUtils.pref.getInt("profiletheme", 0));
        assertEquals("w2.png", MyUtils.pref.getString("bg", null));

        PreviewPage preview = preview(home, VIDEO);
        // Button position 1 loads folder c1, while frame position 1 loads a2.png. So button
        // folders count from 0 and frame files from 1.
        assertTrue(App.glideModel(preview.findViewById(R.id.imgrec)).contains("callbtns/c1/0.png"));
        assertTrue(App.glideModel(preview.findViewById(R.id.imgend)).contains("callbtns/c1/1.png"));
        assertTrue(App.glideModel(preview.findViewById(R.id.imgprofile)).contains("profiletheme/a2.png"));
        ImageView setbg = preview.findViewById(R.id.setbg);
        App.waitFor(() -> setbg.getDrawable() != null);
        // The top-left pixel is checked to confirm the bitmap decoded is the chosen background.
        assertEquals(0xff3c1e1e, ((BitmapDrawable) setbg.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
