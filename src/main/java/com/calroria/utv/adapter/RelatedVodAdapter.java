/*
 * Backs a RecyclerView list of related movies, where each row shows watch progress, a poster, a
 * rating and a favorite icon, and clicks are forwarded to a ContentClickListener. Progress is
 * drawn from the totals already stored on each VodStream. A watching-status request made during
 * binding only writes new totals into the list through updateWatchProgress. Those totals appear
 * the next time the row is bound, for example after a click calls notifyDataSetChanged.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RelatedVodAdapter  extends RecyclerView.Adapter<RelatedVodAdapter.MyViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<VodStream> items;
    private int selectedPosition = 0;
    private ContentClickListener listener;


	/**
	 * Callback for a row click; it receives the item and the position captured when the row was
	 * bound.
	 */
	public interface ContentClickListener {
        void onContentClick(VodStream content, int position);
	}


	public RelatedVodAdapter(Context context, ArrayList<VodStream> items, ContentClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;


	}

    /**
     * Returns "" for a null poster. A base without a trailing slash gets one, and a poster not
     * starting with "http" is appended to the base. Example: base "media/api" and poster "p.jpg"
     * give "media/api/p.jpg", while a poster starting with "http" or "https" comes back unchanged.
     */
    public final String resolvePosterUrl(String baseUrl, String poster) {

        if (poster == null) {
            return "";
        }

        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        if (!poster.startsWith("http")) {
            poster = baseUrl + poster;
        }

        return poster;
    }


	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Marking the holder as not recyclable keeps the RecyclerView from returning it to its
        // pool for reuse at another position.
        holder.setIsRecyclable(false);
        final VodStream item = this.items.get(position);

        //show watching progress if required

        if(item.getWatchedSeconds()<=30) {
            holder.progressBar.setVisibility(View.GONE);
        }else{
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax((int)item.getTotalSeconds());
            holder.progressBar.setProgress((int)item.getWatchedSeconds());
		}

        //Load content poster

        if(item.getPoster()!=null && !item.getPoster().equals("")) {
            Picasso.get()
                    .load(resolvePosterUrl("https://media-server.example/api/",item.getPoster()))
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster)
                    .noFade()
                    .into(holder.posterView);

        } else {
            holder.posterView.setImageResource(R.drawable.default_poster);
        }


        //Load watching status
        if(item.needsWatchingProgress()) {

            // Errors are ignored, which leaves the stored totals unchanged. A reply with no
            // entries stores 0 and 0, so the next bind hides the bar.
            CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(item.getId(), new ApiListenerV3() {
                @Override
                public void onError(CalroriaException ex) {

                }

                @Override
                public void onGetWatchingStatus(List<WatchData> data) {

                    if (data != null && data.size() > 0)
                        updateWatchProgress(item.getId(), data.get(0).getTotalSeconds(), data.get(0).getWatchedSeconds());
                    else
                        updateWatchProgress(item.getId(), 0, 0);

                }

            });
        }

        // Prefixing "0" makes an empty rating parse as 0, and "3.5" still parses as 3.5.
        holder.ratingBar.setRating(Float.parseFloat("0"+item.getRating()));

        //check for favorite

        if(DataHelper.isFavorite(context, item.getId(), item.getType())){
            holder.favIcon.setImageResource(R.drawable.ic_fav_selected);
        }else{
            holder.favIcon.setImageResource(R.drawable.ic_favorite);
        }

        // position is the value captured at bind time, so both the stored selection and the
        // listener receive it even if the list has shifted since.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition  = position;
                notifyDataSetChanged();
                if(listener!=null) {
                    listener.onContentClick(item, position);
                }
            }
        });

	}



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_movie_related,parent,false);
        return new MyViewHolder(view);
    }

	/**
	 * Updates every item whose id matches, duplicates included, but does not notify the adapter,
	 * so rows show the new values only when next bound. A null list does nothing.
	 */
	public void updateWatchProgress(String vodId, long totalSeconds, long watchedSeconds){
        if (items == null) return;

        for(VodStream video : items) {
            if (video.getId().equals(vodId)) {
                video.setTotalSeconds(totalSeconds);
                video.setWatchedSeconds(watchedSeconds);
            }
		}
	}

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items == null) return 0;
        return items.size();
    }


    /**
     * itemView here is a separate field that holds the same root view as the inherited field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView posterView;
        RatingBar ratingBar;
        ProgressBar progressBar;
        View itemView;
        ImageView favIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;

            posterView = itemView.findViewById(R.id.imgPoster);
            ratingBar  = this.itemView.findViewById(R.id.rating);
            favIcon    = this.itemView.findViewById(R.id.imgFav);
            progressBar = this.itemView.findViewById(R.id.watchingProgress);

        }
    }



}
