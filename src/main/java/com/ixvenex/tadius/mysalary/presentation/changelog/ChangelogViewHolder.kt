/*
 * Binds one changelog entry to its row. The version name and date go into plain text views, and
 * each string resource id in the entry's info list is resolved and shown as a bulleted line in a
 * single text view.
 */
package com.ixvenex.tadius.mysalary.presentation.changelog

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.databinding.ItemChangelogBinding
import com.ixvenex.tadius.mysalary.domain.model.ChangelogItem

internal class ChangelogViewHolder(
    private val binding: ItemChangelogBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * BULLET_GAP_DP is in dp and is converted to pixels here; at density 2.0 the gap is 12 px.
     */
    private val bulletGap = (BULLET_GAP_DP * binding.root.context.resources.displayMetrics.density).toInt()

    fun bind(model: ChangelogItem) {
        binding.tvVersionName.text = model.versionName
        binding.tvDate.text = model.date

        // Each string gets its own BulletSpan over its full length. A newline follows every entry
        // whose id differs from the list's last id, so the spans fall on separate paragraphs.
        val sb = SpannableStringBuilder()
        for (infoRes in model.info) {
            val text = binding.root.context.getString(infoRes)
            val spannable = SpannableString(text)
            spannable.setSpan(BulletSpan(bulletGap), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(spannable)
            if (infoRes != model.info.last()) sb.append("\n")
        }

        binding.tvInfo.text = sb
    }

    companion object {
        private const val BULLET_GAP_DP = 6

        /**
         * Inflates with attachToParent false because RecyclerView adds the view to the parent
         * itself.
         */
        fun create(parent: ViewGroup): ChangelogViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemChangelogBinding.inflate(inflater, parent, false)
            return ChangelogViewHolder(binding)
        }
    }
}
