/*
 * Loads and persists the home page's link and cell lists. The constructor runs initLinks,
 * loadLinkFile and initCells in that order. Links come from the database once LINKS_FROM_FS_FLAG
 * is set; otherwise they come from the bundled link.ini asset, which is also written to the
 * database. Cells come from the database once CELLS_IN_DB_FLAG is set; otherwise they come from a
 * network fetch with database and asset fallbacks. Asynchronous results are observed on the main
 * thread and reported through the HomeDataListener given to setListener.
 */
package lantanix.control.cell;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdalix.browser.R;
import com.galdalix.browser.app.SunApp;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.galdalix.browser.db.orm.entity.LinkItemEntity;
import com.galdalix.browser.view.lantanix.my.addhomecell.AddCellsItemInfo;
import com.galdalix.browser.view.lantanix.my.addhomecell.AddGroupCells;
import com.galdalix.browser.view.lantanix.my.addhomecell.NewCellListListener;
import com.galdalix.browser.view.lantanix.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;

import app.home.api.HomePageApi;
import app.home.links.util.UrlDomainUtil;
import app.util.AppUtil;
import app.util.StorageDirs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 提供Cell等数据的缓存管理
public class CellDataLoader {
	/**
	 * Joined to the homepage storage directory in loadLinkFile to form linkFilePath.
	 */
	public static final String LINK_FILE_NAME = "link";
	/**
	 * Set after a successful network fetch in fetchCellGroups; while it is false, every initCells
	 * call fetches again.
	 */
	public static final String CELLS_IN_DB_FLAG = "INSERT_CELL_TO_DB";
	/**
	 * Set once initLinks has copied the asset links into the database; loadLinkFile also uses it
	 * to choose between the asset and the link file.
	 */
	public static final String LINKS_FROM_FS_FLAG = "LINK_FROM_FS";



	public final Context context;
	/**
	 * Defaulted to "0" by fetchCellGroups and fetchNewCells when null;
	 * HomePageManager.addCellFromUrl stores a URL here.
	 */
	public String groupId;
	public String linkFilePath; // 链接文件路径
	public List<LinkItemInfo> links; // 链接列表
	public List<CellItemInfo> cells; // cell列表
	public HomePageApi cellRepository;

	public List<LinkItemInfo> getLinks() {
		return links;
	}

	public void setListener(HomeDataListener listener) {
		this.listener = listener;
	}
	
	public HomeDataListener listener;
	public ProgressDialog progressDialog;
	
	
	/**
	 * Order matters: initLinks sets LINKS_FROM_FS_FLAG on its first run, so when loadLinkFile
	 * reads the flag it is already true and it reads linkFilePath instead of the asset. If that
	 * file is missing, the read fails, data stays null and the links from initLinks are kept.
	 */
	public CellDataLoader(Context context) {
		cellRepository = new HomePageApi();
		this.context = context;
		initLinks();
		loadLinkFile();
		this.initCells();
	}

