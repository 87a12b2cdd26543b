/*
 * Builds and shows the app's XPopup dialogs: file details, delete, rename and unzip confirmations,
 * permission and install notices, playback option lists, a text viewer, an image viewer and
 * slide-in toast-style popups. Most methods create a fresh XPopup.Builder, configure it, pick a
 * layout with an as* call, show it, and pass the user's choice on to the callback interface they
 * were given. The exception is attachRightView and showRightDialog, which share the static builder
 * field. attachRightView must run first to bind a builder to a view, or showRightDialog returns
 * without showing anything.
 */
package com.zenvoria.diyibo.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zenvoria.diyibo.CallBackDialog;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.interfaces.IDeleteFileBack;
import com.zenvoria.diyibo.interfaces.IListVideosBack;
import com.zenvoria.diyibo.interfaces.IPlayFullSet;
import com.zenvoria.diyibo.interfaces.IPrivatePopBack;
import com.zenvoria.diyibo.interfaces.IRightCallBack;
import com.zenvoria.diyibo.utils.BaseApplication;
import com.zenvoria.diyibo.utils.Const;
import com.zenvoria.diyibo.utils.FileUtil;
import com.zenvoria.diyibo.utils.Util;
import com.zenvoria.diyibo.view.CustomCenterPopup;
import com.zenvoria.diyibo.view.NotificationMsgPopup;
import com.zenvoria.diyibo.view.QQMsgPopup;

public class MyPopDialog {
    private static Context context = BaseApplication.getInstance();
    /**
     * Shared by attachRightView and showRightDialog only. It is null until attachRightView runs,
     * and each later attachRightView call replaces it, so the list is anchored to the most
     * recently attached view.
     */
    static XPopup.Builder builder;
    private int statusBarBgColor = R.color.aquamarine;//状态栏颜色
    private int navigationBarColor = R.color.aquamarine;//导航栏颜色

    private static ConfirmPopupView confirmPopupView = null;

    /*************************************************************评论弹窗************************************************/
    //模仿知乎评论的弹窗
    public static void showDetail(Context jctx,FileBean fileBean){
        // Shows the detail bottom sheet for one file. Dragging is enabled so it can be swiped
        // down, and moveUpToKeyboard(false) keeps the sheet in place if a soft keyboard opens.
        new XPopup.Builder(jctx)
                .moveUpToKeyboard(false) //是否移动到软键盘上面，默认为true
                .enableDrag(true)
                .asCustom(new ZhihuCommentPopup(jctx,fileBean))
                .show();

    }

