/*
 * Holds a branch number and name with an int type, and the constructor sets all three fields over
 * their empty defaults.
 */
package com.nortevio.data.qh;

public class BranchPlaceholder {

    public int type;
    public String branchNo = "";
    public String branchName = "";

    public BranchPlaceholder(int type, String branchNo, String branchName) {
        this.type = type;
        this.branchNo = branchNo;
        this.branchName = branchName;
    }
}
