/*
 * Maps file names to FileType through a lower-cased extension table, then picks either an icon or
 * a Glide thumbnail. Also formats byte counts as text. Lists, sizes, deletes and renames paths on
 * java.io.File, recursing into folders where needed. Unzips on a background thread and reports the
 * result on the main thread. Opens or installs files by sending ACTION_VIEW with a FileProvider
 * content URI.
 */
package com.zenvoria.diyibo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.bean.FileType;
import com.zenvoria.diyibo.interfaces.IJieyaOver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileUtil {
    /**
     * Passed to FileProvider.getUriForFile; it must equal a provider authority declared in the app
     * manifest.
     */
    private static final String AUTHORITY = "com.zenvoria.diyibo.fileprovider";
    /**
     * Maps a lower-case extension to its type; names not found here count as other.
     */
    private static final Map<String, FileType> TYPES = new HashMap<>();
    /**
     * Matched by index with the FileType constants.
     */
    private static final int[] TYPE_ICONS = {
            R.drawable.type_directory, R.drawable.type_image, R.drawable.type_video,
            R.drawable.type_music, R.drawable.type_zip, R.drawable.type_apk, R.drawable.type_ppt,
            R.drawable.type_doc, R.drawable.type_excel, R.drawable.type_pdf, R.drawable.type_other
    };

    static {
        // Each string lists extensions separated by spaces; putting the same extension again would
        // overwrite the earlier type.
        putTypes(FileType.image, "jpg jpeg png gif bmp webp");
        putTypes(FileType.video, "mp4 mkv avi 3gp mov flv wmv rmvb ts m4v webm");
        putTypes(FileType.music, "mp3 wav flac aac ogg m4a wma amr");
        putTypes(FileType.zip, "zip");
        putTypes(FileType.apk, "apk");
        putTypes(FileType.ppt, "ppt pptx");
        putTypes(FileType.doc, "doc docx");
        putTypes(FileType.excel, "xls xlsx");
        putTypes(FileType.pdf, "pdf");
    }

    //文件夹在前, 再按名字排序(忽略大小写)
    public static Comparator<File> comparator = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            if (o1.isDirectory() != o2.isDirectory()) {
                return o1.isDirectory() ? -1 : 1;
            }
            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    };

    private static void putTypes(FileType type, String extensions) {
        for (String extension : extensions.split(" ")) {
            TYPES.put(extension, type);
        }
    }

    private static String getExtension(String name) {
        // Takes the text after the last dot, lower-cased: Movie.MP4 gives mp4, a.tar.gz gives gz,
        // and a null name or one with no dot gives an empty string.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static FileType getTypeByName(String name) {
        // The empty extension is never a key, so names without a dot fall to other.
        FileType type = TYPES.get(getExtension(name));
        return type == null ? FileType.other : type;
    }

    public static FileType getFileType(File file) {
        // The directory test comes first, so a folder named x.mp4 is still a directory.
        return file.isDirectory() ? FileType.directory : getTypeByName(file.getName());
    }

    public static FileType getFileType(DocumentFile file) {
        return file.isDirectory() ? FileType.directory : getTypeByName(file.getName());
    }

    public static int getFileChildCount(File file) {
        // Counts direct children that are not hidden; a plain file or a folder whose listing is
        // null counts 0.
        File[] files = file.isDirectory() ? file.listFiles() : null;
        int count = 0;
        if (files != null) {
            for (File child : files) {
                if (!child.isHidden()) {
                    count++;
                }
            }
        }
        return count;
    }

    //大小转成 B/KB/MB/GB 文字, 如 1.50MB
    public static String FormetFileSize(long size) {
        // Uses binary steps with two decimals in Locale.US: 1023 gives 1023B, 1536 gives 1.50KB.
        // The 1073741824 limit still fits in int, so the products do not overflow, and negative
        // sizes land in this first branch.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1048576.0);
        }
        // Everything from 1GB up stays in GB, so 5 TB prints as 5120.00GB.
        return String.format(Locale.US, "%.2fGB", size / 1073741824.0);
    }

    public static String sizeToChange(long size) {
        return FormetFileSize(size);
    }

    public static String getAutoFileOrFilesSize(String path) {
        return FormetFileSize(getSize(new File(path)));
    }

    private static long getSize(File file) {
        // listFiles is null for a plain file, which returns its length; folders sum their children
        // recursively, so an empty folder gives 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }

    public static void showFilesIcon(Context context, FileType fileType, ImageView imageView, String path) {
        // The ordinal indexes TYPE_ICONS, so every FileType needs an icon at the same position.
        int icon = TYPE_ICONS[fileType.ordinal()];
        if (fileType == FileType.image || fileType == FileType.video) {
            // Images and videos load a Glide thumbnail from the path, showing the type icon while
            // loading and on error.
            Glide.with(context).load(new File(path)).placeholder(icon).error(icon).into(imageView);
        } else {
            // A recycled row may still have a thumbnail load pending.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(icon);
        }
    }

    //删除文件或整个文件夹
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children go first because File.delete fails on a non-empty folder; the returned value
        // comes from the top-level delete only.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    //文件夹返回自身, 文件返回所在文件夹
    public static String getCurrentDirPath(String path) {
        File file = new File(path);
        // A path that does not exist is not a directory, so its parent is returned.
        return file.isDirectory() ? path : file.getParent();
    }

    //当前目录(或文件所在目录)的视频列表
    public static ArrayList<FileBean> getCurentDirVideos(String path) {
        ArrayList<FileBean> list = new ArrayList<>();
        // A null path, or a folder whose listing is null, gives an empty list.
        String dir = path == null ? null : getCurrentDirPath(path);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        // Sorting with comparator puts the videos in case-insensitive name order.
        Arrays.sort(files, comparator);
        for (File file : files) {
            if (getFileType(file) == FileType.video) {
                FileBean fileBean = new FileBean();
                fileBean.setName(file.getName());
                fileBean.setPath(file.getAbsolutePath());
                fileBean.setFileType(FileType.video);
                fileBean.setSize(file.length());
                fileBean.setLastModified(file.lastModified() + "");
                list.add(fileBean);
            }
        }
        return list;
    }

    //后台解压, 主线程回调结果
    public static void jieyaFile(String zipPath, String outDir, IJieyaOver lis) {
        // ThreadUtils runs doInBackground on its IO pool and delivers onSuccess or onFail on the
        // main thread.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // unzipFile returns the extracted file list or null, and null becomes false; any
                // thrown error reaches onFail, which also reports false.
                return ZipUtils.unzipFile(zipPath, outDir) != null;
            }

            @Override
            public void onSuccess(Boolean result) {
                lis.onJieyaOver(result);
            }

            @Override
            public void onFail(Throwable t) {
                lis.onJieyaOver(false);
            }
        });
    }

    public static void installApk(Context context, String path) {
        viewFile(context, path, "application/vnd.android.package-archive");
    }

    public static void openFile(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(new File(path).getName()));
        viewFile(BaseApplication.getInstance(), path, type == null ? "*/*" : type);
    }

    private static void viewFile(Context context, String path, String type) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // NEW_TASK lets this start from a non-Activity context such as the one openFile passes;
        // the read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.toast("没有可以打开此文件的应用");
        }
    }
}
