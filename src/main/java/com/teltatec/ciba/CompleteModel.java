/*
 * Holds one result string, set at construction and only read afterwards.
 */
package com.teltatec.ciba;

public class CompleteModel {

    private String result;

    public CompleteModel(String result) {
        this.result = result;
    }
    public String getResult() {
        return result;
    }
}
