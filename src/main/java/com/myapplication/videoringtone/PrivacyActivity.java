/*
 * Shows the privacy screen: it binds its views with ButterKnife, loads a banner ad into llBanner,
 * and goes back on the back icon. Tapping the policy text opens the privacy_policy string as a URI
 * in any app that handles ACTION_VIEW.
 */
package com.myapplication.videoringtone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PrivacyActivity extends AppCompatActivity {

    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Must run after setContentView so that the @BindView fields are filled before the
        // listeners below use them.
        ButterKnife.bind(this);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(PrivacyActivity.this , llBanner);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException if no installed app can view this
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy)));
                startActivity(intent);

            }
        });
    }
}
