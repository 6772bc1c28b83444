/*
 * Shows a full-screen programme guide for one live channel passed in the launching intent, with a
 * horizontal grid of days above a list of that day's programmes. onCreate fetches the channel's
 * day range once through the API factory; selecting a day in the grid fetches that day's
 * programmes into the list, and selecting a programme passes its description to the view model.
 * D-pad keys move focus between the grid and the list, and leaving the list clears the
 * description. Clicking a programme on a channel with catch-up builds an HLS playlist URL from the
 * programme's timestamps and starts the catch-up player.
 */
package com.calroria.utv.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jess.ui.TwoWayAbsListView;
import com.jess.ui.TwoWayAdapterView;
import com.calroria.balance.R;
import com.calroria.utv.adapter.EpgDaysAdapter;
import com.calroria.utv.adapter.EpgListAdapter;
import com.calroria.utv.databinding.ActivityFullEpgBinding;
import com.calroria.utv.viewmodel.FullEpgViewModel;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.CheckableLinearLayout;
import com.player.framework.view.mediaview.MediaViewContent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FullEpgActivity extends AppCompatActivity implements FullEpgViewModel.DataListener
{
    /**
     * Read from the intent extra; onCreate finishes the activity when it is null, so the listeners
     * set up afterwards use it without null checks.
     */
    private LiveStream stream;
    private ActivityFullEpgBinding binding;
    private FullEpgViewModel viewModel;
    /**
     * Grid position of today as reported by EpgDaysAdapter; it is applied to the grid only when
     * not negative.
     */
    private int selectedDayPosition;

    /**
     * The key "STREAM" must match the one onCreate reads back with getSerializableExtra.
     */
    public static void launch(Context context, LiveStream stream)
    {
        Intent intent = new Intent(context, FullEpgActivity.class);
        intent.putExtra("STREAM", stream);
        context.startActivity(intent);
    }

    /**
     * Adds one calendar day in the default time zone rather than a fixed 24 hours, so the time of
     * day is kept across daylight-saving changes.
     */
    public static Date addOneDay(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1); //minus number would decrement the days
        return cal.getTime();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_epg);
        viewModel = new FullEpgViewModel(this, this);
        binding.setViewModel(viewModel);

        stream = (LiveStream) getIntent().getSerializableExtra("STREAM");
        // Every setup step below dereferences the stream, so they run only when one was passed.
        if (stream != null)
        {
            binding.channelName.setText(stream.getName());
            setupDateSelector();
            setupEpgList();
            setupScrollIndicators();
            showCurrentDateTime();
        }
        else
        {
            // With no stream there is nothing to show, so the user gets a short message and the
            // activity closes.
            Toast.makeText(getApplicationContext(), "No EPG Available",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setupScrollIndicators()
    {
        binding.dateGrid.setOnScrollListener(new TwoWayAbsListView.OnScrollListener() {
            @Override
            public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Each arrow shows only while items are hidden on its side; for 10 days with
                // positions 2 to 6 visible both arrows show, and with 0 to 9 visible both hide.
                int firstVisible = binding.dateGrid.getFirstVisiblePosition();
                int lastVisible = binding.dateGrid.getLastVisiblePosition();

                if (firstVisible > 0) {
                    binding.scrollLeftImage.setVisibility(View.VISIBLE); // Items to the left
                } else {
                    binding.scrollLeftImage.setVisibility(View.INVISIBLE); // No items to the left
                }

                if (lastVisible < totalItemCount - 1) {
                    binding.scrollRightImage.setVisibility(View.VISIBLE); // Items to the right
                } else {
                    binding.scrollRightImage.setVisibility(View.INVISIBLE); // No items to the right
                }
            }

            @Override
            public void onScrollStateChanged(TwoWayAbsListView view, int scrollState) {

            }
        });

    }

    /**
     * Formatted once at creation and not refreshed; the date reads as weekday name, comma,
     * two-digit day and short month with no spaces, and the time uses a 12-hour clock with AM/PM.
     */
    private void showCurrentDateTime()
    {
        DateFormat todayDateFormatter = new SimpleDateFormat("EEEE,ddMMM", Locale.ENGLISH);
        Date todayDate = new Date();
        binding.todayDate.setText(todayDateFormatter.format(todayDate));
        DateFormat currentTimeFormatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        binding.currentTime.setText(currentTimeFormatter.format(todayDate));
    }

    private void setupDateSelector()
    {
        binding.dateGrid.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    binding.epgListView.requestFocus();
                    // Posted so the selected row is read after the list has taken focus, not
                    // before. A list not loaded yet, or with no selected row, shows nothing.
                    binding.epgListView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.epgListView.getAdapter() == null || binding.epgListView.getSelectedItemPosition() < 0)
                                return;
                            FullEpg epg = (FullEpg) binding.epgListView.getAdapter().getItem(binding.epgListView.getSelectedItemPosition());
                            viewModel.setEpgText(epg.getDescription());
                        }
                    });
                    // Consumes the key so the grid does not also move on the same press.
                    return true;
                }
                return false;
            }
        });
        binding.dateGrid.setOnItemSelectedListener(new TwoWayAdapterView.OnItemSelectedListener()
        {
            @Override
            public void onNothingSelected(TwoWayAdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(TwoWayAdapterView<?> parent, View view, int pos, long id)
            {
                // Every selection change reloads the list, including the one made by setSelection
                // after the day range arrives.
                Date selectedDate = (Date) parent.getAdapter().getItem(pos);
                loadEpgForDay(selectedDate);
            }
        });

        binding.dateGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Null while the grid has no adapter or no selected item, for example before the
                // day range has loaded.
                View selectedView = binding.dateGrid.getSelectedView();
                if (selectedView == null) {
                    return;
                }

                CheckableLinearLayout dateTemplate = selectedView.findViewById(R.id.epgDateTemplate);
                // The chosen day stays marked as checked while focus is in the programme list and
                // is unmarked when the grid regains focus.
                dateTemplate.setChecked(!hasFocus);
            }
        });

        // Asynchronous; the grid stays empty until this callback fills it.
        CalroriaPlayerAppV3.getInstance().getApiFactory().getEpgDateRange(stream.getEpgChannelId(), new ApiListenerV3()
        {

            @Override
            public void onGetEpgDataRange(HashMap<String, Date> dateRange)
            {
                List<Date> dateList = new ArrayList<>();
                Date start = dateRange.get("start");
                Date end = dateRange.get("end");
                if (start == null) {
                    return;
                }
                // Builds one entry per day from start to end inclusive, each keeping start's time
                // of day; start 10:00 Monday with end 09:00 Wednesday gives Monday and Tuesday
                // only, since Wednesday 10:00 is after end.
                while (start.before(end) || start.equals(end)) {
                    dateList.add(start);
                    start = addOneDay(start);
                }

                EpgDaysAdapter adapter = new EpgDaysAdapter(dateList, FullEpgActivity.this);
                binding.dateGrid.setAdapter(adapter);
                selectedDayPosition = adapter.getTodayIndex();
                if(selectedDayPosition >= 0)
                {
                    binding.dateGrid.setSelection(selectedDayPosition);
                }
                // Focus starts on the day grid so the first D-pad presses choose a day.
                binding.dateGrid.requestFocus();
            }
        });


    }

    private void loadEpgForDay(Date date)
    {

        // The request starts at local midnight of the chosen day, formatted as a UTC instant with
        // a literal Z; in a UTC+2 zone that midnight becomes 22:00:00.000Z on the previous date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date dayStart = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        CalroriaPlayerAppV3.getInstance().getApiFactory().getEpgDateFrom(stream.getEpgChannelId(), simpleDateFormat.format(dayStart), new ApiListenerV3()
        {
            @Override
            public void onGetEpgDataFrom(List<FullEpg> epgItems)
            {
                // Each response installs a new adapter, replacing the previous day's programmes.
                binding.epgListView.setAdapter(new EpgListAdapter(epgItems, FullEpgActivity.this, stream.hasCatchup()));
                EpgListAdapter adapter = (EpgListAdapter) binding.epgListView.getAdapter();
                int index = adapter.getNowPlayingIndex();
                // Only an index above zero scrolls to, selects and focuses the now-playing row;
                // otherwise the list stays at the top and focus stays where it was.
                if(index > 0)
                {
                    binding.epgListView.smoothScrollToPosition(index);
                    binding.epgListView.setSelection(index);
                    binding.epgListView.requestFocus();
                }
            }
        });
    }


    private void setupEpgList()
    {

        binding.epgListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows react to clicks only on channels with catch-up.
                if(!stream.hasCatchup()) {
                    return;
                }

                FullEpg epg = (FullEpg) parent.getItemAtPosition(position);
                if(epg == null) {
                    return;
                }

                String catchupSrv = stream.getCatchupServer().getUrl();
                // The server URL gets exactly one trailing slash before the catch-up stream name
                // is appended.
                String contentUrl =  (catchupSrv.endsWith("/")  ? catchupSrv : catchupSrv + "/") + stream.getCatchupStreamName();
                // The suffix is index, the start timestamp and the duration (end minus start), so
                // server "srv", name "ch1", start 1000 and end 4600 give
                // "srv/ch1/index-1000-3600.m3u8".
                contentUrl = contentUrl + "/"+"index"+"-"+epg.getStartTimeStamp();
                contentUrl = contentUrl + "-" + (epg.getEndTimeStamp() - epg.getStartTimeStamp());
                contentUrl = contentUrl + ".m3u8";

                MediaViewContent mediaViewContent = new MediaViewContent(stream.getId(), stream.getName(), contentUrl);
                mediaViewContent.setImageUrl(stream.getIcon());
                // The catch-up content carries the channel's id, name and icon rather than the
                // programme's.
                BaseTvPlayerActivity.startPlayerWithContentOptions(FullEpgActivity.this, TvPlayerCatchupActivity.class, mediaViewContent, 2, true);

            }
        });

        binding.epgListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Keeps the description panel in step with the highlighted programme.
                FullEpg epg = (FullEpg) binding.epgListView.getAdapter().getItem(position);
                viewModel.setEpgText(epg.getDescription());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        binding.epgListView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Key-up events pass through untouched, so each press is handled only once.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Back, or Up on the first row, returns focus to the day grid and clears the
                // description; consuming Back keeps the activity open instead of closing it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && binding.epgListView.getSelectedItemPosition() == 0))
                {
                    viewModel.setEpgText("");
                    binding.dateGrid.requestFocus();
                    return true;
                }
                else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    // Left and Right also jump back to the grid; the key is consumed, so the grid
                    // does not move to another day on the same press.
                    binding.dateGrid.requestFocus();
                    viewModel.setEpgText("");
                    return true;
                }
                // Other keys, such as Up and Down inside the list, keep the list's default
                // handling.
                return false;
            }
        });
    }

}
