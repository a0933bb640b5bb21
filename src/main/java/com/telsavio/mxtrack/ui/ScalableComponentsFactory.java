/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.telsavio.mxtrack.ui;

public class ScalableComponentsFactory {
}
