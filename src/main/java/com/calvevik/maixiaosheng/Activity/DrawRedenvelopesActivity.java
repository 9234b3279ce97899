/*
 * Declares an empty class with no fields or methods.
 */
package com.calvevik.maixiaosheng.Activity;

public class DrawRedenvelopesActivity {}
