/*
 * Holds one integer constant, TYPE_PIN, whose value is 101.
 */
package com.norvonix.gamebooster.applockdata.util;

public class LockTypeUtil {
   public static final int TYPE_PIN=101;
}
