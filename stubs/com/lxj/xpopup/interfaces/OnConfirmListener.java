// Stand-in for XPopup's OnConfirmListener: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
