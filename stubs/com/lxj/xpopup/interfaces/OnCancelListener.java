// Stand-in for XPopup's OnCancelListener: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
