/*
 * Replacement for the maker's privacy-consent library: told when the user accepts the notice.
 */
package com.solritia.privacypolicylibrary;

public interface OnPrivacy {
    void OnAccept();
}
