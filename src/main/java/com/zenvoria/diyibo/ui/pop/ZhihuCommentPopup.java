/*
 * Bottom sheet describing one FileBean. onCreate fills in the name, the formatted last-modified
 * date, the path and the child count. The file or folder size is filled in on every onShow, so it
 * is recomputed each time the sheet appears rather than fixed at creation. getMaxHeight caps the
 * sheet at 70% of the screen height.
 */
package com.zenvoria.diyibo.ui.pop;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.utils.FileUtil;
import com.zenvoria.diyibo.utils.Util;

import java.util.ArrayList;

public class ZhihuCommentPopup extends BottomPopupView {
    VerticalRecyclerView recyclerView;
    private ArrayList<String> data;

    private Context context;
    private TextView tvTitle;
    private TextView tvBottomTitle;
    private ImageView ivBottomIcon;
    private TextView tvBottomDes;
    private TextView tvBottomDes2;
    private TextView tvBottomDes3;
    private TextView tvBottomDes4;

    private FileBean fileBean;

    public ZhihuCommentPopup(Context context,FileBean fileBean) {
        super(context);
        this.context=context;
        this.fileBean=fileBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        noUse();

    }

    private void initView(){
        tvTitle = findViewById(R.id.tvTitle);
        ivBottomIcon = findViewById(R.id.ivBottomIcon);
        tvBottomDes = findViewById(R.id.tvBottomDes);
        tvBottomDes2 = findViewById(R.id.tvBottomDes2);
        tvBottomDes3 = findViewById(R.id.tvBottomDes3);
        tvBottomDes4 = findViewById(R.id.tvBottomDes4);


        // The count is read from the bean as stored, so it reflects the folder at the time the
        // bean was built. A count of 3 is shown as "包含3个文件".
        String name = fileBean.getName();
        String path = fileBean.getPath();
        int childCount = fileBean.getChildCount();
        String lastModified = fileBean.getLastModified();

        tvTitle.setText(name);
        tvBottomDes.setText(Util.getDateFormat(lastModified));
        tvBottomDes2.setText(path);
        tvBottomDes3.setText("包含"+childCount+"个文件");
    }



    @Override
    protected void onShow() {
        super.onShow();
        String path = fileBean.getPath();
        // Recomputed on each show, so reopening the same popup picks up any size change on disk.
        tvBottomDes4.setText(FileUtil.getAutoFileOrFilesSize(path));
        Log.e("tag", "bottomPop onShow");

    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    /**
     * 返回自定义弹窗的最大高度
     **/
    @Override
    protected int getMaxHeight() {
        // For a 2400-pixel-tall screen, 2400 × 0.7 = 1680, so the sheet is never taller than 1680.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    private void noUse(){
    }
}
