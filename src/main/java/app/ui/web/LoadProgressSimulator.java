/*
 * Animates a page-load progress bar by posting itself on a Handler and advancing a simulated value
 * by one per tick. The delay between ticks is chosen from how far the simulated value is from the
 * real progress given to setRealProgress. start and startLoading reset the state and run the first
 * tick. Each run picks a delay for the current ProgressState, increments progress, sends the value
 * (capped at 100) to the UrlInputView and reposts itself. When real progress reaches 100, stop
 * sets both values to 101 and removes pending callbacks.
 */
package app.ui.web;

import android.os.Handler;

import com.galdalix.browser.view.toolbar.UrlInputView;

public class LoadProgressSimulator implements Runnable {
    public int realProgress = 0;
    public int lastRealProgress = 0;  // used to next progress speed
    public int progress = 0;
    /**
     * Static, so delayMs and savedDelay are shared by all instances; reset sets them back to 100
     * and 50.
     */
    public static int delayMs = 100;
    public static int savedDelay = 50;
    public boolean pageStart = false;
    public boolean switched = false;
    public ProgressState state = ProgressState.PAGESTART;
    public Handler handler = new Handler();
    public UrlInputView urlInput;

    public LoadProgressSimulator(UrlInputView urlInput) {
        this.urlInput = urlInput;
    }

    public void reset(boolean pageStart){
        delayMs = 100;
        savedDelay = 50;
        realProgress = 0;
        lastRealProgress = 0;
        progress = 0;
        switched = false;
        this.pageStart = pageStart;
        this.state = ProgressState.PAGESTART;
    }

    public void setSwitched(boolean switched) {
        this.switched = switched;
        state = switched ? ProgressState.SWITCHED : ProgressState.PAGESTART;
    }

    public void start() {
        handler.removeCallbacks(this);
        reset(true);
        run();
    }


    @Override
    public void run() {
        // Progress reaches 101 only through stop or the realProgress == 100 jump below, which ends
        // the loop here.
        if (progress > 100) {
            stop();
            return;
        }
        // Returns without reposting when the simulated value is at 96 or more and ahead of real
        // progress, so the bar does not creep to full while the page lags.
        if (progress >= 96 && realProgress < progress) {
            return;
        }
        switch (state) {
            case PAGESTART:
                // While real progress is 10 or less, ticks are fast at 30 ms and then slow in
                // steps as the simulated value passes 45 through 90; for example, progress 55
                // waits 600 ms.
                if (realProgress <= 10) {
                    delayMs = 30;
                    if (progress > 90) {
                        delayMs = 1000;
                    } else if (progress > 80) {
                        delayMs = 900;
                    } else if (progress > 70) {
                        delayMs = 800;
                    } else if (progress > 60) {
                        delayMs = 700;
                    } else if (progress > 50) {
                        delayMs = 600;
                    } else if (progress > 45) {
                        delayMs = 400;
                    }
                } else if (progress > 90 && realProgress < 55) {
                    delayMs = 1000;
                } else if (progress > 80 && realProgress < 45) {
                    delayMs = 900;
                } else if (progress > 70 && realProgress < 35) {
                    delayMs = 800;
                } else if (progress > 65 && realProgress < 30){
                    delayMs = 400;
                } else {
                    // Remembers the delay from a tick where real progress had moved past
                    // lastRealProgress, and halves it when it is long.
                    if (realProgress - lastRealProgress > 0) {
                        savedDelay = delayMs;
                    }
                    if (savedDelay > 200) {
                        delayMs = savedDelay / 2;
                    } else if (progress - realProgress > 20 && delayMs >= 80) {
                        delayMs = 200;
                    } else if (progress - realProgress > 20) {
                        delayMs = 150;
                    } else if (progress - realProgress > 15) {
                        delayMs = 130;
                    } else if (progress - realProgress > 10) {
                        delayMs = 80;
                    } else {
                        delayMs = 60;
                    }
                }
                break;
            // After a tab switch, the bar catches up quickly at 20 ms per step.
            case SWITCHED:
                delayMs = 20;
                break;
            case SIMULATORAHEAD:
                lastRealProgress = realProgress;
                if (progress - realProgress > 40 && delayMs >= 50) {
                    delayMs = 70;
                } else if (progress - realProgress > 35) {
                    delayMs = 50;
                } else if (progress - realProgress > 25) {
                    delayMs = 30;
                } else if (progress - realProgress > 10) {
                    delayMs = 20;
                } else {
                    delayMs = 20;
                }
                break;
            // When behind real progress, ticks speed up to 15 ms once the gap exceeds 10.
            case SIMULATORBEHIDE:
                if (realProgress - progress > 10) {
                    delayMs = 15;
                } else {
                    delayMs = 20;
                }
                break;
        }

        // A real value of 100 sets progress to 101, so the next run stops the loop.
        if (realProgress == 100) {
            delayMs = 10;
            progress = 101;
        } else {
            progress = progress + 1;
        }
        // State changes only outside PAGESTART; PAGESTART stays until setSwitched or startLoading
        // replaces it.
        if (!state.equals(ProgressState.PAGESTART)) {
            if (progress > realProgress) {
                state = ProgressState.SIMULATORAHEAD;
            } else if (progress < realProgress){
                state = ProgressState.SIMULATORBEHIDE;
            }
        }
        int progressNow = progress > 100 ? 100 : progress;
        setProgress(progressNow);
        handler.postDelayed(this, delayMs);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int progress) {
        urlInput.setLoadProgress(progress);
    }

    /**
     * When 100 arrives, stopping first cancels pending ticks, and the bar is then set to 100 if it
     * shows anything else.
     */
    public void setRealProgress(int realProgress) {
        this.realProgress = realProgress;
        if (this.realProgress == 100) {
            stop();
            if(urlInput.getLoadProgress() != 100){
                urlInput.setLoadProgress(realProgress);
            }
        }
    }

    /**
     * Shows the real value at once, then resumes simulating from the given progress; the pageStart
     * argument selects SWITCHED, which overrides the state set by reset.
     */
    public void startLoading(int realProgress, int progress, boolean pageStart) {
        setProgress(realProgress);
        handler.removeCallbacks(this);
        reset(true);
        this.switched = pageStart;
        this.state = switched ? ProgressState.SWITCHED : ProgressState.PAGESTART;
        this.realProgress = realProgress;
        this.progress = progress;
        run();
    }

    public void stop() {
        // Setting both values to 101 makes any later run stop at once.
        progress = realProgress = 101;
        handler.removeCallbacks(this);
    }

    public enum ProgressState {
        PAGESTART,
        SWITCHED,
        SIMULATORAHEAD,
        SIMULATORBEHIDE;
    }

}
