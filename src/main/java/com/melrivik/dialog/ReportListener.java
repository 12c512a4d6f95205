/*
 * Receives the chosen reason id on submit, or a close notice; the dialog does not dismiss itself
 * for either.
 */
package com.melrivik.dialog;

public interface ReportListener {
    public void onSubmit(int reason);

    public void onClose();
}
