/*
 * A Handler that receives OverlayEntry objects in messages and shows their views pinned to the
 * bottom of the current activity, sliding them vertically. install creates the single global
 * instance and registers lifecycle callbacks with it. Only one entry is tracked as current. When a
 * new entry is attached with animation, the previous entry slides out once the new one has slid
 * in.
 */
package app.ui.overlay;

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

/**
 * Shows overlay views at the bottom of the current activity and slides them in and out.
 */
public class OverlayManager extends Handler {
    
    public static OverlayManager instance;
    
    /**
     * Returns the global overlay manager instance
     */
    public static OverlayManager getInstance() {
        // Synchronizing on the class pairs with install so the instance written there is visible
        // here; the result is null until install has run.
        synchronized (OverlayManager.class) {
            return instance;
        }
    }
    
    /**
     * One shared params object serves every overlay view: full width, content height, bottom
     * gravity.
     */
    public static final ViewGroup.LayoutParams layoutParams = new OverlayLayoutParams();
    
    public Activity activity;
    public OverlayEntry current;
    
    public interface OverlayItem {
		//marker interface
	}
    
    /**
     * Creates the global instance and registers it for activity lifecycle callbacks
     */
    public static void install(Application application) {
        synchronized (OverlayManager.class) {
            // Handler's no-argument constructor binds to the calling thread's Looper, so install
            // must run on a thread that has one, normally the main thread.
            instance = new OverlayManager();
            application.registerActivityLifecycleCallbacks(new OverlayLifecycleCallbacks(instance));
        }
    }
    
    @Override public void handleMessage(Message msg) {
        OverlayEntry entry = (OverlayEntry) msg.obj;

        switch (msg.what) {
            // what 1 shows with animation. With no activity it re-posts itself every 500 ms; once
            // the entry is attached, it schedules a what 3 hide after durationMillis, for example
            // 3000 ms later. A disallowed activity drops the entry without retry.
            case 1:
                //showing
                if (isOverlayAllowed()) {
                    if (activity == null) {
                        //no activity yet, retry later
                        Message retry = obtainMessage(1);
                        retry.obj = entry;
                        sendMessageDelayed(retry, 500);
                    } else {
                        attachEntry(entry, true);
                        Message hide = obtainMessage(3);
                        hide.obj = entry;
                        sendMessageDelayed(hide, entry.durationMillis);
                    }
                }
                break;

            // what 2 attaches without animation and schedules no hide, so the entry stays until a
            // what 3 message or a click dismisses it.
            case 2:
                //showing immediate if it is allowed
                if (isOverlayAllowed()) {
                    attachEntry(entry, false);
                }
                break;
            
            case 3:
                //hiding
                animateIn(entry);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
    
    public final boolean isOverlayAllowed() {
        // The result is true while no activity is set, so show requests are not dropped before the
        // first activity; the annotation check works because SkipOverlay has runtime retention.
        return activity == null || !activity.getClass().isAnnotationPresent(SkipOverlay.class);
    }
    
    public final void animateIn(final OverlayEntry entry) {
        // A null entry is accepted so attachEntry can pass a missing previous. Setting shown
        // before animating stops a second hide, such as the timer after a click, from starting
        // another animation.
        if (entry != null && !entry.shown) {
            entry.shown = true;
            
            final View view = entry.view;
            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY",
                    view.getMeasuredHeight()).setDuration(200);
            
            animation.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                }
                
                @Override public void onAnimationEnd(Animator animation) {
                    ViewGroup viewParent = (ViewGroup) view.getParent();
                    if (viewParent != null) {
                        viewParent.removeView(view);
                    }
                    // current is cleared only if no newer entry replaced it during the animation.
                    if (current == entry) {
                        current = null;
                    }
                }
                
                @Override public void onAnimationCancel(Animator animation) {
                }
                
                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            animation.start();
        }
    }
    
    public final void attachEntry(final OverlayEntry entry, boolean isAnimated) {
        if (entry.shown) {
            return;
        }
        
        // previous is captured before current is replaced so the animated path can dismiss it
        // after the slide-in; the non-animated path leaves it attached.
        final OverlayEntry previous = current;
        current = entry;
        
        final View view = entry.view;
        
        // A view can have only one parent, so it is detached first; activity must be non-null when
        // addContentView runs.
        final ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null) {
            viewParent.removeView(view);
        }
        
        this.activity.addContentView(view, layoutParams);
        
        if (isAnimated) {
            //just to be able to get view measures
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    
                    ObjectAnimator animation = ObjectAnimator.
                            ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(200);
                    
                    animation.addListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animation) {
                        }
                        
                        @Override public void onAnimationEnd(Animator animation) {
                            animateIn(previous);
                        }
                        
                        @Override public void onAnimationCancel(Animator animation) {
                        }
                        
                        @Override public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animation.start();
                    return true;
                }
            });
        }
    }
    
    public static class OverlayLayoutParams extends FrameLayout.LayoutParams {
        public OverlayLayoutParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.gravity = Gravity.BOTTOM;
        }
    }
    
}
