package com.myapplication.videoringtone;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.videoringtone.Adapter.CallScreen_bg;

public class BackgroundPage extends AppCompatActivity {

    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_theme_list);
        LinearLayout llBanner = (LinearLayout) findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this, llBanner);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(new CallScreen_bg(this, new CallScreen_bg.OnItemClick() {
            @Override
            public void onclick(int pos, String path) {
                MyUtils.editor.putString("bg", path);
                MyUtils.editor.commit();
                finish();
            }
        }));
    }
}
