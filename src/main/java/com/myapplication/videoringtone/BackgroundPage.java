package com.myapplication.videoringtone;

import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.videoringtone.Adapter.CallScreen_bg;

// The backgrounds in assets bg/; the chosen file name is kept as "bg".
public class BackgroundPage extends BtnCallTheme {

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        return new CallScreen_bg(this, new CallScreen_bg.OnItemClick() {
            @Override
            public void onclick(int pos, String path) {
                MyUtils.editor.putString("bg", path);
                MyUtils.editor.commit();
                finish();
            }
        });
    }
}
