/*
 * Writes bitmaps as JPEG files, deletes files or whole directory trees, and finds the next free
 * number for names made of a keyword and a number.
 */
package com.valsara.emo.tool;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class FileDeal {
    private static final String separator = "/";

    public static final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    /**
     * Writes bmp as JPEG into typePath/filename; qty is the compress quality, 0 to 100. Returns
     * false when the file could not be written, so callers can tell a failed write.
     */
    public static boolean createFile4Bmp(Bitmap bmp, String typePath, String filename, int qty) {
        try {
            File typeFile = new File(typePath);

            // A plain file sitting at typePath would block mkdirs, so it is removed first.
            if (typeFile.isFile() && typeFile.exists()) {//若在目标位置已存在一个文件，删除
                typeFile.delete();
            }
            if (!typeFile.exists()) {//若在目标位置不存在该文件夹，创建
                typeFile.mkdirs();
            }

            String filePath = typePath + separator + filename;

            File file = new File(filePath);

            // Returns false if the file already exists; the stream below truncates it anyway.
            file.createNewFile();

            try (FileOutputStream out = new FileOutputStream(file)) {
                return bmp.compress(format, qty, out);
            }

        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Deletes recursively, children before their directory; returns true whenever the path
     * existed, whatever the deletes reported.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                String[] list = file.list();
                for (String aList : list) {
                    deleteFile(path + separator + aList);
                }
                file.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the largest number after keyword among names starting with it and returns skip plus
     * that number plus one. Example: emo0, emo3 and emo12 with keyword emo give 13; a missing
     * directory returns skip unchanged and an empty one 0. A matching name with no number after
     * the keyword makes parseInt throw.
     */
    private static int getId(String parentPath, String keyword, int skip) {
        int dstid = -1;
        int id;

        File parentFile = new File(parentPath);

        if (parentFile.exists()) {
            String[] list = parentFile.list();

            for (String filename : list) {
                if (filename.indexOf(keyword) == 0) {

                    id = Integer.parseInt(filename.substring(keyword.length()));

                    if (id > dstid)
                        dstid = id;
                }
            }
            skip = skip + dstid + 1;
        }
        return skip;
    }

    public static int getId(String parentPath, String keyword) {
        return getId(parentPath, keyword, 0);
    }
}
