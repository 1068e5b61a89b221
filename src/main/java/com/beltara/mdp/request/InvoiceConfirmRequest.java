/*
 * Body of invoice/confirm, naming the single invoice to confirm.
 */
package com.beltara.mdp.request;

public class InvoiceConfirmRequest {
    private String invoiceNo;

    public InvoiceConfirmRequest(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }
}
