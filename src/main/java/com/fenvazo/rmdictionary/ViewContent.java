/*
 * Shows one entry from the title and def intent extras in the ZawgyiOne font from assets. Its
 * button appends both to favourites kept in default preferences under fav-title and fav-def. Both
 * keys are written in one edit, so the nth title pairs with the nth definition as long as no value
 * contains the ZXZ separator.
 */
package com.fenvazo.rmdictionary;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewContent extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_content);
        final String title = getIntent().getStringExtra("title");
        final String def = getIntent().getStringExtra("def");
        TextView tvtitle = findViewById(R.id.tv_title);
        TextView tvdef = findViewById(R.id.tv_definition);
        Typeface tf = Typeface.createFromAsset(getAssets(), "ZawgyiOne.ttf");
        tvtitle.setTypeface(tf);
        tvdef.setTypeface(tf);
        tvtitle.setText(title);
        tvdef.setText(def);
        findViewById(R.id.btn_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ViewContent.this);
                // Each press appends again, so pressing twice stores the entry twice.
                sp.edit().putString("fav-title", append(sp, "fav-title", title))
                        .putString("fav-def", append(sp, "fav-def", def)).apply();
                // Only sets the result; the activity stays open, and the caller receives RESULT_OK
                // once it finishes.
                setResult(RESULT_OK);
            }
        });
    }

    private static String append(SharedPreferences sp, String name, String value) {
        String list = sp.getString(name, "");
        // An absent or empty list becomes just value; list "a" with value "b" becomes "aZXZb".
        return TextUtils.isEmpty(list) ? value : list + "ZXZ" + value;
    }
}
