// Stand-in for XPopup's OnImageViewerLongPressListener: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
