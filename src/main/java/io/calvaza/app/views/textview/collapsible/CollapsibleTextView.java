/*
 * A text view that animates between a height limited to a set number of lines and its full height.
 * Taps on the view itself or on an attached ShowMoreButton toggle it. After each text change,
 * onMeasure measures both heights once, and the result decides whether the button is shown.
 * setCollapsed then animates the layout height between the two heights and swaps the line limit
 * when the animation starts or ends. The overridden setMaxLines only records the limit, and
 * onMeasure applies it.
 */
package io.calvaza.app.views.textview.collapsible;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import app.layout.PanelParser;
import app.map.AppBootstrap;
import app.base.ui.Styleable;
import app.text.expand.NeverExpandDecider;
import app.ui.common.font.collapsible.CollapsibleStateCallback;
import app.ui.common.font.collapsible.CollapsibleToggleListener;

import io.calvaza.app.views.textview.UiTextView;

public class CollapsibleTextView extends UiTextView {

    /**
     * Consulted only when expanding: when canCollapse returns true, the expand request is dropped.
     */
    public CollapsibleStateCallback collapseStrategy = new NeverExpandDecider();
	public ShowMoreButton showMoreButton;

    public int maxLines;
    /**
     * The collapsed line limit. It is replaced by the attribute's looked-up value when that value
     * parses as an integer.
     */
    public int collapsedMaxLines = 100; //Max readMoreLines
    /**
     * A value of -1 means not yet measured. onTextChanged resets both heights to -1, so the next
     * onMeasure measures them again.
     */
    public int collapsedHeight = -1;
    public int expandedHeight = -1;

    public boolean collapsed = true;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray s = context.obtainStyledAttributes(attrs, Styleable.CollapsibleTextView, 0, 0);
        String maxlines = s.getString(0);
        // The attribute is a key resolved through the controller. A non-numeric result is
        // swallowed by the catch and leaves the limit at 100.
        if(maxlines != null){
            try{
                PanelParser controller = AppBootstrap.mapController;
                String value = controller.asText(controller.loader.lookup(maxlines));
                if(value != null){
                    collapsedMaxLines = Integer.parseInt(value);
                }
            }catch (NumberFormatException nfE){
                //do nothing
            }
        }
        maxLines = collapsedMaxLines;
        s.recycle();

        setOnClickListener(new CollapsibleToggleListener(this));
    }

    private void setCollapsed(boolean collapse){
    	//avoid toggling when collapsedHeight == expandedHeight
		if(collapsedHeight == expandedHeight){
			return;
		}

		if(!collapse){
			if(collapseStrategy.canCollapse(this)){
				return;
			}
		}

    	int targetHeight = (collapse ? collapsedHeight : expandedHeight);

    	boolean expanding = !collapse;

		collapsed = collapse;

		// Animates the height property. The update listener also writes each value into the layout
		// params and requests layout, so the parent sizes the view to it.
		ObjectAnimator anim = ObjectAnimator.ofInt(this, "height", targetHeight);
		anim.setDuration(500);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
				requestLayout();
			}
		});

		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animator) {
				if(showMoreButton != null) showMoreButton.setCollapsed(collapse);
				// The line limit is lifted at the start of an expand so every line can draw as the
				// view grows. When collapsing, the limit is restored only at the end, so lines
				// stay visible while the view shrinks.
				if(expanding) setMaxLines(Integer.MAX_VALUE);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				if(collapse) setMaxLines(collapsedMaxLines);
			}
		});
		anim.start();

    }

	public final void updateShowMoreVisibility(){
    	//hiding readmore text if collapsedHeight == expandedHeight
		if(collapsedHeight > -1 && expandedHeight > -1) {
			final int visibility = (collapsedHeight != expandedHeight ? VISIBLE : GONE);
			if(showMoreButton != null) showMoreButton.setVisibility(visibility);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    	//measure collapsed and expanded heights once after each text change
		if(collapsedHeight < 0 && expandedHeight < 0){

			// super.setMaxLines is called here because this class's own setMaxLines only stores
			// the value.
			super.setMaxLines(collapsedMaxLines);
			super.onMeasure(widthMeasureSpec, 0);
			collapsedHeight = getMeasuredHeight();

			super.setMaxLines(Integer.MAX_VALUE);
			super.onMeasure(widthMeasureSpec, 0);
			expandedHeight = getMeasuredHeight();

			updateShowMoreVisibility();
		}

		// Measures again with the real spec under the current limit, so the final size reflects
		// the present state and not the last trial pass.
		super.setMaxLines(maxLines);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        collapsedHeight = -1;
        expandedHeight = -1;
        requestLayout();
    }

    /**
     * Only records the limit. It takes effect the next time onMeasure runs.
     */
    @Override
    public void setMaxLines(int maxlines) {
        maxLines = maxlines;
    }

    public void setListener(CollapsibleStateCallback stateStrategy) {
        this.collapseStrategy = stateStrategy;
    }

	// Attaches the button that toggles this view and shows it only when the text can expand.
	public void setShowMoreButton(ShowMoreButton button) {
		showMoreButton = button;
		// Both labels get this view's clickListener, so a tap on either one toggles this view.
		showMoreButton.setOnClickListener(clickListener);
		updateShowMoreVisibility();
	}

	public static void toggle(CollapsibleTextView view) {
		view.setCollapsed(!view.collapsed);
	}

	public OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			toggle(CollapsibleTextView.this);
		}
	};

}
