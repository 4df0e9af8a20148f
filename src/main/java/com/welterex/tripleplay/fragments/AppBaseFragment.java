/*
 * Base for the app's fragments: it adds handling of failed background API calls, a helper that
 * shrinks an image file in place, and default hooks for refreshing and validating. A 401 response
 * clears all stored preferences, shows the server message and restarts at LoginActivity with the
 * back stack cleared; a 422 response only shows the message. Every error then goes on to the
 * framework's own handling.
 */
package com.welterex.tripleplay.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welterex.tripleplay.activities.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.Preferences;

public abstract class AppBaseFragment extends BaseFragment {

    @Override
    public void onBackgroundError(RestException ex, Exception e, int apiId, Object... params) {
        if (ex != null) {
            if (ex.getHttpStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Preferences.deleteAllData();
                showToast(ex.getMessage());
                clearBackStackAndStartNextActivity(LoginActivity.class);
            } else if (ex.getHttpStatusCode() == 422) {
                showToast(ex.getMessage());
            }
        }
        super.onBackgroundError(ex, e, apiId, params);
    }
    /**
     * Decodes the file twice: first bounds only, to learn its size without loading pixels, then in
     * full at a power-of-two sample size. It then overwrites the same file with a JPEG at quality
     * 80; any exception makes it return null.
     */
    public File saveBitmapToFile( File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 50;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles scale while both halved sides stay at least 50 px. For 400x300 bounds, scale
            // goes from 1 to 2 to 4; then 400/4/2=50 passes but 300/4/2=37 stops the loop, so the
            // image is decoded at about 100x75.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();

            return file;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void refreshData(){

    }
    /**
     * Defaults to false; form fragments such as AuthorizedSignatoryDetailFragment override it to
     * validate their fields and copy them into a model.
     */
    public boolean validateAndSetData(){
        return false;
    }
}
