/*
 * Models one uploadable document type: a Gson-mapped id and name, plus client-side state for
 * whether it is selected and which local file paths or remote image URLs belong to it.
 * getDocumentList appends a fixed catalogue of document types to a caller's list, and a boolean
 * flag chooses the set. getFilePathsList turns the stored paths or URLs into DocumentData entries
 * that all share this object's id.
 */
package com.welterex.tripleplay.models.Documents;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.CollectionUtils;

public class DocumentUploadData implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * selected and filePathsOrImageUrls carry no Gson annotations. The list starts empty rather
     * than null, though its setter can replace it with null.
     */
    private boolean selected;
    private List<String> filePathsOrImageUrls = new ArrayList<>();

    public DocumentUploadData() {

    }

    /**
     * The int id is boxed, so instances built here never have a null id.
     */
    public DocumentUploadData(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getFilePathsOrImageUrls() {
        return filePathsOrImageUrls;
    }

    /**
     * Returns the first path or URL, or null when the list is null or empty.
     */
    public String getFirstImageFileOrUrl() {
        if (filePathsOrImageUrls != null && filePathsOrImageUrls.size() > 0) {
            return filePathsOrImageUrls.get(0);
        }
        return null;
    }

    public void setFilePathsOrImageUrls(List<String> filePathsOrImageUrls) {
        this.filePathsOrImageUrls = filePathsOrImageUrls;
    }

    /**
     * Treats any non-empty string that does not begin with "http" as a local file. For example,
     * "/sdcard/a.jpg" gives true and a string starting "https" gives false. Null or empty input
     * gives false, and the prefix check is case-sensitive.
     */
    public boolean isFileUrl(String url) {
        if (!TextUtils.isEmpty(url))
            return !url.startsWith("http");
        return false;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends to the list passed in and returns that same list, so a null list throws and a second
     * call adds duplicates. Five entries with ids 2 to 6 are always added. When isLLTypeNew is
     * false, PAN Card with id 1 follows. Otherwise nine entries follow, with ids 7 to 10 and 12 to
     * 16. That adds 6 or 14 entries in all, and none of this instance's fields are read.
     */
    public List<DocumentUploadData> getDocumentList(List<DocumentUploadData> documentList, boolean isLLTypeNew) {

        documentList.add(new DocumentUploadData("Driving License", 2));
        documentList.add(new DocumentUploadData("Voter ID Card", 3));
        documentList.add(new DocumentUploadData("Passport", 4));
        documentList.add(new DocumentUploadData("Aadhar", 5));
        documentList.add(new DocumentUploadData("Ration Card", 6));

        if (!isLLTypeNew) {
            documentList.add(new DocumentUploadData("PAN Card", 1));
        } else {
            documentList.add(new DocumentUploadData("Electricity/Water Bill", 7));
            documentList.add(new DocumentUploadData("Rent Agreement", 8));
            documentList.add(new DocumentUploadData("Bank/Passbook Statement", 9));
            documentList.add(new DocumentUploadData("Credit Card Statement", 10));
            documentList.add(new DocumentUploadData("GST Document", 12));
            documentList.add(new DocumentUploadData("Memorandom", 13));
            documentList.add(new DocumentUploadData("Partnership Deal", 14));
            documentList.add(new DocumentUploadData("Authorization Letter", 15));
            documentList.add(new DocumentUploadData("Declaration", 16));
        }

        return documentList;
    }

    /**
     * Builds a new list with one DocumentData per stored path or URL, setting both its id and its
     * type to this object's id. For example, id 5 with two paths gives two entries, each with id 5
     * and type 5. When CollectionUtils.isEmpty reports no paths, an empty list is returned rather
     * than null.
     */
    public List<DocumentData> getFilePathsList() {
        List<DocumentData> documentDataList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(filePathsOrImageUrls)) {
            for (String filePathsOrImageUrl : filePathsOrImageUrls) {
                DocumentData documentData = new DocumentData();
                documentData.setImageUrl(filePathsOrImageUrl);
                documentData.setId(this.id);
                documentData.setType(this.id);
                documentDataList.add(documentData);
            }
        }
        return documentDataList;
    }
}
