/*
 * Supplies the filter list's item views. Each item is a square TextView built in code, and binding
 * writes only the item's adapter position into it. The config strings are used only for their
 * count, so the list has one item per config, and a position is all that ties an item to its
 * config.
 */
package com.garnodor.focos.bokeh.camera;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The filter list: one small item a config, labelled with its position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    private final Context context;
    private final String[] configs;

    public FilterAdapter(Context context, String[] configs) {
        this.context = context;
        this.configs = configs;
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView label;

        Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp turned into pixels, so items keep the same physical size on any screen; at density
        // 2.0 this gives 112 x 112 pixels.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // These margins are raw pixels, not dp, so the gap between items shrinks on denser
        // screens.
        params.setMargins(4, 4, 4, 4);
        TextView label = new TextView(context);
        label.setLayoutParams(params);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.rgb(69, 90, 100));
        label.setTextColor(Color.WHITE);
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The label is the position, not the config text; position 0 shows "0" for the original.
        holder.label.setText(String.valueOf(position));
    }

    @Override
    public int getItemCount() {
        // Taken from the array's length, so adding a config adds an item with no other change
        // here.
        return configs.length;
    }
}
