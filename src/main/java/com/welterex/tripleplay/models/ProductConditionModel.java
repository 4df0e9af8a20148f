/*
 * Response model holding a list of product condition entries. Each entry has an id and a condition
 * label read from the id and productCondition keys.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductConditionModel extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<ProductConditionData> data = null;

    public List<ProductConditionData> getData() {
        return data;
    }

    public void setData(List<ProductConditionData> data) {
        this.data = data;
    }

    /**
     * The id is kept as a String here, unlike the Integer ids used by other models in this
     * package.
     */
    public class ProductConditionData implements Serializable {

        @SerializedName("productCondition")
        @Expose
        private String productCondition;

        @SerializedName("id")
        @Expose
        private String id;

        public String getProductCondition() {
            return productCondition;
        }

        public void setProductCondition(String productCondition) {
            this.productCondition = productCondition;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
