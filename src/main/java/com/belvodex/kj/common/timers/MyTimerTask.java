/*
 * Counts down sixty seconds in one-second ticks, writing the seconds left into an optional
 * TextView.
 */
package com.belvodex.kj.common.timers;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyTimerTask extends CountDownTimer {
    private TextView tv;
    private ITimeFinish timer;

    public MyTimerTask() {
        super(60*1000, 1000);
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public void setTimer(ITimeFinish timer) {
        this.timer = timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(tv != null){
            // Integer division drops the fraction, so 59400 ms left shows as "59秒".
            long seconds = millisUntilFinished/1000;
            tv.setText(seconds + "秒");
        }
    }

    @Override
    public void onFinish() {
        // Ending without an ITimeFinish throws NullPointerException, so setTimer must be called
        // before the countdown finishes.
        if(timer == null){
            throw new NullPointerException("ItemeFinish 接口为空了，请添加");
        }
        timer.onTimeFinish();
    }
}
