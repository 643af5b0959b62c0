/*
 * Shows one overlay view at a time over the current activity's content, fading the new one in and
 * the previous one out, and dismissing each after its duration. It is a Handler, so show,
 * scheduleDismiss and timed retries post messages that handleMessage runs on the handler's looper.
 * Because install creates it with no looper argument, install must run on a thread that has a
 * looper. The fields activity and current are shared state: activity is set from outside, and
 * current tracks the attached entry until its fade-out ends.
 */
package app.ui.common.overlay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class OverlayManager extends Handler {
    /**
     * Set by install and read through getInstance, both under the class lock; it is null until
     * install runs.
     */
    public static OverlayManager instance;
    public static final ViewGroup.LayoutParams defaultLayoutParams = new DefaultLayoutParams();
    public Activity activity;
    public OverlayEntry current;

    public static void install(Application host) {
        synchronized (OverlayManager.class) {
            instance = new OverlayManager();
            host.registerActivityLifecycleCallbacks(new OverlayLifecycleCallbacks(instance));
        }
    }

    public static OverlayManager getInstance() {
        synchronized (OverlayManager.class) {
            return instance;
        }
    }

    /**
     * Posts a dismiss for whichever entry is current at call time, and does nothing when none is.
     */
    public void scheduleDismiss() {
        if (this.current != null) {
            final Message message = obtainMessage(MSG_DISMISS);
            message.obj = current;
            sendMessage(message);
        }
    }

    /**
     * The shown flag lets fadeOut run once per entry, so a click and the timed dismiss together
     * start only one animation.
     */
    public final void fadeOut(final OverlayEntry entry) {
        if (entry != null && !entry.shown) {
            entry.shown = true;

            final View view = entry.view;
            final Animator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(200L);
            fadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is detached only after the 200 ms fade ends. current is cleared
                    // only if no newer entry has replaced it meanwhile.
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    if (current == entry) {
                        current = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            fadeOut.start();
        }
    }

    /**
     * Returns true when no activity is known yet or its class lacks OverlayExempt. With a null
     * activity, MSG_SHOW then retries later.
     */
    public final boolean shouldShow() {
        return activity == null || !activity.getClass().isAnnotationPresent(OverlayExempt.class);
    }

    /**
     * Replaces any click listener on the view with one that dismisses the entry; attachment
     * happens later in handleMessage.
     */
    public void show(View view, long duration) {
        final OverlayEntry entry = new OverlayEntry(view, duration);
        final Message message = obtainMessage(MSG_SHOW);
        message.obj = entry;

        view.setOnClickListener(new OverlayClickListener(this, null, entry));

        sendMessage(message);
    }

    /**
     * The MSG_SHOW path calls this only once an activity is set.
     */
    public final void attachEntry(OverlayEntry entry, boolean fade) {
        if (!entry.shown) {
            // The previous entry is captured before current moves, so it can be faded out after
            // the new one has faded in.
            final OverlayEntry previous = current;
            current = entry;
            final View view = entry.view;
            // Detaching first lets a view that already has a parent be re-added, since adding a
            // child that still has a parent throws.
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            activity.addContentView(view, defaultLayoutParams);
            if (fade) {
                // The fade-in waits for the first pre-draw, so it starts once the view is laid
                // out.
                view.getViewTreeObserver().addOnPreDrawListener(new AttachPreDrawListener(this, view, previous));
            }
        }
    }

    private final static int MSG_SHOW = 1;
    private final static int MSG_ATTACH = 2;
    private final static int MSG_DISMISS = 3;

    @Override
    public void handleMessage(Message msg) {
        final OverlayEntry entry = (OverlayEntry) msg.obj;
        switch (msg.what) {
            // Attaches with no fade-in and no timed dismiss.
            case MSG_ATTACH:
                if (shouldShow()) {
                    attachEntry(entry, false);
                }
                break;
            case MSG_DISMISS:
                fadeOut(entry);
                break;
            case MSG_SHOW:
                if (shouldShow()) {
                    // Without an activity the show is retried every 500 ms until one appears, for
                    // example when an overlay is shown before any activity is ready.
                    if (activity == null) {
                        // no activity yet, try again later
                        final Message message = obtainMessage(MSG_SHOW);
                        message.obj = entry;
                        sendMessageDelayed(message, 500L);
                    } else {
                        attachEntry(entry, true);
                        // The dismiss is timed from attachment, not from the show call. For
                        // example, a durationMs of 3000 starts the fade-out 3 s after attaching,
                        // and the view is removed 200 ms later.
                        final Message message = obtainMessage(MSG_DISMISS);
                        message.obj = entry;
                        sendMessageDelayed(message, entry.durationMs);
                    }
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * Fills the content area and centers the overlay.
     */
    public static class DefaultLayoutParams extends FrameLayout.LayoutParams {
        public DefaultLayoutParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gravity = Gravity.CENTER;
        }
    }

    /**
     * Its entry field holds the previous overlay, not the one being faded in.
     */
    private class AttachPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private final OverlayManager manager;
        private final View view;
        private final OverlayEntry entry;

        public AttachPreDrawListener(final OverlayManager manager, final View view, final OverlayEntry entry) {
            this.manager = manager;
            this.view = view;
            this.entry = entry;
        }

        @Override
        public boolean onPreDraw() {
            // Removing the listener first makes the fade-in start only on the first pre-draw.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            final Animator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200L);
            final FadeInListener listener = new FadeInListener(this);
            fadeIn.addListener(listener);
            fadeIn.start();
            // Returning true lets the current frame draw.
            return true;
        }

        // once the new overlay is visible, the previous one fades out
        private class FadeInListener implements Animator.AnimatorListener {
            private final AttachPreDrawListener listener;

            public FadeInListener(AttachPreDrawListener listener) {
                this.listener = listener;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fading out a null entry does nothing, so the first overlay, which has no
                // predecessor, simply stays until its own dismiss.
                fadeOutEntry(listener.manager, listener.entry);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }

    }

    /**
     * Static helper through which the nested listener calls fadeOut on a given manager.
     */
    public static void fadeOutEntry(OverlayManager host, OverlayEntry entry) {
        host.fadeOut(entry);
    }
}
