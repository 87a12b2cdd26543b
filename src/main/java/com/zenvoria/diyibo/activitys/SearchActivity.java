/*
 * Lets the user browse and search local videos. A background thread groups the provider's video
 * list by album, and a Handler copies that grouping into AllList on the main thread. A group list
 * then shows one row per key. Tapping a group, or submitting a keyword, fills a two-column grid
 * that replaces the group list, and back returns from the grid to the groups before it leaves the
 * screen. Tapping a grid video opens the player. Long-pressing an item offers a menu that closes
 * this screen and posts the item's path over EventBus.
 */
package com.zenvoria.diyibo.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.adapters.SearchAdapter;
import com.zenvoria.diyibo.adapters.SearchVideosAdapter;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.event.MessageEvent;
import com.zenvoria.diyibo.search.bean.Video;
import com.zenvoria.diyibo.search.provider.VideoProvider;
import com.zenvoria.diyibo.utils.Const;
import com.zenvoria.diyibo.utils.FileUtil;
import com.zenvoria.diyibo.utils.JumpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {
    private Toolbar toolbar;
    private EditText etSearch;
    private LinearLayout emptyView;

    private LinearLayout llBarRight;
    private LinearLayout llBack;
    private RecyclerView rvGridVideos;
    /**
     * Maps a group name to its videos. One entry holds every video under the all-videos key, and
     * each other entry holds one album. Filled only on the main thread by mHandler.
     */
    private Map<String, List<Video>> AllList = new HashMap<>();//所有需要显示的数据
    /**
     * Built by initVideosThread and read by mHandler after the success message, which is sent only
     * once the map is complete.
     */
    private Map<String, List<Video>> temp;//后台线程加载的数据
    private SearchAdapter adapter;
    /**
     * Backing list of the grid; it is always changed in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private List<Video> videosGridList = new ArrayList<>();
    private SearchVideosAdapter videosGridAdapter;

    private RecyclerView recyclerView;
    /**
     * 1 when no extra is passed; only then does the search box take focus on open.
     */
    private int type;// 从哪里跳转而来
    private LottieAnimationView animationView;

    private ArrayList<FileBean> listVideos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the views exist and results arrive through mHandler. Until the
        // success message is handled, AllList stays empty and a search only shows the no-videos
        // toast.
        new initVideosThread().start();
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();
        type = getIntent().getIntExtra(Const.KEY_TO_SEARCH_ACTIVITY, 1);
        initView();
        initViewVideos();
        initEmptyView();
    }

    private void initEmptyView() {
        emptyView = findViewById(R.id.llEmpty);
        animationView = findViewById(R.id.lottie_view);
    }

    private void initViewVideos() {
        rvGridVideos = findViewById(R.id.rvVideos);
        rvGridVideos.setLayoutManager(new GridLayoutManager(this, 2));

        videosGridAdapter = new SearchVideosAdapter(this, videosGridList);
        rvGridVideos.setAdapter(videosGridAdapter);
        videosGridAdapter.setOnItemClickListener(new SearchVideosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Video video = videosGridList.get(position);
                String path = video.getPath();
                String title = video.getTitle();
                Log.d(TAG, video.toString());
                Bundle bundle = new Bundle();
                // The playlist is the tapped video's own folder, also after a keyword search.
                bundle.putSerializable(Const.KEY_CURRENT_URL_LIST, FileUtil.getCurentDirVideos(path));
                bundle.putString(Const.KEY_CURRENT_URL, path);
                bundle.putString(Const.KEY_CURRENT_URL_NAME, title);
                JumpUtils.goToMyVideoPlayer(SearchActivity.this, view, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder fileHolder, int position, XPopup.Builder builder) {
                String path = videosGridList.get(position).getPath();
                _onItemLongClick(view, fileHolder, position, builder, path);
                // Consumed, so releasing the press does not also fire the click.
                return true;
            }

        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ImmersionBar.setTitleBar(this, toolbar);
        etSearch = findViewById(R.id.etSearch);
        if (type == 1) {
            etSearch.requestFocus();
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClickSearch();
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    return true;
                }
                return false;
            }
        });
        llBack = findViewById(R.id.llBack);
        llBarRight = findViewById(R.id.llBarRight);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
        llBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearch();
            }
        });
        recyclerView = findViewById(R.id.searchRecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SearchAdapter(this, AllList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position is used as an index into AllList's key order, so SearchAdapter
                // must list the groups in that same order.
                Object[] keyArrary = AllList.keySet().toArray();
                String key = (String) keyArrary[position];
                videosGridList.clear();
                List<Video> videos = AllList.get(key);
                // get(0) cannot fail here: every album list is created holding one video, and the
                // all-videos list reaches AllList only when it is non-empty.
                String path = videos.get(0).getPath();
                videosGridList.addAll(videos);
                // Switches from the group list to the grid; onPressBack switches back.
                rvGridVideos.setVisibility(View.VISIBLE);

                recyclerView.setVisibility(View.GONE);
                videosGridAdapter.notifyDataSetChanged();
                listVideos = FileUtil.getCurentDirVideos(path);
            }

            @Override
            public void onItemLongClick(View view, RecyclerView.ViewHolder fileHolder, int position, XPopup.Builder builder) {
                // Same key lookup as the click; the first video's path is the one handed to the
                // menu.
                Object[] keyArrary = AllList.keySet().toArray();
                String key = (String) keyArrary[position];
                String path = AllList.get(key).get(0).getPath();
                _onItemLongClick(view, fileHolder, position, builder, path);
            }

        });
    }


    /**
     * Filters the all-videos group with a case-sensitive substring match on the full path, so
     * folder names match too. With text "cat", both /sdcard/cat/a.mp4 and /sdcard/b/cat.mp4 are
     * kept. Results replace the grid and hide the group list, and an empty result still shows the
     * empty grid and reveals the empty view.
     */
    private void onClickSearch() {
        String etText = etSearch.getText().toString().trim();
        if (StringUtils.isEmpty(etText)) {
            toast("请输入视频文件名称关键字");
            return;
        }
        // Must match the key built in initVideosThread, leading space included.
        String key = " " + getResources().getString(R.string.all_video);
        List<Video> videoList = AllList.get(key);
        // Null until a successful load has been handled, and it stays null when the load found no
        // videos.
        if (videoList == null) {
            toast("暂无视频");
            return;
        }
        Iterable<Video> iterable = Iterables.filter(videoList, new Predicate<Video>() {
            @Override
            public boolean apply(Video input) {
                return input.getPath().contains(etText);
            }
        });
        Log.d(TAG, "查找------" + iterable.toString());
        // Iterables.filter returns a lazy view, so its matches are copied into a plain list before
        // the grid list is cleared.
        Iterator<Video> iterator = iterable.iterator();
        List<Video> list = new ArrayList<>();
        while (iterator.hasNext()) {
            Video next = iterator.next();
            list.add(next);
        }
        if (list.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        Log.d(TAG, "查找--处理----" + list.toString());
        videosGridList.clear();
        videosGridList.addAll(list);
        rvGridVideos.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        videosGridAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches a popup menu to the pressed item. Positions 0, 1 and 2 all pass the path to
     * jumpHomePath, and any other position is ignored. A null builder means no menu is shown.
     */
    private void _onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, XPopup.Builder builder, String path) {
        if (builder != null) {
            builder.asAttachList(Const.LongPopTimeTexts, Const.LongPopTimeIcons
                    , new OnSelectListener() {
                        @Override
                        public void onSelect(int positon, String text) {
                            Log.d(TAG, "positon " + positon);
                            switch (positon) {

                                case 0: {
                                    jumpHomePath(path);
                                    break;
                                }
                                case 1: {
                                    jumpHomePath(path);
                                    break;
                                }
                                case 2: {
                                    jumpHomePath(path);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }).show();
        }
    }

    /**
     * Finishes this screen and posts the path as a MessageEvent on the default EventBus; whichever
     * subscriber is registered decides what to do with it.
     */
    private void jumpHomePath(String path) {
        SearchActivity.this.finish();
        EventBus.getDefault().post(new MessageEvent(path));
    }


    /**
     * Queries the provider off the main thread and groups the results, putting videos with empty
     * album text under Camera. Example: three videos, two with album DCIM and one with none, give
     * the all-videos key with 3, DCIM with 2 and Camera with 1.
     */
    class initVideosThread extends Thread {
        @Override
        public void run() {
            super.run();
            VideoProvider videoProvider = new VideoProvider(SearchActivity.this);
            List<Video> list = videoProvider.getList();
            List<Video> videoList = new ArrayList<>();
            temp = new HashMap<>();
            String key = " " + getResources().getString(R.string.all_video);
            temp.put(key, list);
            for (Video video : list) {
                String album = video.getAlbum();//父文件夹
                if (TextUtils.isEmpty(album)) {
                    album = "Camera";
                }

                if (temp.containsKey(album)) {
                    temp.get(album).add(video);
                } else {
                    List<Video> videos = new ArrayList<>();
                    videos.add(video);
                    temp.put(album, videos);
                }
            }
            // An empty result sends KEY_FAILURE, so AllList is left untouched.
            if (list == null || list.size() == 0) {
                Message msg = new Message();
                msg.what = Const.KEY_FAILURE;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = Const.KEY_SUCCESS;
                msg.obj = list;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views and AllList.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Const.KEY_SUCCESS:
                    Log.d(TAG, "----搜索完成");
                    Log.d(TAG, "所有--" + AllList.toString());
                    toast("显示完成");
                    // The map is merged only once the views are set up; putAll keeps existing keys
                    // not in temp and overwrites matching ones.
                    if (adapter != null && recyclerView != null) {
                        AllList.putAll(temp);
                        adapter.notifyDataSetChanged();
                        Log.d(TAG, "刷新");
                    }
                    break;
                case Const.KEY_FAILURE:
                    toast("搜索失败");
                    Log.d(TAG, "----搜索失败");
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        onPressBack();
    }

    /**
     * Shared by the toolbar back button and the system back key. The empty view is always hidden.
     * A visible grid steps back to the group list, and back leaves the activity only from the
     * group list.
     */
    private void onPressBack() {
        emptyView.setVisibility(View.GONE);
        //点击返回键
        if (rvGridVideos.getVisibility() == View.VISIBLE) {
            rvGridVideos.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
