/*
 * Backs a grid of series cells, each with a poster loaded through Picasso, a rating, a favorite
 * icon and a title that only the selected cell shows. Cells are recycled through a holder kept in
 * each view's tag. sortItems reorders the shared list in place and then tells the grid to redraw.
 * Unlike the movie grid, it keeps no watch progress.
 */
package com.calroria.utv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.calroria.balance.R;
import com.player.framework.api.v3.model.Series;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeriesAdapter  extends BaseArrayAdapter{


	public SeriesAdapter(Context context, ArrayList<Series> items) {
		super(context, items);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes after sortItems.
		return position;
	}


	/**
	 * Returns the index of the first series whose id equals seriesId, counting from 0. A null list
	 * or no match also gives 0, the same result as a match on the first item.
	 */
	public int findPositionById(String seriesId) {
		if (getItems() == null) return 0;

		int index = -1;

		for(Object entry : getItems()){
			Series series = (Series) entry;
			index ++;

			if(series.getId().equals(seriesId))
				return index;
		}

		return 0;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent must be a GridView or the cast fails; createItemView reads its selected
		// position.
		return createItemView(position, convertView, (GridView)parent);
	}

	public View  createItemView(int position, View convertView, GridView parent) {
		seriesViewHolder holder = null;
		Series item = (Series)getItems().get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_series, parent, false);
			holder = new seriesViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (seriesViewHolder)convertView.getTag();
		}

		// A null or empty poster path uses the default drawable directly. Otherwise Picasso also
		// falls back to that drawable while loading and on error.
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

		holder.title.setText(item.getName());
		// "0" is prefixed so an empty rating parses as 0; "4.5" becomes "04.5", which is 4.5.
		holder.rating.setRating(Float.parseFloat("0"+item.getRating()));

		if (DataHelper.isFavorite(getContext(), item.getId(), item.getType()))
			holder.favIcon.setImageResource(R.drawable.ic_fav_selected);
		else
			holder.favIcon.setImageResource(R.drawable.ic_favorite);


		// The title fades in over 600 ms on the selected cell only; every other cell hides it with
		// GONE.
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

	@Override
	public void sortItems(final int sortField, final int sortMode) {
		// The sort is stable. When the mode or field is unhandled, every comparison returns 0 and
		// the list keeps its order.
		Collections.sort(getItems(), new Comparator<Series>() {

			@Override
			public int compare(Series lhs, Series rhs) {

				int result =0;

				// sort mode: 6 ascending, 7 descending
				// sort field: 2 and 3 release date, 4 rating, 5 name
				if (sortMode == 6) {

					// Fields 2 and 3 both compare release dates. Every field is compared as text,
					// ignoring case.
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
							result = (lhs.getReleaseDate().compareToIgnoreCase(rhs.getReleaseDate()));
							break;

					}
				} else if (sortMode == 7) {

					// rhs and lhs are swapped to reverse each comparison, which gives descending
					// order.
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
							result = (rhs.getReleaseDate().compareToIgnoreCase(lhs.getReleaseDate()));
							break;

					}
				}

				return result;
			}
		});


		// Redraws the grid so its cells follow the new order.
		notifyDataSetChanged();
	}


	/**
	 * Holds the child views, looked up once per inflated cell and kept in that cell's tag.
	 */
	private class seriesViewHolder {
		ImageView poster;
		TextView title;
		RatingBar rating;
		ImageView favIcon;

		seriesViewHolder(View rootView) {
			this.poster = rootView.findViewById(R.id.imgPoster);
			this.title = rootView.findViewById(R.id.txtTitle);
			this.rating = rootView.findViewById(R.id.rating);
			this.favIcon = rootView.findViewById(R.id.imgFav);
		}
	}


}
