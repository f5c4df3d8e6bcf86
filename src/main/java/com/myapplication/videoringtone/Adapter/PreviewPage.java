/*
 * Previews a chosen video or GIF behind a mock call screen with animated button images, a profile
 * image and a background, all taken from stored preferences. The path arrives as the "selvideo"
 * intent extra. The apply button saves it under "sel", and the contact button ties it to one
 * picked contact instead. Per-contact choices are kept as numbered pairs, "pc" for the number and
 * "ind" for the path, with "psize" as their count; onCreate loads them into alparcon before any
 * contact result can arrive.
 */
package com.myapplication.videoringtone.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.myapplication.videoringtone.GlobalAdGeneral;
import com.myapplication.videoringtone.MyUtils;
import com.myapplication.videoringtone.R;

import java.io.File;
import java.util.ArrayList;

public class PreviewPage extends AppCompatActivity {

    Context context = this;
    VideoView videoView;
    ImageView btnapply,btnparticular,setgif;
    RelativeLayout.LayoutParams layoutParams;
    ImageView imgcenter;
    String path;
    String ext;
    RelativeLayout laybottom;
    ImageView imgrec,imgend,setbg;
    LinearLayout layprogravity;
    ImageView imgprofile;
    /**
     * Numbers that already have their own path, in the same index order as the "pc" keys.
     */
    ArrayList<String> alparcon = new ArrayList<>();
    String bgimagePath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_preview_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init must run first because resize, initialize and the posted background task all use
        // the views it finds.
        init();
        resize();
        initialize();
        getalparcon();

