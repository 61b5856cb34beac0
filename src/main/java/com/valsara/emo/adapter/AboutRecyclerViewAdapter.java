/*
 * Shows a fixed list of text cards, one per string resource in texts, in array order. Each row
 * inflates cardview_about, and binding looks the string up through the application-wide context
 * rather than the holder's own view context.
 */
package com.valsara.emo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsara.emo.MyApplication;
import com.valsara.emo.R;

public class AboutRecyclerViewAdapter extends RecyclerView.Adapter<AboutRecyclerViewAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CardView mCardView;
        private TextView mText;
        ViewHolder(View view){
            super(view);
            mCardView = view.findViewById(R.id.cardview);
            mText = view.findViewById(R.id.text);
        }
    }

    /**
     * The order of ids here, not the resource names, sets the card order, so about_string_5 is the
     * third card. Adding an id adds a card, because getItemCount returns this array's length.
     */
    public final int[] texts=new int[]{
            R.string.about_string_0,
            R.string.about_string_1,
            R.string.about_string_5,
            R.string.about_string_6,
            R.string.about_string_7,
            R.string.about_string_8,
            R.string.about_string_2,
            R.string.about_string_3,
            R.string.about_string_4,
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cardview_about,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        holder.mCardView.setLongClickable(true);
        holder.mText.setText(MyApplication.getMyApplication().getContext().getResources().getString(texts[position]));
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    /**
     * Each position is its own view type, so a holder is only recycled for the position it was
     * first built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
