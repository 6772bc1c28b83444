/*
 * Drives the live TV screen: a bouquet list, a channel grid, a preview of the focused channel, and
 * an embedded player with an EPG control overlay. Choosing a bouquet cancels pending API calls and
 * fetches its channels, then rebuilds the grid and reselects the current stream if it belongs to
 * that bouquet. Choosing a channel plays it, after a parent unlock dialog when the channel is
 * locked, or switches to full screen if that channel is already playing. In full screen, key
 * presses on the player show the overlay, move the grid selection or leave full screen. A dispose
 * broadcast stops playback.
 */
package com.calroria.utv.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.MiniChannelAdapter;
import com.calroria.utv.view.activity.FullEpgActivity;
import com.calroria.utv.view.activity.dialog.ParentUnlockDialog;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaStateListener;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.MediaViewContent;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.mediaview.mediaViewController.MediaViewControllerEpg;
import com.player.framework.view.tvgridview.TvGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveFragment extends BaseLiveStreamFragment {
    /**
     * Action of the broadcast that disposeReceiver listens for; any sender using it stops this
     * fragment's player.
     */
    public static String ACTION_DISPOSE_MEDIA_VIEW = "CONST_ACTION_DISPOSE_MEDIA_VIEW";
    RecyclerView bouquetList;
    ImageView streamIcon;
    TextView streamName;
    MiniChannelAdapter channelAdapter;
    TvGridView streamGrid;
    TvMediaView mediaView;

    @Override
    public RecyclerView getBouquetRecyclerView() {
        return bouquetList;
    }

    @Override
    public GridView getGridView() {
        return streamGrid;
    }

    private MediaViewControllerEpg epgController;
    /**
     * Registered in onCreateView and unregistered in onDestroy; on a matching broadcast it stops
     * the player if the view has been created.
     */
    private BroadcastReceiver disposeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_DISPOSE_MEDIA_VIEW)) {
                if (mediaView != null) {
                    mediaView.stop();
                }
            }
        }
    };
    private int lastIndex = 0;

    @Override
    public void onItemFocused(View view, int position) {
        super.onItemFocused(view, position);
        // The preview only updates once the grid exists and an adapter is loaded, and a position
        // with no selected item leaves the name and icon unchanged.
        if (streamGrid == null) return;
        if (channelAdapter == null || channelAdapter.getCount() < position)
            return;

        LiveStream previewStream = (LiveStream) streamGrid.getSelectedItem();
        if (previewStream == null) return;
        streamName.setText(previewStream.getName());

        // buildImageUrl joins the icon path to a base address; the default icon is shown while
        // loading and on failure.
        Picasso.get().load(buildImageUrl("https://streams.example/api/", previewStream.getIcon())).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(streamIcon);

    }

    /**
     * Called from onCreateView after mediaView is found, since every listener set up here uses it.
     */
    public void setupController() {
        epgController = new MediaViewControllerEpg(getActivity());
        epgController.setLayout(R.layout.layout_media_view_controller_epg);
        epgController.setMediaView(mediaView);
        epgController.setTimeout(5);

        epgController.findViewById(R.id.btnEpg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EPG button acts on the grid's selected channel, not on what is playing; a
                // channel without EPG data does nothing.
                LiveStream currentStream = (LiveStream) getGrid().getSelectedItem();

                if (currentStream == null || !currentStream.hasEpg())
                    return;

                // Copies the icon into the image URL so the EPG activity receives the channel
                // picture.
                if (currentStream.hasIcon())
                    currentStream.setImageUrl(currentStream.getIcon());

                FullEpgActivity.launch(getContext(), currentStream);
            }
        });
        // Keeps the display awake while the player view is shown.
        mediaView.setKeepScreenOn(true);

        mediaView.setLoggingFactory(CalroriaPlayerAppV3.getInstance().getLoggingFactory());
        // map remote key codes to media view actions
        mediaView.mapKeyCodes(10, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_MENU);
        mediaView.mapKeyCodes(12, KeyEvent.KEYCODE_I);
        mediaView.mapKeyCodes(11, KeyEvent.KEYCODE_BACK);
        mediaView.addKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only key-down events are handled; key-up is passed on unchanged.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                if (epgController == null) return false;

                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // When the overlay is already shown, Enter is left to the overlay's own
                        // focused control; otherwise the key opens the overlay and is consumed.
                        if (epgController.getVisibility() == View.VISIBLE) {
                            return false;
                        }

                        showControls(mediaView);
                        return true;
                    // Down moves to the previous grid item and up to the next, then the overlay is
                    // refreshed for the new selection.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        getGrid().selectPrevious();
                        showControls(mediaView);
                        return true;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        getGrid().selectNext();
                        showControls(mediaView);
                        return true;
                    // Back first hides a visible overlay, and a second press leaves full screen.
                    case KeyEvent.KEYCODE_BACK:
                        if (epgController.getVisibility() == View.VISIBLE) {
                            hideControls(mediaView);
                        } else {
                            mediaView.setFullScreen(false);
                        }
                        return true;
                }
                return false;
            }
        });

        mediaView.setOnMediaListener(new MediaStateListener() {
            @Override
            public void onBitrateChanged(int currentBitrate, int nextBitrate) {
                // Only a text-based video tracks button shows the bitrate string.
                if (epgController.getVideoTracksButton() instanceof TextView) {
                    ((TextView) epgController.getVideoTracksButton()).setText(epgController.getBitrateString());
                }
            }
        });

        mediaView.addActionListener(new MediaActionListener() {
            @Override
            public void onMediaViewReady(MediaView mediaView) {
                MediaActionListener.super.onMediaViewReady(mediaView);
            }

            @Override
            public void onControlsRequested() {
                showControls(mediaView);
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // The player takes focus only in full screen; leaving it hides the overlay and
                // returns focus to the channel grid so D-pad navigation continues there.
                mediaView.setFocusable(fullScreen);
                if (fullScreen) {
                    mediaView.requestFocus();
                } else {
                    hideControls(mediaView);
                    getGrid().requestFocus();
                }
            }
        });
    }

    @Override
    public boolean isFilterEnabled() {
        // Leaving full screen consumes this call and returns true; when the player is windowed
        // nothing changes and false is returned.
        if (mediaView.isFullScreen()) {
            mediaView.setFullScreen(false);
            return true;
        }
        return false;
    }

    /**
     * Fills the overlay from the grid's selected channel, and with nothing selected it hides the
     * overlay instead.
     */
    public void showControls(TvMediaView mediaView) {
        LiveStream ls = (LiveStream) getGrid().getSelectedItem();

        if (ls == null) {
            hideControls(mediaView);
            return;
        }

        // Stores the channel's EPG list in epgList, which the loop below reads.
        epgList = ls.getEpgList();
        epgController.showMediaInfo(buildImageUrl("https://streams.example/api/", ls.getIcon()),
                R.drawable.default_icon, ls.getName());

        //Check favourite state and set favourite icon.
        ImageView imgFavourite = epgController.findViewById(R.id.imgFav);

        if (imgFavourite != null) {
            // The favorite icon is checked against saved favorites under the LIVE type each time
            // the overlay is shown.
            if (DataHelper.isFavorite(getActivity(), ls.getId(), "LIVE")) {
                imgFavourite.setImageResource(R.drawable.ic_fav_selected);
            } else {
                imgFavourite.setImageResource(R.drawable.ic_fav);
            }

        }


        if (epgList != null) {
            // Takes the first programme marked as now playing and truncates its progress, so 42.9
            // shows as 42; with no list or no current programme, the program info is left as it
            // was.
            for (BaseEpg epg : epgList) {
                if (!epg.isNowPlaying())
                    continue;
                epgController.setProgramInfo(epg.getTitle(), epg.getFormattedStartEnd(), (int) epg.getProgressPercentage());
                break;
            }
        }
        epgController.show();
    }

    public void hideControls(ViewGroup mediaView) {
        epgController.hide();
    }

    @Override
    public void onBouquetSelected(BaseBouquet bouquet, int position) {
        // Negative positions are ignored: no request is made and the progress indicator is
        // untouched.
        if (position < 0) {
            return;
        }

        setProgressVisible(true);
        // Pending requests are cancelled before the new one is issued, so the new request is not
        // itself cancelled.
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSimpleLiveStreams(bouquet.getId(), null, new ApiListenerV3() {
            @Override
            public void onGetSimpleLiveStreams(List<LiveStream> streams) {
                // A callback arriving after the fragment has detached is dropped; otherwise the
                // adapter and grid are replaced on the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The streams are copied into a new list before the adapter takes
                            // them.
                            channelAdapter = new MiniChannelAdapter(getActivity(), new ArrayList<LiveStream>(streams));
                            streamGrid.setAdapter(channelAdapter);


                            // After 200 ms the grid reselects the current stream if it is set and
                            // belongs to this bouquet. With current stream id 7 in bouquet 3,
                            // choosing bouquet 3 selects and scrolls to stream 7, while choosing
                            // bouquet 4 keeps the default selection. Focus moves to the grid in
                            // both cases.
                            streamGrid.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BaseStream stream = getCurrentStream();

                                    if (stream != null && stream.getId() != null && stream.getBouquetId() != null && stream.getBouquetId().equals(bouquet.getId())) {
                                        int position = channelAdapter.indexOfStream(stream.getId());
                                        streamGrid.setSelection(position);
                                        streamGrid.smoothScrollToPosition(position);
                                    }


                                    streamGrid.requestFocus();
                                }
                            }, 200);

                        }
                    });

                }
            }


            // This and the following callbacks only forward to the interface defaults; the stream
            // list and onComplete are the ones this request acts on.
            @Override
            public void onError(CalroriaException error) {
                ApiListenerV3.super.onError(error);
            }

            @Override
            public void onActivate(String activationCode) {
                ApiListenerV3.super.onActivate(activationCode);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult updateResult) {
                ApiListenerV3.super.onCheckForUpdate(updateResult);
            }

            @Override
            public void onLogin(LogInResult result) {
                ApiListenerV3.super.onLogin(result);
            }

            @Override
            public void onSearchStreams(SearchResult result) {
                ApiListenerV3.super.onSearchStreams(result);
            }

            @Override
            public void onLastUpdate(MediaUpdate updateResult) {
                ApiListenerV3.super.onLastUpdate(updateResult);
            }

            @Override
            public void onGetWatchingStatus(List list) {
                ApiListenerV3.super.onGetWatchingStatus(list);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerV3.super.onGetMedia(media);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia simpleMedia) {
                ApiListenerV3.super.onGetSimpleMedia(simpleMedia);
            }

            @Override
            public void onGetSimpleVod(List streams) {
                ApiListenerV3.super.onGetSimpleVod(streams);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerV3.super.onGetVodData(vodData);
            }

            @Override
            public void onGetSimpleSeries(List list) {
                ApiListenerV3.super.onGetSimpleSeries(list);
            }

            @Override
            public void onGetSeriesSeasons(List list) {
                ApiListenerV3.super.onGetSeriesSeasons(list);
            }

            @Override
            public void onGetSeasonEpisodes(List list) {
                ApiListenerV3.super.onGetSeasonEpisodes(list);
            }

            @Override
            public void onGetEpgData(List epgs) {
                ApiListenerV3.super.onGetEpgData(epgs);
            }

            @Override
            public void onGetMinimalEpgData(List epgs) {
                ApiListenerV3.super.onGetMinimalEpgData(epgs);
            }

            @Override
            public void onGetEpgDataFrom(List epgs) {
                ApiListenerV3.super.onGetEpgDataFrom(epgs);
            }

            @Override
            public void onGetEpgDataRange(HashMap epgs) {
                ApiListenerV3.super.onGetEpgDataRange(epgs);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerV3.super.onGetParentPassword(password);
            }

            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerV3.super.onUpdateParentPassword(password);
            }

            @Override
            public void onComplete() {
                // Pairs with the setProgressVisible(true) made before the request.
                setProgressVisible(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        TextView remainingDay = view.findViewById(R.id.txtRemainingDays);
        // loginResult must already be set on the app instance when this view is created.
        remainingDay.setText(CalroriaPlayerAppV3.getInstance().loginResult.getRemainingDays()+" Days Remaining");
        bouquetList = view.findViewById(R.id.recyclerBouquets);
        streamIcon = view.findViewById(R.id.imgStreamIcon);
        streamName = view.findViewById(R.id.txtStreamName);
        streamGrid = view.findViewById(R.id.gridStreams);
        mediaView = view.findViewById(R.id.mediaView);
        // The grid is set up before setupController, whose EPG button and key handlers read the
        // grid's selection.
        setupLiveGrid(streamGrid);
        setupController();
        setupRecyclerView(bouquetList);

        // Paired with the unregister call in onDestroy.
        getActivity().registerReceiver(disposeReceiver, new IntentFilter(ACTION_DISPOSE_MEDIA_VIEW));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup step has its own try, so a failed unregister still lets the player stop.
        try {
            if (disposeReceiver != null) {
                getActivity().unregisterReceiver(disposeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaView != null) {
                mediaView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFavoriteReceived(Intent intent) {
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSortChanged(int orderType, int orderBy) {
        if (channelAdapter != null) {
            // Sorting uses the values from getOrderBy and getOrderType, then moves the grid
            // selection to the adapter's selected position before the redraw.
            channelAdapter.sortItems(getOrderBy(), getOrderType());
            getGrid().setSelection(channelAdapter.getSelectedPosition());
            channelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLiveSelected(LiveStream liveStream) {
        BaseStream current = getCurrentStream();

        // Choosing the channel that is already playing in the window enlarges it instead of
        // restarting playback.
        if (current != null && liveStream.getId().equals(current.getId()) && mediaView.isPlaying() && !mediaView.isFullScreen()) {
            mediaView.setFullScreen(true);
            return;
        }

        // Copies the icon to the image URL before the stream is remembered and opened.
        liveStream.setImageUrl(liveStream.getIcon());

        // Locked channels prompt for the parent code each time, unless loading is set.
        if (liveStream.isParentLocked() && !loading) {
            // Remembering, opening and playing run only when the dialog invokes this listener,
            // which then dismisses the dialog.
            ParentUnlockDialog dialog = new ParentUnlockDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    rememberStream(liveStream);
                    openStream(liveStream.getType(), liveStream);
                    getMediaView().play(new MediaViewContent(liveStream.getId(), liveStream.getName(), liveStream.getUrl()));
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        } else {
            // The stream is remembered and opened before playback starts, in the same order as in
            // the unlock path.
            rememberStream(liveStream);
            openStream(liveStream.getType(), liveStream);
            getMediaView().play(new MediaViewContent(liveStream.getId(), liveStream.getName(), liveStream.getUrl()));
        }
    }

    public TvMediaView getMediaView() {
        return mediaView;
    }

    @Override
    public List<BaseBouquet> getBouquets() {
        // Only LIVE bouquets from the current simple media are listed.
        return CalroriaPlayerAppV3.getCurrentSimpleMedia().getBouquetsByType("LIVE");
    }
}
