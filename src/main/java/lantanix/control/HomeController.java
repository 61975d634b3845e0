/*
 * Connects the shared HomePageManager singleton to the page-controller callbacks. On construction
 * it registers itself with the manager. It then forwards focus, visibility, page-switch and
 * edit-mode events to the manager, and answers canFling from the manager's pager position and edit
 * state.
 */
package lantanix.control;

import android.content.Context;
import android.view.View;

import lantanix.control.cell.HomePageManager;
import com.blankj.utilcode.util.LogUtils;

// 统一控制Home和WebView两个页面的初始化、滑动、焦点管理等操作
public class HomeController extends PageController {
	
	public HomePageManager pageController;
	
	public Context context2;

	public HomeController(Context context) {
		super(context);
		context2 = context;
		pageController = HomePageManager.getInstance();
		pageController.setController(this);
	}

	@Override
	public boolean isFlingSupported(){
		return super.isFlingSupported();
	}
	
	@Override
	public void onFocusChanged(boolean focus) {
		pageController.resume();
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		pageController.suspend();
	}
	
	
	@Override
	public boolean canFling(int direction) {
		// Returns true when flingBlocked is set by takeContextMenuInfo, in edit mode, or when the
		// gesture points past either end of the two-page pager: page 0 with a negative direction,
		// or page 1 with a positive one.
		if(flingBlocked) {
			LogUtils.i(new Object[]{"", "can't fling"});
			return true;
		}
		
		if(pageController.isEditMode()) {
			return true;
		}
		
		if((pageController.getCurrentItem() == 0 && direction < 0) ||
				(pageController.getCurrentItem() == 1 && direction > 0)) { 
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onPageSwitch(int toPage) {
		pageController.togglePage();
		return true;
	}
	
	@Override
	public void onEditModeChanged(boolean editMode) {
		if(!editMode) {
			pageController.resumeEditing();
			pageController.onEditFinished();
		}
	}
	
	@Override
	public View getHomeView() {
		return pageController.getHomeViewOrNull();
	}

}
