/*
 * Declares an empty class with no fields or methods.
 */
package dev.fenrovan.radioislamindonesia.radio.util;

public class NotificationBroadcast {
}
