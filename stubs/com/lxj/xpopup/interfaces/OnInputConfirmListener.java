// Stand-in for XPopup's OnInputConfirmListener: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
