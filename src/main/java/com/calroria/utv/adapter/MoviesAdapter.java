/*
 * Backs a grid of movie cells. Each cell shows a poster loaded with Picasso, a rating, a favorite
 * icon, a title that only the selected cell shows, and a watch-progress bar. The bar is filled
 * from a watching-status API reply that writes into the VodStream itself. A tag on the bar ties
 * each reply to the item its cell currently shows. sortItems reorders the list in place and then
 * asks the grid to redraw.
 */
package com.calroria.utv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.calroria.balance.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoviesAdapter extends BaseArrayAdapter{

	@Override
	public void sortItems(final int sortField, final int sortMode) {
		// Collections.sort is stable, so items that compare equal keep their current relative
		// order. When sortField or sortMode is a value the switches don't handle, result stays 0
		// and the whole list keeps its order.
		Collections.sort(getItems(), new Comparator<VodStream>() {

			@Override
			public int compare(VodStream lhs, VodStream rhs) {
				int result =0;

				// sort mode: 6 ascending, 7 descending
				// sort field: 2 creation date, 3 release date, 4 rating, 5 name
				if (sortMode == 6) {

					// Every field is compared as a string, ignoring case, so the order follows the
					// text of each value and not any number or date it may hold.
					switch (sortField) {
						case 5:
							result = (lhs.getName().compareToIgnoreCase(rhs.getName()));
							break;

						case 3:
							result = (lhs.getReleaseDate().compareToIgnoreCase(rhs.getReleaseDate()));
							break;

						case 4:
							result = (lhs.getRating().compareToIgnoreCase(rhs.getRating()));
							break;

						case 2:
							result = (lhs.getCreatedAt().compareToIgnoreCase(rhs.getCreatedAt()));
							break;

					}
				} else if (sortMode == 7) {

					// Swapping lhs and rhs reverses each comparison, which gives descending order
					// under the same per-field rules.
					switch (sortField) {
						case 5:
							result = (rhs.getName().compareToIgnoreCase(lhs.getName()));
							break;

						case 3:
							result = (rhs.getReleaseDate().compareToIgnoreCase(lhs.getReleaseDate()));
							break;

						case 4:
							result = (rhs.getRating().compareToIgnoreCase(lhs.getRating()));
							break;

						case 2:
							result = (rhs.getCreatedAt().compareToIgnoreCase(lhs.getCreatedAt()));
							break;

					}
				}

				return result;
			}
		});


		// Called after the sort so the grid rebinds its cells to the new order.
		notifyDataSetChanged();
	}


	public MoviesAdapter(Context context, ArrayList<VodStream> items) {
		super(context, items);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when sortItems reorders the list.
		return position;
	}

	/**
	 * Walks the list in order and returns the index of the first item whose id equals vodId. index
	 * starts at -1 and is bumped before the check, so the first item gives 0. A null list or no
	 * match also returns 0, so callers can't tell "not found" from a match on the first item.
	 */
	public int findPositionById(String vodId) {
		if (getItems() == null) return 0;

		int index = -1;

		for(Object entry : getItems()){
			VodStream vod = (VodStream) entry;
			index ++;

			if(vod.getId().equals(vodId))
				return index;
		}

		return 0;
	}


	@Override
	@SuppressLint("SetTextI18n")
	public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast means this adapter must be attached to a GridView, because createItemView reads
        // the grid's visible and selected positions.
        return createItemView(position, convertView, (GridView)parent);
    }

	public View  createItemView(int position, View convertView, GridView parent) {
		vodViewHolder holder = null;
		VodStream item = (VodStream)getItems().get(position);

		// A new cell inflates the layout and stores its holder as the view tag. A recycled cell
		// reuses that holder and so skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_movie, parent, false);
			holder = new vodViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (vodViewHolder)convertView.getTag();
		}

		// A null or empty poster path shows the default drawable directly. Otherwise Picasso shows
		// that drawable while loading and on failure.
		if(item.getPoster()!=null && !item.getPoster().equals("")) {
			Picasso.get()
					.load(resolveUrl("https://media-server.example/api/",item.getPoster()))
					.placeholder(R.drawable.default_poster)
					.error(R.drawable.default_poster)
					.noFade()
					.into(holder.poster);
				} else {
			holder.poster.setImageResource(R.drawable.default_poster);
		}


		// The bar is tagged with the item its cell now shows, so a late reply for an earlier item
		// leaves it alone.
		holder.progressBar.setTag(item);
		// only request the watching status for items near the visible range
		int firstItem = parent.getFirstVisiblePosition();
		// Example: with first visible position 40, positions 40 through 60 inclusive request
		// status, which is at most 21 cells.
		if(position >= firstItem && position <= (firstItem + 20))
			loadWatchingStatus(item, holder.progressBar);

		holder.title.setText(item.getName());
		// Prefixing "0" makes an empty rating parse as 0, and turns a value such as "4.5" into
		// "04.5", which is 4.5.
		holder.rating.setRating(Float.parseFloat("0"+item.getRating()));

		if (DataHelper.isFavorite(getContext(), item.getId(), item.getType()))
			holder.favIcon.setImageResource(R.drawable.ic_fav_selected);
		else
			holder.favIcon.setImageResource(R.drawable.ic_favorite);


		// Only the selected cell shows its title. beginDelayedTransition, called before the
		// visibility change, makes the title fade in over 600 ms, and addTarget limits the fade to
		// the title.
		if(position == parent.getSelectedItemPosition()){
			Transition transition = new Fade();
			transition.setDuration(600L);
			transition.addTarget(holder.title);

			TransitionManager.beginDelayedTransition(((ViewGroup) convertView), transition);
			holder.title.setVisibility(View.VISIBLE);

		}else{
			holder.title.setVisibility(View.GONE);
		}

		return convertView;
	}


	/**
	 * Asks the API for watch time and copies the first entry, if any, into the item. The bar is
	 * updated even when nothing comes back, using the item's earlier values, while its cell still
	 * shows the item.
	 */
	public void loadWatchingStatus(VodStream item, ProgressBar progressBar ) {

		CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(item.getId(), new ApiListenerV3() {

            @Override
			public void onGetWatchingStatus(List<WatchData> data) {

				// A null or empty reply leaves the item's stored totals as they were.
				if(data!=null && data.size()>0){
					item.setTotalSeconds(data.get(0).getTotalSeconds());
					item.setWatchedSeconds(data.get(0).getWatchedSeconds());

				}

				// Identity check against the tag set in createItemView. If the cell has been
				// rebound to another item in the meantime, the bar is left alone.
				if (progressBar.getTag() == item)
					updateProgressBar(item, progressBar);

			}

		});

	}


    /**
     * The bar's max is the total seconds and its progress is the watched seconds, both cast to
     * int. A watched time of 30 seconds or less hides the bar and zeroes it. Example: 31 of 5400
     * seconds watched shows the bar at 31/5400.
     */
    public void updateProgressBar(final VodStream item, final ProgressBar progressBar) {

		if(getItems() == null || item == null || progressBar==null)
			return;

		progressBar.setMax((int)item.getTotalSeconds());

		if(item.getWatchedSeconds() <= 30){
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);

		}else{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress((int)item.getWatchedSeconds());
		}
	}

	/**
	 * Caches the cell's child views; one instance lives in the tag of each inflated cell.
	 */
	private class vodViewHolder {
		ImageView poster;
		TextView title;
		RatingBar rating;
		ImageView favIcon;
        ProgressBar progressBar;

		vodViewHolder(View rootView) {
			this.poster = rootView.findViewById(R.id.imgPoster);
			this.title = rootView.findViewById(R.id.txtTitle);
			this.rating = rootView.findViewById(R.id.rating);
			this.favIcon = rootView.findViewById(R.id.imgFav);
            this.progressBar=rootView.findViewById(R.id.watchingProgress);
		}
	}

}
