/*
 * Small stand-in for the XUI enum DialogAction, written for this app from its callers: it is
 * only the type of the "which" argument of MaterialDialog.SingleButtonCallback, which the app
 * never reads. The stand-in dialog has a positive and a negative button.
 */
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
