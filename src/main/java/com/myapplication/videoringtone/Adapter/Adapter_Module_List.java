/*
 * Shows a grid of video thumbnails, one for each URI string in the list. Each is a rounded image
 * centred in a container sized by MyUtils.getParams, and Glide decodes a single still frame from
 * each video rather than playing it.
 */
package com.myapplication.videoringtone.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.myapplication.videoringtone.MyUtils;
import com.myapplication.videoringtone.R;
import com.myapplication.videoringtone.RoundedImageView;

import java.util.ArrayList;

public class Adapter_Module_List extends ArrayAdapter<String> {
    int id;
    Context context;
    Dialog dialog;
    ArrayList<String> aldata = new ArrayList<>();
    public Adapter_Module_List(Context context, int resource, ArrayList<String> aldata) {
        super(context, resource, aldata);
        this.context = context;
        this.aldata = aldata;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            v = li.inflate(R.layout.videocallscreen_adapter_module_list, null);
        } else {
            v = convertView;
        }
        RoundedImageView setimg = v.findViewById(R.id.setimg);
        RelativeLayout laymain = v.findViewById(R.id.laymain);
        int wi = getContext().getResources().getDisplayMetrics().widthPixels;
        // Rebuilt on every bind, including for recycled views, so each cell keeps the same size.
        RelativeLayout.LayoutParams layoutParamsmain = MyUtils.getParams(468, 756, context);
        layoutParamsmain.addRule(RelativeLayout.CENTER_IN_PARENT);
        laymain.setLayoutParams(layoutParamsmain);
        // The radius scales with screen width: 20 pixels at 1080 wide, and 720*20/1080 = 13 at 720
        // wide.
        setimg.setCornerRadius(wi * 20 / 1080);
        // Glide's frame option is in microseconds, so 60000000 asks for the frame 60 seconds into
        // each video.
        Glide.with(context).asBitmap().load(Uri.parse(aldata.get(position))).apply(new RequestOptions().frame(60000000L)).into(setimg);
        return v;
    }
}
