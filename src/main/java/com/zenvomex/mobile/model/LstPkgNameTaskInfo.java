/*
 * Holds the list by reference, so changes to the caller's list show through getLst.
 */
package com.zenvomex.mobile.model;

import java.util.List;

// Gson wrapper for a saved list of package names
public class LstPkgNameTaskInfo {
    private List<String> lst;

    public LstPkgNameTaskInfo(List<String> lst) {
        this.lst = lst;
    }

    public List<String> getLst() {
        return lst;
    }
}
