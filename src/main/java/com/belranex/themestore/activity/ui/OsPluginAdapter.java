/*
 * A RecyclerView adapter that lists plugin data below an optional header view at position 0.
 * getItemViewType, getItemCount and getRealPosition all shift by one while mHeaderView is set, so
 * adapter row N maps to data index N-1; without a header, row and data index match.
 * onCreateViewHolder either wraps the header view itself or inflates a row layout.
 * onBindViewHolder skips the header, fills the row from mDataList, and sends taps on the row's
 * item container to the registered OnProgressClickListener. setDataList only swaps the reference,
 * so the caller must notify the adapter afterwards.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsPluginAdapter extends BaseAdapter<OsPluginAdapter.ViewHolder>{
    private View mHeaderView;
    private Context mContext;
    /**
     * Null until setDataList is called; getItemCount then reports only the header, if there is
     * one.
     */
    private List<OsPluginData> mDataList;
    /**
     * The row click handler calls this without a null check, so it must be set before any row can
     * be tapped.
     */
    private OnProgressClickListener mOnProgressClickListener;

    /**
     * 头布局的类型
     */
    public static final int TYPE_HEADER = 0;
    /**
     * 正常布局的类型
     */
    public static final int TYPE_NORMAL = 1;


    public interface OnProgressClickListener{
        void onItemClick(View v, List<OsPluginData> list, int position);
    }

    /**
     * 设置条目点击的回调函数
     * @param listener the onProgressClickListener
     */
    public void setProgressClickListener(OnProgressClickListener listener){
        mOnProgressClickListener = listener;
    }


    public OsPluginAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 设置添加头布局
     * @param view
     */
    public void setHeaderView(View view){
        mHeaderView = view;
        // Announcing an insert at 0 moves every data row down one, matching the minus one in
        // getRealPosition.
        notifyItemInserted(0);
    }

    /**
     * 移除头布局
     */
    public void removeHeaderView(){
        mHeaderView = null;
        notifyItemRemoved(0);
    }

    //获取headerView
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setDataList(List<OsPluginData> datas){
        mDataList = datas;
    }

    /**
     * 返回头布局或正常布局的类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if(mHeaderView == null){
            return TYPE_NORMAL;
        }
        if(position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 有头布局时，减去头布局所占的位置，得到数据中的位置
     * @param holder
     * @return
     */
    public int getRealPosition(RecyclerView.ViewHolder holder){
        // Example: with a header, layout position 3 gives data index 2; without one it gives 3.
        final int position = holder.getLayoutPosition();
        return mHeaderView == null? position:position - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view becomes the holder's root; its optional field lookups find nothing, so
        // its fields stay null.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(getInflater().inflate(R.layout.plugin_download_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(getItemViewType(position) == TYPE_HEADER){
            return;
        }

        // With a header, row N shows data item N-1 (getRealPosition).
        final int realPosition = getRealPosition(holder);
        // An index beyond the list leaves the holder showing whatever a recycled row last
        // displayed.
        if(realPosition < mDataList.size()){
            holder.setData(mContext, mDataList.get(realPosition));
        }

        // The click passes the whole list and the data index captured at bind time, and the
        // receiver does the lookup.
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnProgressClickListener.onItemClick(v,mDataList, realPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 10 data items plus a header give 11 rows; a null list with no header gives 0.
        int dataCount = mDataList != null ? mDataList.size():0;
        if(mHeaderView != null){
            dataCount++;
        }
        return dataCount;
    }

    //判断是否为头布局的位置
    public boolean isHeader(int position){
        if (position == 0 && mHeaderView != null){
            return true;
        }
        return false;
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor; in a holder wrapping the header
     * view they stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.plugin_image)
        RoundedImageView mImageView;
        @BindView(R.id.plugin_name)
        TextView mTvName;
        @BindView(R.id.plugin_price)
        TextView mTvPrice;
        @BindView(R.id.plugin_type)
        TextView mTvType;
        @BindView(R.id.llItem)
        LinearLayout mllItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(Context context, OsPluginData data) {

            App.getApplication().getImageLoaderUtil().displayImage(mImageView,data.getThemeicon());
            mTvName.setText(data.getName());

            // Both branches set the icon, text and colour, because holders are recycled and would
            // otherwise keep a previous row's price styling.
            if (data.getPrice()>0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_account2);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvPrice.setText(data.getPrice()+"");
                mTvPrice.setTextColor(0xFF24BDF9);
            }else {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvPrice.setText("免费");
                mTvPrice.setTextColor(0xFF666666);
            }

            // Type codes 1 to 4 each set a label and colour; any other code leaves the label and
            // colour a recycled row last had.
            if (data.getType() == 1) {
                mTvType.setText("表盘");
                mTvType.setTextColor(0xFFFF9341);
            }else if (data.getType() == 2){
                mTvType.setText("锁屏");
                mTvType.setTextColor(0xFFFF9341);
            }else if (data.getType() == 3){
                mTvType.setText("主题");
                mTvType.setTextColor(0xFF1AF28E);
            }else if (data.getType() == 4){
                mTvType.setText("壁纸");
                mTvType.setTextColor(0xFF43FFFF);
            }

        }
    }
}
