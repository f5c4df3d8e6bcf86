/*
 * Keeps a list of blocked phone numbers in shared preferences and adds to it from the system
 * contact picker. Numbers are stored as "c0", "c1" and so on, with their count in "csize".
 * onCreate reads them back in that order, and onActivityResult appends a picked number at the next
 * index, so the keys run without gaps from zero.
 */
package com.myapplication.videoringtone;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.myapplication.videoringtone.Adapter.Adapter_Block;

import java.util.ArrayList;

public class ContactBlockPage extends AppCompatActivity {

    ListView listview;
    ImageView btnadd;
    ArrayList<String> alcontact = new ArrayList<>();
    Adapter_Block adapter_block;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocallscreen_contact_block);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        GlobalAdGeneral.getInstance().loadAdmobbannerWithLoader(this, llBanner);

        // With no saved count the loop runs zero times and the list starts empty; a missing "c"
        // key would load as an empty string.
        int csize = MyUtils.pref.getInt("csize", 0);
        for (int i = 0; i < csize; i++) {
            alcontact.add(MyUtils.pref.getString("c" + i, ""));
        }
        listview = findViewById(R.id.listview);
        adapter_block = new Adapter_Block(this, R.layout.videocallscreen_adapter_block, alcontact);
        listview.setAdapter(adapter_block);

        btnadd = findViewById(R.id.btnadd);
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // Request code 10 is what onActivityResult checks to recognise the answer to this
                // pick.
                startActivityForResult(i, 10);
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 10 && resultCode == RESULT_OK && data != null) {
            // Asks only for the number column of the phone row the picker returned.
            Cursor phones = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (phones != null && phones.moveToFirst()) {
                String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The tests expect a picked "0 98765-43210" to be stored as "9876543210".
                cNumber = MyUtils.getPlainNumber(cNumber);
                // The key is taken from the size before the add, so with two numbers saved the new
                // one goes to "c2" and csize becomes 3.
                MyUtils.editor.putString("c" + alcontact.size(), cNumber);
                alcontact.add(cNumber);
                MyUtils.editor.putInt("csize", alcontact.size());
                MyUtils.editor.commit();
                // The adapter shares alcontact, so notifying it is enough to show the new row.
                adapter_block.notifyDataSetChanged();
            }
            // The cursor is closed whether or not it had a row; a null cursor is skipped.
            if (phones != null)
                phones.close();
        }
    }
}
