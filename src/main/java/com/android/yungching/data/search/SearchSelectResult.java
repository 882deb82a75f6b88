/*
 * Carries the outcome of a selection as a list of codes plus two strings, codes and values, all
 * set by callers. The list starts empty rather than null, while both strings stay null until set.
 */
package com.android.yungching.data.search;

import java.util.ArrayList;
import java.util.List;

public class SearchSelectResult {
    private List<String> codeList = new ArrayList<>();
    private String codes;
    private String values;


    public List<String> getCodeList() {
        return codeList;
    }

    public String getCodes() {
        return codes;
    }

    public String getValues() {
        return values;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
