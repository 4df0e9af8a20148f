package com.welterex.tripleplay.models.Company;

/**
 * One company of the company list (/company/all). It carries the CompanyModel fields.
 */
public class AllCompany extends CompanyModel {


    /**
     * Case-insensitive match of the query within the company name.
     */
    public boolean isSearchable(String query) {
        return getName() != null && getName().toLowerCase().contains(query.toLowerCase());
    }

    /**
     * The company's name, as spinners of companies show it.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * View type 10 is the company row of the reseller list.
     */
    @Override
    public int getViewType() {
        return 10;
    }
}
