/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.bravivio.streamflix2;

public class DataBindingTriggerClass {
}
