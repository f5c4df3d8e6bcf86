/*
 * Lists every file in one asset folder as a selectable theme thumbnail in a RecyclerView. The
 * constructor reads the file names once. Each bind loads an image from MyUtils.mainassetbase plus
 * the folder and file name, sizes the thumbnail and its border frame, and reports taps to
 * OnItemClick with the item's position.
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

public class Btn_Theme extends RecyclerView.Adapter<Btn_Theme.Holder> {

    String assetpath;
    String[] allthumbs;
    Context context;
    OnItemClick onItemClick;
    public Btn_Theme(Context context, String assetpath, OnItemClick onItemClick) {
        this.context = context;
        this.assetpath = assetpath;
        this.onItemClick = onItemClick;
        try {
            // Names come back in the order AssetManager lists them, and that order gives the
            // position passed to the callback. If listing throws, the error is printed and
            // allthumbs stays null.
            allthumbs = context.getAssets().list(assetpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.videocallscreen_ad_btn_theme,parent,false);
        return new Btn_Theme.Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        RelativeLayout.LayoutParams paramsImg = MyUtils.getParamsL(400, 516,context);
        paramsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.setthumb.setLayoutParams(paramsImg);
        String path= MyUtils.mainassetbase+assetpath+"/"+allthumbs[position];
        Glide.with(context).load(path).into(holder.setthumb);
        int wi = context.getResources().getDisplayMetrics().widthPixels;
        // The border is 463 by 582 pixels at 1080 wide, and both sides scale by width alone, so at
        // 720 wide it is 308 by 388. The corner radius drops from 10 to 6 at that width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( wi * 463 / 1080, wi * 582 / 1080);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.img_border.setLayoutParams(params);
        holder.setthumb.setCornerRadius(wi * 10 / 1080);
        holder.setthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position carries information; the path argument is always empty here.
                onItemClick.OnClick(position,"");
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item for each file found in the folder.
        return allthumbs.length;
    }
    class Holder extends RecyclerView.ViewHolder {
        ImageView img_border;
        RoundedImageView setthumb;
        public Holder(View itemView) {
            super(itemView);
            img_border = itemView.findViewById(R.id.img_border);
            setthumb = itemView.findViewById(R.id.setthumb);
        }
    }
    public interface OnItemClick{
        void OnClick(int pos,String path);
    }
}
