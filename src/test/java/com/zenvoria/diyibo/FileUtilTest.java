/*
 * Unit checks of FileUtil's type detection, size texts, folder-of-path lookup, sorting, child
 * counting and folder video listing, run on real files under the emulated storage root.
 */
package com.zenvoria.diyibo;

import androidx.documentfile.provider.DocumentFile;

import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.bean.FileType;
import com.zenvoria.diyibo.utils.FileUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The FileUtil rules that listing and opening rest on. */
public class FileUtilTest extends AppTestBase {

    private static List<String> names(List<FileBean> beans) {
        List<String> out = new ArrayList<>();
        for (FileBean b : beans) out.add(b.getName());
        return out;
    }

    @Test
    public void fileTypesByExtensionIgnoringCase() throws Exception {
        // Type comes from the extension with case ignored, so JPG and Mp4 both match.
        assertEquals(FileType.image, FileUtil.getFileType(file(root, "a.JPG", "")));
        assertEquals(FileType.video, FileUtil.getFileType(file(root, "b.Mp4", "")));
        assertEquals(FileType.music, FileUtil.getFileType(file(root, "c.mp3", "")));
        // Only the last extension counts, so d.tar.zip is a zip.
        assertEquals(FileType.zip, FileUtil.getFileType(file(root, "d.tar.zip", "")));
        assertEquals(FileType.apk, FileUtil.getFileType(file(root, "e.apk", "")));
        assertEquals(FileType.doc, FileUtil.getFileType(file(root, "f.docx", "")));
        assertEquals(FileType.other, FileUtil.getFileType(file(root, "g.xyz", "")));
        // A name with no dot is other, even if it spells an extension.
        assertEquals(FileType.other, FileUtil.getFileType(file(root, "mp4", "")));
        File dir = new File(root, "h.mp4");
        dir.mkdirs();
        // A folder is a directory whatever its name, both as a File and as a DocumentFile.
        assertEquals(FileType.directory, FileUtil.getFileType(dir));
        assertEquals(FileType.directory, FileUtil.getFileType(DocumentFile.fromFile(dir)));
        assertEquals(FileType.pdf, FileUtil.getFileType(DocumentFile.fromFile(file(root, "i.PDF", ""))));
    }

    @Test
    public void sizeTexts() throws Exception {
        // Below 1024 the size is shown in whole bytes. From 1024 upward it divides by 1024 per
        // unit and keeps two decimals: 1572864 / 1024 / 1024 = 1.50MB.
        assertEquals("1023B", FileUtil.FormetFileSize(1023));
        assertEquals("1.00KB", FileUtil.FormetFileSize(1024));
        assertEquals("1.50MB", FileUtil.FormetFileSize(1572864));
        assertEquals("2.00GB", FileUtil.FormetFileSize(2147483648L));
        File dir = new File(root, "d");
        file(dir, "a", new String(new char[1000]));
        file(new File(dir, "sub"), "b", new String(new char[48]));
        // A folder's size sums its nested files: 1000 + 48 = 1048 bytes, and 1048 / 1024 ≈ 1.023,
        // shown as 1.02KB.
        assertEquals("1.02KB", FileUtil.getAutoFileOrFilesSize(dir.getPath()));
        assertEquals("48B", FileUtil.getAutoFileOrFilesSize(dir.getPath() + "/sub/b"));
    }

    @Test
    public void folderOfAPathOrderAndChildCount() throws Exception {
        File dir = new File(root, "d");
        File f = file(dir, "x.txt", "");
        assertEquals(dir.getPath(), FileUtil.getCurrentDirPath(dir.getPath()));
        // A file maps to its parent folder, and a folder path maps to itself.
        assertEquals(dir.getPath(), FileUtil.getCurrentDirPath(f.getPath()));

        File[] files = {file(dir, "b.txt", ""), new File(dir, "Zed"), file(dir, "A.txt", ""), new File(dir, "abc")};
        files[1].mkdirs();
        files[3].mkdirs();
        Arrays.sort(files, FileUtil.comparator);
        // Folders come before files, each sorted case-insensitively by name: abc, Zed, then A.txt,
        // b.txt.
        assertEquals(Arrays.asList("abc", "Zed", "A.txt", "b.txt"),
                Arrays.asList(files[0].getName(), files[1].getName(), files[2].getName(), files[3].getName()));

        file(dir, ".hidden", "");
        // d holds x.txt, b.txt, A.txt, Zed, abc and .hidden, and the count of 5 skips the dot
        // file. An empty folder or a plain file counts 0.
        assertEquals(5, FileUtil.getFileChildCount(dir));
        assertEquals(0, FileUtil.getFileChildCount(files[1]));
        assertEquals(0, FileUtil.getFileChildCount(f));
    }

    @Test
    public void folderVideosFromFileOrFolder() throws Exception {
        File dir = new File(root, "v");
        File b = file(dir, "b.MKV", "bb");
        file(dir, "a.mp4", "a");
        file(dir, "c.txt", "");
        file(new File(dir, "sub"), "d.mp4", "");
        new File(dir, "e.mp4").mkdirs();
        // Given a file's path, its folder's videos are listed. c.txt, files in sub and the folder
        // named e.mp4 are all left out.
        List<FileBean> videos = FileUtil.getCurentDirVideos(b.getPath());
        // The list is sorted by name, so a.mp4 comes before b.MKV.
        assertEquals(Arrays.asList("a.mp4", "b.MKV"), names(videos));
        assertEquals(b.getPath(), videos.get(1).getPath());
        assertEquals(FileType.video, videos.get(1).getFileType());
        // Size is the byte length: bb is 2.
        assertEquals(2, videos.get(1).getSize());
        // Passing the folder itself yields the same list.
        assertEquals(names(videos), names(FileUtil.getCurentDirVideos(dir.getPath())));
    }
}
