/*
 * Checked-style Exception subclass with no message or cause, so callers can tell it apart only by
 * its type.
 */
package com.ixvenex.tadius.mysalary.utils.exception

class EmptyNameException: Exception()
