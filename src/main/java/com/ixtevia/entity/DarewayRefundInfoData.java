/*
 * Holds five String values, ktzje, ktje, cqje, errorcode and errortext, each with a plain getter
 * and setter. All are kept as text exactly as set. Nothing here parses the first three or ties
 * them to the error fields, and an unset field reads as null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class DarewayRefundInfoData implements Serializable {
    private String ktzje;
    private String ktje;
    private String cqje;
    private String errortext;
    private String errorcode;

    public String getKtzje() {
        return ktzje;
    }

    public void setKtzje(String ktzje) {
        this.ktzje = ktzje;
    }

    public String getKtje() {
        return ktje;
    }

    public void setKtje(String ktje) {
        this.ktje = ktje;
    }

    public String getCqje() {
        return cqje;
    }

    public void setCqje(String cqje) {
        this.cqje = cqje;
    }

    public String getErrortext() {
        return errortext;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }
}
