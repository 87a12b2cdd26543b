/*
 * Abstract fragment base on ImmersionBar's SimpleImmersionFragment, with a per-subclass TAG and a
 * toast helper that does nothing once detached from its context.
 */
package com.zenvoria.diyibo.activitys;

import android.widget.Toast;

import com.gyf.immersionbar.components.SimpleImmersionFragment;

public abstract class BaseFragment extends SimpleImmersionFragment {
    protected String TAG = getClass().getSimpleName();

    protected void toast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
