/*
 * Single-method callback interface; implementers supply the onFailed reaction.
 */
package com.norvonix.gamebooster.applockdata.ui;

public interface AuthFailed {
    void onFailed();
}
