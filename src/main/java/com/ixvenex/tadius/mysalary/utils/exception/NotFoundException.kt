/*
 * Bare Exception subclass with no message or cause; handlers can tell it apart only by its class.
 */
package com.ixvenex.tadius.mysalary.utils.exception

class NotFoundException : Exception()
