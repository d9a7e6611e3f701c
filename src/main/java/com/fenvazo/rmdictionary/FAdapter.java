/*
 * Shows parallel lists of titles and definitions as RecyclerView cards and reports taps to a
 * listener that the caller plugs in. The two lists pair up by index: the row count comes from
 * title, and each bind reads the same position from both. A tap passes the position captured at
 * bind time to the OnCardClickListener set through setOnCardClickListner, which has to be in place
 * before a card is clicked.
 */
package com.fenvazo.rmdictionary;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

class FAdapter extends RecyclerView.Adapter<FAdapter.Holder> {
    private ArrayList<String> title, def;
    private Activity c;
    private LayoutInflater mInflater;
    private OnCardClickListener onCardClickListener;

    public FAdapter(Activity c, ArrayList<String> title, ArrayList<String> def) {
        this.title = title;
        this.def = def;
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
        // An exception, for example def having fewer entries than title, is shown as an alert
        // through JcHelper, which uses the activity most recently passed to bind.
        try {
            holder.card.setOnClickListener(new CardClickListener(position));
            holder.tvtitle.setText(title.get(position));
            holder.tvdef.setText(def.get(position));
        } catch (Exception e) {
            JcHelper.showDialog(e.getClass().getName(), e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Only title sets the row count, so def must have at least as many entries.
        return title.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvdef;
        View card;

        public Holder(View v) {
            super(v);
            card = v;
            tvtitle = v.findViewById(R.id.tv_title);
            tvdef = v.findViewById(R.id.tv_definition);
            Typeface tf = Typeface.createFromAsset(c.getAssets(), "ZawgyiOne.ttf");
            tvtitle.setTypeface(tf);
            tvdef.setTypeface(tf);
            int dp = JcHelper.dpToPx(10);
            tvtitle.setPadding(dp, dp, dp, dp);
            tvdef.setPadding(dp, dp, dp, dp);
        }
    }

    class CardClickListener implements View.OnClickListener {
        /**
         * The position is captured when the row is bound; notifyDataSetChanged rebinds rows and
         * replaces these listeners with fresh positions.
         */
        private final int position;

        CardClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            onCardClickListener.OnCardClicked(view, position);
        }
    }

    public void setOnCardClickListner(OnCardClickListener onCardClickListner) {
        this.onCardClickListener = onCardClickListner;
    }

    /**
     * Implemented by the host to react to a tap, receiving the clicked view and its index into
     * both lists.
     */
    public static interface OnCardClickListener {
        void OnCardClicked(View v, int pos);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
