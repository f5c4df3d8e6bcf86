/*
 * Robolectric tests for the settings screen: its four switches start with only the first one on,
 * clicking three of them writes their states to MyUtils.pref, and a newly opened settings page
 * shows the saved states. The privacy screen's policy text starts a VIEW intent for the policy
 * string, and its back image finishes the screen.
 */
package com.myapplication.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    /**
     * Checks the switches in the order on/off, flash, silent, auto against the expected values;
     * passing fewer than four values throws ArrayIndexOutOfBoundsException.
     */
    static void assertChecked(SettingPage settings, boolean... checked) {
        Switch[] switches = {settings.swonoff, settings.swflash, settings.swsilent, settings.swauto};
        for (int i = 0; i < switches.length; i++) assertEquals(checked[i], switches[i].isChecked());
    }

    @Test
    public void theSwitchesAreKeptAndShownAgain() {
        MainActivity home = App.home();
        SettingPage settings = App.open(home, R.id.btnsettings, SettingPage.class);
        assertChecked(settings, true, false, false, false);
        settings.swonoff.performClick();
        settings.swflash.performClick();
        settings.swauto.performClick();
        // For onoff, flash and bauto the defaults are the opposite of the expected values, so
        // those checks pass only if the click stored the key; silent was not clicked and stays
        // false.
        assertFalse(MyUtils.pref.getBoolean("onoff", true));
        assertTrue(MyUtils.pref.getBoolean("flash", false));
        assertFalse(MyUtils.pref.getBoolean("bsilent", false));
        assertTrue(MyUtils.pref.getBoolean("bauto", false));
        assertChecked(App.open(home, R.id.btnsettings, SettingPage.class), false, true, false, true);
    }

    @Test
    public void thePrivacyPolicyOpensItsAddressAndBackCloses() {
        SettingPage settings = App.open(App.home(), R.id.btnsettings, SettingPage.class);
        PrivacyActivity privacy = App.open(settings, R.id.btnprivacy, PrivacyActivity.class);
        privacy.tvPolicy.performClick();
        Intent view = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(privacy.getString(R.string.privacy_policy)), view.getData());
        privacy.ivBack.performClick();
        assertTrue(privacy.isFinishing());
    }
}
