/*
 * Activity base that gives subclasses a TAG set to the runtime class's simple name, plus a
 * short-toast helper.
 */
package com.zenvoria.diyibo.activitys;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
