/*
 * Builds a newest-first list of local JPEG and PNG files from the public Pictures and DCIM
 * folders, shows them in a grid and lets the user pick up to a limit. images and selected are
 * shared with SelectorImageAdapter, SelectorItemClickListener and SelectorSubmitClickListener,
 * which read and change them directly. The scan runs once in onCreate, before the adapter is
 * attached. updateCount must follow every change to selected to keep the title's counter correct.
 */
package com.ralvato.weipan.util.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.app.commonlibrary.base.NoAppCompatBaseActivity;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.ralvato.weipan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选图：列出本机图片目录（Pictures、DCIM）里不小于 selector_min_image_size 字节的图片，最新的在前；
 * 至多选 selector_max_image_number 张，selector_initial_selected_list 为已选的。
 * 点“完成”以 "selector_results" 交回所选路径。
 */
public class ImagesSelectorActivity extends NoAppCompatBaseActivity {

    /**
     * All found image paths in display order, filled once in onCreate.
     */
    ArrayList<String> images = new ArrayList<String>();
    /**
     * The paths currently chosen. The list is a new copy of the initial extra, so changes never
     * touch the caller's list.
     */
    ArrayList<String> selected;
    int maxNumber;
    SelectorImageAdapter adapter;
    TitleBar selectorTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_selector);
        Intent intent = getIntent();
        // When the extras are absent, the defaults allow at most 9 images and set no minimum size.
        maxNumber = intent.getIntExtra("selector_max_image_number", 9);
        int minSize = intent.getIntExtra("selector_min_image_size", 0);
        ArrayList<String> initial = intent.getStringArrayListExtra("selector_initial_selected_list");
        selected = initial == null ? new ArrayList<String>() : new ArrayList<String>(initial);

        List<File> files = new ArrayList<File>();
        // Both folders are scanned recursively into one list and sorted together, so a newer DCIM
        // photo can come before an older Pictures file.
        listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), minSize, files);
        listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), minSize, files);
        Collections.sort(files, new NewestFirstComparator());
        for (File file : files) {
            images.add(file.getAbsolutePath());
        }

        GridView grid = (GridView) findViewById(R.id.selector_grid);
        adapter = new SelectorImageAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new SelectorItemClickListener(this));
        selectorTitleBar = (TitleBar) findViewById(R.id.titlebar);
        selectorTitleBar.setOnActionTextViewListener(new SelectorSubmitClickListener(this));
        updateCount();
    }

    /**
     * Walks the folder recursively. A file is kept when its lower-cased name ends in .jpg, .jpeg
     * or .png and its size is at least minSize bytes; for example, with minSize 10240 a 9000-byte
     * PNG is skipped.
     */
    static void listImages(File folder, int minSize, List<File> files) {
        File[] children = folder.listFiles();
        // listFiles returns null for a missing or unreadable folder, and that case is treated as
        // an empty folder.
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                listImages(child, minSize, files);
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                    && child.length() >= minSize) {
                files.add(child);
            }
        }
    }

    /**
     * Shows the count against the limit. With three chosen and the default limit, the title reads
     * 完成(3/9).
     */
    void updateCount() {
        selectorTitleBar.setActionText("完成(" + selected.size() + "/" + maxNumber + ")");
    }
}
