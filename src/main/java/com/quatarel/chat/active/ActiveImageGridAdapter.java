/*
 * setData swaps in the caller's list and rebinds every cell. Each bind turns 100dp into pixels for
 * the cell size, then picks ImageLoader's blurred or plain load from the file's price and bought
 * flag. It also wires a tap to the optional listener, which receives the cell's position and file.
 */
package com.quatarel.chat.active;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatarel.chat.R;
import com.quatarel.chat.bean.ActiveFileBean;
import com.quatarel.chat.helper.ImageLoader;
import com.quatarel.chat.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/** The grid of a post with three or more photos; a paid photo not yet bought shows blurred under a lock. */
public class ActiveImageGridAdapter extends RecyclerView.Adapter<ActiveImageGridAdapter.GridHolder> {
    private final Context context;
    private List<ActiveFileBean> files = new ArrayList<>();
    private OnImageClickListener listener;

    public interface OnImageClickListener {
        void onImageClick(int position, ActiveFileBean file);
    }

    public ActiveImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ActiveFileBean> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_active_image_grid_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final GridHolder holder, int position) {
        final ActiveFileBean file = files.get(position);
        // ImageLoader stretches the image to exactly this many pixels on each side, so every
        // cell's bitmap is square whatever the source shape.
        int size = DensityUtils.dpToPx(context, 100);
        // Locked means priced and not yet bought. For example, t_gold 5 with isConsume 0 locks,
        // while t_gold 5 with isConsume 1, or t_gold 0 with any isConsume, shows plainly.
        boolean locked = file.t_gold > 0 && file.isConsume == 0;
        // Visibility is set both ways because recycled holders would otherwise keep the lock of
        // the file they showed before.
        holder.lockIv.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            ImageLoader.loadBlurred(context, file.t_file_url, holder.contentIv, size, size);
        } else {
            ImageLoader.load(context, file.t_file_url, holder.contentIv, size, size);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, since items may have moved after
                    // binding. RecyclerView gives NO_POSITION (-1) for an item that has been
                    // removed.
                    listener.onImageClick(holder.getAdapterPosition(), file);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        final ImageView contentIv;
        final ImageView lockIv;

        GridHolder(View view) {
            super(view);
            contentIv = view.findViewById(R.id.content_iv);
            lockIv = view.findViewById(R.id.lock_iv);
        }
    }
}
