/*
 * Gets an image from the camera or the gallery and reports it through MediaListener. getPicture
 * offers both choices. The camera route creates a timestamped file under the public Pictures
 * folder and passes its Uri as the capture target. The gallery route asks for storage permission
 * and then launches a content picker. onActivityResult calls the listener saved by the last launch
 * with the Uri, the type "img", a file path and response code 1; gallery Uris are turned into
 * paths by getFilePath.
 */
package com.welterex.tripleplay.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.welterex.tripleplay.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaFragment extends Fragment {


    /**
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    public final static int REQUEST_CODE_GALLARY = 101;
    public final static int REQUEST_CODE_CAMERA = 102;
    /**
     * Listener stored by the latest launch and called from onActivityResult, so a launch method
     * has to run first.
     */
    MediaListener mediaListener;
    String fileName = "AgentApp";
    /**
     * Target of the latest camera capture; the camera writes here, and onActivityResult reports it
     * instead of reading the result intent.
     */
    public Uri imageUri;

    public String getFileName() {
        return fileName;
    }



    public void getPicture(final MediaListener mediaListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        String[] strings = new String[]{"Camera", "Gallery"};
        arrayAdapter.addAll(strings);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 is Camera and position 1 is Gallery, matching the order of the
                // strings array.
                if (which == 0) {
                    getImageFromCamera(mediaListener, getString(R.string.image_folder_name));
                } else if (which == 1) {
                    getImageFromGallery(mediaListener);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(getString(R.string.choose_picture));
        alertDialog.show();
    }


    /**
     * Returns without launching when the output file cannot be created. Otherwise the camera app
     * writes straight into imageUri, and onActivityResult reports that Uri.
     */
    public void getImageFromCamera(MediaListener mediaListener, String folderName) throws FileUriExposedException {
        this.mediaListener = mediaListener;
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true);
        imageUri = getOutputMediaFileUri(folderName);
        if (imageUri == null) {
            return;
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(Intent.createChooser(cameraIntent, getString(R.string.pick_image)), REQUEST_CODE_CAMERA);

    }


    public void getImageFromGallery(final MediaListener mediaListener) {

        // The listener is stored before the permission check, so it is in place when the picker
        // returns; if permission is denied, nothing is launched.
        this.mediaListener = mediaListener;

        TedPermission.with(getActivity())
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent data = new Intent(Intent.ACTION_GET_CONTENT);
                        data.setType("image/*");
                        data.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        startActivityForResult(data, REQUEST_CODE_GALLARY);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })
                .check();
    }


    /**
     * Wraps the file from getOutputMediaFile in a file: Uri, or returns null when the folder could
     * not be made.
     */
    public Uri getOutputMediaFileUri(String folderName) throws SecurityException {
        File mediaFile = getOutputMediaFile(folderName);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }


    /**
     * Creates the folder under the public Pictures directory if it is missing. The file name is
     * IMG_ plus a timestamp to the second plus .png, so two captures in the same second get the
     * same name.
     */
    private File getOutputMediaFile(String folderName) {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), folderName);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".png");
        return mediaFile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {

        // Cancelled results are ignored and the listener is not called.
        if (resultCode != Activity.RESULT_OK)
            return;
        Log.i("msg", "onActivity result is called... requestCode="
                + requestCode);
        switch (requestCode) {
            case REQUEST_CODE_GALLARY:
                String uri = null;
                // Without a data Uri nothing is reported.
                if (resultData == null || resultData.getData() == null) {
                    break;
                }
                try {
                    // If the path lookup throws, uri stays null, but the listener still receives
                    // the content Uri.
                    uri = getFilePath(getActivity(),
                            resultData.getData());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (resultData.getData() != null) {
                    mediaListener.setUri(resultData.getData(), "img", uri,
                            1);
                }
                break;
            case REQUEST_CODE_CAMERA:
                // Reports the Uri chosen before launch, with its path as the file path.
                if (imageUri != null) {
                    mediaListener.setUri(imageUri, "img", imageUri.getPath(),
                            1);
                }
                break;
        }
    }


    /**
     * interface to create the listener for the fragement and activity.
     */
    public interface MediaListener {
        void setUri(Uri uri, String type, String path, int responseCode);
    }


    /**
     * Writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Resolves a Uri to a file path. Document Uris from three providers are rewritten first. An
     * external-storage id such as primary:DCIM/a.png becomes the external storage root plus
     * /DCIM/a.png. A download id becomes a content Uri under public_downloads, or null when it is
     * not numeric. A media id such as image:42 becomes the images table queried with _id=42. A
     * content Uri is then queried for its data column, and a file Uri returns its own path.
     */
    public static String getFilePath(final Context context, Uri uri)
            throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to
        // deal with different Uris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context.getApplicationContext(),
                uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Only the primary volume is mapped directly; other volumes keep the document Uri
                // and fall through to the content query below.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/"
                            + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Any exception while querying is swallowed; the method then falls through and returns
        // null, as it does when the cursor has no rows.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        projection, selection, selectionArgs, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * These three checks tell which document provider issued the Uri by comparing its authority.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri
                .getAuthority());
    }


    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }


    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    /**
     * Looks up the data column of a content Uri directly, without the document-Uri rewriting
     * above, or returns the path of a file Uri; other schemes and failed queries give null.
     */
    public static String getFilePath(final Context context, final Uri uri,
                                     String column) throws URISyntaxException {

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        projection, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }
}
