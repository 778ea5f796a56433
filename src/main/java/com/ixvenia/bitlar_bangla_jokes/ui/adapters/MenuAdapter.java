/*
 * Builds a RecyclerView menu with one header at position 0, followed by one row per label that
 * shows the icon at the same index. getItemViewType marks the header as type 0 and rows as type 1,
 * and both view creation and binding branch on that value. Binding shifts the position down by one
 * to index labels and icons. Every item, header included, shows a toast with its adapter position
 * when clicked.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvenia.bitlar_bangla_jokes.R;

public class MenuAdapter extends RecyclerView.Adapter {
    private String[] labels;
    /**
     * Must hold at least as many entries as labels, since each row reads the icon at its label's
     * index.
     */
    private int[] icons;
    Context context;


    public MenuAdapter(String[] labels, int[] icons, Context context) {
        this.labels = labels;
        this.context = context;
        this.icons = icons;

    }
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so three labels give four items.
        return labels.length + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }
    public MenuViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row, parent, false);
            return new MenuViewHolder(view, viewType, context);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header, parent, false);
            return new MenuViewHolder(view, viewType, context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((MenuViewHolder) holder, position);
    }

    public void bindRow(MenuViewHolder holder, int position) {
        if (holder.viewType == 1) {
            // Example: position 2 shows labels[1] and icons[1]; the header, at 0, never indexes
            // the arrays.
            holder.titleView.setText(labels[position - 1]);
            holder.iconView.setImageResource(icons[position - 1]);
        }
    }

        public static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        ImageView iconView;

        /**
         * Copied from the type the holder was built for; bindRow uses it to skip the header.
         */
        int viewType;
        Context context;
        public MenuViewHolder(View view, int viewType, Context context) {
            super(view);
            this.context=context;
            view.setClickable(true);
            view.setOnClickListener(this);
            if (viewType == 1) {
                titleView = view.findViewById(R.id.rowText);
                iconView = view.findViewById(R.id.rowIcon);
                this.viewType = 1;
            } else {
                this.viewType = 0;
            }
        }

        @Override
        public void onClick(View view) {

            // The position counts the header, so the first label reports 1.
            Toast.makeText(context, "The Item Clicked is: "+ getAdapterPosition(), Toast.LENGTH_SHORT).show();
        }
    }
}
