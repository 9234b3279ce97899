/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.calvevik.maixiaosheng.Utils;

public class ToScan {}
