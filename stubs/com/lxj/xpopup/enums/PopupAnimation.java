// Stand-in for XPopup's PopupAnimation: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromLeft, TranslateFromTop
}
