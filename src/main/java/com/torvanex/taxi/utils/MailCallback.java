/*
 * An empty interface that declares no methods.
 */
package com.torvanex.taxi.utils;

public interface MailCallback {
}
