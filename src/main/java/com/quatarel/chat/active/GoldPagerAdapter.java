/*
 * Lists gold amounts in the gift item layout, showing a local image resource and a price, with the
 * name hidden. Unlike the gift pages, the selection is one index kept in this adapter. A tap
 * stores the tapped position, rebinds every item to move the mark and passes that position to the
 * listener.
 */
package com.quatarel.chat.active;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quatarel.chat.R;
import com.quatarel.chat.bean.GoldBean;

import java.util.ArrayList;
import java.util.List;

/** The red-envelope amounts of the gift dialog; tapping one selects it. */
public class GoldPagerAdapter extends RecyclerView.Adapter<GiftPagerAdapter.ItemHolder> {
    private final Context context;
    private List<GoldBean> golds = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selected = -1;
    private OnGoldSelectedListener listener;

    public interface OnGoldSelectedListener {
        void onGoldSelected(int position);
    }

    public GoldPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoldBean> golds) {
        this.golds = golds;
        // Reset because the old index would point at a different amount in the new list.
        selected = -1;
        notifyDataSetChanged();
    }

    public void setOnGoldSelectedListener(OnGoldSelectedListener listener) {
        this.listener = listener;
    }

    public GoldBean getSelectedGold() {
        // Null both with no selection and with an index past the end of the current list.
        return selected >= 0 && selected < golds.size() ? golds.get(selected) : null;
    }

    @Override
    public GiftPagerAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftPagerAdapter.ItemHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(final GiftPagerAdapter.ItemHolder holder, int position) {
        GoldBean gold = golds.get(position);
        holder.imageIv.setImageResource(gold.resourceId);
        // Amounts have no name, so the name row is hidden.
        holder.nameTv.setVisibility(View.GONE);
        holder.priceTv.setText(gold.goldNumber + context.getString(R.string.gold));
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                // A full rebind is needed because the previously marked item must be unmarked, and
                // its position is not kept anywhere.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onGoldSelected(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return golds.size();
    }
}
