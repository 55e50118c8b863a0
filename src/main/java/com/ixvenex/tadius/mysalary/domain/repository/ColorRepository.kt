/*
 * Provides palette colours, either all of them or one at random, with a high-contrast switch.
 */
package com.ixvenex.tadius.mysalary.domain.repository

import com.ixvenex.tadius.mysalary.domain.model.ColorItem

interface ColorRepository {

    fun getRandomColor(highContrast: Boolean): ColorItem
    fun getColors(highContrast: Boolean): List<ColorItem>

}
