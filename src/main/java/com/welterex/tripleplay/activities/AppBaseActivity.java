/*
 * Base activity that adds shared handling of failed background requests, a helper that routes
 * edit-text changes to per-view callbacks, and a routine that shrinks an image file in place.
 * Subclasses override the three text callbacks, which receive the view id given to
 * setOnTextChangeListener.
 */
package com.welterex.tripleplay.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import galbeza.framework.activity.BaseActivity;
import galbeza.framework.callbacks.TextChangeListener;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.listeners.CustomTextWatcher;
import galbeza.framework.utility.Preferences;

public class AppBaseActivity extends BaseActivity implements TextChangeListener {


    /**
     * A 401 response clears all stored preferences, shows the message, opens the login screen and
     * finishes this one. Other HTTP errors only show the message, a plain exception also shows its
     * message, and the base handler runs in every case.
     */
    @Override
    public void onBackgroundError(RestException exception, Exception e, int reqCODE, Object... params) {

        if (exception != null) {
            if (exception.getHttpStatusCode() == 401) {
                Preferences.deleteAllData();
                showToast(exception.getMessage());
                startNextActivity(LoginActivity.class);
                finish();
            } else {
                showToast(exception.getMessage());
            }
        }
        if (e != null) {
            e.getMessage();
            showToast(e.getMessage());
        }
        super.onBackgroundError(exception, e, reqCODE, params);
    }

    /**
     * Left empty so subclasses override only the callbacks they need.
     */
    @Override
    public void afterTextChanged(int viewId, Editable viewValue) {

    }

    @Override
    public void beforeTextChanged(int viewId, CharSequence charString, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(int viewId, CharSequence s, int start, int before, int count) {

    }
    /**
     * Ids that are not EditText views are skipped; each watcher carries its id so the callbacks
     * can tell the fields apart.
     */
    public void setOnTextChangeListener(int... ids) {
        for (int id : ids) {
            if (findViewById(id) instanceof EditText)
                ((TextView) findViewById(id)).addTextChangedListener(new CustomTextWatcher(this,id));
        }
    }

    /**
     * Rewrites the file as a JPEG at quality 80, decoded at a power-of-two sample size. It returns
     * the same File on success and null on any exception.
     */
    public File saveBitmapToFile(File file) {
        try {
            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only outWidth and outHeight and builds no bitmap.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            // The new size we want to scale to
            final int REQUIRED_SIZE = 50;
            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while halving once more still leaves both sides at least 50. For a
            // 400x300 image, scale 1 gives 200 and 150 and scale 2 gives 100 and 75, so both
            // double. At scale 4 it gives 50 and 37, so the loop stops at 4 and the image decodes
            // at 100x75.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The stream is reopened because the first one was closed after the bounds pass.
            inputStream = new FileInputStream(file);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();
            // here i override the original image file
            file.createNewFile();
            // Overwrites the source file in place.
            FileOutputStream outputStream = new FileOutputStream(file);
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

}
