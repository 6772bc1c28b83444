/*
 * Activity shown as a dialog that lists the tracks of a requested type in a grid. It closes at
 * once when the TRACK_TYPE extra is zero or missing, or when there are fewer than two tracks. When
 * it stays open, TrackAdapter fills the grid with one row per track showing its title, and the
 * grid takes focus.
 */
package com.calroria.utv.view.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calroria.balance.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

public class TracksDialog extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private GridView optionsGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which closes the activity before any layout is set.
        int type = getIntent().getIntExtra("TRACK_TYPE", 0);
        if (type == 0) {
            finish();
            return;
        }

        ArrayList<MediaViewTrack> tracks = new ArrayList<>();

        // Zero or one track shows a toast and closes the activity, so the grid is only built when
        // there are at least two entries.
        if (tracks.size() <= 1) {
            Toast.makeText(this, "NO Tracks Found!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_tracks_dialog);
        View decorView = getWindow().getDecorView();
        View rootView = decorView.getRootView();
        // Clearing the root background lets whatever is behind the activity show around the dialog
        // layout.
        rootView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        optionsGridView = findViewById(R.id.optionsGridView);
        optionsGridView.setOnItemClickListener(this);
        TrackAdapter adapter = new TrackAdapter(this, tracks);
        optionsGridView.setAdapter(adapter);
        optionsGridView.requestFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ((TrackAdapter) adapterView.getAdapter()).getTrack(i);
    }

    /**
     * Keeps its own list and overrides getCount and getView, so the item storage inherited from
     * ArrayAdapter stays empty.
     */
    class TrackAdapter extends ArrayAdapter {

        ArrayList<MediaViewTrack> tracks = new ArrayList<>();

        public TrackAdapter(Context context, ArrayList<MediaViewTrack> tracks) {
            // getView inflates its own row layout, so the resource passed here is not used to draw
            // rows.
            super(context, R.layout.item_order);
            this.tracks = tracks;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_track, parent, false);

            // position comes from the range set by getCount, so it stays inside the list.
            MediaViewTrack track = tracks.get(position);
            TextView txtTrack = view.findViewById(R.id.txtTrack);
            txtTrack.setText(track.getTitle());

            return view;
        }

        public MediaViewTrack getTrack(int i) {
            return tracks.get(i);
        }

        @Override
        public int getCount() {
            return tracks.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
