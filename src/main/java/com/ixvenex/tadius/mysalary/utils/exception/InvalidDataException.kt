/*
 * Plain Exception subclass whose message and cause stay null, so catch blocks match on its class
 * alone.
 */
package com.ixvenex.tadius.mysalary.utils.exception

class InvalidDataException : Exception()
