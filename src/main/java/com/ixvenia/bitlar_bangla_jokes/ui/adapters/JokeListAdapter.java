/*
 * Feeds a RecyclerView with joke titles, colouring each row by its rating and sliding rows in as
 * they first appear. Each holder keeps the position it was last bound to. Its click listener, set
 * once, sends that position to MainActivity's openRatedJoke in rating mode or to openJoke
 * otherwise. Binding reads the title from items and the rating from MainActivity.ratings at the
 * same position, so the two must line up. lastAnimatedPosition makes each position animate only on
 * its first appearance, and recycling clears any running animation.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.ui.activities.MainActivity;

import java.util.ArrayList;

public class JokeListAdapter extends RecyclerView.Adapter{
    private MainActivity activity;
    ArrayList<String> items;
/**
 * Chosen at construction; it picks which MainActivity method a row click calls.
 */
boolean ratingMode=false;
    public JokeListAdapter(MainActivity activity, ArrayList<String> items,boolean ratingMode) {
        this.activity=activity;
        this.items=items;
        this.ratingMode=ratingMode;
    }

    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates.
     */
    private int lastAnimatedPosition = -1;

    public class JokeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView ratingView;
        public LinearLayout rowLayout;
        /**
         * Refreshed on every bind, so the listener set in the constructor reports the row
         * currently shown.
         */
        int position;
        public JokeViewHolder(View view) {

            super(view);

            titleView = view.findViewById(R.id.tvTitle);
            ratingView = view.findViewById(R.id.tvRating);
            rowLayout = view.findViewById(R.id.layoutListItem);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(ratingMode){
                   activity.openRatedJoke(position);
                    return;
                     }
                 activity.openJoke(position);
                }
            });

        }
        public void bind(int position){
            this.position=position;
            // Stored ratings are shifted up by one: -1 gives 0 ("Not rated") and 2 gives 3 ("3
            // star"). A stored value outside -1..4 matches no case and sets neither the background
            // nor the label.
            int rating=MainActivity.ratings[position]+1;

            titleView.setText(items.get(position));

            switch (rating) {

                case 0:
                    rowLayout.setBackgroundResource(R.drawable.item_list_0star);
                    ratingView.setText("Not rated");
                    break;
                case 1:
                    rowLayout.setBackgroundResource(R.drawable.item_list_1star);
                    ratingView.setText("" + rating + " star");
                    break;
                case 2:
                    rowLayout.setBackgroundResource(R.drawable.item_list_2star);
                    ratingView.setText("" + rating + " star");
                    break;
                case 3:
                    rowLayout.setBackgroundResource(R.drawable.item_list_3star);
                    ratingView.setText("" + rating + " star");
                    break;
                case 4:
                    rowLayout.setBackgroundResource(R.drawable.item_list_4star);
                    ratingView.setText("" + rating + " star");
                    break;
                case 5:
                    rowLayout.setBackgroundResource(R.drawable.item_list_5star);
                    ratingView.setText("" + rating + " star");
                    break;
            }
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public JokeViewHolder buildViewHolder(ViewGroup parent, int viewType) {


            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_list_view, parent, false);

            return new JokeViewHolder(view);
        }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleItem((JokeViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        animateItemIn((JokeViewHolder) holder,position);
    }


    public void recycleItem(JokeViewHolder holder)
    {
        super.onViewRecycled(holder);
        // A recycled view may be in the middle of sliding in; clearing its animation keeps it from
        // carrying into the next bind.
        holder.itemView.clearAnimation();
    }

    public void animateItemIn(JokeViewHolder holder,int position){
        // Data is bound before the position check, so every row shows its content whether or not
        // it animates. Example: on first show, positions 0 to 5 animate and leave
        // lastAnimatedPosition at 5. Scrolling back to 2 binds without animation, and only
        // position 6 and beyond slide in later.
        holder.bind(position);

        // Here is where we detect if we have animated this position before
        if (position > lastAnimatedPosition) {
            // Inflate the animation
            Animation item_anim;
            // Even positions load anim_sline_in_left and odd ones anim_sline_in_right, so the
            // direction alternates down the list.
            if(position%2==0)item_anim= AnimationUtils.loadAnimation(activity, R.anim.anim_sline_in_left);
            else item_anim = AnimationUtils.loadAnimation(activity, R.anim.anim_sline_in_right);
            // Set the animation on the item's View
            holder.itemView.startAnimation(item_anim);
            // Update the last position animated
            lastAnimatedPosition = position;
        }

    }
}
