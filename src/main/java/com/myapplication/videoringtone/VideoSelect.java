/*
 * Fills a grid with every bundled raw video and opens the preview for the one tapped. The preview
 * gets that video's android.resource URI as the "selvideo" extra. The entries come from the fields
 * of R.raw by reflection, so any file added to the raw folder shows up without code changes.
 */
package com.myapplication.videoringtone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.myapplication.videoringtone.Adapter.Adapter_Module_List;
import com.myapplication.videoringtone.Adapter.PreviewPage;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class VideoSelect extends AppCompatActivity {

    GridView gridview;
    ArrayList<String> aldata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_video_select);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this, llBanner);

        for (Field field : R.raw.class.getFields()) {
            try {
                aldata.add("android.resource://" + getPackageName() + "/" + field.getInt(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new Adapter_Module_List(this, R.layout.videocallscreen_adapter_module_list, aldata));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoSelect.this, PreviewPage.class);
                // aldata backs the grid adapter in the same order, so the clicked position picks
                // the tapped entry.
                intent.putExtra("selvideo", aldata.get(position));
                startActivity(intent);
            }
        });
    }
}
