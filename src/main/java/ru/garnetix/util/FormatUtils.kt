package ru.garnetix.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

/**
 * Text forms of money, phone numbers and names for the screens.
 */
object FormatUtils {

    @JvmField
    val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
        "[a-zA-Z0-9+._%\\-]{1,256}" +
                "@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+"
    )

    /**
     * A price without its currency: 1500.0 gives "1500", 1499.5 gives "1499.5". The caller appends
     * the currency abbreviation.
     */
    @JvmStatic
    fun getMoneyValue(value: Number): String {
        val format = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
        return format.format(value.toDouble())
    }

    /**
     * An amount with thousands split by spaces and at most two decimals: 12500.5 gives
     * "12 500.5".
     */
    @JvmStatic
    fun getDecimalFormat(value: Number): String {
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.groupingSeparator = ' '
        return DecimalFormat("#,##0.##", symbols).format(value.toDouble())
    }

    /**
     * Only the digits: "+7 (912) 345-67-89" gives "79123456789".
     */
    @JvmStatic
    fun getDigits(text: String?): String = text?.filter { it in '0'..'9' } ?: ""

    /**
     * A phone number for display: "79123456789" gives "+7 (912) 345-67-89". Other numbers than
     * eleven digits starting with 7 are shown as "+" and their digits.
     */
    @JvmStatic
    fun getUIPhone(phone: String?): String {
        val d = getDigits(phone)
        if (d.isEmpty()) return ""
        if (d.length != 11 || d[0] != '7') return "+$d"
        return "+${d[0]} (${d.substring(1, 4)}) ${d.substring(4, 7)}-${d.substring(7, 9)}-${d.substring(9)}"
    }

    /**
     * Initials from the first letters of at most count words: ("Ivan Petrov", 2) gives "IP".
     */
    @JvmStatic
    fun getShortName(name: String?, count: Int): String {
        if (name.isNullOrBlank()) return ""
        return name.trim().split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .take(count)
            .joinToString("") { it.substring(0, 1) }
            .uppercase(Locale.getDefault())
    }

    /**
     * A chat time with its day word, e.g. ("Yesterday", "14:30") gives "Yesterday, 14:30".
     */
    @JvmStatic
    fun dialogDate(day: String, time: String): String = "$day, $time"

    @JvmStatic
    fun toLowerCase(text: String?): String = text?.lowercase(Locale.getDefault()) ?: ""
}
