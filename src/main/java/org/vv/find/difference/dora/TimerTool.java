/*
 * Runs a one-second countdown on a background thread for one shared instance, reporting each tick
 * and the timeout through a TimeListener. startTime sets the remaining seconds and starts a
 * ticking thread, pauseTime stops it, and subtractTime takes off a five-second penalty. The
 * blinker field passes control between these calls: a thread keeps ticking only while it is still
 * the current blinker.
 */
package org.vv.find.difference.dora;

public class TimerTool
{
    private volatile Thread blinker;
    private int totalTime;
    private static TimerTool instance;
    private TimeListener timeListener;
    private TimerTool()
    {
        
    }
    
    public static TimerTool getInstance()
    {
        // Creates the single instance lazily, on the first call.
        if (instance == null)
            instance = new TimerTool();
        
        return instance;
    }
    
    public void setTotalTime(int totalTime)
    {
        this.totalTime = totalTime;
    }
    
    public int getSurplusTime()
    {
        return this.totalTime;
    }
    
    public synchronized void subtractTime()
    {
        // Locks the instance, the same lock the tick's decrement uses, so a penalty and a tick
        // cannot overwrite each other. E.g. 3 left minus 5 gives -2, and the next tick reports -3
        // and fires timeout.
        totalTime -= 5;
    }
    
    public void setTimeListener(TimeListener timeListener)
    {
        this.timeListener = timeListener;
    }
    
    public void startTime(final int currentTime)
    {   
        // Counts down from currentTime. Starting again replaces blinker; any earlier thread then
        // exits when it wakes.
        totalTime = currentTime;
        blinker = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                System.out.println("新线程计时开始");
                Thread thisThread = Thread.currentThread();
                // Runs until pauseTime() replaces or clears blinker
                while (blinker == thisThread)
                {
                    try 
                    { 
                        Thread.sleep(1000); 
                    } 
                    catch (InterruptedException e) 
                    {
                        System.out.println("线程终止");
                    }
                    // Paused or replaced while asleep: this second is not counted.
                    if (blinker != thisThread)
                        break;
                    synchronized (TimerTool.this)
                    {
                        totalTime--;
                    }
                    // Both listener callbacks run on the timer thread, not the UI thread.
                    timeListener.timePerTarget(totalTime);
                    if (totalTime <= 0)
                    {
                        timeListener.timeout();
                        pauseTime();
                    }
                    
                }
            }
        });
        blinker.start();
    }
    
    public void pauseTime()
    {
        Thread tmpBlinker = blinker;
        blinker = null;
        
        if (tmpBlinker != null)
            tmpBlinker.interrupt();
    }
    
    public interface TimeListener
    {
        void timePerTarget(int currentTime);
        void timeout();
    }
}
