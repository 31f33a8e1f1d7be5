/*
 * Orders files by last-modified time, newest first, by comparing the second file's timestamp to
 * the first's.
 */
package com.ralvato.weipan.util.photopicker;

import java.io.File;
import java.util.Comparator;

/**
 * 最近修改的图片排在前面。
 */
class NewestFirstComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
