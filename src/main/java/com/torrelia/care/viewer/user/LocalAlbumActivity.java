/*
 * Gathers the plain files of the picture and video folders into one list, sorts them by
 * modification time, newest first, and shows only their names in a simple list, with an empty text
 * when there are none.
 */
package com.torrelia.care.viewer.user;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.utiles.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.constants.CachePaths;

/**
 * The local album: the snapshots and recordings that live video saved under the app's folders,
 * newest first, by file name.
 */
public class LocalAlbumActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_activity);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        List<File> files = new ArrayList<>();
        for (String dir : new String[]{CachePaths.localPictureDir, CachePaths.localVideoDir}) {
            // listFiles gives null for a missing or unreadable folder, which then adds nothing.
            File[] saved = FileUtils.getCareSubDir(dir).listFiles(File::isFile);
            if (saved != null) {
                files.addAll(Arrays.asList(saved));
            }
        }
        // Second before first gives descending order: a file changed at 2000 ms comes before one
        // at 1000 ms.
        files.sort((first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView albumList = findViewById(R.id.album_list);
        // With no names the list hides and this text shows instead.
        albumList.setEmptyView(findViewById(R.id.album_empty_tv));
        albumList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
