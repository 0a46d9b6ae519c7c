/*
 * Wraps java.time and the older Date API for the app's clock, parsing and formatting needs. It
 * reads the current time in UTC or the device zone and turns ISO instant text into epoch millis or
 * zoned values. It also produces yyyy-MM-dd bounds for the current week, month and quarter. The
 * month, quarter and today checks compare a given date with the clock in the device zone, and
 * getDaysDifference falls through to private hour and minute helpers to build a relative label.
 */
package com.torritia.mbi.data.utils

import android.annotation.SuppressLint

import com.torritia.mbi.extension.toString

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.text.SimpleDateFormat

import kotlin.Pair

object DateUtils {
    /**
     * Default pattern for getDateFromString and getCurrentDateTimeAsString; T and Z are quoted
     * literals, so the pattern carries no zone.
     */
    private const val FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    @SuppressLint("NewApi")
    fun getCurrentDateTime(): ZonedDateTime {
        return ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
    }

    @SuppressLint("NewApi")
    fun getCurrentSecondOfDay(): Long {
        val todayDate = ZonedDateTime.now()
        // Midnight is taken in the device zone, and atStartOfDay adjusts when a zone change skips
        // midnight; at 01:30 local time the result is 5400.
        val startDayAt = todayDate.toLocalDate().atStartOfDay(todayDate.zone).toInstant()
        return java.time.Duration.between(startDayAt, Instant.now()).seconds
    }

    @SuppressLint("NewApi")
    fun getCurrentDateTimeAsString(): String {
        val todayDate = getCurrentDateTime()
        return todayDate.toString(FORMAT_DATE)
    }

    @SuppressLint("NewApi")
    fun getDateFromString(dateString: String, format: String? = null, timezone: String? = null): Date? {
        val dateFormat = if (format == null) {
            SimpleDateFormat(FORMAT_DATE, Locale.getDefault())
        } else {
            SimpleDateFormat(format, Locale.getDefault())
        }

        // Without a timezone id the formatter reads the fields in the device default zone.
        if (timezone != null) {
            dateFormat.timeZone = TimeZone.getTimeZone(timezone)
        }
        return dateFormat.parse(dateString)
    }

    @SuppressLint("NewApi")
    fun getDateTimeFromString(dateString: String): Long {
        // Instant.parse throws DateTimeParseException on text that is not an ISO instant; shifting
        // to the system zone and back keeps the same instant, so the result is its epoch
        // milliseconds.
        val instant = Instant.parse(dateString)
        val zoneTime = instant.atZone(ZoneOffset.UTC)
        val localTime = zoneTime.withZoneSameInstant(ZoneOffset.systemDefault())
        return localTime.toInstant().toEpochMilli()
    }

    fun getZonedDateFromDateTime(dateTime: String): ZonedDateTime {
        val instant = Instant.parse(dateTime)
        val zoneTime = instant.atZone(ZoneOffset.UTC)
        return zoneTime.withZoneSameInstant(ZoneOffset.systemDefault())
    }

    fun setZoneOfZoneDateTime(zone: ZoneId, dateTime: ZonedDateTime): ZonedDateTime {
        return dateTime.withZoneSameInstant(zone)
    }

    @SuppressLint("NewApi")
    fun getStartOfWeek(): String {
        val dateWithZone = ZonedDateTime.now().withZoneSameInstant(ZoneId.systemDefault())
        // DAY_OF_WEEK 1 is Monday in ISO numbering, so on a Wednesday this moves back two days;
        // the time of day is kept but the pattern drops it.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(dateWithZone.with(ChronoField.DAY_OF_WEEK, 1))
    }

    @SuppressLint("NewApi")
    fun getEndOfWeek(): String {
        val dateWithZone = ZonedDateTime.now().withZoneSameInstant(ZoneId.systemDefault())
        // 7 is Sunday, so the week runs Monday to Sunday within the same ISO week.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(dateWithZone.with(ChronoField.DAY_OF_WEEK, 7))
    }

    @SuppressLint("NewApi")
    fun getStartOfMonth(): String {
        val dateWithZone = ZonedDateTime.now().withZoneSameInstant(ZoneId.systemDefault())
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(dateWithZone.with(ChronoField.DAY_OF_MONTH, 1))
    }

    @SuppressLint("NewApi")
    fun getEndOfMonth(): String {
        val dateWithZone = ZonedDateTime.now().withZoneSameInstant(ZoneId.systemDefault())
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(dateWithZone.with(TemporalAdjusters.lastDayOfMonth()))
    }

