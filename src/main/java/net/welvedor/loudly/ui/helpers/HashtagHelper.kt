/*
 * Finds hashtags with a regex and turns them into styled spans on a SpannableString. hashtagLinks
 * records each match's range and text; addClickableLinks and highlightedString then put spans on
 * those ranges. The ranges are only valid for the exact string they were found in, so spans must
 * go on that same text. extractHashtags first rebuilds the text to hold only the hashtags, then
 * finds the ranges again in that new text.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View

import com.dravalor.android.js.extensions.colorOnSecondary
import com.dravalor.android.js.extensions.dimenToPixel
import com.dravalor.android.js.extensions.loudlyTertiary
import com.dravalor.android.js.utility.R

import java.util.regex.Matcher
import java.util.regex.Pattern

class HashtagHelper {

    companion object {
        // Pass the text of the field to extract the hashtags, extract the hashtag indices for later on use and return the processed string
        fun extractHashtags(context: Context, description: String, openHashTag: (String) -> Unit) : SpannableString {
            // For "hi #abc and #de" this gives "#abc  #de  "; the links are then found in this new
            // string, (0,4) and (6,9), so they match it and not the description.
            val retrievedHashtags = retrieveHashtags(description)
            val hashTags = hashtagLinks(retrievedHashtags)

            val string = SpannableString(retrievedHashtags)

            return addClickableLinks(context, string, hashTags, openHashTag)
        }

        fun addClickableLinks(context: Context, spannableString: SpannableString, hashtags: List<HashtagLink>,  action: (String) -> Unit) : SpannableString {
            for (link in hashtags) {

                // Links from a longer string would reach past the end, and setSpan would throw;
                // such links are skipped, not clipped.
                val safeEndIndex = spannableString.length >= link.endIndex
                if (safeEndIndex) {
                    val clickable = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            action(link.name)
                        }

                        // super is not called, so ClickableSpan's default link colour and
                        // underline are not applied and the text keeps its own colour.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                            ds.isFakeBoldText = false
                        }
                    } // we have to do that for each clickable
                    spannableString.setSpan(clickable, link.startIndex, link.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableString.setSpan(
                        BackgroundColorWithoutLineHeightSpan(
                        context.loudlyTertiary,
                        context.colorOnSecondary,
                        context.dimenToPixel(R.dimen.margin_padding_size_micro)),
                        link.startIndex, link.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannableString
        }

        /**
         * Null or empty input returns null, not an empty SpannableString; otherwise the ranges
         * come from the input itself, so they always fit.
         */
        fun clickableString(context: Context, input: String?, action: (String) -> Unit): SpannableString? {
            if (input == null || input.isEmpty()) return null
            val links = hashtagLinks(input)
            return spannableString(context, input, links, action)
        }

        private fun spannableString(context: Context, description: String, hashTags: ArrayList<HashtagLink>, action: (String) -> Unit): SpannableString {
            val string = SpannableString(description)

            return addClickableLinks(context, string, hashTags, action)
        }


        /**
         * colorSpan only supplies a colour: it is never attached itself, so the same default can
         * be reused across calls.
         */
        fun highlightedString(context: Context, spannableString: SpannableString,
                                         hashtags: List<HashtagLink>,
                                         colorSpan: BackgroundColorSpan = BackgroundColorSpan(context.loudlyTertiary)): SpannableString {

            for (link in hashtags) {
                // A new Typeface and span are made on every pass, so each link gets its own span
                // instance.
                val fontStyle = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                val typefaceSpan = TypefaceSpan(fontStyle)
                val safeEndIndex = spannableString.length >= link.endIndex
                if (safeEndIndex) {
                    // A new span with the colorSpan background is made for every link, since one
                    // span instance can only hold one range.
                    spannableString.setSpan(BackgroundColorSpan(colorSpan.backgroundColor), link.startIndex, link.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(typefaceSpan, link.startIndex, link.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannableString
        }

        private fun findHashtags(text: String) : Matcher  {
            val matcher: Matcher
            // \B before '#' means the '#' must not follow a word character, so "a#bc" is skipped;
            // {2,} needs at least two word characters, so "#a" is skipped. The whole pattern is
            // group 1, so group(1) and group() give the same range.
            val pattern = Pattern.compile("(\\B#[A-Za-z0-9_]{2,})")
            matcher = pattern.matcher(text)
            return matcher
        }

        private fun retrieveHashtags(text: String) : String {
            val matcher: Matcher = findHashtags(text)
            var matches = ""

            while (matcher.find()) {
                // Each match is followed by two spaces, so the result ends with trailing spaces
                // and is "" when nothing matches.
                matches += "${matcher.group()}  "
            }
            return matches
        }

        fun hashtagLinks(description: String): ArrayList<HashtagLink> {
            val hashTagLinks = ArrayList<HashtagLink>()
            val matcher = findHashtags(description)
            while (matcher.find()) {
                val startIndex = matcher.start(1)
                val endIndex = matcher.end(1)
                // The name keeps its '#', and that is the value click actions receive.
                val hashtag = matcher.group()
                val hashtagLink = HashtagLink(startIndex, endIndex, hashtag)
                hashTagLinks.add(hashtagLink)
            }
            return hashTagLinks
        }

    }

    data class HiglightHashtag(
        val input: String,
        val hashtagList: ArrayList<HashtagLink>) {

        companion object {
            /**
             * One shared instance with no text and no links.
             */
            val empty = HiglightHashtag("", ArrayList())
        }
    }
}
