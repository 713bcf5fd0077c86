/*
 * Bitmap helpers for the cache directory and camera images. saveBitmap replaces any cache file of
 * the given name with a JPEG encoding of the bitmap and returns that file, or null on failure.
 * loadBitmap decodes such a file at half resolution. fixOrientation reads the EXIF orientation of
 * an image file and returns an upright copy, recycling the input, and getFileExtension returns the
 * lowercased text after the last dot.
 */
package com.rentebex.couchcoach.format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ImageUtils.java
 *
 * @description: Utility class for displaying
 *               Images in CouchCoach Client
 */
public class ImageUtils {
    private static final String logTag = ImageUtils.class.getName();
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private ImageUtils(){}

    /**
     * Saves bitmap on internal storage to given file name
     * @param bitmap Bitmap that contains the image
     * @param fileName file name to be saved
     * @param context current context
     * @return the saved file, or null if it could not be written
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, Context context) {
        File savedFile = null;
        File imageFile = new File(context.getCacheDir(), fileName);
        try {
            // An existing file is deleted first; if the delete fails, nothing is written and null
            // is returned.
            if(!imageFile.exists() || imageFile.delete()) {
                // new empty file
                if(imageFile.createNewFile()) {
                    // get bytes
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting, and the whole encoding is held in
                    // memory before it is written.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bitmapData = bos.toByteArray();
                    // write to empty file
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    try {
                        fos.write(bitmapData);
                        fos.flush();
                    } finally {
                        // Closing in finally releases the stream even when write or flush throws,
                        // and the IOException still reaches the outer catch.
                        fos.close();
                    }
                    // Set only after a full write, so any failure above leaves the result null.
                    savedFile = imageFile;
                }
            }
        } catch (IOException e) {
            Log.e(logTag, e.getMessage(), e);
        }
        return savedFile;
    }

    /**
     * Loads bitmap from stored file name
     * @param file stored file
     * @return the decoded bitmap, or null if it could not be loaded
     */
    public static Bitmap loadBitmap(File file) {
        Bitmap bitmap = null;
        try {
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 keeps every second pixel in each direction, so a 4000x3000 file
                // decodes to 2000x1500 and uses a quarter of the memory.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        } catch (Exception ignored) {

        }
        // Null when the file is missing, cannot be decoded, or any exception was swallowed above.
        return bitmap;
    }

    /**
     * Throws IOException when the EXIF data cannot be read from the given path.
     */
    public static Bitmap fixOrientation(Bitmap bitmap, String imageFilePath) throws IOException {
        ExifInterface exifInterface = new ExifInterface(imageFilePath);
        // A missing tag gives ORIENTATION_UNDEFINED, which reaches the default case and returns
        // the bitmap unchanged.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix mat = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                // No transform is needed, so the same bitmap is returned without a copy.
                return bitmap;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                mat.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                mat.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A vertical flip is built as a 180 degree rotation followed by a horizontal
                // mirror.
                mat.setRotate(180);
                mat.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose and transverse each combine a quarter turn with a horizontal mirror,
                // in opposite directions.
                mat.setRotate(90);
                mat.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                mat.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                mat.setRotate(-90);
                mat.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                mat.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        try {
            // With filter set to true the transform is smoothed; the copy takes as much memory as
            // the source while both exist.
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            // The input is recycled, so callers must not use it after a transform. For NORMAL or
            // an unknown orientation it is returned as is and stays valid.
            bitmap.recycle();
            return bmRotated;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On OutOfMemoryError the method returns null and leaves the input bitmap unrecycled.
            return null;
        }
    }


    public static String getFileExtension(String fileName) {
        String imagePathLowerCase = fileName.toLowerCase();
        // Takes everything after the last dot, so "IMG.JPG" gives "jpg". With no dot, lastIndexOf
        // returns -1 and the whole lowercased name is returned.
        String extension = imagePathLowerCase.substring(imagePathLowerCase.lastIndexOf(".") + 1, imagePathLowerCase.length());
        return extension;
    }
}
