/*
 * Shows a list of tab groups in which each row has a button with the tab's title and a delete
 * button. Both buttons carry the row's AppsTabModel as their tag. Both report clicks to the single
 * listener registered through setOnItemClickListener, which can tell them apart only by the view
 * it receives. Each click reaches the listener 200 ms later through a Handler post rather than at
 * once.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.java.launcher.R;
import com.java.launcher.listener.IRecyclerViewListener;
import com.java.launcher.model.AppsTabModel;

import java.util.ArrayList;

public class RecyclerTabsGroupAdapter extends RecyclerView.Adapter<RecyclerTabsGroupAdapter.ViewHolder> {
    /**
     * Rows read titles and tags from this list by adapter position.
     */
    public ArrayList<AppsTabModel> tabsGroupModels;
    public Context context;
    private IRecyclerViewListener.OnItemClickListener itemClickListener;

    public RecyclerTabsGroupAdapter(ArrayList<AppsTabModel> tabsGroupModels, Context context) {
        this.tabsGroupModels = tabsGroupModels;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tabsGroupModels.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is read once at bind time and captured by both click handlers, so they
        // report the index the row had when it was last bound.
        final int index = holder.getAdapterPosition();
        holder.btnItem.setText(tabsGroupModels.get(index).getTitle());
        holder.btnItem.setTag(tabsGroupModels.get(index));
        holder.btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no listener registered the click is dropped; this check runs at click time,
                // not when the delayed task runs.
                if (itemClickListener != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemClickListener.onItemClick(v, v.getTag(), index);
                        }
                    }, 200);
                }
            }
        });

        // Gets the same tag and index as the title button; only the clicked view differs.
        holder.btnRemove.setTag(tabsGroupModels.get(index));
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (itemClickListener != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemClickListener.onItemClick(v, v.getTag(), index);
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_tabs_group_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(IRecyclerViewListener.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button btnItem;

        public ImageButton btnRemove;


        public ViewHolder(View itemView) {
            super(itemView);

            btnItem = (Button) itemView.findViewById(R.id.btn_item);
            btnRemove = (ImageButton) itemView.findViewById(R.id.btn_delete);
        }
    }
}
