/*
 * Adapts a list of FileBean items to item_collection rows. Each row shows the name and, when the
 * bean has a file type, an icon drawn by FileUtil. Clicks and long clicks go to optional listeners
 * along with the row's current layout position. Each long click also receives an XPopup builder
 * tied to that row, so the listener can attach a menu.
 */
package com.zenvoria.diyibo.adapters;

import android.content.Context;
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

import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.MyViewHolder> {
    private List<FileBean> list;
    private Context context;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    private MMKV mmkv;
    private ImageView curImg;

    public CollectionsAdapter(Context context, List<FileBean> list) {
        this.context = context;
        this.list = list;
        // Default MMKV instance; entries are read using the file path as the key.
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder fileHolder, int position) {
        FileBean fileBean = list.get(position);
        //显示文件名
        fileHolder.fileName.setText(fileBean.getName());
        String path = fileBean.getPath();
        boolean isTop = mmkv.decodeBool(fileBean.getPath());
        FileType fileType = fileBean.getFileType();

        if (fileType != null) {
            FileUtil.showFilesIcon(context, fileType, fileHolder.fileIcon, path);
        }
        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after items move without a rebind.
                    int pos = fileHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(v, fileHolder, pos, fileHolder.fileIcon);
                }
            }
        });
        // A new builder is made on every bind and tied to this row's view, so the popup the
        // listener shows is placed against the pressed row.
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false) // 去掉半透明背景
                .watchView(fileHolder.itemView);
        fileHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (onItemLongClickListener != null) {
                    int pos = fileHolder.getLayoutPosition();
                    // The listener's result is returned: true consumes the press, false lets a
                    // normal click follow.
                    return onItemLongClickListener.onItemLongClick(v, fileHolder, pos, builder);
                }
                return false;
            }
        });

        curImg = fileHolder.fileIcon;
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
        // Replaces the list reference without copying the items, then redraws every row; later
        // changes to the passed list show up on the next bind.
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
     * index refers to the current list, and the preview opens for that item's path.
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
     * Views are looked up once per inflated row and reused whenever RecyclerView recycles the row.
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
        }
    }
}