        LinearLayout llBanner = findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this,llBanner);
        bgimagePath = MyUtils.pref.getString("bg","w1.png");
        // Posted so it runs after layout, when setbg has a real width and height to scale the
        // bitmap to.
        setbg.post(new Runnable() {
            @Override
            public void run() {
                String bgAsset = "bg/"+bgimagePath;
                setbg.setImageBitmap(MyUtils.getBitmapResize(context, MyUtils.getBitmapFromAsset(context, bgAsset), setbg.getWidth(), setbg.getHeight()));
            }
        });

        btnapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PreviewPage.this);
                dialog.setContentView(R.layout.videocallscreen_newdialog);
                dialog.setCancelable(true);
                TextView yes = dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Saves the previewed path under "sel"; the activity stays open
                        // afterwards.
                        MyUtils.editor.putString("sel",path);
                        MyUtils.editor.commit();
                        dialog.dismiss();
                    }

                });
                TextView no = dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }

                });
                dialog.show();
            }
        });
        btnparticular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 10 is the one onActivityResult handles.
                startActivityForResult(i, 10);
            }
        });


        path = getIntent().getStringExtra("selvideo");
        File file= new File(path);
        // A path without "storage" is treated as a raw resource whose file name is a decimal
        // resource id; parseInt throws if it is not. The resource's entry name picks the type: a
        // name starting with "g" shows as a GIF, any other plays as MP4. A path containing
        // "storage" always plays as MP4.
        if (!path.contains("storage"))
        {
            String resName=getResources().getResourceEntryName(Integer.parseInt(file.getName()));
            if (resName.startsWith("g"))
            {
                ext ="gif";
            }
            else
            {
                ext ="mp4";
            }
        }
        else
        {
            ext ="mp4";
        }
        if (ext.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            setgif.setVisibility(View.GONE);
            videoView.setVideoPath(path);
            // Playback starts only once the player is prepared, and then loops so the preview
            // keeps running.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.start();
                    mediaPlayer.setLooping(true);
                }
            });
        }
        else
        {
            videoView.setVisibility(View.GONE);
            setgif.setVisibility(View.VISIBLE);
            // Glide shows the GIF in the image view while the video view stays hidden.
            Glide.with(context).load(path).into(setgif);
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri contactData = data.getData();
                        Cursor cur = managedQuery(contactData, null, null, null,
                                null);
                        // Only the first row of the picked contact is read. Only a contact whose
                        // HAS_PHONE_NUMBER is "1" gets an entry; otherwise nothing is saved and
                        // the activity stays open.
                        if (cur.moveToFirst()) {
                            String id = cur.getString(cur
                                    .getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                            String hasPhone = cur.getString(cur
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            if (hasPhone.equalsIgnoreCase("1")) {
                                Cursor phones = getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                // Takes the contact's first phone number and normalises it with
                                // MyUtils.getPlainNumber before matching it against alparcon.
                                phones.moveToFirst();
                                String cNumber = phones
                                        .getString(phones
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phones.close();
                                cNumber = MyUtils.getPlainNumber(cNumber);
                                // A number already listed gets its path replaced at its own index.
                                // A new number is appended at index psize: with psize 2, it writes
                                // ind2 and pc2 and raises psize to 3.
                                int i = alparcon.indexOf(cNumber);
                                if (i >= 0) {
                                    MyUtils.editor.putString("ind" + i, path);
                                } else {
                                    // This equals alparcon.size() here, because getalparcon built
                                    // the list from the same count.
                                    int psize = MyUtils.pref.getInt("psize", 0);
                                    MyUtils.editor.putString("ind" + psize, path);
                                    MyUtils.editor.putString("pc" + psize, cNumber);
                                    alparcon.add(cNumber);
                                    MyUtils.editor.putInt("psize", alparcon.size());
                                }
                                MyUtils.editor.commit();
                                finish();
                                MyUtils.Toast(context,"Set For Individual Contact...");
                            }
                        }
                    }
                }
        }
    }
    public void init()
    {
        videoView= findViewById(R.id.videoView);
        btnapply= findViewById(R.id.btnapply);
        btnparticular= findViewById(R.id.btnparticular);
        setgif= findViewById(R.id.setgif);
        imgcenter= findViewById(R.id.imgcenter);
        laybottom= findViewById(R.id.laybottom);
        imgrec= findViewById(R.id.imgrec);
        imgend= findViewById(R.id.imgend);
        setbg= findViewById(R.id.setbg);
        layprogravity= findViewById(R.id.layprogravity);
        imgprofile= findViewById(R.id.imgprofile);
    }
    public void resize()
    {
        // imgend and imgrec share one params object from getParamsSquareR(200).
        layoutParams= MyUtils.getParams(1080,155,context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        laybottom.setLayoutParams(layoutParams);
        layoutParams= MyUtils.getParams(15,95,context);
        imgcenter.setLayoutParams(layoutParams);
        layoutParams= MyUtils.getParamsSquareR(200,context);
        imgend.setLayoutParams(layoutParams);
        imgrec.setLayoutParams(layoutParams);
        layoutParams= MyUtils.getParamsSquareR(251,context);
        imgprofile.setLayoutParams(layoutParams);
    }
    public void getalparcon()
    {
        alparcon.clear();
        // Rebuilds the list from scratch, so repeated calls do not duplicate numbers. A missing pc
        // key reads as an empty string.
        int psize = MyUtils.pref.getInt("psize", 0);
        for (int i = 0; i < psize; i++) {
            alparcon.add(MyUtils.pref.getString("pc"+i,""));
        }

    }
    public void initialize()
    {
        int btntheme=MyUtils.pref.getInt("btntheme",0);
        // The stored theme index picks the callbtns/c<n> folder: 0.png goes into imgrec and 1.png
        // into imgend.
        Glide.with(context).load(MyUtils.mainassetbase+"callbtns/c"+btntheme+"/0.png").into(imgrec);
        Glide.with(context).load(MyUtils.mainassetbase+"callbtns/c"+btntheme+"/1.png").into(imgend);
        Animation ring_shrink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ring_shrink);
        // One Animation instance drives both buttons, so they animate in step.
        imgrec.startAnimation(ring_shrink);
        imgend.startAnimation(ring_shrink);
        layprogravity.setGravity(Gravity.CENTER);

        // Stored indexes start at 0 but file names start at 1, so index 0 loads a1.png.
        int profiletheme= MyUtils.pref.getInt("profiletheme",0)+1;
        Glide.with(context).load(MyUtils.mainassetbase+"profiletheme/a"+profiletheme+".png").into(imgprofile);

    }

}