	private void initLinks() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean linksFromFs = pref.getBoolean(LINKS_FROM_FS_FLAG, false);
		if(linksFromFs){
			links = new ArrayList<>();
			List<LinkItemEntity> itemList = LinkItemEntity.getInstance().getLinkItemList();
			// A null list from the database leaves links as an empty list.
			if (itemList==null){
				return;
			}
			for (LinkItemEntity item : itemList){
				LinkItemInfo dbItem = new LinkItemInfo();
				dbItem.itemId = item.id;
				dbItem.itemTitle = item.title;
				dbItem.itemUrl = item.url;
				dbItem.itemIcon = item.imgUrl;
				links.add(dbItem);
			}
		} else {
			links = readLinksFromAssets();
			for (LinkItemInfo item : links){
				LinkItemEntity linkItemEntity = toLinkEntity(item);
				// A link whose asset entry has no Base64 icon gets its icon loaded from the asset
				// path in imgUrl and cached by URL before the row is written.
				if (TextUtils.isEmpty(linkItemEntity.imgBase64)){
					Bitmap bitmap = AppUtil.loadAssetBitmap(context, linkItemEntity.imgUrl);
					LinkItemEntity.getInstance().updateFaviconCacheDB(context, linkItemEntity.url, bitmap);
				}
				LinkItemEntity.getInstance().addOrUpdate(linkItemEntity);
			}
			// Set only after every asset link has been written, so later calls read the database
			// instead.
			pref.edit().putBoolean(LINKS_FROM_FS_FLAG, true).commit();
		}

	}

	public void initCells() {
		cells = new ArrayList();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isCellInsertedDb = pref.getBoolean(CELLS_IN_DB_FLAG, false);

		// With the flag unset, cells stays empty here and is filled later by fetchCellGroups,
		// which notifies the listener when done.
		if(isCellInsertedDb){
			List<CellItemEntity> cellList = CellItemEntity.getCellItemList();
			if (cellList==null){
				return;
			}
			for (CellItemEntity cell : cellList){
				CellItemInfo cellItemInfo = new CellItemInfo();
				cellItemInfo.id = cell.id;
				cellItemInfo.index = cell.index;
				cellItemInfo.title = cell.title;
				cellItemInfo.url = cell.url;
				cellItemInfo.cellId = cell.cellId;
				cellItemInfo.iconPath = cell.imgUrl;
				cells.add(cellItemInfo);
			}
		} else {
			fetchCellGroups();
		}
	}
	
	private void loadLinkFile() {
		String linkDir = StorageDirs.getHomepageDir();
		File dir = new File(linkDir);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		linkFilePath = linkDir + File.separator + LINK_FILE_NAME;
		File file = new File(linkFilePath);
		String data = null;
		try {
			InputStream inputStream = null;
			// 标志未设置时从assets中加载
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			boolean linksFromFs = pref.getBoolean(LINKS_FROM_FS_FLAG, false);
			
			if(!linksFromFs) {
				if(file.exists()) {
					file.delete();
				}
				inputStream  = SunApp.getAppContext().getAssets().open("link.ini");
			} else {
				inputStream = new FileInputStream(file);
			}
			
			// 将整个文件读取到字符串中
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			StringBuilder b = new StringBuilder("");
			// readLine strips line breaks, so the lines are joined with no separator, which the
			// JSON parse does not need.
			while((line = reader.readLine()) != null) {
				b.append(line);
			}
			data = b.toString();
			inputStream.close();
		} catch (Exception e) {
			data = null;
		}
		
		if (data != null && data.length() > 0) {
			Gson gson = new Gson();
			// A successful parse replaces the links built by initLinks with the file's contents.
			links = gson.fromJson(data, new TypeToken<List<LinkItemInfo>>(){}.getType());
			onLinksLoaded(links);
		}
		// The network fetch runs on every construction whatever the local result. Its list goes to
		// cacheLinkIcons on the main thread, and errors are dropped, leaving the local links in
		// place.
		cellRepository.fetchFirstHpData(1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<LinkItemInfo>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(List<LinkItemInfo> linkList) {
						cacheLinkIcons(linkList);
					}
				});
	}

	private void onLinkListUpdated(List<LinkItemInfo> linkList) {

	}
	
	public void onLinksLoaded(List<LinkItemInfo> links) {
		
	}
	
	/**
	 * Reads the bundled cell.ini as one JSON array; returns null when the asset cannot be read or
	 * parsed, or is empty.
	 */
	public List<CellItemInfo> readCellsFromAssets() {
		String data = null;
		AssetManager am = SunApp.getAppContext().getAssets();
		try {
			InputStream is = am.open("cell.ini");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			StringBuilder b = new StringBuilder("");
			while((line = reader.readLine()) != null) {
				b.append(line);
			}
			data = b.toString();
			reader.close();
			
			if (data != null && data.length() > 0) {
				Gson gson = new Gson();
				return gson.fromJson(data, new TypeToken<List<CellItemInfo>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	/**
	 * Same as readCellsFromAssets, applied to link.ini and yielding LinkItemInfo entries.
	 */
	public List<LinkItemInfo> readLinksFromAssets() {
		String data = null;
		AssetManager am = SunApp.getAppContext().getAssets();
		try {
			InputStream is = am.open("link.ini");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			StringBuilder b = new StringBuilder("");
			while((line = reader.readLine()) != null) {
				b.append(line);
			}
			data = b.toString();
			reader.close();
			
			if (data != null && data.length() > 0) {
				Gson gson = new Gson();
				return gson.fromJson(data, new TypeToken<List<LinkItemInfo>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Re-reads links only through initLinks, which after the first run means the database; no
	 * listener is notified.
	 */
	public void reloadLinks() {
		initLinks();
	}

	public void fetchCellGroups() {
		if (groupId==null){
			groupId = "0";
		}
		// On success, every received cell is written to the database and appended to cells, then
		// the flag is set and the listener told. On error, cells are rebuilt from the database or,
		// if it is empty, from cell.ini, which is then written to the database; the listener is
		// told in both cases.
		cellRepository.fetchDefaultList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddGroupCells>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Rows are appended to the current cells list, which initCells has just
						// replaced with an empty one.
						List<CellItemEntity> cellList = CellItemEntity.getCellItemList();
						if (cellList!=null&&cellList.size()>0){
							for (CellItemEntity cell : cellList){
								CellItemInfo cellItemInfo = new CellItemInfo();
								cellItemInfo.id = cell.id;
								cellItemInfo.index = cell.index;
								cellItemInfo.title = cell.title;
								cellItemInfo.url = cell.url;
								cellItemInfo.cellId = cell.cellId;
								cellItemInfo.iconPath = cell.imgUrl;
								cells.add(cellItemInfo);
							}
						} else {
							// The asset list replaces cells outright and is persisted without
							// setting CELLS_IN_DB_FLAG, so the next initCells still tries the
							// network.
							cells = readCellsFromAssets();
							for (CellItemInfo cellItem : cells){
								CellItemEntity cellItemEntity = toCellEntity(cellItem);
								if (!TextUtils.isEmpty(cellItemEntity.imgUrl)){
									Bitmap bitmap = AppUtil.loadAssetBitmap(context, cellItemEntity.imgUrl);
									CellItemEntity.getInstance().updateFaviconCacheDB(context, cellItemEntity.url, bitmap);
								}
								CellItemEntity.addOrUpdate(cellItemEntity);
							}
						}
						// fetch The data failed
						if (listener!=null){
							listener.onCellsChanged();
						}
					}

					@Override
					public void onNext(AddGroupCells addGroupCells) {
						// Each cell keeps its server id, sortcode as index and groupid as cellId,
						// through toNewCellEntity.
						List<AddCellsItemInfo> data = addGroupCells.getData();
						for (AddCellsItemInfo cellItem : data) {
							CellItemEntity cellItemEntity = toNewCellEntity(cellItem);
							if (!TextUtils.isEmpty(cellItemEntity.imgUrl)){
								Bitmap bitmap = AppUtil.loadAssetBitmap(context, cellItemEntity.imgUrl);
								CellItemEntity.getInstance().updateFaviconCacheDB(context, cellItemEntity.url, bitmap);
							}
							CellItemEntity.addOrUpdate(cellItemEntity);

							CellItemInfo cellInfo = new CellItemInfo();
							cellInfo.id = cellItemEntity.id;
							cellInfo.index = cellItemEntity.index;
							cellInfo.title = cellItemEntity.title;
							cellInfo.url = cellItemEntity.url;
							cellInfo.cellId = cellItemEntity.cellId;
							cellInfo.iconPath = cellItemEntity.imgUrl;
							cells.add(cellInfo);
						}
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
						pref.edit().putBoolean(CELLS_IN_DB_FLAG, true).commit();
						if (listener != null) {
							listener.onCellsChanged();
						}
					}

				});
	}

	public void fetchNewCells(final NewCellListListener newCellListener, final Activity activity) {
		if (groupId==null){
			groupId = "0";
		}
		// The dialog is shown after subscribing. Cancelling it unsubscribes, so newCellListener
		// gets no further callbacks, and then finishes the activity. onCompleted and onError
		// dismiss the dialog and clear progressDialog.
		Subscription subscription = cellRepository.fetchBrowseAllList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddGroupCells>() {
					@Override
					public void onCompleted() {
						if (progressDialog!=null){
							progressDialog.dismiss();
							progressDialog = null;
						}
					}

					@Override
					public void onError(Throwable e) {
						// fetch the cells failed
						if (progressDialog!=null){
							progressDialog.dismiss();
							progressDialog = null;
						}
						newCellListener.onFailed();
					}

					@Override
					public void onNext(AddGroupCells addGroupCells) {
						newCellListener.onNewCellList(addGroupCells);
					}

				});
		progressDialog = ProgressDialog.show(activity,"", activity.getString(R.string.url_loading),true,true,new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
				subscription.unsubscribe();
				activity.finish();
			}});
	}
	
	public List<CellItemInfo> getCells() {
		return cells;
	}
	
	/**
	 * Removes the row by cellId and informs the listener; the cells list itself is not modified
	 * here.
	 */
	public void deleteCell(CellItemInfo cell) {
		CellItemEntity.delete(cell.cellId);
		if(listener != null) {
			listener.onCellRemoved(cell);
		}
	}




	/**
	 * Each item is written back by its id, so items need the id assigned when they were saved.
	 */
	public void updateCells(List<CellItemInfo> cells) {
		for(CellItemInfo tempCellInfo : cells) {
			CellItemEntity.getInstance().update(toCellEntity(tempCellInfo),tempCellInfo.id);
		}
	}

	public CellItemEntity toCellEntity(CellItemInfo tempCellInfo) {
		CellItemEntity cellItemEntity = new CellItemEntity();
		cellItemEntity.id = tempCellInfo.id;
		cellItemEntity.index = tempCellInfo.index;
		cellItemEntity.title = tempCellInfo.title;
		cellItemEntity.url = tempCellInfo.url;
		cellItemEntity.imgUrl = tempCellInfo.iconPath;
		cellItemEntity.cellId = tempCellInfo.cellId;
		return cellItemEntity;
	}

    /**
     * Converts a server item: its id goes through Long.valueOf, sortcode becomes the index and
     * groupid the cellId.
     */
    public CellItemEntity toNewCellEntity(AddCellsItemInfo html5BookmarkItem){
		CellItemEntity cellItemEntity = new CellItemEntity();
		cellItemEntity.id = Long.valueOf(html5BookmarkItem.id);
		cellItemEntity.index = html5BookmarkItem.sortcode;
		cellItemEntity.title = html5BookmarkItem.title;
		cellItemEntity.url = html5BookmarkItem.url;
		cellItemEntity.imgUrl = html5BookmarkItem.iconurl;
		cellItemEntity.cellId = html5BookmarkItem.groupid;
		return cellItemEntity;
	}

	private LinkItemEntity toLinkEntity(LinkItemInfo tempLinkInfo) {
		LinkItemEntity linkItemEntity = new LinkItemEntity();
		linkItemEntity.id = tempLinkInfo.itemId;
		linkItemEntity.title = tempLinkInfo.itemTitle;
		linkItemEntity.url = tempLinkInfo.itemUrl;
		linkItemEntity.imgUrl = tempLinkInfo.itemIcon;
		linkItemEntity.imgBase64 = tempLinkInfo.itemBASE64;
		linkItemEntity.topDomain = UrlDomainUtil.getTopDomainName(linkItemEntity.url);
		return linkItemEntity;
	}

	/**
	 * A cell whose URL is already stored is ignored. Otherwise the listener shows it first, then
	 * it is persisted and the entity's id is copied back, so later updateCells calls, which update
	 * by id, find the row.
	 */
	public void saveCell(CellItemInfo cellItemInfo) {
		boolean isExitCellItem = CellItemEntity.getInstance().existWithUrl(cellItemInfo.url);
		if(isExitCellItem)
			return;
		// cell图标回调
		if(listener != null) {
			listener.onCellAdded(cellItemInfo);
		}
		CellItemEntity cellItemEntity = toCellEntity(cellItemInfo);
		CellItemEntity.addOrUpdate(cellItemEntity);
		cellItemInfo.id = cellItemEntity.id;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * The background step only calls the two empty hooks, so the list reaches the listener
	 * unchanged in onPostExecute on the main thread; a null list is ignored.
	 */
	private void cacheLinkIcons(final List<LinkItemInfo> linkList) {
		if(linkList != null) {
			new AsyncTask<List<LinkItemInfo>, Integer, List<LinkItemInfo>>() {

				@Override
				public List<LinkItemInfo> doInBackground(List<LinkItemInfo>... params) {
							onLinkListUpdated(linkList);
							onLinksLoaded(linkList);
					return linkList;
				}

				@Override
				public void onPostExecute(List<LinkItemInfo> linkList) {
					listener.onLinksChanged(linkList);
				}
			}.execute(linkList);
		}
	}

}
