/*
 * Shows the gifts as an outer list whose items are four-column RecyclerViews built in code, each
 * given a fresh PageAdapter for its page on every bind. Selection lives in the GiftBean objects'
 * isSelected flags rather than in either adapter, so it survives page rebinds, and getSelectedGift
 * finds it by scanning every page. A tap clears the flag on every gift of every page, sets it on
 * the tapped gift, refreshes both adapters and then calls the listener.
 */
package com.quatarel.chat.active;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarel.chat.R;
import com.quatarel.chat.bean.GiftBean;
import com.quatarel.chat.helper.ImageLoader;
import com.quatarel.chat.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/** The gift dialog's pages, each a grid of up to eight gifts; one gift at most is selected across them. */
public class GiftPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * One inner list per page. setData keeps the caller's lists, and later taps change the flags
     * inside them.
     */
    private List<List<GiftBean>> pages = new ArrayList<>();
    private OnGiftSelectedListener listener;

    public interface OnGiftSelectedListener {
        void onGiftSelected();
    }

    public GiftPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<List<GiftBean>> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first flagged gift in page order, or null when nothing is flagged, as before any
     * tap.
     */
    public GiftBean getSelectedGift() {
        for (List<GiftBean> page : pages) {
            for (GiftBean gift : page) {
                if (gift.isSelected) {
                    return gift;
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each page view is made in code, filling the width and as tall as its grid. viewType is
        // ignored because all pages look alike.
        RecyclerView page = new RecyclerView(context);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Four gifts per row, so a page of eight gifts fills two rows.
        page.setLayoutManager(new GridLayoutManager(context, 4));
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(new PageAdapter(pages.get(position)));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    private class PageAdapter extends RecyclerView.Adapter<ItemHolder> {
        private final List<GiftBean> gifts;

        PageAdapter(List<GiftBean> gifts) {
            this.gifts = gifts;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(context, parent);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final GiftBean gift = gifts.get(position);
            int size = DensityUtils.dpToPx(context, 48);
            ImageLoader.load(context, gift.t_gift_still_url, holder.imageIv, size, size);
            holder.nameTv.setText(gift.t_gift_name);
            holder.priceTv.setText(gift.t_gift_gold + context.getString(R.string.gold));
            // Set on every bind, true or false, so a recycled item never keeps an earlier gift's
            // selection.
            holder.itemView.setSelected(gift.isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every page, not just this one, keeps at most one gift selected
                    // across the whole dialog.
                    for (List<GiftBean> page : pages) {
                        for (GiftBean other : page) {
                            other.isSelected = false;
                        }
                    }
                    gift.isSelected = true;
                    // The inner call redraws this page at once. The outer call rebinds every page
                    // with a new PageAdapter, so a page that held the earlier choice drops its
                    // mark.
                    notifyDataSetChanged();
                    GiftPagerAdapter.this.notifyDataSetChanged();
                    // The listener runs after the flags are updated, so getSelectedGift already
                    // returns the tapped gift.
                    if (listener != null) {
                        listener.onGiftSelected();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }

    /** One gift or gold amount: its image, name and price. */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageIv;
        final TextView nameTv;
        final TextView priceTv;

        /**
         * Also used by GoldPagerAdapter, which hides nameTv.
         */
        ItemHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_gift_layout, parent, false));
            imageIv = itemView.findViewById(R.id.image_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
        }
    }
}
