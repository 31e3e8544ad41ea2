/*
 * Declares an empty class with no members in the auth constants package.
 */
package com.solvovan.suanda.auth.constants;

public class AuthConfig {
}
