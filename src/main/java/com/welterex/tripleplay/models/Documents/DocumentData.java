package com.welterex.tripleplay.models.Documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.ImageQuestionItemModel;
import java.io.Serializable;

/**
 * An uploaded document (or upload reply). imageUrl is the stored file; the inherited url is what the
 * row shows: a local path until the upload is done, then the stored URL.
 */
public class DocumentData extends ImageQuestionItemModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * One entry of the document list kept with a CAF customer.
     */
    public static class DocList implements Serializable {

        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("type")
        @Expose
        private String type;

        public DocList(String url, String category, String type) {
            this.url = url;
            this.category = category;
            this.type = type;
        }
    }
}
