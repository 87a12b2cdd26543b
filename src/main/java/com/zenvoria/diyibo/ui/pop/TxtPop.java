/*
 * Bottom popup that shows a text file's name as its title and the file's contents as its body.
 * onCreate binds the views first and then starts an IO-thread read of the whole file as UTF-8; the
 * body text is set on the main thread once the read finishes. The static readTxtFile is a
 * separate, synchronous line-by-line reader. It and parseTxt both write the static text field
 * shared by every instance.
 */
package com.zenvoria.diyibo.ui.pop;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zenvoria.diyibo.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class TxtPop extends BottomPopupView {

    /**
     * Static, so it is shared by all TxtPop instances and readTxtFile; whichever writes last wins.
     */
    private static String text;
    private TextView textView;
    private TextView tvTitle;
    private final String path;

    public TxtPop(Context context, String path) {
        super(context);

        this.path = path;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        // Must come after initView, because the read's completion handler writes into textView.
        parseTxt();
    }
    private void initView(){
        textView = findViewById(R.id.tvTextPop);
        tvTitle = findViewById(R.id.tvTitle);
        String fileName = FileUtils.getFileName(path);
        tvTitle.setText(fileName);

    }

    private void parseTxt(){
        text = "213132";
        Log.d("开始时间 ",System.currentTimeMillis()+"");
        // 在IO线程读取文件，完成后在主线程显示
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Concatenating the charset with "" turns it into the name string "UTF-8", which
                // this overload expects.
                return FileIOUtils.readFile2String(path, StandardCharsets.UTF_8+"");
            }

            @Override
            public void onSuccess(Object result) {
                Log.d("结束时间 ",System.currentTimeMillis()+"");
                // If the read yields null, setText(null) simply leaves the body empty.
                textView.setText((String) result);
            }
        });

    }

    /**
     * 读取TXT文件内容
     */
    public static String readTxtFile(String strFilePath) {
        String content = ""; //文件内容字符串
        Log.d("开始--读取 ","");

        //打开文件
        File file = new File(strFilePath);
        //如果strFilePath是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory()) {
            // A directory path skips reading, so the method returns the empty string.
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                // No charset is given, so the file is decoded with the platform default rather
                // than the UTF-8 used in parseTxt.
                InputStreamReader inputreader
                        = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    // readLine strips line endings and each line gets "\n" back. So "a\r\nb"
                    // becomes "a\nb\n": there is always a trailing newline and Windows endings are
                    // normalised.
                    content += line + "\n";
                }
                instream.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        text = content;
        return content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.txt_pop_view;
    }
}
