/*
 * Runs a file browser over external storage with a breadcrumb row, a row of pinned items and the
 * main file list. Navigation goes through getFile: ordinary folders are listed off the main thread
 * by MyTask using java.io.File, and paths under Android/data are listed through a DocumentFile
 * tree that the user grants in the system picker and that is stored in MMKV. Clicks and long
 * clicks from both lists reach shared handlers keyed by listType, 1 for the pinned row and 2 for
 * the file list. These open folders, media, archives and apks, and append opened items to a
 * time-line list. The handlers share beanList, titleList, currentPath, currentDirPath and the
 * isAndroidData mode flag. On first launch a privacy dialog must be accepted before the
 * storage-permission check, and only then does the first listing start.
 */
package com.zenvoria.diyibo.ui.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.CallBackDialog;
import com.zenvoria.diyibo.MainActivity;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.activitys.BaseFragment;
import com.zenvoria.diyibo.activitys.ScrollingActivity;
import com.zenvoria.diyibo.activitys.SearchActivity;
import com.zenvoria.diyibo.activitys.WebViewActivity;
import com.zenvoria.diyibo.adapters.CollectionsAdapter;
import com.zenvoria.diyibo.adapters.ListFolderAdapter;
import com.zenvoria.diyibo.adapters.TitleAdapter;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.bean.FileType;
import com.zenvoria.diyibo.bean.TitlePath;
import com.zenvoria.diyibo.event.MessageEvent;
import com.zenvoria.diyibo.interfaces.IDeleteFileBack;
import com.zenvoria.diyibo.interfaces.IJieyaOver;
import com.zenvoria.diyibo.interfaces.IPrivatePopBack;
import com.zenvoria.diyibo.interfaces.IRightCallBack;
import com.zenvoria.diyibo.search.bean.Video;
import com.zenvoria.diyibo.search.provider.VideoProvider;
import com.zenvoria.diyibo.ui.pop.MyPopDialog;
import com.zenvoria.diyibo.utils.Const;
import com.zenvoria.diyibo.utils.FileUriUtils;
import com.zenvoria.diyibo.utils.FileUtil;
import com.zenvoria.diyibo.utils.JumpUtils;
import com.zenvoria.diyibo.utils.MMKVUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Supplies the text shown in text_home, observed with the view's lifecycle owner in
     * onCreateView.
     */
    private HomeViewModel homeViewModel;
    private TitleAdapter titleAdapter;
    /**
     * Adapter of the main list; each new listing swaps in a new beanList through refresh instead
     * of editing items in place.
     */
    private ListFolderAdapter adapter;
    /**
     * Adapter of the pinned row; pinning and unpinning edit collectionsList, then hand it back
     * through refresh.
     */
    private CollectionsAdapter collectionAdapter;

    private Toolbar toolbar;
    private EditText etHome;
    private LinearLayout llBarRight;
    private RecyclerView rvCollections;

    /**
     * Items of the main list; adapter positions from its click callbacks index into this list, so
     * it must always match what the adapter shows. MyTask.onPostExecute and getAndroidDataFiles
     * replace it with a new list.
     */
    List<FileBean> beanList = new ArrayList<>();

    /**
     * The folder the most recent MyTask was built for.
     */
    private File rootFile;
    /**
     * Root of external storage; breadcrumbs are built relative to it, and their first entry always
     * points here.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Holds the folder set by getFile, then the path of the last clicked item; the apk install
     * retry in onActivityResult and the video list in MyTask.onPostExecute both read it.
     */
    String currentPath = "";

    //收藏或置顶的
    private ArrayList<FileBean> collectionsList = new ArrayList<>();

    private RecyclerView title_recycler_view;
    private ArrayList<TitlePath> titleList = new ArrayList<>();
    /**
     * The folder last passed to getFile; rename, delete, zip and unzip relist this folder, and
     * unzip extracts into it.
     */
    String currentDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Time in milliseconds of the last back press at the root; a second press within 2000 ms is
     * passed on to the host.
     */
    private long firsTime;

    /**
     * Pending timer that shows the wait animation when a listing runs longer than 400 ms; null
     * means none is scheduled.
     */
    private Timer myTime = null;

    RecyclerView recyclerView;
    /**
     * Request code of the video picker in fileSearch; onActivityResult also handles code 1 from
     * the unknown-sources settings and code 100 from the tree picker.
     */
    private static final int READ_REQUEST_CODE = 42;

    /**
     * Default MMKV store, holding the privacy-dialog flag, the granted tree URI under
     * KEY_ANDROID_DATA, and one boolean per pinned item keyed by its file path.
     */
    private MMKV mmkv;

    //uri:content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata
    private boolean isAndroidData = false;

    /**
     * Videos of the folder last listed by MyTask; the document-mode video click passes this list
     * to the player.
     */
    private ArrayList<FileBean> listVideos;

    /**
     * Filled by initVideosThread: one entry with every video under the all_video string, plus one
     * entry per album.
     */
    private Map<String, List<Video>> AllList;


    @Override
    public void onDestroy() {
        // Registration lasts for the fragment, not its view, so it is undone here to match the
        // register call in onCreate.
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Obtained here because onCreateView reads the privacy flag from it.
        mmkv = MMKV.defaultMMKV();
        // Lets acceptEvent receive MessageEvent posts for as long as the fragment exists.
        EventBus.getDefault().register(this);

    }


    /**
     * Defaults to true, so the privacy dialog shows until onRight stores false.
     */
    private boolean showPrivateDialog = true;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Scoped to the fragment by ViewModelProviders.of(this).
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        final TextView textView = root.findViewById(R.id.text_home);
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        // Order matters: initTitleView calls refreshTitleState, which needs titleAdapter, and
        // initFileView needs recyclerView, so that view is looked up first.
        initBarView(root);
        recyclerView = root.findViewById(R.id.recycleView);
        initTitleView(root);
        initCollectionView(root);
        initFileView(root);


        // The first listing starts only after acceptance, through onRight and checkPermiss; if the
        // dialog was already accepted, the check runs at once.
        showPrivateDialog = mmkv.decodeBool(Const.KEY_PRIVATE_DIALOG, true);
        if (showPrivateDialog) {
            MyPopDialog.showPrivateDialog(getActivity(), getPrivateCallBack());
        } else {
            checkPermiss();
        }

        AppCompatButton appCompatButton = root.findViewById(R.id.appCompatButton);
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tree picker; the granted folder returns under request code 100.
                requestDataPermission();
            }
        });
        AppCompatButton appCompatButton2 = root.findViewById(R.id.appCompatButton2);
        appCompatButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 11 and later without all-files access this opens the settings page;
                // otherwise it only shows a toast.
                test2();
            }
        });


        AppCompatButton appCompatButton3 = root.findViewById(R.id.appCompatButton3);
        appCompatButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks one video document; the result arrives under READ_REQUEST_CODE and goes to
                // getPathForSearch.
                fileSearch();
            }
        });
        AppCompatButton appCompatButton4 = root.findViewById(R.id.appCompatButton4);
        appCompatButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored URI means no tree has been granted yet, so the picker is opened;
                // otherwise the stored tree is listed straight away, which switches into document
                // mode.
                String key_android_data = mmkv.decodeString(Const.KEY_ANDROID_DATA);
                if (StringUtils.isEmpty(key_android_data)) {
                    //去要权限
                    requestDataPermission();
                } else {
                    DocumentFile dataTree = DocumentFile.fromTreeUri(getContext(), Uri.parse(key_android_data));
                    getAndroidDataFiles(dataTree);
                }

            }
        });
        return root;
    }

    //隐私对话框消失回调
    private IPrivatePopBack getPrivateCallBack() {
        // Left closes the host activity, right stores the flag and continues to the permission
        // check, and the policy link opens WebViewActivity.
        return new IPrivatePopBack() {
            @Override
            public void onLeft() {
                getActivity().finish();
            }

            @Override
            public void onRight() {
                // Stored before the check so the dialog is skipped on later views even if
                // permission is then denied.
                mmkv.encode(Const.KEY_PRIVATE_DIALOG, false);
                checkPermiss();
            }

            @Override
            public void onPrivate() {
                startActivity(new Intent(getActivity(), WebViewActivity.class));
            }
        };
    }

    //初始化搜索栏
    private void initBarView(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        etHome = root.findViewById(R.id.etHome);
        etHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("测");
                // Search type 1 comes from the search field and type 2 from the first entry of the
                // right-hand menu.
                jumpToSearch(1);
            }
        });
        llBarRight = root.findViewById(R.id.llBarRight);
        MyPopDialog.attachRightView(getActivity(),llBarRight);
        llBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPopDialog.showRightDialog(new IRightCallBack() {
                    @Override
                    public void onClick1() {
                        jumpToSearch(2);
                    }

                    @Override
                    public void onClick2() {//TODO 显示全部
                        toast("显示全部");
                    }
                });
            }
        });
    }

    private void jumpToSearch(int searchType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra(Const.KEY_TO_SEARCH_ACTIVITY, searchType);
        startActivity(intent);
    }

    /**
     * 初始化 收藏
     *
     * @param root
     */
    //#region 收藏和置顶 初始化
    private void initCollectionView(View root) {
        rvCollections = root.findViewById(R.id.rvCollections);
        // A row-direction flexbox lets pinned items wrap onto further lines instead of scrolling.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        rvCollections.setLayoutManager(flexboxLayoutManager);
        // This list becomes collectionsList and is passed to the adapter, so pins added in
        // longClickOperator go into it before the adapter is refreshed.
        ArrayList<FileBean> allCollectionList = MMKVUtils.getAllCollectionList();
        Log.d(TAG, "我的收藏:" + allCollectionList.toString());

        collectionsList = allCollectionList;
        collectionAdapter = new CollectionsAdapter(getContext(), collectionsList);

        rvCollections.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickListener(new CollectionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, ImageView ivOriginPic) {
                // listType 1 makes the handlers read collectionsList instead of beanList.
                onItemClickOperator(position, 1, view, ivOriginPic);

            }
        });
        collectionAdapter.setOnItemLongClickListener(new CollectionsAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position, XPopup.Builder builder) {
                // Returning true consumes the long press, so no click follows it.
                longClickOperator(position, builder, 1);
                return true;
            }
        });

    }
    //#endregion

    //要权限
    private void checkPermiss() {
        // Listing needs all-files access; without it a notice dialog appears, and its confirm
        // button starts requestPermission, which lists the root once the permission is granted.
        if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
            //是否收到了Json
            Bundle bundle = getArguments();
            // Fragment arguments carry a path from the time-line screen under
            // KEY_TIME_LINE_TO_HOME; the folder that FileUtil.getCurrentDirPath derives from it is
            // listed, and the breadcrumbs are rebuilt to match.
            if (bundle != null) {
                String path_from_time_line_fragment = bundle.getString(Const.KEY_TIME_LINE_TO_HOME);
                Log.d(TAG, "---getBundle: " + bundle);
                //需要对问价进行处理
                String dirPath = FileUtil.getCurrentDirPath(path_from_time_line_fragment);
                getFile(dirPath);
                refreshTitleState("", dirPath);
            } else {
                // The breadcrumbs already point at the root, set by initTitleView.
                getFile(rootPath);
            }
        } else {
            MyPopDialog.showPermissionNotice(getContext(), new CallBackDialog() {
                @Override
                public void callBackSure(String text) {
                    requestPermission();
                }
            });

        }

    }


    protected void fileSearch() {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, and the
        // type limits it to videos.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(intent, READ_REQUEST_CODE);
    }


    /**
     * 链表
     *
     * @param root
     */
    private void initFileView(View root) {
        // Built on the initial empty beanList; later listings arrive through refresh.
        adapter = new ListFolderAdapter(getContext(), beanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListFolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, ImageView ivOriginPic) {
                onItemClickOperator(position, 2, view, ivOriginPic);
            }
        });
        adapter.setOnItemLongClickListener(new ListFolderAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position, XPopup.Builder builder) {
                longClickOperator(position, builder, 2);
                return true;
            }
        });
    }

    /**
     * @param position       位置
     * @param listType       区分是文件列表 还是收藏列表
     * @param view
     * @param ivImageForAnim 用于动画
     */
    private void onItemClickOperator(int position, int listType, View view, ImageView ivImageForAnim) {
        // In document mode positions of the file list index the documents; the collections row
        // keeps its own files.
        if (isAndroidData && listType != 1) {
            operatorAndroidDataItemClick(position, view);
            return;
        }
        // The position comes from the adapter that was clicked, so listType decides which list it
        // indexes.
        FileBean fileBean;
        if (listType == 1) {
            fileBean = collectionsList.get(position);
        } else {
            fileBean = beanList.get(position);
        }
        String path = fileBean.getPath();
        FileType fileType = fileBean.getFileType();
        switch (fileType) {
            case directory:
                getFile(path);
                // refreshTitleState ignores the name and rebuilds the whole trail from the path,
                // so a folder opened from the pinned row still gets a complete trail.
                refreshTitleState(fileBean.getName(), path);
                //需要记录到本地
                timeLineData(fileBean);
                break;
            case image:
                if (listType == 1) {
                    // The preview is run by the adapter of the clicked list, with the clicked
                    // thumbnail used for the animation.
                    collectionAdapter.showPic(position, ivImageForAnim);
                } else {
                    adapter.showPic(position, ivImageForAnim);
                }
                //需要记录到本地
                timeLineData(fileBean);
                break;
            case video:
                Bundle bundle = new Bundle();
                // Passes the videos of the video's own folder so the player can step through
                // siblings, also when it is opened from the pinned row.
                bundle.putSerializable(Const.KEY_CURRENT_URL_LIST, FileUtil.getCurentDirVideos(path));
                bundle.putString(Const.KEY_CURRENT_URL, path);
                bundle.putString(Const.KEY_CURRENT_URL_NAME, fileBean.getName());
                JumpUtils.goToMyVideoPlayer(getActivity(), view, bundle);
                //需要记录到本地  timeLine实体
                timeLineData(fileBean);
                break;
            case music:
                // Music goes to ScrollingActivity with the file path under KEY_CURRENT_URL.
                Intent intent = new Intent(getContext(), ScrollingActivity.class);
                intent.putExtra(Const.KEY_CURRENT_URL, fileBean.getPath());
                startActivity(intent);
                //需要记录到本地  timeLine实体
                timeLineData(fileBean);
                break;
            // Archives are not added to the time line; a confirm popup decides whether to extract.
            case zip:
                //弹窗解压
                jieyaFile(fileBean, path);
                break;
            case apk:
                //version  26 需要给安装权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getContext().getPackageManager().canRequestPackageInstalls()) {
                        MyPopDialog.showInstallNotice(getContext(), new CallBackDialog() {
                            @Override
                            public void callBackSure(String text) {
                                startInstallPermissionSettingActivity();
                            }
                        });
                        // Leaves the switch without installing, but currentPath is still assigned
                        // below.
                        break;
                    }
                    FileUtil.installApk(getContext(), path);
                } else {
                    FileUtil.installApk(getContext(), path);
                }
                break;
            default:
                // Types without a case of their own go to FileUtil.openFile and are not added to
                // the time line.
                FileUtil.openFile(fileBean.getPath());
                break;
        }
        // Records the last clicked item, a file or a folder; the apk retry installs it.
        currentPath = path;

    }

    /**
     * 解压文件
     *
     * @param fileBean
     * @param path
     */
    private void jieyaFile(FileBean fileBean, String path) {
        // The target is currentDirPath, the folder on screen, so an archive opened from the pinned
        // row is extracted into the listed folder, not beside the archive.
        MyPopDialog.showZipPop(getContext(), fileBean.getName(), new CallBackDialog() {
            @Override
            public void callBackSure(String text) {
                toast("解压中....");
                FileUtil.jieyaFile(path, currentDirPath, new IJieyaOver() {
                    @Override
                    public void onJieyaOver(boolean isSucc) {
                        if (isSucc) toast("解压成功");
                        else toast("解压失败了.o(╥﹏╥)o.请稍后再试");
                        // Relists the folder whether or not extraction succeeded, so any extracted
                        // files appear, then hides the wait animation.
                        getFile(currentDirPath);
                        showLottieJson(false, Const.KEY_LOTTIE_WAIT);
                    }
                });
            }
        });
    }

    /**
     * 时间线数据 写入
     *
     * @param fileBean
     */
    private void timeLineData(FileBean fileBean) {
        // Stamps the click time in milliseconds as a string; the stored list is read, appended to
        // and written back whole, so opening the same item twice adds two entries.
        fileBean.setClickTime(String.valueOf(System.currentTimeMillis()));
        List<FileBean> timeLineData = MMKVUtils.getTimeLineData();
        //TODO 需要查重么？
        timeLineData.add(fileBean);
        MMKVUtils.setTimeLineData(timeLineData);
    }

    /**
     * 长按弹菜单
     *
     * @param position  位置
     * @param builder
     * @param listType
     */
    private void longClickOperator(int position, XPopup.Builder builder, int listType) {
        // Chooses the item in the same way as the click handler; this method has no separate
        // document-mode branch.
        FileBean fileBean;
        if (listType == 1) {
            fileBean = collectionsList.get(position);
        } else {
            fileBean = beanList.get(position);
        }
        String path = fileBean.getPath();
        // Without a builder no menu is shown.
        if (null != builder) {
            String[] texts = Const.LongPopTexts;
            // Reads the per-path pin flag, false when absent; a pinned item gets the cancel texts,
            // so entry 0 always toggles the current state.
            boolean top = mmkv.decodeBool(fileBean.getPath());
            Log.d(TAG, "当前 top: " + top);
            if (top) {
                texts = Const.LongPopTextsCancel;
            }
            builder.asAttachList(texts, Const.LongPopIcons,
                    (position1, text) -> {
                        // position1 indexes the menu entries: 0 toggles the pin, 1 renames, 2 does
                        // nothing, 3 deletes, 4 shows details, 5 zips and 6 extracts.
                        switch (position1) {
                            case 0://如果已经置顶了,
                                Log.d(TAG, "当前收藏 " + collectionsList.toString());
                                if (top) {
                                    Log.d(TAG, "取消前 " + collectionsList.size());
                                    // FileBean is equal by path, so this removes the stored
                                    // copy even when it is a different instance.
                                    collectionsList.remove(fileBean);
                                    Log.d(TAG, "取消后 " + collectionsList.size());
                                    boolean remove = mmkv.encode(fileBean.getPath(), false);
                                    Log.d(TAG, "取消置顶成功? " + remove);
                                    fileBean.setTop(false);
                                } else {
                                    //制造属性键值，不在collections 就确保top在false
                                    fileBean.setTop(true);
                                    boolean b = mmkv.encode(fileBean.getPath(), true);
                                    Log.d(TAG, "置顶成功? " + b);
                                    // Inserted at index 0 so the newest pin shows first.
                                    collectionsList.add(0, fileBean);
                                }

                                // The whole pinned list is saved, then both adapters redraw, so
                                // the main list picks up the changed top flag.
                                boolean collection = MMKVUtils.setCollection(collectionsList);
                                Log.d(TAG, "收藏成功? " + collection);
                                collectionAdapter.refresh(collectionsList);
                                collectionAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                break;
                            case 1://重命名
                                MyPopDialog.showReName(getContext(), fileBean, new CallBackDialog() {
                                    @Override
                                    public void callBackSure(String text) {
                                        Log.d(TAG, "重命名---确定 text " + text);
                                        // From the pinned row fileBean is the collections
                                        // item itself, so its path changes there too.
                                        String oldPath = fileBean.getPath();
                                        // Keeps everything up to and including the last slash, so
                                        // "/storage/emulated/0/a/b.txt" with text "c.txt" becomes
                                        // "/storage/emulated/0/a/c.txt"; the folder is then
                                        // relisted.
                                        String sub = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);
                                        fileBean.setPath(sub + text);
                                        getFile(currentDirPath);
                                    }
                                });
                                // Runs as soon as the rename dialog opens, before the user
                                // confirms.
                                adapter.notifyDataSetChanged();
                                break;
                            case 2:
                                break;
                            case 3://删除
                                MyPopDialog.showDelete(getContext(), fileBean, new IDeleteFileBack() {
                                    @Override
                                    public void deleteBack() {
                                        toast("删除中...");
                                        try {
                                            // Waits one second, then relists currentDirPath and
                                            // shows the deleted name in a snackbar anchored to the
                                            // file list.
                                            Thread.sleep(1000);
                                            getFile(currentDirPath);
                                            SnackbarUtils.with(recyclerView).setMessage("删除成功:" + fileBean.getName()).setBottomMargin(100).show();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                break;
                            case 4:
                                MyPopDialog.showDetail(getContext(), fileBean);
                                break;
                            case 5:
                                // The return leaves only this menu callback. Archives are refused;
                                // anything else is zipped to its own path plus ".zip", so "a/b"
                                // gives "a/b.zip" beside the source.
                                if (fileBean.getFileType() == FileType.zip) {
                                    toast("此文件已经是压缩包,无法压缩");
                                    return;
                                }
                                try {
                                    ZipUtils.zipFile(path, path + ".zip");
                                    getFile(currentDirPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    toast("压缩失败");
                                }
                                break;
                            case 6:
                                // Only zip-typed items are accepted, then they go through the same
                                // confirm-and-extract path as a click.
                                if (fileBean.getFileType() != FileType.zip) {
                                    toast("此文件无法解压");
                                    return;
                                }
                                jieyaFile(fileBean, path);
                                break;
                            default:
                                break;
                        }
                    }).show();
        }
    }

    //region 初始化顶部目录
    private void initTitleView(View root) {
        title_recycler_view = root.findViewById(R.id.title_recycler_view);
        // Horizontal layout so the breadcrumbs read left to right.
        title_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        titleAdapter = new TitleAdapter(getContext(), titleList);
        title_recycler_view.setAdapter(titleAdapter);
        // With the root path the split yields one empty segment, which is skipped, so the trail
        // starts with only the root entry.
        refreshTitleState("手机内存", rootPath);
        titleAdapter.setOnItemClickListener(new TitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Lists the tapped breadcrumb's folder, then drops every later entry: with 4
                // entries and position 1 tapped, lastSize is 4 - 1 - 1 = 2, leaving positions 0
                // and 1.
                TitlePath item = titleAdapter.getItem(position);
                getFile(item.getPath());
                int lastSize = titleAdapter.getItemCount() - position - 1;
                for (int i = 0; i < lastSize; i++) {
                    titleAdapter.removeLast();
                }
            }
        });

    }
    //endregion


    public void getFile(String path) {
        // Both fields point at the folder being listed until an item click changes currentPath.
        currentPath = path;
        currentDirPath = path;
        // File cannot list Android/data, so the stored tree is used instead; this always lists the
        // top of the granted tree, whichever subfolder the path names.
        if (path.contains("storage/emulated/0/Android/data")) {
            showLottieJson(true, Const.KEY_LOTTIE_WAIT);
            String key_android_data = mmkv.decodeString(Const.KEY_ANDROID_DATA);
            if (StringUtils.isEmpty(key_android_data)) {
                //去要权限
                requestDataPermission();
            } else {
                DocumentFile dataTree = DocumentFile.fromTreeUri(getContext(), Uri.parse(key_android_data));
                getAndroidDataFiles(dataTree);
            }
        } else {
            // Leaves document mode, so clicks go back to the File-based handler.
            isAndroidData = false;
            // The trailing separator is part of the File's path string.
            rootFile = new File(path + File.separator);
            // At most one timer is pending; a getFile call made while one waits reuses it.
            if (null == myTime) {
                myTime = new Timer();
                // Fires once after 400 ms and moves to the UI thread to show the animation.
                myTime.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A listing that finished meanwhile cleared myTime.
                                if (null != myTime) showLottieJson(true, Const.KEY_LOTTIE_WAIT);
                            }
                        });
                    }
                }, 400);
            }
            // The thread pool lets several listings run side by side; whichever finishes last sets
            // beanList.
            new MyTask(rootFile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

    }

    private void showLottieJson(boolean show, String jsonName) {
        // Does nothing when detached; otherwise the host is cast to MainActivity.
        if (getActivity() != null)
            if (!show) {
                ((MainActivity) getActivity()).showCommonLottie(false, jsonName);
            } else {
                ((MainActivity) getActivity()).showCommonLottie(true, jsonName);
            }
    }


    void refreshTitleState(String name, String path) {
        Log.d(TAG, "打印地址 path: " + path);

        // With rootPath "/storage/emulated/0" and path "/storage/emulated/0/DCIM/Camera", the
        // remainder "/DCIM/Camera" splits into "", "DCIM" and "Camera"; the empty segment is
        // skipped, "DCIM" gets "/storage/emulated/0/DCIM/" and "Camera", the last one, gets
        // "/storage/emulated/0/DCIM/Camera" without a trailing slash.
        String[] split = path.replace(rootPath, "").split("/");
        Log.d(TAG, "打印地址 split: " + split);
        // Rebuilt from scratch on every call, always starting with the root entry.
        titleList.clear();
        TitlePath titlePath0 = new TitlePath();
        titlePath0.setNameState("手机内存");
        titlePath0.setPath(rootPath);
        titleList.add(titlePath0);
        String TempPath = rootPath;
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (i == split.length - 1) {
                TempPath = TempPath + s;
            } else {
                TempPath = TempPath + s + "/";
            }
            if (!TextUtils.isEmpty(s)) {
                TitlePath titlePath = new TitlePath();
                titlePath.setNameState(s);
                titlePath.setPath(TempPath);
                titleList.add(titlePath);
            }
        }
        titleAdapter.notifyDataSetChanged();
        // Scrolls to the end so the deepest folder stays in view.
        title_recycler_view.scrollToPosition(titleList.size() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The view must be focusable and focused, otherwise the key listener never sees the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so each press is counted once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // At the root the first press shows a toast and is consumed; a second press
                    // within 2000 ms returns false so the host handles it.
                    if (titleList.size() == 1) {
                        if (System.currentTimeMillis() - firsTime > 2000L) {
                            toast("再按一次返回键退出");
                            firsTime = System.currentTimeMillis();
                            return true;
                        }
                        return false;
                    } else if (titleList.size() >= 1) {
                        // Deeper in the trail, back drops the last breadcrumb and lists the folder
                        // of the new last one.
                        titleList.remove(titleList.size() - 1);
                        titleAdapter.notifyDataSetChanged();
                        getFile(titleList.get(titleList.size() - 1).getPath());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptEvent(MessageEvent event) {
        Log.d(TAG, "接收到事件--" + event.toString());
        // This local shadows the field; getFile sets the field anyway.
        String currentDirPath = FileUtil.getCurrentDirPath(event.getPath());
        getFile(currentDirPath);
        refreshTitleState("", currentDirPath);
    }

    void requestDataPermission() {
        // FileUriUtils starts the tree picker with request code 100, which onActivityResult
        // handles.
        ToastUtils.showLong("请点击使用此文件夹");
        FileUriUtils.startForRootF(this, 100);

    }

    void test2() {
        //先判断有没有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Log.d(TAG, "没有这个权限");
            startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        } else {
            Log.d(TAG, "表明已经有这个权限了");
            toast("已经有了权限");
        }

    }

    /**
     * 安装未知来源应用的权限，如果是26之前的不需要该权限
     */
    private void startInstallPermissionSettingActivity() {
        // Points the settings page at this app's own package; request code 1 brings the result
        // back for the install retry.
        Uri packageURI = Uri.parse("package:com.zenvoria.diyibo");
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        switch (requestCode) {
            // Returns from the unknown-sources page opened by
            // startInstallPermissionSettingActivity.
            case 1:
                // The unknown-sources settings page returns no data, so the grant is read from
                // the package manager before the retry install.
                if (!getContext().getPackageManager().canRequestPackageInstalls()) {
                    toast("未授予安装应用的权限");
                    return;
                }
                FileUtil.installApk(getContext(), currentPath);

                break;
            // Returns from the tree picker; the wait animation that getFile started for
            // Android/data is hidden whether or not a folder was chosen.
            case 100:
                toast("从权限返回");
                showLottieJson(false, Const.KEY_LOTTIE_WAIT);
                if (resultData != null) {
                    Uri treeUri = resultData.getData();
                    if (treeUri != null) {
                        Log.d(TAG, " URI: " + treeUri);
                        // Masking with read and write keeps only those grants that were actually
                        // given, and taking them as persistable keeps them across restarts.
                        getContext().getContentResolver().takePersistableUriPermission(
                                treeUri, resultData.getFlags() &
                                        (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        // Stored so that later Android/data listings skip the picker.
                        mmkv.encode(Const.KEY_ANDROID_DATA, treeUri.toString());

                        DocumentFile dataTree = DocumentFile.fromTreeUri(getContext(), treeUri);

                        Log.d(TAG, "获得路径 " + dataTree.getName());
                        getAndroidDataFiles(dataTree);

                    }
                }

                break;
            case READ_REQUEST_CODE:
                // A cancelled pick or missing data ends here.
                if (null == resultData || resultCode != Activity.RESULT_OK) {
                    return;
                }
                Uri uri = resultData.getData();
                getPathForSearch(uri);

                break;
            default:
                break;
        }

    }

    /**
     * Every call switches the fragment into document mode: from then on item clicks go to
     * operatorAndroidDataItemClick instead of the File-based handler, until getFile lists a
     * folder with File again.
     */
    void getAndroidDataFiles(DocumentFile documentFile) {
        isAndroidData = true;
        // The values read here are only logged.
        long lastModified = documentFile.lastModified();
        String type = documentFile.getType();
        Uri uri1 = documentFile.getUri();
        DocumentFile parentFile = documentFile.getParentFile();
        long length = documentFile.length();
        String name = documentFile.getName();
        Log.d(TAG, "--name:" + name);
        Log.d(TAG, "--time:" + lastModified);
        Log.d(TAG, "--type:" + type);
        Log.d(TAG, "--uri:" + uri1.toString());
        Log.d(TAG, "--parentFile:" + parentFile);
        Log.d(TAG, "--length:" + length);
        Log.d(TAG, "--path:" + documentFile.getUri().getPath());

        // For a file nothing is listed and beanList stays as it was.
        if (documentFile.isDirectory()) {
            List<FileBean> fileBeans = new ArrayList<>();
            // 对于一个目录，从该目录中获取文件列表
            DocumentFile[] files = documentFile.listFiles();
            // Each FileBean keeps its DocumentFile, which operatorAndroidDataItemClick needs to
            // list folders and get content URIs.
            for (DocumentFile file : files) {
                FileBean fileBean = new FileBean();
                fileBean.setName(file.getName());
                fileBean.setLastModified(file.lastModified() + "");
                fileBean.setClickTime(String.valueOf(System.currentTimeMillis()));
                // This is the URI's path, not a filesystem path.
                fileBean.setPath(file.getUri().getPath());
                fileBean.setDocumentFile(file);
                fileBean.setFileType(FileUtil.getFileType(file));
                fileBeans.add(fileBean);

                Log.d("子文件", file.getName());
            }
            // The animation is hidden before sorting and the adapter refresh.
            showLottieJson(false, Const.KEY_LOTTIE_WAIT);
            // Sorts by name in descending, case-sensitive order, so "b" comes before "a" and
            // lowercase before uppercase; MyTask uses FileUtil.comparator instead.
            Collections.sort(fileBeans, new Comparator<FileBean>() {
                @Override
                public int compare(FileBean o1, FileBean o2) {
                    return o2.getName().compareTo(o1.getName());
                }
            });
            beanList = fileBeans;
            adapter.refresh(beanList);
        }
    }

    private void operatorAndroidDataItemClick(int position, View view) {
        // In document mode beanList holds the document items.
        FileBean fileBean = beanList.get(position);

        String name = fileBean.getName();
        FileType fileType = fileBean.getFileType();
        String path = fileBean.getPath();
        String uriString = fileBean.getDocumentFile().getUri().toString();

        Log.d(TAG, "------uriString " + uriString);
        Log.d(TAG, "------path " + path);
        DocumentFile fileBeanDocumentFile = fileBean.getDocumentFile();
        // A folder replaces the list with its children; for a file the list stays and the mode
        // stays on.
        getAndroidDataFiles(fileBeanDocumentFile);

        // The stream is opened and closed at once, and any exception is discarded.
        try (InputStream inputStream = getContext().getContentResolver().openInputStream(fileBeanDocumentFile.getUri())) {
        } catch (Exception e) {

        }
        // Only video has an action; it passes the document URI string as the URL and listVideos
        // from the last File listing.
        switch (fileType) {
            case ppt:
                break;
            case doc:
                break;
            case image:
                break;
            case excel:
                break;
            case pdf:
                break;
            case video:
                Bundle bundle = new Bundle();
                bundle.putSerializable(Const.KEY_CURRENT_URL_LIST, listVideos);
                bundle.putString(Const.KEY_CURRENT_URL, uriString);
                bundle.putString(Const.KEY_CURRENT_URL_NAME, name);
                JumpUtils.goToMyVideoPlayer(getActivity(), view, bundle);
                break;
            case music:
                break;
            default:
                break;
        }
    }

    /**
     * @param uri the URI
     */
    private void getPathForSearch(Uri uri) {
        Log.d(TAG, "本地 uri " + uri);
        // Takes the number after the last colon of a document id such as "video:123", or the
        // whole id when it has no colon.
        String id = DocumentsContract.getDocumentId(uri);
        String[] split1 = id.split(":");
        String id2 = split1[split1.length - 1];
        // Matches the video row whose _ID equals the number taken from the document id.
        String selection = MediaStore.Video.Media._ID + "=?";
        String[] selectionArgs = new String[]{id2};
        // The null projection requests every column of the external video table.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Opens ScrollingActivity with the picked URI string only when a matching row has
                // a DATA column; the cursor is closed either way.
                int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                if (columnIndex > -1) {
                    Log.d(TAG, "本地 uri.toString " + uri.toString());
                    Intent intent = new Intent(getActivity(), ScrollingActivity.class);
                    intent.putExtra(Const.KEY_CURRENT_URL_URI, uri.toString());
                    startActivity(intent);
                }
            }
            cursor.close();
        }
    }

    //#region 请求权限
    private void requestPermission() {
        // XXPermissions handles the all-files access request and reports back through these
        // callbacks.
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a full grant lists the root; a partial grant only shows a toast.
                        if (all) {
                            toast("获取权限成功");
                            getFile(rootPath);
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the settings page for those permissions;
                        // otherwise a toast is shown.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被拒绝的，就进入应用详情设置页面手动授予
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }
    //#endregion

    @Override
    public void initImmersionBar() {
        Log.d(TAG, "----------initImmersionBar--------");
        // Keeps the status bar colour unchanged, leaves the keyboard handling off and sets the
        // navigation bar to colorPrimary.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)//如果输入框需要禁止软键盘，请勿使用此方法
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // toolbar was assigned in onCreateView, so it exists when the title bar is set here.
        super.onViewCreated(view, savedInstanceState);
        //状态栏
        ImmersionBar.setTitleBar(this, toolbar);
    }

    void testNotice() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Creates a low-importance channel, and the notification below is posted to it.
        notificationManager.createNotificationChannel(new NotificationChannel("myChannel_01", "myChannel", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new NotificationCompat.Builder(getContext(), "myChannel_01")
                .setContentTitle("奖励百万红包")
                .setContentText("你点击查看详情")
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setSmallIcon(R.drawable.icon_xunlei)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .build();
        // Posted with id 1 and auto-cancel, so a later post with the same id replaces it.
        notificationManager.notify(1, notification);
        toast("通知");
    }

    /**
     * Lists the directory off the main thread, skipping hidden entries and sorting with
     * FileUtil.comparator; onPostExecute puts the result in beanList and hands it to the
     * adapter.
     */
    class MyTask extends AsyncTask {

        /**
         * The folder to list, fixed when the task is built.
         */
        File file;

        MyTask(File file) {
            this.file = file;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            List<FileBean> list = new ArrayList<>();
            // A non-directory, or a folder whose listFiles returns null, produces an empty list.
            if (file.isDirectory()) {
                //获取子文件
                File[] files = file.listFiles();
                if (null != files) {
                    List<File> list2 = new ArrayList<>();
                    Collections.addAll(list2, files);
                    // Sorted before hidden entries are dropped, so the order of the visible
                    // entries is kept.
                    Collections.sort(list2, FileUtil.comparator);
                    for (File file : list2) {
                        // Size in bytes, read for every entry before the hidden check.
                        long length = file.length();
                        if (file.isHidden()) {
                            continue;
                        }
                        //到这里说明又子文件
                        FileBean fileBean = new FileBean();
                        fileBean.setName(file.getName());
                        fileBean.setPath(file.getAbsolutePath());
                        fileBean.setFileType(FileUtil.getFileType(file));
                        // Child count comes from FileUtil, so the background thread does that work
                        // too.
                        fileBean.setChildCount(FileUtil.getFileChildCount(file));
                        fileBean.setSize(length);
                        fileBean.setHolderType(0);
                        fileBean.setLastModified(file.lastModified()+"");
                        list.add(fileBean);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Replaced here on the main thread, together with the adapter's list.
            beanList = (List<FileBean>) o;
            // The empty-view toggle below depends on this new list.
            adapter.refresh(beanList);
            //这里是否通知adapter
            if (beanList != null && beanList.size() > 0) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setShowEmptyView(false);
            } else {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setShowEmptyView(true);
            }
            // FileSizeTask does nothing in the background and then refreshes the adapter again
            // with the current beanList.
            new FileSizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            // Collects the videos of whatever folder currentPath holds when the listing finishes.
            listVideos = FileUtil.getCurentDirVideos(currentPath);//当前目录视频列表
            Log.d(TAG, "----一共多少个视频  " + listVideos.size());
            // Cancelling stops a pending 400 ms timer, and setting it to null lets the next
            // getFile schedule a new one.
            if (null != myTime) {
                myTime.cancel();
                myTime = null;
            }
            // Hides the animation whether or not the timer ever showed it.
            showLottieJson(false, Const.KEY_LOTTIE_WAIT);

        }
    }

    class FileSizeTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // Returns null with no work; all the effect is in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Refreshes the adapter with whatever beanList holds at that moment.
            adapter.refresh(beanList);
        }
    }

    class initVideosThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Reads every video through VideoProvider on this background thread.
            List<Video> allVideos = new VideoProvider(getActivity()).getList();
            // Replaced as a new map on every run.
            AllList = new HashMap<String, List<Video>>();
            //关键，木有这句，全部视频不会显示数据
            AllList.put("" + getResources().getString(R.string.all_video), allVideos);
            for (Video v : allVideos) {
                String key = v.getAlbum();
                // Videos with an empty album are grouped under "Camera".
                if (TextUtils.isEmpty(key)) {
                    key = "Camera";
                }

                // Creates each album list on first sight, then appends to it; albums "A", "A" and
                // "B" give A with 2 videos and B with 1.
                if (AllList.containsKey(key)) {
                    List<Video> list = AllList.get(key);
                    list.add(v);
                } else {
                    List<Video> list = new ArrayList<>();
                    list.add(v);
                    AllList.put(key, list);
                }

            }

            // KEY_FAILURE means no videos and KEY_SUCCESS carries the full list; a null list would
            // already have failed in the loop above.
            if (allVideos == null || allVideos.size() == 0) {
                Message msg = new Message();
                msg.what = Const.KEY_FAILURE;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = Const.KEY_SUCCESS;
                msg.obj = allVideos;
                mHandler.sendMessage(msg);
            }

        }
    }

    //处理视频搜索结果
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created with the no-argument constructor, so it delivers on the looper of the thread
            // that built the fragment; success logs the whole AllList map and failure logs a
            // notice.
            switch (msg.what) {
                case Const.KEY_SUCCESS:
                    Log.d(TAG, "----搜索完成");
                    Log.d(TAG, "所有--" + AllList.toString());
                    break;

                case Const.KEY_FAILURE:
                    Log.d(TAG, "----搜索失败");
                    break;
            }
        }

    };
}
