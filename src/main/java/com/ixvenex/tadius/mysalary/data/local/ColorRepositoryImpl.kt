/*
 * Reads the color arrays from app resources and wraps each int as a ColorItem, choosing the
 * contrast array or the normal one by flag. The array is reloaded from resources on every call.
 */
package com.ixvenex.tadius.mysalary.data.local

import android.content.Context
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import com.ixvenex.tadius.mysalary.domain.repository.ColorRepository

class ColorRepositoryImpl(
    private val context: Context
) : ColorRepository {

    override fun getRandomColor(highContrast: Boolean): ColorItem {
        val colorsForLoad = if (highContrast) R.array.contrastColors else R.array.colors
        val colors = context.resources.getIntArray(colorsForLoad)
        // random() throws NoSuchElementException if the chosen array is empty.
        val color = colors.random()
        return ColorItem(color)
    }

    override fun getColors(highContrast: Boolean): List<ColorItem> {
        val colorsForLoad = if (highContrast) R.array.contrastColors else R.array.colors
        val colors = context.resources.getIntArray(colorsForLoad)
        return colors.map { ColorItem(it) }
    }
}
