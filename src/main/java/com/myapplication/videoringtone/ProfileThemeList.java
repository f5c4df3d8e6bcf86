package com.myapplication.videoringtone;

// The profile frames in assets "profiletheme"; the chosen position is kept as "profiletheme".
public class ProfileThemeList extends BtnCallTheme {

    public ProfileThemeList() {
        assetpath = "profiletheme";
        key = "profiletheme";
    }
}
