/*
 * Shows one row per key of a map from a label string to a list of videos. Each row shows the key,
 * the number of videos in that key's list, and a thumbnail loaded from the first video's file
 * path. The row's position picks its key by turning the map's key set into an array, so row order
 * is whatever order the map iterates in. Taps and long presses go to an optional listener set
 * through setOnItemClickListener, and a long press also hands over an XPopup builder tied to the
 * row's view.
 */
package com.zenvoria.diyibo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.activitys.SearchActivity;
import com.zenvoria.diyibo.search.bean.Video;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MySearchHolder> {
    private Context context;
    private String TAG = "SearchAdapter";
    /**
     * Keys become the row titles. Every key's list must be non-empty, because binding reads
     * element 0.
     */
    private final Map<String, List<Video>> AllList;

    public SearchAdapter(SearchActivity activity, Map<String, List<Video>> AllList) {
        this.context = activity;
        this.AllList = AllList;
    }

    @NonNull
    @Override
    public MySearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new MySearchHolder(view);
    }

    /**
     * May be null. Both row handlers check it before calling, so rows ignore presses until a
     * listener is set.
     */
    public SearchAdapter.OnItemClickListener onItemClickListener;

    // setOnItemClickListener 设置点击事件集
    public void setOnItemClickListener(SearchAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // RecyclerView 里面的 Item 监听事件集
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, XPopup.Builder builder);
    }


    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MySearchHolder holder, final int position) {
        // The key set is copied into a new array on every bind, so each bind costs time
        // proportional to the map size. The position must stay below that size, so the adapter has
        // to be notified when the map changes.
        String imgPath = (String) AllList.keySet().toArray()[position];
        // get(0) throws IndexOutOfBoundsException for a key whose list is empty.
        Glide.with(context).load(Uri.fromFile(new File(AllList.get(imgPath).get(0).getPath())))
                .placeholder(R.drawable.home_shu) // 占位图
                .error(R.mipmap.ic_launcher2) // 加载错误之后的错误图
                .into(holder.img1); //  需要显示的控件
        holder.text1.setText(imgPath);
        // Concatenating with "" turns the count into text; passing the int straight to setText
        // would be read as a string resource id.
        holder.text2.setText("" + AllList.get(imgPath).size());

        // 添加 RecyclerView 的 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "---");
                if (onItemClickListener != null) {
                    // Uses the position captured at bind time, which is only current until rows
                    // move without a rebind.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // A fresh builder is made on every bind and watches this row's view, so a popup built from
        // it belongs to the row that was pressed.
        XPopup.Builder builder = new XPopup.Builder(context).hasShadowBg(false).watchView(holder.itemView);
        // 添加 RecyclerView 的 长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder, position, builder);
                }
                // Consumed, so releasing the press does not also fire the click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return AllList.size();
    }

    class MySearchHolder extends RecyclerView.ViewHolder {
        private TextView text1, text2;
        private ImageView img1;

        public MySearchHolder(@NonNull View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            img1 = itemView.findViewById(R.id.img1);
        }
    }
}
