/*
 * Static helpers for app storage: picking an unused file name, copying files by plain stream,
 * buffered stream or channel, reading streams and files into memory, creating and clearing folders
 * under the Care storage path and the app directory, reporting free space, and media-scanner and
 * JPEG helpers. Folder paths come from AppUtils with the BaseApplication instance, and the
 * subdirectory getters create missing folders. Only readBytesFromFile takes the shared read lock
 * and checks StorageAccessChecker. The read and copy helpers catch I/O errors and report them by
 * return value or log, except copyFile, which rethrows.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.tools.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Random;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileUtils {

    /**
     * Static and shared by all callers; this class only ever takes the read lock, which waits only
     * while other code holds the write lock.
     */
    private static ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    private static Random random = new Random(SystemClock.uptimeMillis());

    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getUniqueFileName(String filePath) {

        if (!new File(filePath).exists()) {
            return filePath;
        }

        // 去掉后缀的路径
        String commonPath = filePath.substring(0, filePath.lastIndexOf("."));
        // Splits at the last '.', so the path needs one: with none, lastIndexOf gives -1 and the
        // substring above throws. For an extensionless file inside a dotted folder, the split
        // lands inside the folder name.
        String suffix = filePath.substring(filePath.lastIndexOf("."), filePath.length());

        filePath = commonPath + suffix;
        commonPath += "(";
        int sum = 1;
        // Nine rounds (i = 1, 10, ..., 10^8) of nine tries give at most 81 candidates, and each
        // miss adds a random 1..i, so gaps widen: for /a/b.jpg the first round tries b(1).jpg to
        // b(9).jpg, because nextInt(1) is always 0, and later rounds jump by up to 10, 100 and so
        // on.
        for (int i = 1; i < 1000000000; i *= 10) {
            for (int j = 0; j < 9; j++) {
                filePath = commonPath + sum + ")" + suffix;
                if (!(new File(filePath)).exists()) {
                    return filePath;
                }
                sum += (random.nextInt(i) + 1);
            }
        }
        // Reached only when all 81 candidates exist; the last one tried is returned even though
        // that file exists.
        return filePath;
    }

    /**
     * 从输入流中获取字符串
     */
    public static String readStreamToString(InputStream inputStream) {
        String result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            // Stops on -1 at end of stream, and also on a read that returns 0.
            while ((len = inputStream.read(data)) > 0) {
                byteArrayOutputStream.write(data, 0, len);
            }
            // Decodes with the platform default charset, UTF-8 on Android. Only the byte buffer is
            // closed below; the input stream stays open for the caller, and any failure leaves the
            // result null.
            result = new String(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Overwrites an existing newPath, since FileOutputStream truncates it. Returns true or throws;
     * it never returns false.
     */
    public static boolean copyFile(String oldPath, String newPath) throws Exception {
        int byteread = 0; // 读取的字节数
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPath); // 读入原文件
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[64 * 1024];
            while ((byteread = inStream.read(buffer)) > -1) {
                fs.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            // Each failure becomes a plain Exception whose message is this prefix plus the
            // original message; the original exception is not attached as its cause.
            throw new Exception("makehome" + e.getMessage());
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (fs != null) {
                fs.close();
            }
        }
        return true;
    }

    /**
     * Same stream copy as copyFile, but failures are only logged through ZJLog and the caller gets
     * no result, so a missing or partial target must be checked separately.
     */
    public static void copyFileQuietly(File oldFile, File newFile) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(oldFile); // 读入原文件
            outStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[65535];
            int byteread = 0; // 读取的字节数

            while ((byteread = inStream.read(buffer)) > -1) {
                outStream.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            ZJLog.i("copyFile", "失败" + e.toString());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the target's parent directories and copies the whole source in one transferFrom
     * call. Returns false when an IOException stops it.
     */
    public static boolean copyFileByChannel(String fromUrl, String targetDir, String newName) {

        try {
            File fromFile = new File(fromUrl);
            File targetFile = new File(targetDir, newName);
            // newName may contain subfolders; every missing folder up to the target's parent is
            // created. The mkdirs result is not checked, so a failure surfaces as an IOException
            // when the output is opened.
            targetFile.getParentFile().mkdirs();
            FileInputStream fi = new FileInputStream(fromFile);
            FileChannel inChannel = fi.getChannel();
            FileOutputStream fo = new FileOutputStream(targetFile);
            FileChannel outChannel = fo.getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            inChannel.close();
            outChannel.close();
            System.out.println("文件复制完成。");

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取app Care目录下的子目录，不存在则创建。
     */
    public static File getCareSubDir(String path) {
        // A null path resolves to the Care storage folder itself.
        if (path == null) {
            path = "";
        }
        File space =
            new File(AppUtils.getStorageDirPath(BaseApplication.getInstance(), "Care"));
        File f = new File(space, path);
        if (!f.exists()) {
             f.mkdirs();
        }
        // The File is returned whether or not mkdirs succeeded; this log is the only trace of a
        // failure.
        ZJLog.d("FileUtil", "createFile path exists = " + f.exists());
        return f;
    }

    public static void createNoMediaFile(){
        // Placed in a child folder named Care beneath the Care storage path; an empty .nomedia
        // file tells the Android media scanner to skip that folder.
        File f = new File(getCareSubDir("Care"), ".nomedia");
        try {
            // 判断文件是否存在
            if (!f.exists()) {
                // 如果文件不存在，创建一个
                f.createNewFile();
            }
            // Opening a FileOutputStream truncates the file, so it ends up empty whether or not it
            // already existed.
            FileOutputStream fos = new FileOutputStream(f);
            // 冲刷
            fos.flush();
            // 关闭流
            fos.close();
        } catch (IOException e) {
            Log.e("IOException", "exception in createNewFile() method");
        }
    }

    /**
     * 使用缓冲流拷贝文件。
     */
    public static boolean copyFileBuffered(String oldPath, String newPath) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(oldPath));
            bos = new BufferedOutputStream(new FileOutputStream(newPath));
            byte[] buffer = new byte[4098];
            int byteread = 0; // 读取的字节数

            while ((byteread = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, byteread);
            }
            // The finally block still runs after this return; closing bos is what writes its last
            // buffered bytes, and an error there is only printed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取app目录下的子目录，不存在则创建。
     */
    public static File getAppSubDir(String path) {
        // Same as getCareSubDir, but rooted at the app directory path from AppUtils.
        if (path == null) {
            path = "";
        }
        File space =
            new File(AppUtils.getAppDirPath(BaseApplication.getInstance()));
        File f = new File(space, path);
        if (!f.exists()) {
            f.mkdirs();
        }
        ZJLog.d("FileUtil", "createFile path exists = " + f.exists());
        return f;
    }


    /**
     * 删除目录下的文件、子目录及目录本身
     */
    public static void deleteDirectoryRecursive(File path) {

        try {
            // An unlistable path returns here and is not itself deleted.
            File[] files = path.listFiles();  //包含文件和文件夹
            if (files == null) {
                return;
            }
            //删除所有文件
            for (File file : files) {
                // File.delete fails on non-empty directories, so those survive this pass and are
                // emptied and removed by the recursion below.
                file.delete();
            }
            //删除子目录和文件
            for (File file : files) {
                if (file.isDirectory()) {
                    // Example: for A holding file f and folder B with file g, the first pass
                    // removes f but not B; this call removes g and then B, so A is empty when it
                    // is deleted last.
                    deleteDirectoryRecursive(file.getAbsoluteFile());
                }
            }
            //删除当前目录
            path.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        try {
            File file = new File(path);
            // File.delete also removes an empty directory, but fails on a missing path or a
            // non-empty directory; the result is only logged.
            boolean result = file.delete();
            Log.e("FileUtil", "deletefile: result:" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteCareFile(String fileName, String dir) {
        // Resolved directly against the Care storage path, unlike getCareSubDir, so no folder is
        // created; a missing file is left alone.
        File careDir = new File(AppUtils.getStorageDirPath(BaseApplication.getInstance(), "Care"), dir);
        File file = new File(careDir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除目录下的文件及目录本身
     */
    public static void deleteDirectory(File path) {
        try {
            File[] files = path.listFiles();  //包含文件和文件夹
            // An unlistable or already empty folder returns here, so the folder itself is kept.
            // Subfolders that still hold entries survive the loop below, and then path.delete
            // fails as well.
            if (files == null || files.length == 0) {
                return;
            }
            //a.删除当前文件夹所有文件
            for (File file : files) {
                file.delete();
            }
            //b.删除目录
            path.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like deleteDirectory without its last step: plain files and empty subfolders are removed,
     * while the folder itself and non-empty subfolders stay.
     */
    public static void clearCareSubDir(String dir) {
        try {
            File path =
                new File(AppUtils.getStorageDirPath(BaseApplication.getInstance(), "Care"), dir);
            File[] files = path.listFiles();  //包含文件和文件夹
            if (files == null || files.length == 0) {
                return;
            }
            //a.删除当前文件夹所有文件
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取云存子路径
     */
    public static String getCloudFilePath(String subPath, String filePath) {
        if (TextUtils.isEmpty(subPath) || TextUtils.isEmpty(filePath)) {
            return "";
        }
        // For subPath dev and filePath clip this gives <Care
        // path>/Care/cloud/dev/cloudfile/clip.data. Only the Care/cloud folders are created on the
        // way; the deeper ones are not.
        return getCareSubDir("Care/cloud").getAbsolutePath() + "/" + subPath + "/cloudfile/" + filePath + ".data";
    }

    /**
     * 获取可用的sd/pda空间，单位MB
     */
    public static double getAvailableStorageMb() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(AppUtils.getStorageDirPath(BaseApplication.getInstance(), "Care"));

            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            // Long arithmetic with integer division before widening to double, so fractions are
            // dropped: 4096-byte blocks times 300000 free blocks gives 1228800000 bytes, which is
            // 1171 MB rather than 1171.875. Returns 0 when external storage is not mounted.
            return blockSize * availableBlocks / 1024 / 1024;
        }
        return 0;
    }

    /**
     * 根据文件返回字节数组
     */
    private byte[] readFileBytes(File file) {
        // Returns null for a path that is not a regular file, or when reading fails; unlike
        // readBytesFromFile it takes no lock.
        if (file.isFile()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] b = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = 0;
                while ((len = fis.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("文件不存在！");
        }
        return null;
    }

    /**
     * 从文件中读取数据
     */
    public static byte[] readBytesFromFile(String path) {
        try {
            // Taken inside the try, so the finally block always releases it, including on the
            // early null return below.
            fileLock.readLock().lock();
            if (!StorageAccessChecker.getInstance().canAccess()) {

                return null;
            }
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = fis.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            b = bos.toByteArray();
            fis.close();
            bos.flush();
            bos.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fileLock.readLock().unlock();
        }
        return null;
    }

    public static void scanMediaFile(Context ctx, String filePath) {
        Uri uri = Uri.parse("file://" + filePath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ctx.sendBroadcast(intent);
    }

    /**
     * 捕获应用资源图片jpeg编码
     */
    public static byte[] bitmapResourceToJpeg(Context ctx, int idRes) {

        // A resource that BitmapFactory cannot decode gives null here, and the compress call then
        // throws NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), idRes);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
        // close.
        return baos.toByteArray();
    }

}
