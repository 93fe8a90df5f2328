/*
 * Binds theme packages to rows of plugin_download_item: the picture loads through App's shared
 * ImageLoaderUtil and the name is set as text. A click passes the whole list and the row's current
 * layout position to the listener, so the receiver picks out the package itself. setDataList only
 * swaps the reference and triggers no refresh.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.ThemePackageItemData;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

/**
 * The theme packages' rows: picture and name; a click hands on the list and the row's index.
 */
public class OsPackageAdapter extends BaseAdapter<OsPackageAdapter.ViewHolder> {
    private List<ThemePackageItemData> mDataList;
    private OnProgressClickListener mOnProgressClickListener;

    public interface OnProgressClickListener {
        void onItemClick(View view, List<ThemePackageItemData> list, int position);
    }

    public OsPackageAdapter(Context context) {
        super(context);
    }

    public void setProgressClickListener(OnProgressClickListener listener) {
        mOnProgressClickListener = listener;
    }

    public void setDataList(List<ThemePackageItemData> dataList) {
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.plugin_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ThemePackageItemData data = mDataList.get(position);
        // Image loading goes through the single loader App holds for the whole process.
        App.getApplication().getImageLoaderUtil().displayImage(holder.mImageView, data.getImageurl());
        holder.mTvName.setText(data.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured at bind,
                // so it matches the row's place in the current layout even after items shift
                // without a rebind.
                mOnProgressClickListener.onItemClick(v, mDataList, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set.
        return mDataList != null ? mDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.plugin_image);
            mTvName = (TextView) view.findViewById(R.id.plugin_name);
        }
    }
}
