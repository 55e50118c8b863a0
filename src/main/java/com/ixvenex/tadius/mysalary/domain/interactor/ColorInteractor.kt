/*
 * Forwards requests for one random color, or for the full color list, to the color repository,
 * passing the highContrast flag through unchanged.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import com.ixvenex.tadius.mysalary.domain.repository.ColorRepository

class ColorInteractor(private val colorRepository: ColorRepository) {
    fun getRandomColor(highContrast: Boolean): ColorItem = colorRepository.getRandomColor(highContrast)
    fun getColors(highContrast: Boolean): List<ColorItem> = colorRepository.getColors(highContrast)
}
