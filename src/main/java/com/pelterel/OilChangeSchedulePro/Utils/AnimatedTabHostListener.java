/*
 * Runs whenever the tab changes: it scrolls the tab bar so the selected tab sits near the middle
 * of the screen, and slides the old and new tab content in the direction of travel. It also turns
 * horizontal flings on the tab host into moves to the next or previous tab through setCurrentTab.
 * currentTab ties the two parts together: onTabChanged records the index after each change and
 * onFling counts from it.
 */
package com.pelterel.OilChangeSchedulePro.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;

public class AnimatedTabHostListener implements TabHost.OnTabChangeListener{

	private static final int ANIMATION_TIME = 500;    
	private TabHost tabHost;    
	private View previousView ;    
	private View currentView; 
	/**
	 * Last index recorded by onTabChanged, starting at 0. It is updated only inside the
	 * sliding-effect branch, so fling navigation relies on USE_TABL_SLIDING_EFFECT being true.
	 */
	private int currentTab;
	private Context context;
	private HorizontalScrollView scrollView;
	private int nPaddingOffset = 35;
	private GestureDetector gestureDetector;

	public AnimatedTabHostListener( Context _context, TabHost tabHost , HorizontalScrollView _scrollView)  
	{     
		this.tabHost = tabHost;    
		this.previousView = tabHost.getCurrentView();
		this.scrollView = _scrollView;
		this.context = _context;
		// Replaces the starting 35 with the result of Utils.getPixels, and onTabChanged subtracts
		// this value from the screen width in pixels.
		nPaddingOffset=Utils.getPixels(nPaddingOffset, context);

		gestureDetector = new GestureDetector(context, new MyGestureDetector());
		
		tabHost.setOnTouchListener(new View.OnTouchListener() {

		     @Override
		     public boolean onTouch(View v, MotionEvent event) {
		
		           // Every touch is fed to the detector; the listener returns false when the
		           // detector reports it handled the event and true otherwise.
		           if (gestureDetector.onTouchEvent(event)) {
		                return false;
		           }

		
		           return true;
		     }
		});
	}

	@Override
	public void onTabChanged(String tabId)    
	{    
		if(CMRMainActivity.SHOULD_SCROLL_TAB_BAR){
			//scroll tab bar left/right

			int nScreenWidth = context.getResources().getDisplayMetrics().widthPixels;        	
			nScreenWidth-=nPaddingOffset;
			int nPerTabWidth = CMRMainActivity.SMALLEST_TAB_WIDTH;
			int nCurrentTab = tabHost.getCurrentTab();
			// Puts the selected tab's left edge half a usable screen from the left. Example: width
			// 480 minus offset 35 gives 445, and half of that is 222 by integer division. With
			// tabs 100 wide, tab 3 scrolls to 300 - 222 = 78, while tab 1 gives -122, which is
			// clamped to 0.
			int nToScrollLeft = ((nCurrentTab*nPerTabWidth) - (nScreenWidth/2));
			if (nToScrollLeft<0) nToScrollLeft = 0;
			scrollView.smoothScrollTo(nToScrollLeft, 0);
		}

		if (Constants.USE_TABL_SLIDING_EFFECT){
			//animation on tab swipe
			this.currentView = tabHost.getCurrentView();  
			
			if (previousView ==null)  
				previousView = currentView;
			
			// A higher index than the recorded one means moving right, so the old view leaves to
			// the left and the new one enters from the right. An equal or lower index animates the
			// other way.
			if (tabHost.getCurrentTab() > currentTab)     
			{     
				previousView.setAnimation( outToLeftAnimation());    
				currentView.setAnimation( inFromRightAnimation());             
								
			} else {  
				previousView.setAnimation( outToRightAnimation());    
				currentView.setAnimation( inFromLeftAnimation());               
			}     
			previousView = currentView;  
			currentTab = tabHost.getCurrentTab();  
		}
	} 

	/**
	 * RELATIVE_TO_PARENT 1.0f is one full parent width, so the view moves from one width to the
	 * right back to its place, with no vertical movement. The other three builders differ only in
	 * the sign and in which end is offset.
	 */
	private Animation inFromRightAnimation()    
	{     
		Animation inFromRight = new TranslateAnimation(    
				Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,    
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f    
				);    
		return setProperties(inFromRight);    
	}    

	private Animation outToRightAnimation()    
	{     
		Animation outtoRight = new TranslateAnimation(    
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,    
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f    
				);    
		return setProperties(outtoRight);    
	}    


	private Animation inFromLeftAnimation()    
	{     
		Animation inFromLeft = new TranslateAnimation(    
				Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,    
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f    
				);        
		return setProperties(inFromLeft);   
	}    


	private Animation outToLeftAnimation()    
	{     
		Animation outtoLeft = new TranslateAnimation(    
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,    
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f    
				);    
		return setProperties(outtoLeft);    
	}    

	private Animation setProperties(Animation mAnimation)    
	{     
		mAnimation.setDuration(ANIMATION_TIME);      
		mAnimation.setInterpolator(new AccelerateInterpolator());      
		return mAnimation;    
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	    private static final int SWIPE_MAX_OFF_PATH = 250;
	    private static final int SWIPE_MIN_DISTANCE = 120;
	    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	    /**
	     * Counted once, when the detector is built in the constructor, from the tabs added by
	     * then. A tab's content view exists only once the tab was selected, so the tabs are counted.
	     */
	    private int maxTabs = tabHost.getTabWidget().getTabCount();
	    
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	        boolean result = false;
	        // a fling that is not a horizontal swipe keeps the current tab
	        int current = currentTab;
	        if (Math.abs(e1.getY()-e2.getY()) > SWIPE_MAX_OFF_PATH) 
	            return false;
	        // right to left swipe
	        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
	                && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	            // Right to left needs more than 120 px of travel and more than 200 px/s of
	            // horizontal speed. For example, going from x=400 to x=250 (150 px) at 300 px/s
	            // selects the next tab.
	            current = currentTab + 1;

	        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
	                && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	            current = currentTab - 1;
	        }
	        // With 4 tabs the valid indexes are 0 to 3. A next-tab swipe from tab 3 (giving 4) or
	        // a previous-tab swipe from tab 0 (giving -1) is dropped and returns false.
	        if(current<0  || current>maxTabs-1){
	            // IGNORE EVENT
	        }else {
	                tabHost.setCurrentTab(current);                             
	                result = super.onFling(e1, e2, velocityX, velocityY);
	        }                       
	        return result;
	    }
	}
}
