/*
 * Backs a RecyclerView of a series' seasons, where each row shows a poster and a name and reports
 * clicks to a ContentClickListener. The caller supplies the drawable used while a poster loads,
 * when loading fails and when a season has no poster. Each holder is marked not recyclable as it
 * is bound.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.player.framework.api.v3.model.Season;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeriesSeasonsAdapter extends RecyclerView.Adapter<SeriesSeasonsAdapter.MyViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<Season> seasons;
    private int selectedPosition = 0;
    private ContentClickListener listener;
    private Drawable placeholder;

	/**
	 * Receives the clicked season and the position captured when its row was bound.
	 */
	public interface ContentClickListener {
		void onContentClick(Season content, int position);
	}


	public SeriesSeasonsAdapter(Context context, List<Season> seasons, Drawable placeholder, ContentClickListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.seasons = seasons;
		this.placeholder = placeholder;
		this.listener = listener;

	}

    /**
     * A null poster gives "". The base gets a trailing slash if it lacks one, and a poster not
     * starting with "http" is appended to it. Example: "media/api" with "s1.jpg" gives
     * "media/api/s1.jpg", while "https" posters pass through unchanged.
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

        // Keeps this holder from being returned to the pool and reused for another position.
        holder.setIsRecyclable(false);
        final Season item = this.seasons.get(position);

        //Load season poster

        if(item.getPoster()!=null && !item.getPoster().isEmpty()) {
            Picasso.get()
                    .load(resolvePosterUrl("https://media-server.example/api/",item.getPoster()))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .noFade()
                    .into(holder.posterView);

        } else {
            holder.posterView.setImageDrawable(placeholder);
        }

        //set name

        holder.nameView.setText(item.getName());

        //set selection and listener

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the stored position changes; no rebind is requested, so the rows look the
                // same after a click.
                selectedPosition  = position;

                if(listener!=null) {
                    listener.onContentClick(item, position);
                }
            }
        });

	}



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_series_season,parent,false);
        return new MyViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (seasons == null) return 0;
        return seasons.size();
    }


    /**
     * Holds the poster and name views, found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        TextView nameView;
        View itemView;

       public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            posterView = itemView.findViewById(R.id.imgPoster);
            nameView  = this.itemView.findViewById(R.id.txtSeasonName);
         }
    }



}
