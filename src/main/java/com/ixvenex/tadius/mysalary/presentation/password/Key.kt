package com.ixvenex.tadius.mysalary.presentation.password

/**
 * The digit keys of the password keyboard. number is the digit a key appends to the password.
 */
enum class Key(val number: Int) {
    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8),
    NINE(9)
}