    /**
     * Attaches a three-entry menu next to the given view and closes it after a pick. The handler
     * only toasts the zero-based index, so choosing the second entry shows "1".
     */
    public static void dialog1(Context jctx, View view){
        new XPopup.Builder(jctx)
                .atView(view)
                .autoDismiss(true)
                .asAttachList(new String[]{"分享","编辑","不带icon"},
                        new int[]{R.mipmap.ic_launcher,R.mipmap.ic_launcher},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {

                                Util.toast(position + "");
                            }
                        })
                .show();
    }

    //删除文件确认框
    public static void showDelete(Context jctx, FileBean fileBean, IDeleteFileBack lis) {
        // isDestroyOnDismiss(false) tells XPopup to keep the popup view after it closes instead of
        // tearing it down. Cancelling only closes the dialog; nothing is deleted.
        new XPopup.Builder(jctx)
                .isDestroyOnDismiss(false)
                .customAnimator(new RotateAnimator())
                .asConfirm("删除 " + fileBean.getName() + " ?", "删除后无法恢复哦,请谨慎操作~~~",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                FileUtil.deleteFile(fileBean.getPath());
                                // Runs after deleteFile returns, so a caller that refreshes its
                                // list in deleteBack works from the state after the delete.
                                lis.deleteBack();
                            }
                        })
                .show();
    }

    //展示文件重命名确认框
    public static void showReName(Context jctx, FileBean fileBean, CallBackDialog lis) {
        // The input dialog opens the soft keyboard on its own. The status bar is tinted aquamarine
        // with light icons while it is up.
        new XPopup.Builder(jctx)
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(false)
                .autoOpenSoftInput(true)
                .isViewMode(true)
                .isLightStatusBar(true)
                .statusBarBgColor(ContextCompat.getColor(jctx, R.color.aquamarine))
                .asInputConfirm("重命名:" + fileBean.getName(), null, null,
                        "请输入新名字",
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Blank input, whether empty or only spaces, is rejected with a
                                // toast and nothing is renamed. Accepted text is used exactly as
                                // typed, so surrounding spaces stay in the new name.
                                if (text != null && !TextUtils.isEmpty(text.trim())) {
                                    String oldPath = fileBean.getPath();
                                    // Keeps everything up to and including the last '/'. For
                                    // "/sdcard/a/old.mp4" the last '/' is at index 9, so the
                                    // parent is "/sdcard/a/" and input "new.mp4" gives
                                    // "/sdcard/a/new.mp4". A path with no '/' gives -1 + 1 = 0, so
                                    // the new path is just the typed name.
                                    String parentPath = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);
                                    String newPath = parentPath + text;
                                    FileUtil.renameFile(fileBean.getPath(), newPath);
                                    // The callback receives the new name only, not the full new
                                    // path.
                                    lis.callBackSure(text);
                                } else {
                                    Util.toast("请输入新名字~");
                                }
                            }
                        })
                .show();
    }

    //展示安装提示框
    public static void showInstallNotice(Context mContext, CallBackDialog lis) {
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(false)
                .statusBarBgColor(ContextCompat.getColor(mContext, R.color.aquamarine))
                .asConfirm("温馨提示:", "高级手机需要允许权限~~~\n请点击确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The argument carries no data; the call itself is the confirmation
                        // signal.
                        lis.callBackSure("");

                    }
                })
                .show();
    }

    //展示权限提示框
    public static void showPermissionNotice(Context mContext, CallBackDialog lis) {
        // Back press and outside taps are both disabled, so only the two buttons close this
        // dialog. Confirm and cancel make the same callback, so the caller goes on to its next
        // step whichever button is pressed.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .statusBarBgColor(ContextCompat.getColor(mContext, R.color.aquamarine))
                .asConfirm("温馨提示:", "高版本手机需要允许文件访问权限\n请点击确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        lis.callBackSure("");
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        lis.callBackSure("");
                    }
                })
                .show();
    }

    /********************************************视频播放更多设置******************************************************************/
    public static void attachRightView(Context jctx, LinearLayout view) {
        // Only prepares the builder and shows nothing. watchView ties it to the given layout so
        // XPopup can place the later attach list relative to touches on that view.
        builder = new XPopup.Builder(jctx)
                .hasShadowBg(false)
                .watchView(view);
    }

    public static void showRightDialog(IRightCallBack lis) {
        // Without an earlier attachRightView call there is nothing to anchor to, so the request is
        // dropped silently.
        if (builder == null) {
            return;
        }
        builder.asAttachList(Const.MorePopTexts, Const.LongPopIcons,
                (position, text) -> {
                    // Only the first two rows are mapped to callbacks; a pick at any other
                    // position just closes the list.
                    switch (position) {
                        case 0:
                            lis.onClick1();
                            break;
                        case 1:
                            lis.onClick2();
                            break;
                    }

                })
                .show();
    }

    //配置图片和文字
    public static void showPlayFull(Context context, IPlayFullSet lis, int mCheckedPos) {
        // mCheckedPos marks the row shown as selected when the sheet opens. The callback gets the
        // picked position and its label.
        new XPopup.Builder(context)
                .asBottomList("请选择播放视频方式",
                        Const.showPlayFullTexts, Const.showPlayFullIcons, mCheckedPos,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (lis != null) {
                                    lis.getPlaySet(position, text);
                                }

                            }
                        })
                .show();
    }

    /******************************************************自定义吐丝**********************************************************************/
    public static void showCustomToast(Context jctx,String desc) {
        // The popup is shifted 300 down and 90 left from where XPopup would place it, and slides
        // in from the left.
        new XPopup.Builder(jctx)
                .offsetY(300)
                .offsetX(-90)
                .autoDismiss(true)
                .popupAnimation(PopupAnimation.TranslateFromLeft) //从左边移入
                .asCustom(new QQMsgPopup(jctx,desc))
                .show();
    }

    public static void showAboutUs(Context context) {
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationMsgPopup(context))
                .show();
    }

    /******************************************************播放速度******************************************************/
    public static void showPlaySpeed(Context context,  IPlayFullSet lis, int selectPos) {
        // Passing null for the icons gives a text-only list; selectPos marks the current speed.
        new XPopup.Builder(context)
                .asBottomList("设置播放速度",
                        Const.showSpeedTexts, null,
                        selectPos, //默认选中的位置
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (lis != null) {
                                    lis.getPlaySet(position, text);
                                }
                            }
                        })
                .show();
    }

    public static void showVideosSpeed(Context context, View view, IListVideosBack lis, int pos) {

        // The int array starts all zeros, and only the current speed gets the run icon. For five
        // speeds and pos 2 it becomes {0, 0, icon, 0, 0}. pos must lie in 0..length-1, or an
        // ArrayIndexOutOfBoundsException is thrown before any popup is built.
        int[] icons = new int[Const.showSpeedTexts.length];
        icons[pos] = R.drawable.icon_run;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isClickThrough(true)
                .atView(view)
                .asAttachList(Const.showSpeedTexts,
                        icons,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (lis != null) {
                                    lis.getListVideos(position, text);
                                }

                            }
                        }, 0, 0)
                .show();
    }


    //显示播放核心
    public static void showCoreSelect(Context context, IPlayFullSet lis, int currentIndex) {
        // Same flow as the speed sheet: currentIndex is preselected, and a pick is forwarded only
        // if a listener was given.
        new XPopup.Builder(context)
                .asBottomList("请选择播放引擎内核方式(高级)",
                        Const.showCoreSelectTexts, Const.showCoreSelectIcons, currentIndex, (position, text) -> {
                            if (lis != null) {
                                lis.getPlaySet(position, text);
                            }

                        })
                .show();
    }

    public static void showListVideos(AppCompatActivity context, View view, IListVideosBack lis, String[] texts,int checked) {
        // Same marking rule as the speed list: checked must be a valid index into texts, and only
        // that row carries the icon.
        int[] icons = new int[texts.length];
        icons[checked] = R.drawable.icon_run;
        Log.d("点击按钮",texts + "");
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isClickThrough(true)
                .atView(view)
                .asAttachList(texts,
                        icons,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (lis != null) {
                                    lis.getListVideos(position, text);
                                }
                            }
                        }, 0, 0)
                .show();
    }

    public static void showPrivateDialog(Context context, IPrivatePopBack backInterface) {
        // isDestroyOnDismiss(true) releases the popup when it closes. Back press and outside taps
        // are ignored, so the dialog stays up until the popup itself is dismissed.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CustomCenterPopup(context,backInterface))
                .show();
    }

    /******************************************************显示图片******************************************************/

    public static void showPic(Context jctx, ImageView imageView, String drawLocalImage) {

        // The viewer opens from the given ImageView and loads the image through Glide. The
        // long-press listener is empty, so a long press does nothing.
        new XPopup.Builder(jctx).asImageViewer(imageView, drawLocalImage, true, Color.parseColor("#f1f1f1"), -1, 0,
                true, Color.BLACK, new SmartGlideImageLoader(R.mipmap.ic_launcher2), new OnImageViewerLongPressListener() {
                    @Override
                    public void onLongPressed(BasePopupView popupView, int position) {

                    }
                })
                .show();
    }

    public static void showTXT(Context jctx, String path) {
        // Shows a draggable bottom sheet that loads and displays the text file at path.
        new XPopup.Builder(jctx)
                .moveUpToKeyboard(false) //是否移动到软键盘上面，默认为true
                .enableDrag(true)
                .asCustom(new TxtPop(jctx,path))
                .show();
    }

    //展示解压提示框
    public static void showZipPop(Context mContext,String zipName, CallBackDialog lis) {
        // Cancel only closes the dialog. The callback, again with no data in its argument, fires
        // only when the user confirms the unzip.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(false)
                .autoDismiss(true)
                .statusBarBgColor(ContextCompat.getColor(mContext, R.color.aquamarine))
                .asConfirm("温馨提示:", "确定解压 "+zipName+"?\n文件越大,解压时间越长哦", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        lis.callBackSure("");
                    }
                })
                .show();
    }
}
