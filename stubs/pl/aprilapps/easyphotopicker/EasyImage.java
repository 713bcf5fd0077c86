package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for EasyImage (the 1.x API with an int type), which the build cannot get from the
 * package registries, doing the real work:
 * - openGallery starts the system picker (ACTION_GET_CONTENT, image/*) for a result;
 * - openCamera makes an empty file in the cache dir and starts the camera (ACTION_IMAGE_CAPTURE)
 *   with that file as its output (a content Uri from the support FileProvider that the app's
 *   manifest declares under "<package>.easyphotopicker.fileprovider", paths res/xml/easyimage_paths:
 *   cache-path "EasyImage/");
 * - handleActivityResult, for those two requests only, hands back a File: the picked content Uri's
 *   stream copied to a file in the cache dir, or the file the camera wrote; a cancelled pick goes
 *   to onCanceled, a failed one to onImagePickerError. The type given to open* is not kept (the app
 *   reads none); the callbacks get 0.
 * - lastlyTakenButCanceledPhoto answers the camera file of the last camera request, if it exists.
 * The camera file is kept in SharedPreferences, so it outlives a recreated activity.
 */
public class EasyImage {
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3481;
    private static final int REQ_TAKE_PICTURE = 0x3482;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_PHOTO_FILE = "last_photo_file";
    private static final String DIR = "EasyImage";
    /** The app's manifest declares the FileProvider "<package>.easyphotopicker.fileprovider". */
    private static final String AUTHORITY_SUFFIX = ".easyphotopicker.fileprovider";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static void openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        try {
            File photo = newCacheFile(activity, "jpg");
            prefs(activity).edit().putString(KEY_PHOTO_FILE, photo.getAbsolutePath()).commit();
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (IOException e) {
            // No camera file could be made: nothing is started.
        }
    }

    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO_FILE, null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
            Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY && requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, 0);
            return;
        }
        try {
            File file = source == ImageSource.CAMERA ? takenPhoto(activity) : pickedPhoto(activity, data);
            callbacks.onImagePicked(file, source, 0);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source, 0);
        }
    }

    private static File takenPhoto(Activity activity) throws IOException {
        String path = prefs(activity).getString(KEY_PHOTO_FILE, null);
        File file = path == null ? null : new File(path);
        if (file == null || file.length() == 0) {
            throw new IOException("The camera wrote no picture");
        }
        return file;
    }

    private static File pickedPhoto(Activity activity, Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            throw new IOException("The picker returned no picture");
        }
        String mimeType = activity.getContentResolver().getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = newCacheFile(activity, extension == null ? "jpg" : extension);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    private static File newCacheFile(Context context, String extension) throws IOException {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        return File.createTempFile("picture_", "." + extension, dir);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
