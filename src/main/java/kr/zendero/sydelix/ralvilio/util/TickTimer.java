package kr.zendero.sydelix.ralvilio.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 카운트다운 Timer
 */
public class TickTimer {

    /**
     * currentTick is incremented on the Timer thread and read in handleMessage on the handler's
     * thread.
     */
    public int currentTick = 0;
    public int totalTicks = 0;
    public long intervalMs = 0; // 한번 도는 ms
    public long delayMs = 0;
    public OnTickListener listener = null;

    // java.util.Timer를 쓴 구현.
    public Timer timer = null;
    public TimerTask timerTask = null;

    public interface OnTickListener {
        void onTick(boolean isFinished, long leftTickCount);
    }
    
    /**
     * 핸들러를 이용한 셀렉터 호출. 무거운 넘을 핸들러를 이용한 비동기호출임.
     *
     * @param sel    호출할 셀렉터( 메시지 what )
     * @param second 딜레이 시키고 싶은 초
     * @param param  호출할 때 넘기는 파람
     */
    public void performSelector(int sel, float second, Object param) {
        // Delay is given in seconds, e.g. 0.5 becomes 500 ms. Only what == 4 is handled, and param
        // travels as msg.obj.
        Message msg = handler.obtainMessage(sel, param);
        long millisecond = (long) (second * 1000);
        handler.sendMessageDelayed(msg, millisecond);
    }
    
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper. TickTimer must
     * therefore be created on a thread that has one, and onTick runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {
                // obj is a Boolean, so its toString gives "true" or "false".
                boolean isFinished = Boolean.parseBoolean(msg.obj.toString());
                if (listener != null) {
                    // 남은 카운트 구해서 콜백.
                    listener.onTick(isFinished, (totalTicks - currentTick));
                }
            }
        }
    };
    
    public TickTimer() {
        super();
    }
    
    /**
     * 이전 설정(delay, interval, 전체 횟수)으로 틱을 처음부터 다시 시작한다.
     */
    public void restart() {
        // reset previous tick
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        
        this.currentTick = 0;
        // Posts the full count immediately, before the first timer run.
        performSelector(4, 0, false);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                currentTick++;
                boolean isFinished = false;
                if (currentTick >= totalTicks) {
                    isFinished = true;
                }

                performSelector(4, 0, isFinished);

                if (isFinished) {
                    // Cancelling from inside the task stops further runs. The already-posted final
                    // message is still delivered.
                    timer.cancel();
                }
            }
        };
        timer = new Timer();
        timer.schedule(task, delayMs, intervalMs);
    }
    
    /**
     * 한번만 틱을 수행한다.
     *
     * @param delay    얼마나 지연시키고 카운트 할 것인가?
     * @param listener
     */
    public void startOneTick(long delay, OnTickListener listener) {
        this.listener = listener;

        final Timer oneShotTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                performSelector(4, 0, false);
                oneShotTimer.cancel();
            }
        };

        timer = oneShotTimer;
        timer.schedule(timerTask, delay);
    }

    /**
     * @param delay         얼마나 지연시키고 카운트 할 것인가?
     * @param intervalTime  한번 도는 시간 ms
     * @param totalTickNum  전체 횟수
     * @param listener      콜백
     */
    public void startTick(long delay, long intervalTime, int totalTickNum, OnTickListener listener) {
        if (null != timer) {
            timer.cancel();
        }
        this.totalTicks = totalTickNum;
        this.currentTick = 0;
        this.intervalMs = intervalTime;
        this.listener = listener;
        performSelector(4, 0, false);
        
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // delay 후부터 intervalTime 마다 호출됨.
                currentTick++;
                boolean isFinished = false;
                if (currentTick >= totalTicks) {
                    isFinished = true;
                }

                performSelector(4, 0, isFinished);

                if (isFinished) {
                    timer.cancel();
                }
            }
        };
        timer = new Timer();
        // Kept so restart() can reuse the same delay.
        this.delayMs = delay;
        timer.schedule(task, delayMs, intervalMs);
    }
    
    /**
     * 타이머 클린.
     */
    public void stopTick() {
        if (null != timer) {
            timer.cancel();
        }
    }

}
