/*
 * Shows the saved history of opened files as an expandable list, in the reverse of the order it is
 * stored in. onCreateView loads the history through MMKVUtils, reverses it in memory, builds the
 * RecyclerView and tells MainActivity whether to show its empty view. Each row binds the file's
 * details and opens the file's folder on tap. Its arrow opens and closes a detail panel through
 * the shared KeepOneHolder, and a long press opens a popup to jump to the folder, delete the entry
 * or toggle the panel. A deletion is written back reversed, so storage keeps its loaded order.
 */
package com.zenvoria.diyibo.ui.dashboard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zenvoria.diyibo.MainActivity;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.activitys.BaseFragment;
import com.zenvoria.diyibo.adapters.StepAdapter;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.bean.FileType;
import com.zenvoria.diyibo.recycleritemanim.ExpandableViewHoldersUtil;
import com.zenvoria.diyibo.utils.Const;
import com.zenvoria.diyibo.utils.FileUtil;
import com.zenvoria.diyibo.utils.MMKVUtils;
import com.zenvoria.diyibo.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moe.feng.common.stepperview.VerticalStepperView;

public class TimeLineFragment extends BaseFragment {

    private TimeLineViewModel timeLineViewModel;
    /**
     * Assigned from the ExpandableViewHoldersUtil instance in every ViewHolder constructor, so it
     * is set before onBindViewHolder or a popup action uses it.
     */
    private ExpandableViewHoldersUtil.KeepOneHolder<ViewHolder> keepOne;
    private VerticalStepperView stepView;
    /**
     * Reversed copy of the stored history; its indexes are the adapter positions.
     */
    private List<FileBean> timeLineData = new ArrayList<>();
    /**
     * Kept so a deletion from the popup can refresh the list.
     */
    private RecyclerView.Adapter timeAdapter;
    private StepAdapter stepAdapter;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        timeLineViewModel =
                ViewModelProviders.of(this).get(TimeLineViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        timeLineViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        timeLineData = MMKVUtils.getTimeLineData();
        // Reversed so the rows show the stored entries last to first.
        Collections.reverse(timeLineData);
        initStemView(root);
        initView(root);
        // Switches MainActivity's empty view on or off to match whether any history exists; the
        // cast assumes MainActivity is the host.
        if (timeLineData != null && timeLineData.size() > 0) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setShowEmptyView(false);
            }
        } else {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setShowEmptyView(true);
            }
        }
        return root;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
                .init();
    }

    private void initView(View root) {
        // Configures the shared helper before the adapter creates any ViewHolder, because each
        // ViewHolder constructor reads its KeepOneHolder.
        ExpandableViewHoldersUtil.getInstance().init().setNeedExplanedOnlyOne(false);
        RecyclerView recyclerView = root.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clears the shared helper's record of expanded rows before the new adapter binds, because
        // the helper is shared across views.
        ExpandableViewHoldersUtil.getInstance().resetExpanedList();
        recyclerView.setAdapter(timeAdapter = new MyAdapter());
    }

    /**
     * pos is the layout position read when the press happened, and path is the path of the row
     * that was bound.
     */
    private void onItemLongClick(View itemView, ViewHolder viewHolder, int pos, XPopup.Builder builder, String path) {
        if (builder != null) {
            builder
                    .asAttachList(Const.LongPopTimeTexts, Const.LongPopTimeIcons,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    Log.d(TAG, "positon " + position);
                                    // The popup positions follow the order of
                                    // Const.LongPopTimeTexts and Const.LongPopTimeIcons.
                                    switch (position) {
                                        case 0://跳转到对应全路径
                                            jumpHomePath(path);
                                            break;
                                        case 1://删除
                                            // Removes by the pressed row's index in the reversed
                                            // list.
                                            timeLineData.remove(pos);
                                            List<FileBean> data = new ArrayList<>();
                                            for (FileBean bean : timeLineData) {
                                                data.add(bean);
                                            }
                                            // Reverses the copy back into stored order before
                                            // saving. For example, stored [A, B, C] is shown as
                                            // [C, B, A]; deleting row 0 (C) leaves [B, A], which
                                            // is saved as [A, B].
                                            Collections.reverse(data);
                                            MMKVUtils.setTimeLineData(data);
                                            // A full refresh is used because every row after the
                                            // removed one shifts position.
                                            timeAdapter.notifyDataSetChanged();
                                            break;
                                        case 2://展开收起
                                            keepOne.toggle(viewHolder);
                                            break;
                                    }
                                }
                            }).show();

        }
    }

    /**
     * Does nothing once the fragment is detached, because getActivity then returns null.
     */
    private void jumpHomePath(String path) {
        if (getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.jumpHomePath(path);
        }
    }

    private void initStemView(View root) {
    }

    /**
     * Reads timeLineData directly, so changes to that list appear after a notify call.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        public MyAdapter() {
        }

        @Override
        public int getItemCount() {
            return timeLineData.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_concern_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            final FileBean bean = timeLineData.get(position);
            String name = bean.getName();
            String time = bean.getClickTime();
            FileType fileType = bean.getFileType();
            String path = bean.getPath();
            String lastModified = bean.getLastModified();
            long size = bean.getSize();
            // The click time and the last-modified value are both formatted by Util.getDateFormat.
            String dateFormat = Util.getDateFormat(time);
            String dateLastModified = Util.getDateFormat(lastModified);

            viewHolder.tvTitle.setText(name + "");
            viewHolder.tvTime.setText("" + dateFormat);
            // The hidden panel text combines the last viewing time, the folder path, the
            // last-modified date and the size as formatted by FileUtil.sizeToChange.
            viewHolder.tvExpand.setText("上次观看时间: " + dateFormat + "\n"
                    + "文件所在路径: " + path + "\n"
                    + "文件创建时间: " + dateLastModified + "\n"
                    + "文件空间大小: " + FileUtil.sizeToChange(size));
            // The same file icon is loaded into both the header image and the bottom image.
            FileUtil.showFilesIcon(getContext(), fileType, viewHolder.fileIcon, path);
            FileUtil.showFilesIcon(getContext(), fileType, viewHolder.ivBottomImg, path);

            // Holders are recycled, so the expand state is bound again for this position on every
            // bind.
            keepOne.bind(viewHolder, position);
            // The arrow takes the angle that doCustomAnim leaves: 0 open, 180 closed.
            viewHolder.arrowImage.setRotation(viewHolder.getExpandView().getVisibility() == View.VISIBLE ? 0f : 180f);
            viewHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keepOne.toggle(viewHolder);
                }
            });
            // A new builder is made on each bind and watches the row's item view for the attached
            // popup.
            final XPopup.Builder builder = new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .watchView(viewHolder.itemView);

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The layout position is read at press time rather than the captured position,
                    // so the index stays correct after earlier deletions shifted rows.
                    int layoutPosition = viewHolder.getLayoutPosition();
                    onItemLongClick(view, viewHolder, layoutPosition, builder, path);
                    // Returning true consumes the long press, so the tap listener doesn't also
                    // jump to the folder.
                    return true;
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpHomePath(path);
                }
            });
        }
    }

    /**
     * Implements Expandable so the shared helper can show or hide getExpandView and call
     * doCustomAnim.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {

        TextView tvTitle, tvTime;
        ImageView arrowImage, fileIcon, ivBottomImg;
        LinearLayout lvLinearlayout, ll_time;

        TextView tvExpand;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_user_concern_title);
            lvLinearlayout = itemView.findViewById(R.id.item_user_concern_link_layout);
            ll_time = itemView.findViewById(R.id.ll_time);
            arrowImage = itemView.findViewById(R.id.item_user_concern_follow_btn);
            tvExpand = itemView.findViewById(R.id.item_user_concern_link_text);
            tvTime = itemView.findViewById(R.id.item_user_concern_desc);
            fileIcon = itemView.findViewById(R.id.item_user_concern_image);
            ivBottomImg = itemView.findViewById(R.id.iv_bottom_img);
            keepOne = ExpandableViewHoldersUtil.getInstance().getKeepOneHolder();

            // The panel starts collapsed, hidden and fully transparent, which matches the 180°
            // arrow angle that onBindViewHolder sets when the panel is not visible.
            lvLinearlayout.setVisibility(View.GONE);
            lvLinearlayout.setAlpha(0.0f);
        }

        @Override
        public View getExpandView() {
            return lvLinearlayout;
        }

        @Override
        public void doCustomAnim(boolean isOpenOrScroll) {
            // update the concern view item ui in here
            // 箭头转动
            if (isOpenOrScroll) {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(arrowImage, 180f, 0f);
            } else {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(arrowImage, 0f, 180f);
            }
        }
    }
}
