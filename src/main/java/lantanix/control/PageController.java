/*
 * Base page controller holding the context, the web view, context-menu hit info and a PageHost.
 * Subclasses override its no-op callbacks, while the base handles link context menus, link loading
 * and fling blocking. takeContextMenuInfo sets flingBlocked, and it stays set until
 * clearFlingBlock is called.
 */
package lantanix.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import webview.sun.SunView2;
import app.browser.webview.HitTestInfo;

// 统一控制Home和WebView两个页面的初始化、滑动、焦点管理等操作
public class PageController {
	public Context context;
	public SunView2 webView = null;
	public boolean flingBlocked;
	public HitTestInfo contextMenuInfo;
	public PageHost pageHost;
	
	public PageController(Context context) {
		this.context = context;
	}

	/**
	 * Always returns a HomeController, which attaches itself to the shared HomePageManager.
	 */
	public static PageController create(Context ctx) {
		return new HomeController(ctx);
	}

	public SunView2 getWebView() {
		return webView;
	}

	public FragmentActivity getActivity() {
		if(context instanceof FragmentActivity)
			return (FragmentActivity)context;
		else
			return null;
	}

	public boolean isFlingSupported(){
		return false;
	}
	
	public void release() {
		context = null;
		contextMenuInfo = null;
		webView = null;
		pageHost = null;
	}
	
	public void onFocusChanged(boolean focus) {
	}
	
	public void onVisibilityChanged(boolean visible) {
	}
	
	public void onPause() {
	}
	
	// 是否允许进行滑动操作
	public boolean canFling(int direction) {
		return false;
	}
	
	public boolean isFlingBlocked() {
		return flingBlocked;
	}
	
	public void clearFlingBlock() {
		flingBlocked = false;
	}
	
	public boolean onPageSwitch(int toPage) {
		return false;
	}

	public void onPageScrolled(int currentPage) {
		
	}

	public void onEditModeChanged(boolean editMode) {
		
	}
	
	public View getHomeView() {
		return null;
	}
	
	 public ContextMenu.ContextMenuInfo takeContextMenuInfo() {
	        flingBlocked = true;
	        return contextMenuInfo;
	    }
	 
	 /**
	  * Returns -1 when no PageHost is set; setCurrentPage2 likewise does nothing in that case.
	  */
	 public int getCurrentPage2(){
		 if(pageHost == null)
			 return -1;
		 return pageHost.getCurrentPage();
	 }
	
	 /**
	  * Requires webView to have been set through setWebView first.
	  */
	 public void detachWebClient() {
	    	webView.getSunViewClient().detachView(webView);
	    }

	 	public interface PageHost{
	 		 // 设置当前页面位置
	 	    void setCurrentPage(int currentPage);
	 	    
	 	    // 获取当前页面位置
	 	    int getCurrentPage();
	 	}
	 	
	 	public void setPageHost(PageHost list) {
	 		this.pageHost = list;
	 	}

		public void setCurrentPage2(int i) {
			if(pageHost == null)
				return;
			pageHost.setCurrentPage(i);
			
		}

		public void showLinkContextMenu(View linkView, Rect linkRect, String url, String title) {
			if(webView == null)
				return;
			
			int[] loc = new int[2];
			linkView.getLocationOnScreen(loc);
			// The point is the centre of linkRect in screen coordinates: with the view at (100,
			// 200) and a rect of left 10, top 20, right 50, bottom 60, x = 100 + 10 + 20 = 130 and
			// y = 200 + 60 - 20 = 240.
			int x = loc[0] + linkRect.left + linkRect.width() / 2;
			int y = loc[1] + linkRect.bottom - linkRect.height() / 2;
			
			contextMenuInfo = new HitTestInfo(x, y, 5, 0, 0, 0, 0, 
					title, url, null, null, url, false);
			// contextMenuInfo is stored before the long click, so a takeContextMenuInfo call made
			// while the resulting menu is built returns this link.
			webView.getView().performLongClick();
			
		}

		public void setWebView(SunView2 webView2) {
			this.webView = webView2;
		}

		/**
		 * Same centre computation as showLinkContextMenu, but it only stores the hit info, needing
		 * no web view and raising no menu.
		 */
		public void createContextMenuInfo(View linkView, Rect linkRect, String url, String title) {
			int[] loc = new int[2];
			linkView.getLocationOnScreen(loc);
			int x = loc[0] + linkRect.left + linkRect.width() / 2;
			int y = loc[1] + linkRect.bottom - linkRect.height() / 2;
			contextMenuInfo = new HitTestInfo(x, y, 5, 0, 0, 0, 0, 
					title, url, null, null, url, false);
		}

		public void loadLink(View linkView, Rect linkRect, String url) {
			if(webView == null)
				return;

			// linkView and linkRect are not used and only a non-empty url is loaded, so callers
			// such as openUrl may pass null for both.
			if(url != null && !TextUtils.isEmpty(url))
				webView.loadUrl(url);
			
		}
}
