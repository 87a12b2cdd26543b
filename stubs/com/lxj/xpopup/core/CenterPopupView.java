// Stand-in for XPopup's CenterPopupView: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
