/*
 * Callback a dialog fragment fires with a type string to send an agent phone.
 */
package com.android.yungching.viewmodel;

public interface DialogFragmentEvent {
    void onSendAgentPhone(String type);
}
