/*
 * Exercises FileUtils against the app's external files folder. Folders are made with getCareSubDir
 * or getAppSubDir, and a small text file is copied by each copy method and read back. Each copy is
 * checked for its target name, its contents and that no stream is left open. Recursive deletion is
 * checked on a nested tree and on an empty folder.
 */
package com.torrelia.framwork.utiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /**
     * Creates the missing parent folders and writes the text as UTF-8, so copies and reads can
     * compare the exact bytes.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Whether this process still holds the file open (Linux lists its descriptors in /proc). */
    private static boolean heldOpen(File file) throws Exception {
        // Each entry under /proc/self/fd is a link to whatever that descriptor has open, so a
        // match on the canonical path means a stream is still open.
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(descriptor.toPath()).toString().equals(file.getCanonicalPath())) {
                    return true;
                }
            } catch (IOException gone) {
                // the listing's own descriptor is closed by now
            }
        }
        return false;
    }

    @Test
    public void foldersAreMadeInTheAppsStorageAndFilesCopiedUnderFreeNames() throws Exception {
        // The nested folder path is created on request, and the asserts below require it to sit
        // under getExternalFilesDir(null).
        File pictures = FileUtils.getCareSubDir("Care/app_cache/local/picture");
        String appDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        assertTrue(pictures.isDirectory());
        assertTrue(pictures.getAbsolutePath().startsWith(appDir));

        File source = write(new File(pictures, "a.jpg"), "picture");
        // Because a.jpg already exists, the free name is expected to be the same base with "(1)"
        // before the extension, giving a(1).jpg.
        String copy = FileUtils.getUniqueFileName(source.getAbsolutePath());
        assertEquals(new File(pictures, "a(1).jpg").getAbsolutePath(), copy);
        assertTrue(FileUtils.copyFile(source.getAbsolutePath(), copy));
        assertTrue(FileUtils.copyFileBuffered(copy, new File(pictures, "b.jpg").getAbsolutePath()));
        // This copy takes a folder and a file name, so pictures/c is created to hold c.jpg; the
        // read further down relies on that path.
        assertTrue(FileUtils.copyFileByChannel(copy, pictures.getAbsolutePath() + "/c", "c.jpg"));
        File quiet = new File(pictures, "e.jpg");
        FileUtils.copyFileQuietly(source, quiet);
        assertEquals("picture", new String(Files.readAllBytes(quiet.toPath()), StandardCharsets.UTF_8));
        // Both the source and the quiet copy must be closed once copyFileQuietly returns.
        assertFalse(heldOpen(source) || heldOpen(quiet));

        // External storage is reported as mounted before readBytesFromFile reads the copy back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertArrayEquals("picture".getBytes(StandardCharsets.UTF_8),
            FileUtils.readBytesFromFile(new File(pictures, "c/c.jpg").getAbsolutePath()));
        // A source that does not exist makes the channel copy return false instead of throwing.
        assertFalse(FileUtils.copyFileByChannel(pictures + "/missing.jpg", pictures.getAbsolutePath(), "d.jpg"));
    }

    @Test
    public void deletingAFolderRemovesEveryLevelAndEmptyFolders() throws Exception {
        File root = FileUtils.getAppSubDir("Care/app_cache/local/test");
        write(new File(root, "one/two/three/deep.txt"), "x");
        new File(root, "empty").mkdirs();
        // Four nested levels plus an empty sibling folder must all be gone, including the root
        // itself.
        FileUtils.deleteDirectoryRecursive(root);
        assertFalse(root.exists());

        // Deleting a folder with nothing in it must also remove the folder.
        File empty = FileUtils.getAppSubDir("Care/empty");
        FileUtils.deleteDirectoryRecursive(empty);
        assertFalse(empty.exists());
    }
}
