package com.welterex.tripleplay.Utility;

import android.content.Context;
import android.net.Uri;

import com.welterex.tripleplay.fragments.MediaFragment;

import java.net.URISyntaxException;

/**
 * Local file path of a picked document's Uri; the lookup is MediaFragment.getFilePath.
 */
public class FilePath {

    /**
     * Null when the Uri cannot be turned into a path.
     */
    public static String getPath(Context context, Uri uri) {
        try {
            return MediaFragment.getFilePath(context, uri);
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
