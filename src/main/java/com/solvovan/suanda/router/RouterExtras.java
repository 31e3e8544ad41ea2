/*
 * Declares RouterExtras, a public class in the router package with no members.
 */
package com.solvovan.suanda.router;

public class RouterExtras {
}
