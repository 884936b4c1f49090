/*
 * Runs one tick of the account-time countdown on the main activity. While time remains, it shows
 * the remaining time and decrements the user's `exptimes` by one. Once `exptimes` is below 1 or
 * the user is missing, it marks the label as expired. It then stops a stoppable connection and
 * hands `ExpiredRunnable` to the shared executor.
 */
package com.fenledex.cheetah

class OnResumeTimerRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        // Both the expired branch and the counting branch read `exptimes`, which this method
        // itself decrements, so repeated runs move from counting to expired once it reaches 0.
        if (activity.application.userEntity == null || activity.application.userEntity.exptimes < 1) {
            activity.binding.tvOverTime.text = "已到期"
            if (activity.application.state.canStop) {
                activity.stopConnect()
            }
            // Expiry follow-up work is queued on the application's executor rather than run here.
            activity.application.executorService.execute(ExpiredRunnable(activity))
            return
        }
        activity.binding.tvOverTime.text = "剩余 " + uSecondToStr(
            activity.application.userEntity.exptimes
        )
        activity.application.userEntity?.let { it.exptimes = it.exptimes - 1 }
        // This flag is set only on a tick that still had time left; the expired path returns
        // without setting it.
        activity.countingDown = true
    }

    /**
     * Formats seconds as days, zero-padded hours, minutes and seconds, omitting zero day, hour or
     * minute parts. For example, 90061 gives 1 day, leaving 3661 seconds, which gives hour 01,
     * leaving 61, which gives minute 01, leaving 1, so the result is 1天01小时01分钟01秒.
     */
    private fun uSecondToStr(second: Long): String {
        if (second <= 0) {
            return "0秒"
        }
        var dayStr = ""
        var hourStr = ""
        var minuteStr = ""
        var secondStr = ""
        var secondRemain = second
        //转换天数
        val day = second / (60 * 60 * 24)
        if (day >= 1) {
            dayStr = "${day}天"
        }
        // The later parts work on what is left after each larger unit is removed, so
        // `secondRemain` is reduced step by step, while `day` is taken from the original value.
        secondRemain = secondRemain % (60 * 60 * 24)

        //转换小时
        val hour = secondRemain / (60 * 60)

        if (hour >= 1) {
            // Each step builds its string by prefixing the previous one, so the final value holds
            // every non-zero part in order.
            hourStr = dayStr + String.format("%02d", hour) + "小时"
        } else {
            hourStr = dayStr
        }
        secondRemain %= 3600

        //转换分钟
        val minute = secondRemain / 60
        if (minute >= 1) {
            minuteStr = hourStr + String.format("%02d", minute) + "分钟"
        } else {
            minuteStr = hourStr
        }
        secondRemain %= 60

        if (secondRemain >= 0) {
            secondStr = minuteStr + String.format("%02d", secondRemain) + "秒"
        } else {
            secondStr = minuteStr
        }

        return secondStr
    }
}
