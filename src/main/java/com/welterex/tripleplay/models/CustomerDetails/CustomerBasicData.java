/*
 * Holds a name as first, middle and last parts fixed by the constructor, with the image URL, email
 * and mobile number set afterwards. getCustomerBasicDetailString turns the three parts into a
 * single display name.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import android.text.TextUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A person's name in three parts, with the photo, email and mobile that go with it.
 */
public class CustomerBasicData implements Serializable {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    /**
     * The name parts have no setters, so they can only be given here; any of them may be null.
     */
    public CustomerBasicData(String firstName, String middleName, String lastName) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * emailId can be set and serialized but has no getter in this class.
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The full name: the non-empty parts joined by single spaces.
     */
    public String getCustomerBasicDetailString() {
        StringBuilder builder = new StringBuilder();
        // For example, firstName "  A ", middleName "   " and lastName "B" give "A B": the blank
        // middle part is dropped and each kept part is trimmed.
        for (String part : new String[]{firstName, middleName, lastName}) {
            // The second check drops parts made only of whitespace, which isEmpty alone would
            // keep. The separator is added only once something is already in the builder, so the
            // result never starts with a space.
            if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
                if (builder.length() > 0) builder.append(" ");
                builder.append(part.trim());
            }
        }
        // If every part is null or blank, this returns an empty string, not null.
        return builder.toString();
    }
}
