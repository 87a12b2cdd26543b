/*
 * Adapts a list of FileBean files and folders to item_folders rows. Each row shows the name, size,
 * modified date, an icon and a pinned marker. The marker comes from a boolean stored in the
 * default MMKV under the item's path, and directories also show a child count and an enter arrow.
 * Clicks and long clicks go to optional listeners with the row's current layout position, and long
 * clicks also get an XPopup builder for that row. Two static helpers build video thumbnails from a
 * file path.
 */
package com.zenvoria.diyibo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.bean.FileType;
import com.zenvoria.diyibo.ui.pop.MyPopDialog;
import com.zenvoria.diyibo.utils.FileUtil;
import com.zenvoria.diyibo.utils.Util;

import java.io.IOException;
import java.util.List;

public class ListFolderAdapter extends RecyclerView.Adapter<ListFolderAdapter.MyViewHolder> {
    private List<FileBean> list;
    private Context context;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    private MMKV mmkv;


    public ListFolderAdapter(Context context, List<FileBean> list) {
        this.context = context;
        this.list = list;
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_folders,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder fileHolder, int position) {
        FileBean fileBean = list.get(position);
        //显示文件名
        fileHolder.fileName.setText(fileBean.getName());
        String path = fileBean.getPath();
        // decodeBool returns false for a path that was never stored, so items show as unpinned by
        // default.
        boolean isTop = mmkv.decodeBool(fileBean.getPath());
        // Both branches set visibility because a recycled holder keeps the state of the item it
        // showed before.
        if (isTop) {
            fileHolder.ivTop.setVisibility(View.VISIBLE);
        } else {
            fileHolder.ivTop.setVisibility(View.GONE);
        }
        FileType fileType = fileBean.getFileType();

        // Example: a directory with 5 children shows "5项" and the enter arrow, while a file hides
        // the count and the arrow and shows its size.
        if (fileType == FileType.directory) {
            fileHolder.fileChildCount.setVisibility(View.VISIBLE);
            fileHolder.fileChildCount.setText(fileBean.getChildCount() + "项");
            fileHolder.dir_enter_image.setVisibility(View.VISIBLE);
        } else {
            fileHolder.fileChildCount.setVisibility(View.GONE);
            fileHolder.fileSize.setVisibility(View.VISIBLE);
            fileHolder.dir_enter_image.setVisibility(View.GONE);
        }
        // 设置文件大小名
        fileHolder.fileSize.setText(fileBean.getAllSize());
        String dateFormat = Util.getDateFormat(fileBean.getLastModified());
        fileHolder.tvTime.setText(dateFormat);

        if (fileType != null) {
            FileUtil.showFilesIcon(context, fileType, fileHolder.fileIcon, path);
        }
        fileHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.recycler_item_selector));
        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time so the position reflects moves made after binding.
                    int pos = fileHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(v, fileHolder, pos, fileHolder.fileIcon);
                }
            }
        });
        // One builder per bind, tied to this row's view so the long-click listener's popup is
        // placed against it.
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false) // 去掉半透明背景
                .watchView(fileHolder.itemView);
        fileHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (onItemLongClickListener != null) {
                    int pos = fileHolder.getLayoutPosition();
                    // Returning true consumes the long press; with no listener, false is returned
                    // and the event continues.
                    return onItemLongClickListener.onItemLongClick(v, fileHolder, pos, builder);
                }
                return false;
            }
        });
    }

    /**
     * Takes the frame nearest 1000 microseconds (1 ms) into the video, and getFrameAtTime may
     * return null. The retriever is released in finally, so it is freed even when setDataSource or
     * decoding throws.
     */
    public static Bitmap getVideoThumb(String path) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            media.release();
        }
    }

    /**
     * Decodes a frame with createVideoThumbnail, where kind selects the thumbnail size, then
     * scales and center-crops it to width by height. OPTIONS_RECYCLE_INPUT frees the first bitmap.
     * Returns null when no frame could be made. Example: a 1280x720 frame with width and height
     * 200 becomes a square cut from the middle.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 修改数据
     *
     * @param list
     */
    public void refresh(List<FileBean> list) {
        // Swaps in the new list reference and redraws all rows.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * index is a position in the current list.
     */
    public void showPic(int index, ImageView fileIcon) {
        MyPopDialog.showPic(context, fileIcon, list.get(index).getPath());
    }

    public interface OnItemClickListener {
        void onItemClick(View v, RecyclerView.ViewHolder fileHolder, int position, ImageView fileIcon);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, RecyclerView.ViewHolder fileHolder, int position, XPopup.Builder builder);
    }

    /**
     * Views are looked up once per inflated row; ivTop is then updated on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView fileIcon;
        TextView fileName;
        TextView fileChildCount;
        TextView fileSize;
        TextView tvTime;
        ImageView dir_enter_image;
        ImageView ivTop;

        public MyViewHolder(View view) {
            super(view);
            fileIcon = view.findViewById(R.id.fileIcon);
            fileName = view.findViewById(R.id.fileName);
            fileChildCount = view.findViewById(R.id.fileChildCount);
            fileSize = view.findViewById(R.id.fileSize);
            dir_enter_image = view.findViewById(R.id.dir_enter_image);
            tvTime = view.findViewById(R.id.tvTime);
            ivTop = view.findViewById(R.id.ivTop);
        }
    }
}
