/*
 * Binds a list of SearchData entries into RecyclerView cards and opens ViewContent for the tapped
 * entry. The constructor binds JcHelper to the activity so that dpToPx has a screen density before
 * any holder is built. Each holder inflates the item layout and sets the asset font and 10dp
 * padding. onBindViewHolder fills in the title and definition and attaches a listener that carries
 * the entry itself rather than its position.
 */
package com.fenvazo.rmdictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

class EAdapter extends RecyclerView.Adapter<EAdapter.Holder> {
    private ArrayList<SearchData> data;
    private Activity c;
    private LayoutInflater mInflater;

    public EAdapter(Activity c, ArrayList<SearchData> data) {
        this.data = data;
        this.c = c;
        JcHelper.bind(c);
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        try {
            final SearchData l = data.get(position);
            holder.card.setOnClickListener(new ItemClickListener(l));
            holder.tvtitle.setText(l.title);
            holder.tvdef.setText(l.def);
        } catch (Exception e) {
            Log.e("AdapterException", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvdef;
        View card;

        public Holder(View itemView) {
            super(itemView);
            try {
                card = itemView;
                tvtitle = itemView.findViewById(R.id.tv_title);
                tvdef = itemView.findViewById(R.id.tv_definition);
                Typeface tf = Typeface.createFromAsset(c.getAssets(), "ZawgyiOne.ttf");
                tvtitle.setTypeface(tf);
                tvdef.setTypeface(tf);
                // For example, at density 2.0 this gives 10 * 2.0 + 0.5 = 20.5, which truncates to
                // 20px.
                int dp = JcHelper.dpToPx(10);
                tvtitle.setPadding(dp, dp, dp, dp);
                tvdef.setPadding(dp, dp, dp, dp);
            } catch (Exception ex) {
                Log.e("AdapterException", ex.getMessage());
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {
        private final SearchData item;

        ItemClickListener(SearchData item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            Intent myIntent = new Intent(c, ViewContent.class);
            myIntent.putExtra("title", item.title);
            myIntent.putExtra("def", item.def);
            // The activity is started for result with request code 1, so the outcome comes back to
            // this activity's onActivityResult.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivityForResult(myIntent, 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
