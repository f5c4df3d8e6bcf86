/*
 * Shows four switches bound to boolean preferences, plus a link to the privacy screen. Each switch
 * starts from its stored value or a default, and writes back on every change, so a setting takes
 * effect as soon as it is toggled.
 */
package com.myapplication.videoringtone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingPage extends AppCompatActivity {

    Switch swonoff, swflash, swsilent, swauto;
    TextView btnprivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_setting_page);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this, llBanner);

        swonoff = findViewById(R.id.swonoff);
        swflash = findViewById(R.id.swflash);
        swsilent = findViewById(R.id.swsilent);
        swauto = findViewById(R.id.swauto);
        btnprivacy = findViewById(R.id.btnprivacy);

        // Only "onoff" defaults to on. The other three stay off until the user switches them on.
        setSwitch(swonoff, "onoff", true);
        setSwitch(swflash, "flash", false);
        setSwitch(swsilent, "bsilent", false);
        setSwitch(swauto, "bauto", false);

        btnprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingPage.this, PrivacyActivity.class));
            }
        });
    }

    public void setSwitch(Switch sw, final String key, boolean def) {
        // The stored state is applied before the listener is attached, so loading it does not
        // cause a write.
        sw.setChecked(MyUtils.pref.getBoolean(key, def));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyUtils.editor.putBoolean(key, isChecked);
                // commit writes synchronously on each toggle, so a later read of MyUtils.pref sees
                // the new value.
                MyUtils.editor.commit();
            }
        });
    }
}
