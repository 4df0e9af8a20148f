/*
 * Wraps one image reference and classifies it by prefix: empty, remote (starts with the
 * case-sensitive text "http", which "https" also matches) or local file path (anything else
 * non-empty).
 */
package com.welterex.tripleplay.models;

import android.text.TextUtils;

import java.io.File;

import galbeza.framework.utility.AppConstants;

public class ImageQuestionItemModel extends BaseAdapterModel {
    private String url;

    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }

    public boolean isUploaded() {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public boolean isFileUrl() {
        return !TextUtils.isEmpty(url) && !url.startsWith("http");
    }

    /**
     * Returns null for an empty url; a local path goes through File.getName, a remote one keeps
     * the text after its last slash, so a url ending in "/img/p1.jpg" gives "p1.jpg".
     */
    public String getFileName(){
        if (!isEmpty()){
            if (isFileUrl()){
                File file = new File(url);
                return file.getName();
            }else {
                return url.substring(url.lastIndexOf("/") + 1);
            }
        }else {
            return null;
        }

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.IMAGE_QUESTION_ITEM;
    }
}
