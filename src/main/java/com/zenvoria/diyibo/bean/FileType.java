/*
 * File categories; FileUtil picks icons by their ordinal, so their order matters.
 */
package com.zenvoria.diyibo.bean;

public enum FileType {
    directory, image, video, music, zip, apk, ppt, doc, excel, pdf, other
}
