/*
 * Lists videos from a plain list, one row per element in list order. Each row shows the title, a
 * rounded thumbnail loaded from the video's file path, and a label joining the formatted duration
 * and file size. Taps and long presses go to an optional listener, and for a long press the
 * listener's answer decides whether the press is consumed. Binding and getItemCount both read the
 * list passed to the constructor, held by reference, so the caller must notify the adapter after
 * changing that list.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.activitys.SearchActivity;
import com.zenvoria.diyibo.search.bean.Video;
import com.zenvoria.diyibo.utils.FileUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchVideosAdapter extends RecyclerView.Adapter<SearchVideosAdapter.MySearchHolder> {
    private Context context;
    private String TAG = "SearchVideosAdapter";
    /**
     * Row order follows this list's order, and the position passed to onBindViewHolder indexes
     * straight into it.
     */
    private final List<Video> AllList;

    public SearchVideosAdapter(SearchActivity activity, List<Video> AllList) {
        this.context = activity;
        this.AllList = AllList;
    }

    @NonNull
    @Override
    public MySearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_search_video, parent, false);
        return new MySearchHolder(view);
    }

    public SearchVideosAdapter.OnItemClickListener onItemClickListener;

    // setOnItemClickListener 设置点击事件集
    public void setOnItemClickListener(SearchVideosAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // RecyclerView 里面的 Item 监听事件集
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * The adapter's long-press handler returns this answer, so true consumes the press.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, XPopup.Builder builder);
    }


    @SuppressLint({"CheckResult", "NewApi"})
    @Override
    public void onBindViewHolder(@NonNull MySearchHolder holder, final int position) {
        Video video = AllList.get(position);
        // 转换大小
        String size = FileUtil.FormetFileSize(video.getSize());
        // Splits the millisecond duration into whole hours, minutes within the hour and seconds
        // within the minute by subtracting the larger unit's total. For 3 725 000 ms: toHours
        // gives 1 and toMinutes gives 62, so minutes are 62 − 60 = 2, and seconds are 3725 − 62·60
        // = 5.
        long hour = TimeUnit.MILLISECONDS.toHours(video.getDuration());
        long minute = TimeUnit.MILLISECONDS.toMinutes(video.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(video.getDuration()));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(video.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getDuration()));

        // %02d pads each part to two digits, so the example becomes 01:02:05. Hour counts above 99
        // widen the field instead of being cut off.
        String duration = String.format("%02d:%02d:%02d",
                hour,
                minute,
                seconds);
        // The label puts the duration and the size on one line with a hyphen between them.
        holder.text_duration.setText(duration + "-" + size);
        Log.d(TAG, "------setText " + duration);
        // On failure the launcher icon stands in, the same image used as the placeholder.
        // RoundedCorners(20) rounds the corners with a 20-pixel radius.
        Glide.with(context).load(Uri.fromFile(new File(video.getPath())))
                .placeholder(R.mipmap.ic_launcher2) // 占位图
                .error(R.mipmap.ic_launcher2) // 加载错误之后的错误图
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.simpleDraweeView); //  需要显示的控件
        holder.tvVideoName.setText(video.getTitle());


        // 添加 RecyclerView 的 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    // Uses the position captured at bind time, which is only current until rows
                    // move without a rebind.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // A new builder is made on every bind and watches this row's view, so popups built from it
        // belong to the row that was pressed.
        XPopup.Builder builder = new XPopup.Builder(context).hasShadowBg(false).watchView(holder.itemView);
        // 添加 RecyclerView 的 长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    // Whatever the listener returns is passed back to the view.
                    return onItemClickListener.onItemLongClick(v, holder, position, builder);
                }
                // With no listener the press is not consumed, so releasing it can still deliver a
                // normal click.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout and scrolling.
        Log.d(TAG,"------SIZE "+ AllList.size());
        return AllList.size();
    }

    class MySearchHolder extends RecyclerView.ViewHolder {
        private TextView text_duration,tvVideoName;
        private ImageView simpleDraweeView;

        public MySearchHolder(@NonNull View itemView) {
            super(itemView);
            text_duration = itemView.findViewById(R.id.text_duration);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);
        }
    }
}
