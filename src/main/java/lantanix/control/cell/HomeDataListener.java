/*
 * Callbacks through which CellDataLoader reports cell and link changes; HomePageManager implements
 * them to update its pages.
 */
package lantanix.control.cell;

import com.galdalix.browser.view.lantanix.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;

import java.util.List;

public interface HomeDataListener {
	
	// 新增cell图标
	void onCellAdded(CellItemInfo cellInfo);

	// 删除cell图标
	void onCellRemoved(CellItemInfo cellInfo);
	
	// 加载cell列表
	void onCellsChanged();
	
	// 链接列表发生了变化
	void onLinksChanged(List<LinkItemInfo> linkList);
}
