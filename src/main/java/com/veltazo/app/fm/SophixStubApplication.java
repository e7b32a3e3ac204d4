/*
 * An empty public class with no fields or methods, extending only Object.
 */
package com.veltazo.app.fm;

public class SophixStubApplication {
}
