/*
 * Adapter for a sticky-header list of browsing history. computeDateGroups, run by the constructor
 * and by setItems, stamps each entry with the local midnight of its last visit and a label: today,
 * yesterday or the date. getHeaderId returns that midnight so entries of one day share a header,
 * and getHeaderView shows the label. getView binds each row and its star button, which adds or
 * removes a bookmark for the row's url and posts a Progress event with code 1401.
 */
package app.bookmarks.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;
import com.galdalix.browser.db.entity.HistoryEntity;

import app.model.Progress;
import app.util.ImageLoader;
import skin.SkinManager;
import org.greenrobot.eventbus.EventBus;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Stored in each row's tag so recycled rows skip the findViewById lookups.
	 */
	public static class HistoryViewHolder {
		public ImageView favicon;
		public TextView visits;
		public TextView title;
		public TextView url;
		public long dateMillis;
		public ImageView addToBookmark;
	}

	public ArrayList<HistoryEntity> items;
	public Context context;
	public LayoutInflater inflater;

	public HistoryAdapter(Context context, ArrayList<HistoryEntity> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		computeDateGroups();
	}

	public void setItems(ArrayList<HistoryEntity> items) {
		this.items = items;
		computeDateGroups();
	}

	private void computeDateGroups() {
		if (items == null)
			return;
		
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so a visit at 15:30
		// yields 00:00 of the same local day as mDateShow.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		for (HistoryEntity item : items) {
			try {
				String date = formatter.format(new Date(item.mLastVisited));
				Date d = (Date) formatter.parse(date);
				item.mDateShow = d.getTime();
				// Visits after today's midnight are labelled today, and visits in the 86400000 ms
				// (24 hours) before it are labelled yesterday. Older visits get the formatted
				// date. getTodayStart is recomputed for each comparison.
				if (item.mLastVisited > getTodayStart()) {
					item.mDateStr = context.getResources().getString(R.string.history_group_today);
				} else if (item.mLastVisited > (getTodayStart() - 86400000)) {
					item.mDateStr = context.getResources().getString(R.string.history_group_yesterday);
				} else {
					item.mDateStr = date;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HistoryViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_item, null);
			holder = new HistoryViewHolder();
			holder.favicon = (ImageView) convertView.findViewById(R.id.favicon);
			holder.visits = (TextView) convertView.findViewById(R.id.visits);
			View innerWrapper = convertView.findViewById(R.id.innerWrapper);
			holder.title = (TextView) innerWrapper.findViewById(butterknife.R.id.title);
			holder.url = (TextView) innerWrapper.findViewById(R.id.url);
			holder.addToBookmark = (ImageView) convertView.findViewById(R.id.addtobookmark);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		if (items == null) {
			return convertView;
		} else {
			final HistoryEntity item = items.get(position);
			if (item == null) {
				return convertView;
			}
			if (item.mUrl != null) {
				ImageLoader.getInstance().loadImage(item.mUrl, holder.favicon, imageCallback);
			}
			holder.title.setText(item.mTitle);
			holder.url.setText(item.mUrl);
			// The star shows the url's bookmark state, queried from DataController on every bind.
			if (DataController.getInstance().checkHistoryHasBookmarked(context, item.mUrl)) {
				holder.addToBookmark.setImageResource(R.drawable.bookmark_history_star_on);
			} else {
				holder.addToBookmark.setImageResource(R.drawable.bookmark_history_star_normal);
			}
			// A new listener is attached on every bind, so a recycled row acts on its current
			// item.
			holder.addToBookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item == null) {
						return;
					}
					// A bookmarked url is removed by url. Otherwise it is added with the history
					// title and favicon and a last argument of 1. The star image is swapped to
					// match, and the event is posted in both cases.
					if (checkBookmarked(HistoryAdapter.this, item.mUrl)) {
						DataController.getInstance().deleteBookmarkByUrl(getContext(HistoryAdapter.this), item.mUrl);
						((ImageView) v).setImageResource(R.drawable.bookmark_history_star_normal);
					} else {
						BookmarkEntity entity = DataController.getInstance().addBookmark(getContext(HistoryAdapter.this), item.mUrl, item.mTitle, item.mFavIcon, 1);
						((ImageView) v).setImageResource(R.drawable.bookmark_history_star_on);
						BookmarkUtils.notifyBookmarkChanged(getContext(HistoryAdapter.this), entity, true);
					}
					// notify listeners that the bookmarks changed
					EventBus.getDefault().post(new Progress().setProgress(1401));
				}
			});
		}
		return convertView;
	}

	/**
	 * Shared by all rows: a failed favicon load falls back to the skin drawable
	 * skin_bookmark_icon_web, and null image views are ignored.
	 */
	public ImageLoader.ImageCallback imageCallback = new ImageLoader.ImageCallback() {
		@Override
		public void onLoadError(ImageView imageView) {
			if (imageView != null) {
				imageView.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bookmark_icon_web"));
			}
		}

		@Override
		public void onImageLoaded(ImageView imageView, Drawable drawable) {
			if (imageView != null) {
				imageView.setImageDrawable(drawable);
			}
		}
	};

	@Override
	public long getHeaderId(int position) {
		if (items == null) {
			return 0L;
		} else {
			final HistoryEntity item = items.get(position);
			if (item == null) {
				return 0L;
			}
			return item.mDateShow;
		}
	}

	@Override
	public View getHeaderView(int position, View header, ViewGroup parent) {
		RelativeLayout headerLayout = null;
		if (header != null && header instanceof TextView) {
			headerLayout = (RelativeLayout) header;
		} else {
			headerLayout = (RelativeLayout) inflater.inflate(R.layout.history_header, null);
		}
		SkinManager.getInstance().apply(headerLayout);
		if (items == null) {
			return header;
		} else {
			final HistoryEntity item = items.get(position);
			if (item == null) {
				return header;
			}
			TextView tv = (TextView) headerLayout.findViewById(R.id.history_group_listitem);
			// Shows the label set by computeDateGroups and hides the arrow image.
			tv.setText(item.mDateStr);
			ImageView imv = (ImageView) headerLayout.findViewById(R.id.history_expandle_list_arrow);
			imv.setVisibility(View.GONE);
			return headerLayout;
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Midnight of the current day in the default time zone, in epoch milliseconds.
	 */
	public long getTodayStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Static accessors used by the star button's anonymous listener.
	 */
	public static Context getContext(HistoryAdapter adapter) {
		return adapter.context;
	}

	public static boolean checkBookmarked(HistoryAdapter adapter, String url) {
		return adapter.isUrlBookmarked(url);
	}

	/**
	 * A null or empty url counts as not bookmarked, without querying DataController.
	 */
	private boolean isUrlBookmarked(final String url) {
		if (url == null || url.equals("")) {
			return false;
		}
		return DataController.getInstance().checkHistoryHasBookmarked(context, url);
	}
}
