/*
 * Static helpers that measure a view or replace its layout params to set a position, margins,
 * width or height. Most setters test the runtime class of the view's current LayoutParams and
 * attach a fresh object of that container type. The fresh object starts from FILL_PARENT or
 * WRAP_CONTENT and carries only the values passed in, so type-specific fields such as weight,
 * gravity or rules are not kept. The type tests run one after another on view.getLayoutParams(),
 * so each test sees any object attached by an earlier branch. The setLayout methods always attach
 * RelativeLayout params. No state is kept between calls.
 */
package com.lorsavel.taxi.util.pub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

public class WidgetController {        
    
	public static int getWidth(View view) {
        // In UNSPECIFIED mode the size argument is ignored and the view reports the size it wants
        // with no limit from a parent. Measuring also overwrites the view's stored measured size.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);     
        view.measure(w, h);      
        return view.getMeasuredWidth();       
    }

    public static int getHeight(View view) {
    	int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);       
        view.measure(w, h);      
        return view.getMeasuredHeight();
    }
    
    public static void setLayoutX(View view, int x) {  
                // getLayoutParams is typed as ViewGroup.LayoutParams, so this constructor copies
                // only width and height. The old margins read below start at zero.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(  
                                view.getLayoutParams());  
                // The right margin is x plus the width: x 20 with width 100 gives left 20 and
                // right 120.
                margin.setMargins(x, margin.topMargin, x + margin.width, margin.bottomMargin);  
                // RelativeLayout params are attached whatever the parent's type.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);  
                view.setLayoutParams(layoutParams);  
        }  
          
        public static void setLayoutY(View view, int y) {  
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(  
                                view.getLayoutParams());  
                // The bottom margin is y plus the height: y 30 with height 50 gives bottom 80.
                margin.setMargins(margin.leftMargin, y, margin.rightMargin, y + margin.height);  
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);  
                view.setLayoutParams(layoutParams);  
        }  
          
        public static void setLayout(View view, int x, int y) {  
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(  
                                view.getLayoutParams());  
                // Combines the two rules above: x 20, y 30, width 100 and height 50 give margins
                // 20, 30, 120 and 80.
                margin.setMargins(x, y, x + margin.width, y + margin.height);  
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);  
                view.setLayoutParams(layoutParams);  
        }  
        
        public static void setListViewMarginBottom(View view, int marginBottom){    
        	 // Each branch attaches full-width, wrap-height params with only a bottom margin. Any
        	 // other margins and the old size are discarded.
        	 if(view.getLayoutParams() instanceof LinearLayout.LayoutParams){
            	LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
                          LinearLayout.LayoutParams.FILL_PARENT, 
                          LinearLayout.LayoutParams.WRAP_CONTENT);
            	lp.setMargins(0, 0, 0, marginBottom);
            	view.setLayoutParams(lp);   
             }
        	 // The Linear, Relative and Frame param classes do not extend one another. A
        	 // replacement made above never matches a later test, so at most one branch runs.
        	 // Other param types are left unchanged.
        	 if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            	RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, 
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            	lp.setMargins(0, 0, 0, marginBottom);
            	view.setLayoutParams(lp);   
             }
        	 if(view.getLayoutParams() instanceof FrameLayout.LayoutParams){
              	FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(
                          FrameLayout.LayoutParams.FILL_PARENT, 
                          FrameLayout.LayoutParams.WRAP_CONTENT);
              	lp.setMargins(0, 0, 0, marginBottom);
              	view.setLayoutParams(lp);   
               }
    } 
        
        /**
         * 设置view的margin
         * @param view	view的视图对象
         * @param left	距离左边界的距离
         * @param top	距离上边界的距离
         * @param right	距离右边界的距离
         * @param bottom	距离下边界的距离
         * @param width	宽度，为0时不设置
         * @param height	高度，为0时不设置
         */
        public static void setViewMargin(View view,int left,int top,int right,int bottom,int width,int height ){    
        	if(view != null){
	        	 if(view.getLayoutParams() instanceof LinearLayout.LayoutParams){
	            	LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
	                          LinearLayout.LayoutParams.FILL_PARENT, 
	                          LinearLayout.LayoutParams.WRAP_CONTENT);
	            	lp.setMargins(left, top, right, bottom);
	            	// lp is the object now held by the view, so setting width or height after
	            	// attaching still changes its params. A value of 0 keeps full width or wrapped
	            	// height.
	            	view.setLayoutParams(lp);   
	            	if(width != 0)
	            		lp.width = width;
	            	if(height != 0)
	            		lp.height = height;
	             }
	        	 if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
	            	RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
	                        RelativeLayout.LayoutParams.FILL_PARENT, 
	                        RelativeLayout.LayoutParams.WRAP_CONTENT);
	            	lp.setMargins(left, top, right, bottom);
	            	view.setLayoutParams(lp);   
	            	if(width != 0)
	            		lp.width = width;
	            	if(height != 0)
	            		lp.height = height;
	        	 }
	        	 if(view.getLayoutParams() instanceof FrameLayout.LayoutParams){
	              	FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(
	                          FrameLayout.LayoutParams.FILL_PARENT, 
	                          FrameLayout.LayoutParams.WRAP_CONTENT);
	              	lp.setMargins(left, top, right, bottom);
	              	view.setLayoutParams(lp);   
	              	if(width != 0)
	            		lp.width = width;
	            	if(height != 0)
	            		lp.height = height;
	        	 }
        	}
    }
        
	public static void setAbsListViewHeight(View view, int height) {
		if (view != null) {
			if (view.getLayoutParams() instanceof AbsListView.LayoutParams) {
				// FILL_PARENT and WRAP_CONTENT are inherited from ViewGroup.LayoutParams, so the
				// LinearLayout names hold the same values for every param type. AbsListView params
				// carry no margins.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				view.setLayoutParams(lp);
			}
			// TableRow params are LinearLayout params too; they keep their own type below.
			if (view.getLayoutParams() instanceof LinearLayout.LayoutParams
					&& !(view.getLayoutParams() instanceof TableRow.LayoutParams)) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				view.setLayoutParams(lp);
			}
			if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				view.setLayoutParams(lp);
			}
			if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				view.setLayoutParams(lp);
			}
			// This branch sees only TableRow params that were there from the start, because no
			// earlier branch attaches that type.
			if (view.getLayoutParams() instanceof TableRow.LayoutParams) {
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				view.setLayoutParams(lp);
			}
		}
	}
	
	public static void setImageViewWidthAndHeight(View layout, int height) {
		if (layout != null) {
			// Width and height are both set to the given value, which makes the view square.
			if (layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				lp.width = height;
				layout.setLayoutParams(lp);
			}
			if (layout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				lp.width = height;
				layout.setLayoutParams(lp);
			}
			if (layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				lp.width = height;
				layout.setLayoutParams(lp);
			}
			// Tested last; params attached by the earlier branches are never AbsListView params,
			// so no view is replaced twice.
			if (layout.getLayoutParams() instanceof AbsListView.LayoutParams) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = height;
				lp.width = height;
				layout.setLayoutParams(lp);
			}
		}
	}
	
	public static void setViewWidth(View layout, int width) {

		// The view must not be null, because getLayoutParams is called on it directly. Height is
		// reset to wrap content.
		if (layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = width;
			layout.setLayoutParams(lp);
		}
		if (layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = width;
			layout.setLayoutParams(lp);
		}
		if (layout.getLayoutParams() instanceof AbsListView.LayoutParams) {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = width;
			layout.setLayoutParams(lp);
		}
		if (layout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = width;
			layout.setLayoutParams(lp);
		}
	}
	
	/**
	 * Arguments come as left, right, top, bottom, while setMargins takes left, top, right, bottom,
	 * so callers must pass right before top.
	 */
	public static void setAbsListLayoutMargin(View view, int left, int right, int top, int bottom) {
		if (view != null) {
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
			// 设置位置
			margin.setMargins(left, top, right, bottom);
			// AbsListView params hold no margins, so for list items only the width and height
			// survive and the margins are dropped.
			if (view.getLayoutParams() instanceof AbsListView.LayoutParams) {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(margin);
				view.setLayoutParams(layoutParams);
			}
			if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				// The Linear, Relative and Frame constructors copy size and margins from margin,
				// but weight, gravity and rules start fresh.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
				view.setLayoutParams(layoutParams);
			}
			if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
				view.setLayoutParams(layoutParams);
			}
			if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(margin);
				view.setLayoutParams(layoutParams);
			}
		}
	} 
    
}
