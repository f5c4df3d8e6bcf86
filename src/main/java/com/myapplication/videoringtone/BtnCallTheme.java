/*
 * Lists asset thumbnails in a two-column grid below an ad banner. Tapping one saves its position
 * under a preferences key and closes the screen. Subclasses reuse the screen by setting assetpath
 * and key in their constructor, or by overriding getAdapter.
 */
package com.myapplication.videoringtone;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.videoringtone.Adapter.Btn_Theme;

public class BtnCallTheme extends AppCompatActivity {

    // thumbnail folder in assets, and the key that keeps the chosen position
    String assetpath = "btnthumbs";
    String key = "btntheme";
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_theme_list);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this, llBanner);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // getAdapter is called only after construction has finished, so values a subclass
        // constructor puts in assetpath and key are already in place here.
        recyclerview.setAdapter(getAdapter());
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return new Btn_Theme(this, assetpath, new Btn_Theme.OnItemClick() {
            @Override
            public void OnClick(int pos, String path) {
                // The position, not the path, is stored, so the saved value is an index into the
                // list order.
                MyUtils.editor.putInt(key, pos);
                MyUtils.editor.commit();
                finish();
            }
        });
    }
}
