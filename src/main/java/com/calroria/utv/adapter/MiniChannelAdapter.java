/*
 * Shows live channels in a GridView as compact rows with a name, a logo, and now-playing, lock,
 * catchup and favorite markers, and sorts them in place. getView passes each row to
 * bindStreamView, which reuses a tagged holder and marks the row at the adapter's selected
 * position as playing. After sortItems moves the streams, selectPlayingStream sets the selected
 * position again from the stream held by the HomeActivity's current fragment, so the playing
 * marker follows its channel.
 */
package com.calroria.utv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.fragment.BaseFragment;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MiniChannelAdapter extends BaseArrayAdapter {
    /**
     * Shows the placeholder while the logo loads; if the load fails, the logo view is tagged
     * false.
     */
    private void loadLogo(String url, final ImageView logo) {
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.default_poster)
                .into(logo, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        logo.setTag(false);
                    }
                });

    }

    /**
     * sortOrder 6 puts a before b and 7 reverses it; column 5 sorts by name and column 1 by id,
     * both as case-sensitive text. Any other value returns 0 for every pair, so the stable sort
     * leaves the order unchanged.
     */
    @Override
    public void sortItems(final int columnId, final int sortOrder) {
        Collections.sort(getItems(), new Comparator<LiveStream>() {
            @Override
            public int compare(LiveStream a, LiveStream b) {
                int result = 0;
                if (sortOrder == 6) {
                    switch (columnId) {
                        case 5:
                            result = a.getName().compareTo(b.getName());
                            break;

                        case 1:
                            result = a.getId().compareTo(b.getId());
                            break;
                    }
                } else if (sortOrder == 7) {
                    switch (columnId) {
                        case 5:
                            result = b.getName().compareTo(a.getName());
                            break;

                        case 1:
                            result = b.getId().compareTo(a.getId());
                            break;
                    }


                }
                return result;
            }
        });
        // Streams have moved, so the selected index is found again by stream id.
        selectPlayingStream();//update selected stream.

    }

    /**
     * Selects each index whose stream id equals the id of the stream remembered for the current
     * category, so the last match wins. With no match the previous selected position stays.
     */
    private void selectPlayingStream() {
        final ArrayList<LiveStream> items = getItems();
        HomeActivity activity = HomeActivity.instance.get();
        // Precondition: HomeActivity.instance holds an activity whose current fragment is a
        // BaseFragment with a current stream; this chain is dereferenced without null checks.
        String liveStreamId = ((BaseFragment) activity.getCurrentFragment()).getCurrentStream().getId();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(liveStreamId)) {
                setSelectedPosition(i);
            }
        }
    }

    /**
     * Returns the index of the first stream with this id, or 0 when the list is null or no id
     * matches, so a miss looks the same as the first row. With ids a, b, c: "c" gives 2 and "z"
     * gives 0.
     */
    public int indexOfStream(String streamId) {
        if (getItems() == null)
            return 0;
        // Starts at -1 because it is incremented before each comparison, which makes the first
        // item index 0.
        int index = -1;
        for (Object item : getItems()) {
            index++;
            if (((LiveStream) item).getId().equals(streamId)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Precondition: position is a valid index. A holder is created and tagged only for a newly
     * inflated row; recycled rows reuse it.
     */
    public View bindStreamView(int position, View convertView, GridView parent) {
        LiveStream item = (LiveStream) getItems().get(position);
        DetailedChannelViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_live_stream_mini, parent, false);
            holder = new DetailedChannelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailedChannelViewHolder) convertView.getTag();
        }
        holder.nameView.setText(item.getName());

        // Only a non-null, non-empty icon is loaded; otherwise a recycled row drops its earlier
        // logo for the placeholder.
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            String baseurl = "https://media.example/mw/api/";
            loadLogo(resolveUrl(baseurl, item.getIcon()), holder.logo);
        } else {
            // Cancelling any pending load first keeps an earlier request for this recycled view
            // from replacing the placeholder when it finishes.
            Picasso.get().cancelRequest(holder.logo);
            holder.logo.setImageResource(R.drawable.default_poster);
        }
        //highlight the stream being played
        if (getSelectedPosition() == position) {
            // INVISIBLE keeps the marker's space in the layout, while the icons below use GONE and
            // give theirs up.
            holder.nowPlaying.setVisibility(View.VISIBLE);
        } else {
            holder.nowPlaying.setVisibility(View.INVISIBLE);
        }


        if (item.isParentLocked()) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        if (item.hasCatchup()) {
            holder.catchupIcon.setVisibility(View.VISIBLE);
        } else {
            holder.catchupIcon.setVisibility(View.GONE);
        }
        // Favorite state is looked up by stream id and type on every bind.
        if (DataHelper.isFavorite(getContext(), item.getId(), item.getType())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public MiniChannelAdapter(Context context, ArrayList<LiveStream> items) {
        super(context, items);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after sortItems.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent must be a GridView, or the cast throws ClassCastException.
        return bindStreamView(position, convertView, (GridView) parent);
    }


    /**
     * Holds the row's child views, found once at inflation and kept as the row's tag.
     */
    private class DetailedChannelViewHolder {
        ViewGroup container;
        TextView nameView;
        ImageView logo, lockIcon, catchupIcon, favIcon;
        View nowPlaying;


        public DetailedChannelViewHolder(View view) {
            container = view.findViewById(R.id.channelContainer);
            nameView = view.findViewById(R.id.txtStreamName);
            logo = view.findViewById(R.id.imgStreamLogo);
            lockIcon = view.findViewById(R.id.imgLock);
            catchupIcon = view.findViewById(R.id.imgCatchup);
            favIcon = view.findViewById(R.id.imgFav);
            nowPlaying = view.findViewById(R.id.now_playing);
        }
    }

}
