/*
 * A frame that inflates a layout with a show-more label and a show-less label, then crossfades
 * between them when the linked text view collapses or expands. The layout comes from an attribute,
 * with a default layout as fallback. Click listeners go to the two labels rather than to the
 * frame, so whoever sets a listener reacts to taps on either label.
 */
package io.calvaza.app.views.textview.collapsible;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.ui.Styleable;
import android.animation.AnimatorListenerAdapter;

import io.calvaza.museeairespace.R;

public class ShowMoreButton extends FrameLayout {
	
	public final TextView showLessView;
	public final TextView showMoreView;

	public ShowMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray s = context.obtainStyledAttributes(attrs, Styleable.ShowMoreButton, 0, 0);
		// Falls back to view_show_more_tour when the attribute is missing. The inflated layout
		// must contain views with the ids show_less and show_more.
		int layoutresource = s.getResourceId(0, R.layout.view_show_more_tour);
		s.recycle();

		LayoutInflater.from(context).inflate(layoutresource, this, true);

		showLessView = (TextView) findViewById(R.id.show_less);
		showMoreView = (TextView) findViewById(R.id.show_more);
		((LayoutParams)showLessView.getLayoutParams()).gravity = showLessView.getGravity();
		((LayoutParams)showMoreView.getLayoutParams()).gravity = showMoreView.getGravity();
	}
	
	public final void crossfade(AnimatorSet set, final View showing, final View hiding){
		// The hiding label fades out over 300 ms, and then the showing label fades in over another
		// 300 ms, because the set plays them one after the other.
		Animator hide = ObjectAnimator.ofFloat(hiding, "alpha", 0f).setDuration(300);
		Animator show = ObjectAnimator.ofFloat(showing, "alpha", 1f).setDuration(300);
		
		set.playSequentially(hide, show);
		set.addListener(new AnimatorListenerAdapter(){
			
			@Override
			public void onAnimationStart(Animator animator) {
				// The showing label becomes visible at the start, still at its old alpha. The
				// other label is made INVISIBLE only after both fades have finished.
				showing.setVisibility(VISIBLE);
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				hiding.setVisibility(INVISIBLE);
			}
		});
	}
	
	public void setCollapsed(boolean collapsed){
		// Each call builds a fresh set, so an earlier crossfade that is still running is not
		// cancelled.
		AnimatorSet animatorSet = new AnimatorSet();
		// A collapsed value of true brings the show-more label forward and hides the show-less
		// label.
		if(collapsed){
			crossfade(animatorSet, showMoreView, showLessView);
		}else{
			crossfade(animatorSet, showLessView, showMoreView);
		}
		
		animatorSet.start();
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		showLessView.setOnClickListener(listener);
		showMoreView.setOnClickListener(listener);
	}

}
