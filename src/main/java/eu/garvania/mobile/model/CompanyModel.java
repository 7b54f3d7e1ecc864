/*
 * Holds one member company and its contract as strings that callers fill through setters; only the
 * short company name can be read back, through getCompanyName.
 */
package eu.garvania.mobile.model;

/**
 * A member company with its contract.
 */
public class CompanyModel {
    private String companyId;
    private String companyName;
    private String companyFullName;
    private String companyContractId;
    /**
     * Start and end dates stay the text given, with no parsing and no check of their order.
     */
    private String companyStartDate;
    private String companyEndDate;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public void setCompanyContractId(String companyContractId) {
        this.companyContractId = companyContractId;
    }

    public void setCompanyStartDate(String companyStartDate) {
        this.companyStartDate = companyStartDate;
    }

    public void setCompanyEndDate(String companyEndDate) {
        this.companyEndDate = companyEndDate;
    }
}
