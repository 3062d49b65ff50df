package com.normenia.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /** A date and time such as "18/12/2026 14:05". */
    fun formatTime(time: Date): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(time)
}