    fun getTodayDateFromXMonth(month: Long): String {
        // minusMonths clamps the day to the target month's length, so day 31 minus one month into
        // a 30-day month gives day 30.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(
            getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).minusMonths(month)
        )
    }

    @SuppressLint("NewApi")
    fun getZoneDateTimeFromMillis(millis: Long): ZonedDateTime {
        val instant = Instant.ofEpochMilli(millis)
        return ZonedDateTime.ofInstant(instant, ZoneOffset.systemDefault())
    }

    fun getDateStringFromMillis(millis: Long, format: String): String {
        val formatter = DateTimeFormatter.ofPattern(format, Locale.forLanguageTag("in-ID"))
        val instant = Instant.ofEpochMilli(millis)
        // Formatted at UTC rather than the device zone, with the in-ID locale used for any month
        // or day names in the pattern.
        return formatter.format(ZonedDateTime.ofInstant(instant, ZoneOffset.UTC))
    }

    fun isTodayDateInRange(startTime: String, endTime: String?): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val inputDateStart = LocalDate.parse(startTime, formatter)
        val dateToday = LocalDate.now(ZoneId.systemDefault())
        // Both bounds are inclusive, and a null endTime leaves the range open; either string must
        // match yyyy-MM-dd or LocalDate.parse throws.
        val startDateIsInRange =  !dateToday.isBefore(inputDateStart)
        val endDateIsInRange: Boolean = if (endTime != null) {
            !(dateToday.isAfter(LocalDate.parse(endTime, formatter)))
        } else {
            true
        }
        return startDateIsInRange && endDateIsInRange
    }

    fun isToday(time1: ZonedDateTime): Boolean {
        val time2 = getCurrentDateTime()
        // The calendar dates are compared in the device zone, so only a time1 on today's date
        // counts.
        return time1.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate() ==
            time2.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
    }

    fun getDaysDifference(createdTime: ZonedDateTime, currentTime: ZonedDateTime): String {
        // Each step truncates toward zero: 26 hours gives 1 day; 90 minutes gives 0 days, then 1
        // hour; 59 seconds ends at 0 minutes, and a createdTime after currentTime gives a negative
        // minute count.
        val duration = java.time.Duration.between(createdTime, currentTime)
        val diffDays = duration.toDays()
        return if (diffDays > 0) {
            "$diffDays hari yang lalu"
        } else {
            getHoursDifference(createdTime, currentTime)
        }
    }

    private fun getHoursDifference(time1: ZonedDateTime, time2: ZonedDateTime): String {
        val duration = java.time.Duration.between(time1, time2)
        val diffHours = duration.toHours()
        return if (diffHours > 0) {
            "$diffHours jam yang lalu"
        } else {
            getMinutesDifference(time1, time2)
        }
    }

    private fun getMinutesDifference(time1: ZonedDateTime, time2: ZonedDateTime): String {
        val duration = java.time.Duration.between(time1, time2)
        val diffMinutes = duration.toMinutes()
        return "$diffMinutes menit yang lalu"
    }

    fun isNewMonth(date: String): Boolean{
        val todayDate = getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
        val todayMonth = todayDate.monthValue

        // Parsed in the default zone, which matches the zone Calendar.getInstance uses; if parsing
        // yields null, the calendar keeps the current time.
        val parsedDate = getDateFromString(date, "yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        if (parsedDate != null) {
            calendar.time = parsedDate
        }

        // Calendar.MONTH is zero-based, hence the +1; the result is true whenever the month or the
        // year differs from today's.
        return todayMonth !=  (calendar.get(Calendar.MONTH) +1) || todayDate.year != calendar.get(Calendar.YEAR)
    }

    fun isNewQuarter(date: String): Boolean{
        val todayDate = getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
        val month = todayDate.monthValue

        val todayDateString = getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")

        // True only in months 1, 4, 7 and 10 when date sorts before today's string; zero-padded
        // yyyy-MM-dd text sorts in date order.
        return (month == 1 || month == 4 || month == 7 || month == 10) && (date < todayDateString)
    }

    /**
     * @return pair of start date to end date of current quarter
     */
    fun getCurrentQuarter(): Pair<String, String>{
        val todayDate = getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
        val month = todayDate.monthValue
        val year = todayDate.year

        // Month 5 falls in 4..6 and returns that quarter's fixed first and last day for the
        // current year.
        return when{
            (month in 1..3) -> {
                Pair("$year-01-01", "$year-03-31")
            }
            (month in 4..6) -> {
                Pair("$year-04-01", "$year-06-30")
            }
            (month in 7..9) -> {
                Pair("$year-07-01", "$year-09-30")
            }
            else ->{
                Pair("$year-10-01", "$year-12-31")
            }
        }
    }
}
