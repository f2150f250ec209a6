/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.fennora.ngs.domain;

public class UserManager {
}
