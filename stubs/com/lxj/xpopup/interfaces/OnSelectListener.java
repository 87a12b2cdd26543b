// Stand-in for XPopup's OnSelectListener: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
