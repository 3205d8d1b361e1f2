package com.java.launcher.listener;

import android.view.View;

/**
 * Callbacks of the project's RecyclerView adapters.
 */
public interface IRecyclerViewListener {

    interface OnItemClickListener {
        /**
         * Members of an interface are implicitly public and static, so this listener is usable
         * from any package.
         */
        void onItemClick(View view, Object tag, int position);
    }
}
