/*
 * Holds a fixed in-code changelog and returns the entries a user has not yet seen. The caller
 * passes the version it last knew, and only newer entries come back. Each entry pairs an integer
 * versionCode with a label, a date and a list of string resource ids, so the text itself is read
 * from resources by whoever shows it. Adding a release means appending an entry here along with
 * its string resources.
 */
package com.ixvenex.tadius.mysalary.data.local

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.domain.model.ChangelogItem

/**
 * Has no state besides the list, so any number of instances give the same result.
 */
class ChangelogStore {
    /**
     * Entries are listed in rising versionCode order, and the filter keeps that order, so results
     * run oldest first. Version codes are not contiguous: some ranges have no entry, and nothing
     * is shown for them.
     */
    private val changelogItems = listOf(
        ChangelogItem(
            10, "1.0.10", "04.10.2019",
            listOf(R.string.changelog_v10_p1, R.string.changelog_v10_p2, R.string.changelog_v10_p3)
        ),
        ChangelogItem(
            11, "1.0.11", "05.10.2019",
            listOf(R.string.changelog_v11_p1)
        ),
        ChangelogItem(
            12, "1.0.12", "21.11.2019",
            listOf(R.string.changelog_v12_p1)
        ),
        ChangelogItem(
            13, "1.0.13", "21.11.2019",
            listOf(R.string.changelog_v13_p1)
        ),
        ChangelogItem(
            14, "1.0.14", "10.01.2020",
            listOf(R.string.changelog_v14_p1)
        ),
        ChangelogItem(
            15, "1.0.15", "29.01.2020",
            listOf(R.string.changelog_v15_p1)
        ),
        ChangelogItem(
            16, "1.0.16", "30.01.2020",
            listOf(R.string.changelog_v16_p1)
        ),

        ChangelogItem(
            22, "1.1.0", "11.05.2021",
            listOf(
                R.string.changelog_v22_p1,
                R.string.changelog_v22_p2,
                R.string.changelog_v22_p3,
                R.string.changelog_v22_p4,
                R.string.changelog_v22_p5,
                R.string.changelog_v22_p6,
                R.string.changelog_v22_p7,
            )
        ),
        ChangelogItem(
            23, "1.1.1", "20.05.2021",
            listOf(
                R.string.changelog_v23_p1,
                R.string.changelog_v23_p2,
            )
        ),
        ChangelogItem(
            24, "1.1.2", "20.05.2021",
            listOf(R.string.changelog_v24_p1)
        ),
        ChangelogItem(
            25, "1.1.3", "27.05.2021",
            listOf(R.string.changelog_v25_p1)
        ),

        ChangelogItem(
            29, "1.1.4", "25.08.2021",
            listOf(
                R.string.changelog_v29_p1,
                R.string.changelog_v29_p2,
                R.string.changelog_v29_p3,
                R.string.changelog_v29_p4,
            )
        ),
        ChangelogItem(
            30, "1.1.5", "01.09.2021",
            listOf(
                R.string.changelog_v30_p1,
                R.string.changelog_v30_p2,
            )
        ),
        ChangelogItem(
            31, "1.1.6", "01.10.2021",
            listOf(
                R.string.changelog_v31_p1,
                R.string.changelog_v31_p2,
            )
        ),
        ChangelogItem(
            32, "1.1.7", "02.12.2021",
            listOf(
                R.string.changelog_v32_p1,
                R.string.changelog_v32_p2,
                R.string.changelog_v32_p3,
                R.string.changelog_v32_p4,
            )
        ),
        ChangelogItem(
            33, "1.1.8", "03.12.2021",
            listOf(R.string.changelog_v33_p1)
        ),
        ChangelogItem(
            34, "1.1.9", "07.12.2021",
            listOf(
                R.string.changelog_v34_p1,
                R.string.changelog_v34_p2,
            )
        ),
        ChangelogItem(
            35, "1.2.0", "08.05.2022",
            listOf(R.string.changelog_v35_p1)
        ),
        ChangelogItem(
            36, "1.3.0", "16.02.2023",
            listOf(R.string.changelog_v36_p1)
        ),
        ChangelogItem(
            37, "1.3.1", "25.02.2023",
            listOf(R.string.changelog_v37_p1)
        ),

        ChangelogItem(
            47, "1.4.0", "25.06.2023",
            listOf(
                R.string.changelog_v47_p1,
                R.string.changelog_v47_p2,
            )
        ),
        ChangelogItem(
            48, "1.4.1", "30.06.2023",
            listOf(R.string.changelog_v48_p1)
        ),
        ChangelogItem(
            49, "1.4.2", "02.07.2023",
            listOf(R.string.changelog_v49_p1)
        ),
        ChangelogItem(
            50, "1.4.3", "21.07.2023",
            listOf(R.string.changelog_v50_p1)
        ),
        ChangelogItem(
            51, "1.4.4", "12.08.2023",
            listOf(R.string.changelog_v51_p1)
        ),
        ChangelogItem(
            52, "1.4.5", "11.11.2023",
            listOf(
                R.string.changelog_v52_p1,
                R.string.changelog_v52_p2,
            )
        ),
    )

    /**
     * A caller passing 0 gets every entry, and a caller at the newest versionCode or above gets an
     * empty list.
     */
    fun getChangelogItems(version: Int): List<ChangelogItem> {
        // The comparison is strict: with version 50, only the entries for 51 and 52 are returned.
        // With version 20, which falls in a gap, the result starts at 22.
        return changelogItems.filter { it.versionCode > version }
    }
}
