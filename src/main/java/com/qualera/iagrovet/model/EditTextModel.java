/*
 * A mutable holder of five String values for one payment row. Nothing is checked or parsed, and
 * each field stays null until its setter runs.
 */
package com.qualera.iagrovet.model;

/**
 * What one payment row holds while it is edited: amount, reference date, branch, payment type
 * and the picked bank.
 */
public class EditTextModel {

    /**
     * Amount as typed, kept as text with no numeric check.
     */
    private String et_product_taka;
    /**
     * Reference date as text; no date format is enforced here.
     */
    private String et_sender_reference;
    private String et_sender_branch_name;
    /**
     * Text of the chosen payment type, stored rather than a position in the spinner.
     */
    private String paymentTypesSpinner;
    private String selectedBankNameSpinner;

    public String getEt_product_taka() {
        return et_product_taka;
    }

    public void setEt_product_taka(String et_product_taka) {
        this.et_product_taka = et_product_taka;
    }

    public String getEt_sender_reference() {
        return et_sender_reference;
    }

    public void setEt_sender_reference(String et_sender_reference) {
        this.et_sender_reference = et_sender_reference;
    }

    public String getEt_sender_branch_name() {
        return et_sender_branch_name;
    }

    public void setEt_sender_branch_name(String et_sender_branch_name) {
        this.et_sender_branch_name = et_sender_branch_name;
    }

    public String getPaymentTypesSpinner() {
        return paymentTypesSpinner;
    }

    public void setPaymentTypesSpinner(String paymentTypesSpinner) {
        this.paymentTypesSpinner = paymentTypesSpinner;
    }

    public void setSelectedBankNameSpinner(String selectedBankNameSpinner) {
        this.selectedBankNameSpinner = selectedBankNameSpinner;
    }
}
