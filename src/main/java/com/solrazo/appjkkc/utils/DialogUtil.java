/*
 * Declares a class with no members.
 */
package com.solrazo.appjkkc.utils;

public class DialogUtil {
}
