/*
 * Process-wide manager of the two-page home view, where page 0 shows the cells and page 1 the
 * links. It builds a CellDataLoader, registers as its listener, inflates both pages and fills them
 * with the loader's current data; later loader callbacks update the pages. The controller set by
 * HomeController drives paging, suspend and resume, and edit mode, and link opens go back to that
 * controller's web view. Requests to add links or cells are posted as Step events on the default
 * EventBus.
 */
package lantanix.control.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galdalix.browser.R;
import com.galdalix.browser.app.SunApp;
import com.galdalix.browser.view.lantanix.my.HomePagerAdapter;
import com.galdalix.browser.view.lantanix.my.HomeViewPager;
import com.galdalix.browser.view.lantanix.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.lantanix.my.homecellview.HomePageCellView;
import com.galdalix.browser.view.lantanix.my.homelinkview.HomeYiDianPageLinkView;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;

import lantanix.control.PageController;
import app.model.Step;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

// 管理上下页面的切换、编辑等事件
public class HomePageManager implements HomeDataListener{

	public HomeViewPager viewPager;
	
	public View homeView;
	
	public HomePageCellView cellView;  // cell图标视图
	public HomeYiDianPageLinkView linkView; // the links page
	public List<LinkItemInfo> links;   // 链接列表
	
	public PageController controller;
	
	public CellDataLoader dataLoader;
	/**
	 * Created lazily by getInstance with the application context, so every HomeController shares
	 * this one manager and its views.
	 */
	public static HomePageManager instance;

	public boolean editMode;

	/**
	 * Set by suspend and cleared by resume; while it is set, link lists from the loader are not
	 * shown.
	 */
	public boolean suspended;

	public Context context;
	
	/**
	 * The listener is registered only after the loader is built, so data the loader reads
	 * synchronously in its constructor reaches the pages through getLinks and getCells in
	 * initViews, not through callbacks.
	 */
	public HomePageManager(Context ctx) {
		this.context = ctx;
		dataLoader = new CellDataLoader(ctx);
		dataLoader.setListener(this);
		this.initViews();
	}
	
	public CellDataLoader getDataLoader() {
		return dataLoader;
	}

	public static HomePageManager getInstance() {
		if(instance == null) {
			instance = new HomePageManager(SunApp.getAppContext());
		}
		return instance;
	}
	
	public View getHomeViewOrNull() {
		return homeView;
	}
	
	public void setController(PageController controller) {
		this.controller = controller;
	}
	
	public void initViews() {
		homeView = LayoutInflater.from(context).inflate(R.layout.homepage_layout, null);
		viewPager = (HomeViewPager) homeView.findViewById(R.id.hp_container);

		// The cells are the first page and the links the second.
		cellView = (HomePageCellView) LayoutInflater.from(context).inflate(R.layout.homepage_cell, null);
		linkView = (HomeYiDianPageLinkView) LayoutInflater.from(context).inflate(R.layout.homepage_link, null);
		linkView.setHomePageController(this);
		linkView.loadData(dataLoader.getLinks());
		List<View> views = new ArrayList<View>();
		views.add(cellView);
		views.add(linkView);
		HomePagerAdapter adapter = new HomePagerAdapter(views );
		viewPager.setAdapter(adapter);
		
		List<CellItemInfo> cellItems = dataLoader.getCells();
		cellView.setHomePageController(this);
		cellView.loadData(cellItems);
	}

	public boolean isEditMode() {
		return editMode;
	}

	// 通知Home页面上的cell图标更新
	public void notifyCellsChanged() {
		if(cellView == null)
			return;
		cellView.notifyDataSetInvalidated();
	}

	public void suspend() {
		suspended = true;
		if(links != null) {
			links = null;
		}
	}

	public void resume() {
		suspended = false;
		// Only the cell page is relaid out; links are not reloaded here.
		cellView.relayout();
		
	}

	public void refreshData() {
		// Only refreshes the loader's list; neither page is told, so both keep their current data.
		dataLoader.reloadLinks();
	}


	public void resumeEditing() {
		cellView.resumeEdit();
		linkView.resumeEdit();
	}

	public void onEditFinished() {


	}

	public void requestAddLink() {
		Step step = new Step();
		step.setValue(35);
		EventBus.getDefault().post(step);
	}

	public void requestAddCell() {
		Step step = new Step();
		step.setValue(34);
		EventBus.getDefault().post(step);
	}

	public void togglePage() {
		// Flips between page 0 and page 1 with smooth scrolling; HomeController calls it for every
		// page switch, whatever target page was requested.
		int current = viewPager.getCurrentItem() == 0? 1: 0;
		viewPager.setCurrentItem(current, true);
	}

	/**
	 * Entering edit mode locks pager scrolling and posts a Step through EventBus.getDefault().post(). Leaving it
	 * only unlocks scrolling.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if(editMode) {
			viewPager.disableScroll();
			Step step = new Step();
			step.setValue(22);
			EventBus.getDefault().post(step);
		} else {
			viewPager.enableScroll();
		}
	}

	public void openUrl(String url) {
		// Null view and rect are accepted because loadLink uses only the URL; nothing loads until
		// the controller has a web view.
		controller.loadLink(null, null, url);
	}
	
	//---------------------------监听HomeDataListener-----------------------------
	
	// 加入一个cell时
	@Override
	public void onCellAdded(CellItemInfo cellInfo) {
		cellView.addCell(cellInfo);
	} 
	
	// 删除一个cell时
	@Override
	public void onCellRemoved(CellItemInfo cellInfo) {
		cellView.deleteCell(cellInfo);
	}
	
	// 加载cell列表
	@Override
	public void onCellsChanged() {
		// Reloads the cell page from the loader's whole list; used both after fetches and by
		// reloadCells.
		List<CellItemInfo> cells = dataLoader.getCells();
		cellView.loadData(cells);
	}
	
	// 链接列表发生变化时
	@Override
	public void onLinksChanged(List<LinkItemInfo> linkList) {
		// A list that arrives while suspended is discarded, so links stays null until a list comes
		// in after resume(); otherwise the links page shows it.
		links = linkList;
		if(suspended) {
			links = null;
		} else {
			linkView.reloadLinkData(links);
		}
	}

	public void removeCell(CellItemInfo cell) {
		dataLoader.deleteCell(cell);
	}

	/**
	 * initCells replaces the list before onCellsChanged runs; without the database flag the list
	 * is empty at that point and is filled when the fetch's own onCellsChanged arrives.
	 */
	public void reloadCells(String groupId) {
		dataLoader.setGroupId(groupId);
		dataLoader.initCells();
		onCellsChanged();
	}

	public void addCellFromUrl(String url) {
		Step step = new Step();
		dataLoader.setGroupId(url);
		step.setValue(33);
		EventBus.getDefault().post(step);
		
	}

	/**
	 * HomeController.canFling reads this to block flings past page 0 or page 1.
	 */
	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}
}
