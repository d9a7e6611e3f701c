/*
 * Shows saved favourites in a list under a banner ad and reloads them when asked through
 * Updateable. Favourites live in the default SharedPreferences as two delimited strings, fav-title
 * and fav-def, whose entries pair up by index. ReadFav splits these strings off the main thread.
 * On the main thread it then refills the title and def lists that FAdapter holds by reference and
 * notifies the adapter. The lists and the adapter are created in onViewCreated, so update depends
 * on that having run.
 */
package com.fenvazo.rmdictionary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class FavFragment extends Fragment implements Updateable {

    SharedPreferences sp;
    ArrayList<String> title, def;
    private FAdapter adapter;
    private RecyclerView recycler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_fav, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        title = new ArrayList<String>();
        def = new ArrayList<String>();
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        recycler = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
        // The FAdapter constructor binds JcHelper, which gives the dpToPx call two lines below a
        // density to work with.
        adapter = new FAdapter(getActivity(), title, def);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new SpacingItemDecoration(1, JcHelper.dpToPx(4), true));
        new ReadFav().execute();
    }

    @Override
    public void update() {
        new ReadFav().execute();
    }

    private class ReadFav extends AsyncTask<String, String, String> {
        /**
         * Results are gathered in private lists so that the shared title and def lists are only
         * touched on the main thread, in onPostExecute.
         */
        private ArrayList<String> readTitle = new ArrayList<String>(), readDef = new ArrayList<String>();

        @Override
        protected String doInBackground(String... strings) {
            String[] t, d;
            // fav-def is read only when fav-title holds text; a missing or empty fav-title leaves
            // both lists empty.
            if (sp.contains("fav-title") && !TextUtils.isEmpty(sp.getString("fav-title", ""))) {
                t = readList("fav-title");
                for (String data : t) {
                    readTitle.add(data);
                }
                d = readList("fav-def");
                for (String data : d) {
                    readDef.add(data);
                }
            }
            return null;
        }

        private String[] readList(String name) {
            String d = sp.getString(name, "");
            // String.split drops trailing empty pieces, so "aZXZbZXZ" yields two entries, a and b.
            return d.split("ZXZ");
        }

        @Override
        protected void onPostExecute(String s) {
            // Clearing and refilling the same list objects keeps the adapter's references valid,
            // so no new adapter is needed on each reload.
            title.clear();
            def.clear();
            title.addAll(readTitle);
            def.addAll(readDef);
            adapter.notifyDataSetChanged();
            // The card listener is installed here, after each read completes, not when the adapter
            // is built.
            adapter.setOnCardClickListner(new FavClickListener());
        }


        class FavClickListener implements FAdapter.OnCardClickListener {

            @Override
            public void OnCardClicked(View v, int pos) {
                Intent myIntent = new Intent(getActivity(), ViewContent.class);
                myIntent.putExtra("title", title.get(pos));
                myIntent.putExtra("def", def.get(pos));
                // Request code 1 matches the code EAdapter uses, so the hosting activity receives
                // ViewContent results from both lists the same way.
                getActivity().startActivityForResult(myIntent, 1);
            }
        }
    }
}
