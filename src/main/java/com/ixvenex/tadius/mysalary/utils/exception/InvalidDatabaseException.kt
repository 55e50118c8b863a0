/*
 * Exception subclass built through the no-argument constructor, so it carries no message or cause
 * and only its type distinguishes it.
 */
package com.ixvenex.tadius.mysalary.utils.exception

class InvalidDatabaseException : Exception()
