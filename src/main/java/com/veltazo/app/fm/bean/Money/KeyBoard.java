/*
 * Mutable holder of a single integer value in a public field.
 */
package com.veltazo.app.fm.bean.Money;

public class KeyBoard {
    public int value;
}
