/*
 * An empty final class that declares no fields or methods.
 */
package com.torvanex.taxi;

public final class Stub {
}
