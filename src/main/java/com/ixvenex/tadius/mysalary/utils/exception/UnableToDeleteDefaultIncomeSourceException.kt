/*
 * Exception subclass with no fields or message, so its class is the only information a caller
 * receives.
 */
package com.ixvenex.tadius.mysalary.utils.exception

class UnableToDeleteDefaultIncomeSourceException : Exception()
