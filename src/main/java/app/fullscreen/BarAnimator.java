/*
 * Drives four coupled bar positions (the top bar's bottom edge, the content's top, the content's
 * bottom margin and the bottom bar's top) and forwards each change to FullscreenManager, which
 * turns it into view translations and margins. Callers cancel(), set any subset of targets with
 * the set...To methods, then call start(duration); targets left at -1 are skipped. start() turns
 * each pending target into an ObjectAnimator that calls the matching public setter by property
 * name, or applies the target at once when duration is 0. The setters keep contentTop at or below
 * controlBottom and contentBottom at or below bottomTop by pushing or pulling the partner value.
 */
package app.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

public class BarAnimator {

    /**
     * Current top bar value; setControlBottom hands it to manager.moveBottomContainer, which eases
     * it over the range 0 to topBarHeight.
     */
    public float controlBottom;

    public float contentTop;

    public FullscreenManager manager;

    public float contentBottom;

    public float bottomTop;

    /**
     * Target fields hold -1 when unset, and any negative value makes the matching build method
     * skip that bar.
     */
    public float controlBottomTarget;

    public float contentTopTarget;

    public float contentBottomTarget;

    public float bottomTopTarget;

    /**
     * Set by the latest start(); the listener nulls it on end or cancel, and cancel() uses it to
     * stop a running animation.
     */
    public AnimatorSet animatorSet;
    public BarAnimator(FullscreenManager manager) {
        this.manager = manager;
        resetTargets();
    }

    /**
     * Returns an animator only when a target is set and differs from the current value; with
     * duration 0 it jumps there through the setter instead, so coupled values move too. The other
     * three build methods follow the same pattern.
     */
    private ObjectAnimator buildControlBottomAnimator(long duration) {
        if (controlBottomTarget >= 0 && controlBottomTarget != controlBottom) {
            if (duration == 0) {
                setControlBottom(controlBottomTarget);
                return null;
            }
            // ObjectAnimator finds setControlBottom(float) by this property name through
            // reflection, so renaming the setter or the string breaks the animation.
            return ObjectAnimator.ofFloat(this, "controlBottom", controlBottom, controlBottomTarget);
        } else {
            return null;
        }
    }

    private ObjectAnimator buildContentTopAnimator(long duration) {
        if (contentTopTarget >= 0 && contentTopTarget != contentTop) {
            if (duration == 0) {
                setContentTop(contentTopTarget);
                return null;
            }
            return ObjectAnimator.ofFloat(this, "contentTop", contentTop, contentTopTarget);
        } else {
            return null;
        }
    }

    private ObjectAnimator buildContentBottomAnimator(long duration) {
        if (contentBottomTarget >= 0 && contentBottomTarget != contentBottom) {
            if (duration == 0) {
                setContentBottom(contentBottomTarget);
                return null;
            }
            return ObjectAnimator.ofFloat(this, "contentBottom", contentBottom, contentBottomTarget);
        } else {
            return null;
        }
    }

    private ObjectAnimator buildBottomTopAnimator(long duration) {
        if (bottomTopTarget >= 0 && bottomTopTarget != bottomTop) {
            if (duration == 0) {
                setBottomTop(bottomTopTarget);
                return null;
            }
            return ObjectAnimator.ofFloat(this, "bottomTop", bottomTop, bottomTopTarget);
        } else {
            return null;
        }
    }

    public void setControlBottom(float height) {
        // Returning on an unchanged value, together with the strict > tests, stops this setter and
        // setContentTop from calling each other without end.
        if (this.controlBottom == height) {
            return;
        }

        this.controlBottom = height;
        manager.moveBottomContainer(height);

        // 拉动内容顶部栏上来
        if (contentTop> controlBottom) {
            setContentTop(controlBottom);
        }
    }

    public void setContentTop(float height) {
        if (this.contentTop == height) {
            return;
        }
        this.contentTop = height;
        manager.moveTopContainer(height);
        // 推动控件顶部栏下来
        if (contentTop> controlBottom) {
            setControlBottom(contentTop);
        }
    }

    public void setContentBottom(float height) {
        if (this.contentBottom == height) {
            return;
        }
        this.contentBottom = height;
        manager.setBottomOffset(height);
        // 推动控件底部栏上来
        if (contentBottom> bottomTop) {
            setBottomTop(contentBottom);
        }
    }

    public void setBottomTop(float top) {
        if (this.bottomTop == top) {
            return;
        }
        this.bottomTop = top;
        manager.moveBottomBar(top);
        // 拉动内容底部栏下来
        if (bottomTop < contentBottom) {
            setContentBottom(bottomTop);
        }

    }

    /**
     * Each animator's own length is the duration scaled by its distance over the bar height. For
     * example, 300 ms with topBarHeight 150 and a 75 px move gives 150 ms; the longest of these
     * becomes the set's duration.
     */
    public void start(long duration) {
        animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        long maxDuration = 0;
        long d;

        ObjectAnimator controlBottom = buildControlBottomAnimator(duration);
        if (null != controlBottom) {
            d = (long) (duration * Math.abs((controlBottomTarget - this.controlBottom) / manager.topBarHeight));
            if (d > 0) {
                maxDuration = d;
            }
            animators.add(controlBottom);
        }

        ObjectAnimator contentTop = buildContentTopAnimator(duration);
        if (null != contentTop) {
            d = (long) (duration * Math.abs((contentTopTarget - this.contentTop) / manager.topBarHeight));
            if (d > maxDuration) {
                maxDuration = d;
            }
            animators.add(contentTop);
        }

        ObjectAnimator contentBottom = buildContentBottomAnimator(duration);
        if (null != contentBottom) {
            d = (long) (duration * Math.abs((contentBottomTarget - this.contentBottom) / manager.bottomBarHeight));
            if (d > maxDuration) {
                maxDuration = d;
            }
            animators.add(contentBottom);
        }

        ObjectAnimator bottomTop = buildBottomTopAnimator(duration);
        if (null != bottomTop) {
            d = (long) (duration *  Math.abs((bottomTopTarget - this.bottomTop) / manager.bottomBarHeight));
            if (d > maxDuration) {
                maxDuration = d;
            }
            animators.add(bottomTop);
        }


        // With duration 0 the build methods have already applied every target, so nothing is
        // started.
        if (duration == 0) {
            return;
        }


        animatorSet.playTogether(animators);
        // AnimatorSet.setDuration applies to every child, so all bars move together for
        // maxDuration rather than for their own lengths.
        animatorSet.setDuration(maxDuration);
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatorSet = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animatorSet = null;
                        BarAnimator.this.buildControlBottomAnimator(0);
                        BarAnimator.this.buildContentTopAnimator(0);
                        BarAnimator.this.buildContentBottomAnimator(0);
                        BarAnimator.this.buildBottomTopAnimator(0);
                    }
                });

        animatorSet.start();
    }

    public void setControlBottomTo(float height) {
        controlBottomTarget = height;
    }

    public void setContentTopTo(float height) {
        contentTopTarget = height;
    }

    public void setContentBottomTo(float height) {
        contentBottomTarget = height;
    }

    public void setBottomTopTo(float height) {
        bottomTopTarget = height;
    }

    /**
     * The targets are cleared even when no animation runs, so new targets must be set after
     * cancel() and before start().
     */
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        resetTargets();
    }

    private void resetTargets() {
        controlBottomTarget = -1;
        contentTopTarget = -1;
        contentBottomTarget = -1;
        bottomTopTarget = -1;
    }
}
