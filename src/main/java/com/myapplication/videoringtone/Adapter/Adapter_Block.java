/*
 * Shows a list of blocked phone numbers, one row per number, with the contact name from
 * MyUtils.getContactName above the raw number, both in the OpenSans font from assets. setLayout
 * sizes each row from screen pixels. Each row's delete button opens the confirmation dialog built
 * by AskOption. Confirming removes the number from the same list the adapter displays, rewrites
 * the stored block list in the MyUtils preferences and refreshes the rows.
 */
package com.myapplication.videoringtone.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.myapplication.videoringtone.MyUtils;
import com.myapplication.videoringtone.R;

import java.util.ArrayList;

public class Adapter_Block extends ArrayAdapter<String> {
    int id;
    Context context;
    Dialog dialog;
    RelativeLayout rowLayout;
    Typeface font1;
    ImageView btndelete;
    /**
     * The constructor replaces this with its argument. The ArrayAdapter superclass displays that
     * same list object, so removing an entry here also lowers the row count.
     */
    ArrayList<String> aldata = new ArrayList<>();
    public Adapter_Block(Context context, int resource, ArrayList<String> aldata) {
        super(context, resource, aldata);
        this.context = context;
        this.aldata = aldata;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            v = li.inflate(R.layout.videocallscreen_adapter_block, null);
        } else {
            v = convertView;
        }
        font1 = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
        TextView settxt = v.findViewById(R.id.settxt);
        TextView setName = v.findViewById(R.id.setName);
        settxt.setTypeface(font1);
        setName.setTypeface(font1);
        rowLayout = v.findViewById(R.id.r1);
        btndelete = v.findViewById(R.id.btndelete);
        // setLayout reads rowLayout and btndelete, so it must run after both are found in this
        // row's view.
        setLayout(v);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is this row's index at bind time. A recycled view gets a new listener
                // on each bind, so the index stays current.
                AskOption(position).show();
            }
        });
        String number = aldata.get(position);
        setName.setText(MyUtils.getContactName(context,number));
        settxt.setText(number);
        return v;
    }
    public void setLayout(View v) {
        int wi = v.getResources().getDisplayMetrics().widthPixels;
        int hi = v.getResources().getDisplayMetrics().heightPixels;
        // Sizes scale from a 1080 by 1920 design. On a 720 by 1280 screen the row is 720*995/1080
        // = 663 by 1280*183/1920 = 122 pixels and the delete button is 40 by 40. The margins are
        // fixed pixels and do not scale.
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(wi * 995 / 1080, hi * 183 / 1920);
        rowParams.setMargins(30, 0, 30, 0);
        rowLayout.setLayoutParams(rowParams);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(wi * 60 / 1080, hi * 60 / 1920);
        deleteParams.setMargins(0, 0, 25, 0);
        btndelete.setLayoutParams(deleteParams);
    }
    /**
     * Builds the dialog without showing it; getView calls show() on the result.
     */
    public AlertDialog AskOption(final int pos) {

        AlertDialog Delete  = new AlertDialog.Builder(context)
                .setTitle("Remove")
                .setMessage("Do you want to Remove from Block List")

                .setPositiveButton("Remove", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Removing an entry shifts every later number down one index, so all
                        // remaining entries are rewritten as c0 to c(size-1), with csize as their
                        // count. Only keys below the new size are written.
                        aldata.remove(pos);
                        MyUtils.editor.putInt("csize",aldata.size());
                        for (int i = 0; i < aldata.size(); i++) {
                            MyUtils.editor.putString("c"+i,aldata.get(i));
                        }
                        MyUtils.editor.commit();
                        // Refreshes the rows from the shortened list after the preferences are
                        // committed.
                        notifyDataSetChanged();

                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        return Delete;

    }
}
