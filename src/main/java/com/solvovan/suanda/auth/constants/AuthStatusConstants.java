/*
 * Declares an empty class with no members, alongside AuthConfig in this package.
 */
package com.solvovan.suanda.auth.constants;

public class AuthStatusConstants {
}
