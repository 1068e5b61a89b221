/*
 * Reply of invoice/list: the invoices of the requested page, along with a total count; total stays
 * 0 when the reply omits it.
 */
package com.beltara.mdp.response;

import com.beltara.mdp.model.Invoice;

import java.util.List;

public class GetInvoicesResponse extends BaseResponse {
    private List<Invoice> invoices;
    private int total;

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
