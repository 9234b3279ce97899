/*
 * Declares ScanCodeActivity as an empty class with no fields or methods.
 */
package com.calvevik.maixiaosheng.Activity;

public class ScanCodeActivity {
}
