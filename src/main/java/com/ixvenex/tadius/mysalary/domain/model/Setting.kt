package com.ixvenex.tadius.mysalary.domain.model

import androidx.annotation.StringRes

/**
 * title and subtitle are string resource IDs, not text. subtitle may be null.
 */
data class Setting(
        @StringRes
        val title: Int,
        @StringRes
        val subtitle: Int?=null,
        val haveSwitch: Boolean=false,
        val switchOn: Boolean=false,
        val key: SettingKey,
        val sort: Int,
        val enabled: Boolean=true
)
