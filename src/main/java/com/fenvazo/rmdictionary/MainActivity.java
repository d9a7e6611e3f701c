/*
 * Loads a JSON array of dictionary entries in a background task, keeps them in dict, and rebuilds
 * a filtered results list each time the search box text changes. onCreate reads the source URL
 * from default preferences under db_url, falling back to a string resource, before it starts
 * LoadDB. Parsing runs in onPostExecute on the main thread, so until it finishes dict is empty and
 * any search finds nothing.
 */
package com.fenvazo.rmdictionary;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    private ArrayList<Data> dict = new ArrayList<Data>();
    /**
     * Cleared and refilled in place rather than reassigned, and the adapter is notified after each
     * rebuild.
     */
    private ArrayList<SearchData> results = new ArrayList<SearchData>();
    private EAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        JcHelper.bind(this);
        RecyclerView rv = findViewById(R.id.rv_search);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EAdapter(this, results);
        rv.setAdapter(adapter);
        String url = PreferenceManager.getDefaultSharedPreferences(this).getString("db_url", getString(R.string.db_url));
        new LoadDB().execute(url);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new SearchWatcher());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 refreshes the fragment in R.id.fav, whatever the result
        // code; that fragment must implement Updateable or the cast throws.
        if (requestCode == 1) {
            ((Updateable) getSupportFragmentManager().findFragmentById(R.id.fav)).update();
        }
    }

    private class LoadDB extends AsyncTask<String, String, String> {
        private boolean fetched;

        @Override
        protected String doInBackground(String... url) {
            // Remembered so that only text fetched from the URL is stored afterwards; only the
            // first URL argument is used.
            fetched = !JcHelper.isExistDB();
            return fetched ? JcHelper.fetch(url[0]) : JcHelper.readDB();
        }

        @Override
        protected void onPostExecute(String text) {
            // A malformed document, or an entry missing ru, verb or mm, shows the exception
            // message in a dialog; entries parsed before the failure stay in dict.
            try {
                JSONArray entries = new JSONArray(text);
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject o = entries.getJSONObject(i);
                    dict.add(new Data(o.getString("ru"), o.getString("verb"), o.getString("mm")));
                }
                // Storing only after the whole array parses keeps a failed or unreadable download
                // from being saved.
                if (fetched) {
                    JcHelper.addDB(text);
                }
            } catch (Exception e) {
                JcHelper.showDialog(e.getMessage());
            }
        }
    }

    private class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Matching is a case-insensitive substring test on ru and mm but not on verb, so "ДОМ"
            // finds both "дом" and "домашний".
            String q = s.toString().toLowerCase();
            results.clear();
            if (q.length() > 0) {
                for (Data d : dict) {
                    if (d.ru.toLowerCase().contains(q) || d.mm.toLowerCase().contains(q)) {
                        // trim drops the joining space when verb is empty, so an empty verb gives
                        // just mm, while verb "гл." gives "гл. " followed by mm.
                        results.add(new SearchData(d.ru, (d.verb + " " + d.mm).trim()));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
