/*
 * Lists the images in the "bg" asset folder as selectable backgrounds in a RecyclerView. The
 * constructor reads the file names once. Each bind loads one image through MyUtils.assetbase and
 * sizes it and its border; a tap passes the item's position and bare file name to OnItemClick.
 */
package com.myapplication.videoringtone.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.myapplication.videoringtone.MyUtils;
import com.myapplication.videoringtone.R;
import com.myapplication.videoringtone.RoundedImageView;

import java.io.IOException;

public class CallScreen_bg extends RecyclerView.Adapter<CallScreen_bg.Holder> {
    Context context;
    OnItemClick onItemClick;
    /**
     * Shared by every row. Each bind overwrites it with the name of the row just bound.
     */
    String path;
    String[] allasset;

    public CallScreen_bg(Context context, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        try {
            // If listing throws, the error is printed and allasset stays null.
            allasset = context.getAssets().list("bg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.videocallscreen_ad_bg, parent, false);
        return new CallScreen_bg.Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        RelativeLayout.LayoutParams paramsImg = MyUtils.getParamsL(400, 516,context);
        paramsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.setbg.setLayoutParams(paramsImg);
        path = allasset[position];
        // The asset prefix is used only for loading; the callback gets just the file name.
        String refpath = MyUtils.assetbase + path;
        Glide.with(context).load(refpath).into(holder.setbg);
        int wi = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( wi * 463 / 1080, wi * 582 / 1080);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.img_border.setLayoutParams(params);
        holder.setbg.setCornerRadius(wi * 10 / 1080);

        holder.setbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from the captured position because path now holds whichever row was
                // bound last. Without this, tapping row 0 after row 5 was bound would report row
                // 5's file.
                path = allasset[position];
                onItemClick.onclick(position,path);
            }
        });

    }

    @Override
    public int getItemCount() {
        return allasset.length;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img_border;
        RoundedImageView setbg;

        public Holder(View itemView) {
            super(itemView);
            img_border = itemView.findViewById(R.id.img_border);
            setbg = itemView.findViewById(R.id.setbg);
        }
    }

    public interface OnItemClick {
        void onclick(int pos,String path);
    }
}
