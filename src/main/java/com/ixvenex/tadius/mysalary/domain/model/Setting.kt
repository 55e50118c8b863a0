package com.ixvenex.tadius.mysalary.domain.model

import androidx.annotation.StringRes

/**
 * title and description are string resource IDs, not text. description may be null.
 */
data class Setting(
        @StringRes
        val title: Int,
        @StringRes
        val description: Int?=null,
        val hasSwitcher: Boolean=false,
        val isSwitcherChecked: Boolean=false,
        val key: SettingKey,
        val position: Int,
        val isEnabled: Boolean=true
)
