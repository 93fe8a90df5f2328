/*
 * Binds menu entries to rows from item_os_menu and colours the row that matches the category id
 * given at construction. Each row's click is forwarded, with its entry, to the listener set by
 * setClickListener. setDataList only swaps the list reference and triggers no redraw itself.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

/**
 * The menu's rows, the current category in colour; a click hands on the menu entry.
 */
public class OsMenuAdapter extends BaseAdapter<OsMenuAdapter.ViewHolder> {
    private final int mCategoryId;
    private List<OsCategoryMenu> mDataList;
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, OsCategoryMenu menu);
    }

    public OsMenuAdapter(Context context, int categoryId) {
        super(context);
        mCategoryId = categoryId;
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setDataList(List<OsCategoryMenu> dataList) {
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_os_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OsCategoryMenu menu = mDataList.get(position);
        holder.mTvName.setText(menu.getName());
        // Only category entries (type 0 or 1) can be current: with categoryId 3, an entry of id 3
        // and type 2 stays white.
        boolean current = menu.getType() <= 1 && menu.getId() == mCategoryId;
        holder.mTvName.setTextColor(current ? 0xFF24BDF9 : 0xFFFFFFFF);
        // A new listener per bind captures this row's entry, so a recycled row reports the entry
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(v, menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDataList is given a list.
        return mDataList != null ? mDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.menu_name);
        }
    }
}
